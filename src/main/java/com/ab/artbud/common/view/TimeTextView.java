/*
 * Shows a "剩余：" countdown for one entry of the shared ArtBudApplication.actList, whose timeDic
 * holds the remaining seconds as a string. setPosition picks the entry and posts run to the view's
 * queue. run formats that entry's value and lowers every entry's value at most once per second
 * across all instances, using the static lastTick. It then reposts itself each second until the
 * value it read is empty.
 */
package com.ab.artbud.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ab.artbud.ArtBudApplication;
import com.ab.artbud.home.bean.ActBean;

public class TimeTextView extends TextView implements Runnable {
    private boolean flag=true;
    /**
     * Static so every instance shares one timestamp: whichever view runs first after a second does
     * the list-wide decrement, and the others skip it.
     */
    private static long lastTick;
    private int position;
    public TimeTextView(Context context) {
        this(context,null);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TimeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @SuppressLint("NewApi")
	public void setPosition(int position){
    	this.position=position;
    	// Pending callbacks are removed before posting, so a view runs only one loop when its
    	// position changes.
    	removeCallbacks(this);
    	postInvalidate();
    	post(this);
    }
    
    
    @Override
      public void run() {
          // Read before the decrement below, so the text shows the value from the start of this
          // tick.
          String time=ArtBudApplication.actList.get(position).timeDic;
          System.out.println("position===="+position);
          System.out.println("time===="+time);
        	  String format="";
        	  try {
        		  if(!"".equals(time)){
        			  // Any full day left shows only the day count.
        			  int d=(int) (Integer.parseInt(time)/(24*60*60.0));
        			  if(d>0){
        					format=d+"天 ";
        			  }else{
            		  // Below a day, the value is split into two-digit h:mm:ss. For example,
            		  // "3725" gives h=1, mi=125/60=2 and s=125%120=5, which shows as "01:02:05".
            		  int h=Integer.parseInt(time)/(60*60);
            			if(String.valueOf(h).length()==1){
            				format+="0"+h+":";
            			}else{
            				format+=h+":";
            			}
            		 int mi;
            		 if(h!=0){
            			 // time%(h*3600) is the remainder under one hour, because h is the whole
            			 // hour count.
            			 mi=Integer.parseInt(time)%(h*60*60)/60;
            		 }else{
            			 mi=Integer.parseInt(time)/60;
            		 }
            		 if(String.valueOf(mi).length()==1){
            				format+="0"+mi+":";
            			}else{
                 		format+=mi+":";
            			}
            		 int s;
            		 if(h==0){
            			 if(mi==0){
            				 s=Integer.parseInt(time);
            			 }else{
                    		 s=Integer.parseInt(time)%(mi*60);	 
            			 }
            		 }else{
            			 if(mi==0){
            				 s=Integer.parseInt(time)%(h*60*60);
            			 }else{
                    		 s=Integer.parseInt(time)%(h*60*60)%(mi*60);	 
            			 }
            		 }
            			if(String.valueOf(s).length()==1){
            				format+="0"+s;
            			}else{
            				format+=s;
            			}
            		  }
        		  }
    		  } catch (Exception e) {
    		  }
    		  setText("剩余："+format);
    	  // Once a second, shared by all views, counts down all remaining times by one second
    	  long now=SystemClock.uptimeMillis();
    	  if(now-lastTick>=1000){
    	  lastTick=now;
    	  for (int i = 0; i <  ArtBudApplication.actList.size(); i++) {
    		ActBean item= ArtBudApplication.actList.get(i);
    		if(!"".equals(item.timeDic)){
    			// The last second becomes "" rather than "0", which empties the text and ends this
    			// entry's loop at the check below.
    			if("1".equals(item.timeDic)){
    				item.timeDic="";
    			}else{
        			item.timeDic=String.valueOf(Integer.parseInt(item.timeDic)-1);
    			}
    		}
		  }
    	  }
    	  if(!"".equals(time)){
    		  postDelayed(this, 1000);
    	  }
      } 
}
