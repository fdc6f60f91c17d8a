/*
 * Hosts two pages in a ViewPager, a notification list and the private-message list. It starts
 * MyNewsNotifyActivity and MyMessageActivity inside a LocalActivityManager and uses each one's
 * decor view as a page. The host forwards its lifecycle callbacks to the manager so the embedded
 * activities follow it. The two buttons and the page-change listener keep tab and page in step: a
 * tap selects the page, and a swipe restyles the buttons. init must run only after the manager has
 * been created and given dispatchCreate.
 */
package com.ab.artbud.mycenter.mynews.activity;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyNewsMainActivity extends BaseActivity {
	/**
	 * Public static marker, set true in onCreate and false in onStop, and readable without an
	 * instance.
	 */
	public static boolean flag = false;
	
	
	private ArrayList<View> mViews=new ArrayList<View>();
	private ViewPager mViewPager;
	LocalActivityManager manager=null;
	private float mCurrentCheckedRadioLeft;
	private Button btn1,btn2;



	private List<String> channelList = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mynewsmain_activity);
		mViewPager = (ViewPager) findViewById(R.id.pager);
		manager = new LocalActivityManager(this, true);
		// Must come before init, which starts the embedded activities through this manager.
		manager.dispatchCreate(savedInstanceState);
		btn1 = (Button) findViewById(R.id.button1);
		btn2 = (Button) findViewById(R.id.button2);
		flag = true;
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		manager.dispatchResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// isFinishing tells the manager whether the embedded activities are finishing along with
		// the host.
		manager.dispatchPause(isFinishing());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		manager.dispatchDestroy(isFinishing());
	}

	@Override
	protected void onStop() {
	
		super.onStop();
		manager.dispatchStop();
		flag = false;
	};

	private void init() {
		setTitle("我的消息");
		// List order fixes page order and labels: index 0 is the notification page on btn1, and
		// index 1 is the message page on btn2.
		channelList.add("消息通知");
		channelList.add("我的私信");
		
		iniListener();
		iniVariable();
		
		btn1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				btn1.setBackgroundResource(R.drawable.common_double_corner_bg2_select);
				btn2.setBackgroundResource(R.drawable.common_double_corner_bg3_normal);
				
				btn1.setTextColor(getResources().getColor(R.color.white));
				btn2.setTextColor(getResources().getColor(R.color.color_black));
				
				
				// When the page changes, onPageSelected also fires and applies the same styling
				// again.
				mViewPager.setCurrentItem(0);
			}
		});
		
		btn2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				btn1.setBackgroundResource(R.drawable.common_double_corner_bg2_normal);
				btn2.setBackgroundResource(R.drawable.common_double_corner_bg3_select);
				
				
				btn2.setTextColor(getResources().getColor(R.color.white));
				btn1.setTextColor(getResources().getColor(R.color.color_black));
				
				mViewPager.setCurrentItem(1);
			}
		});
		
		
	}

	

	/**
	 * Starts the activity under id in the manager and returns its window's decor view for use as a
	 * page; the ids here are View0 and View1.
	 */
	private View getView(String id, Intent intent) {
		return manager.startActivity(id, intent).getDecorView();
	}
	
	private void iniVariable() {
	
		mViews=new ArrayList<View>();
		
		// Only indices 0 and 1 build a page, so a third channel would add no view.
		for (int i = 0; i < channelList.size(); ++i) {
			if( i  ==  0 ){
				Intent intent=new Intent(this,MyNewsNotifyActivity.class);
				mViews.add(getView("View"+i, intent));
				btn1.setText(channelList.get(0));
				
			}else if(i ==1){
				Intent intent=new Intent(this,MyMessageActivity.class);
				mViews.add(getView("View"+i, intent));
				btn2.setText(channelList.get(1));
			}
		}
		mViewPager.setAdapter(new MyPagerAdapter());
	}
	private void iniListener() {
		mViewPager.setOnPageChangeListener(new MyPagerOnPageChangeListener());
	}
	private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {
		public void onPageScrollStateChanged(int arg0) {
		}
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public void onPageSelected(int position) {

			// Uses the same styling as the button clicks, so a swipe and a tap leave the tabs
			// looking alike.
			if( position  ==  0 ){
				
				btn1.setBackgroundResource(R.drawable.common_double_corner_bg2_select);
				btn2.setBackgroundResource(R.drawable.common_double_corner_bg3_normal);
				btn1.setTextColor(getResources().getColor(R.color.white));
				btn2.setTextColor(getResources().getColor(R.color.color_black));
			
			}else if(position ==1){
				btn1.setBackgroundResource(R.drawable.common_double_corner_bg2_normal);
				btn2.setBackgroundResource(R.drawable.common_double_corner_bg3_select);
				btn2.setTextColor(getResources().getColor(R.color.white));
				btn1.setTextColor(getResources().getColor(R.color.color_black));
			}
		}

	}
	/**
	 * Serves the prebuilt views in mViews. instantiateItem adds the stored view to the pager and
	 * returns it as the page key, and isViewFromObject matches by identity. destroyItem only
	 * detaches the view, which stays in mViews for reuse.
	 */
	private class MyPagerAdapter extends PagerAdapter {
		@Override
		public void destroyItem(View v, int position, Object obj) {
			((ViewPager) v).removeView(mViews.get(position));
		}
		@Override
		public void finishUpdate(View arg0) {
		}
		@Override
		public int getCount() {

			return mViews.size();
		}
		@Override
		public Object instantiateItem(View v, int position) {
			((ViewPager) v).addView(mViews.get(position));
			return mViews.get(position);
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}
		@Override
		public Parcelable saveState() {
			return null;
		}
		@Override
		public void startUpdate(View arg0) {
		}

	}
}
