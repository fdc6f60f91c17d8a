/*
 * Shows a grid of works fetched from Urls.hotWorkList ten at a time, with pull-to-refresh and
 * pull-up load-more. Each of the three fetch methods posts on its own new thread, parses the reply
 * with Gson into HotSeaRequestBean and sends myHandler a message. The message's what code picks
 * the main-thread step: 1 is the first load, 2 a refresh, 3 an append, and any other code a toast.
 * The list, page and mMsg are shared between those threads and the handler. onCreate shows a
 * dialog before the first fetch, and the handler closes it for every message.
 */
package com.ab.artbud.video.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.Toast;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.video.adapter.HotSeaAdapter;
import com.ab.artbud.video.bean.HotSeaBean;
import com.ab.artbud.video.bean.HotSeaRequestBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.pullableview.PullToRefreshLayout;
import com.pullableview.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreHotSeaActivity extends BaseActivity{
	/**
	 * Grid whose adapter is replaced on what 1 and 2 and only notified on what 3.
	 */
	private GridView gv1;
	private HotSeaAdapter seaAdapter;
	/**
	 * First load and refresh replace this reference with the parsed list, and load-more appends to
	 * it; the adapter is built over this same object, so an append shows after
	 * notifyDataSetChanged.
	 */
	private List<HotSeaBean> mseaList =new ArrayList<HotSeaBean>();
	private PullToRefreshLayout refreshLayout;
	/**
	 * Next page to request. It starts at 1, grows by one per load-more, steps back when that
	 * load-more fails and returns to 1 after a refresh.
	 */
	private int page=1;
	/**
	 * Read once in onCreate and sent as memId with every request.
	 */
	private String memId;
	/**
	 * Holds the msg field of the last reply whose success was not OK; what -1 leaves it unchanged,
	 * so that toast shows whatever was stored before.
	 */
	private String mMsg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.moresea_activity);
		setTitle("热门海选作品");
		gv1=(GridView) findViewById(R.id.gridView1);
		refreshLayout=(PullToRefreshLayout)findViewById(R.id.refresh_view);
        // Read before any fetch thread starts, since all three fetch methods send it.
        memId=(String) PreferencesUtils.getPfValue(MoreHotSeaActivity.this,
                PreferenceKeys.memId, "String");
		refreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
               referce();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Incremented before loadMore reads it, so after the first page the first pull-up
                // asks for page 2.
                page++;
                loadMore();
            }
        });
		// Closed by cancelDialog, which the handler runs first for every message code.
		showDialog("正在查询");
		GetMoreHotSeaInfo();
	}
	/**
	 * Only the view with id back does anything, and it closes the screen.
	 */
	public void onClick(View v){
		if(v.getId()==R.id.back){
			finish();
		}
	}
	/**
	 * Always requests page 1 whatever page holds; on success the handler rebuilds the adapter over
	 * the new list and resets page to 1.
	 */
	public void referce(){
		   new Thread(){
	            @Override
	            public void run() {
	                try{
	                    Map<String,String> params = new HashMap<String,String>();
	                    params.put("memId", memId);
	                    params.put("page", "1");
	                    params.put("count", "10");
	                    String result = PostUtil.post(Urls.hotWorkList,params);
	                    // A null reply is handled like an exception: what -1, with mMsg not
	                    // updated.
	                    if(result==null){
	                        myHandler.sendEmptyMessage(-1);
	                    }else{
	                        Gson gson = new Gson();
	                        HotSeaRequestBean resBean=gson.fromJson(result, HotSeaRequestBean.class);
	                        Message msg=new Message();
	                        // Success requires the success field to equal "OK" exactly; any other
	                        // value, or none, takes the what 0 branch with the server's msg.
	                        if(resBean!=null&&resBean.success!=null&&"OK".equals(resBean.success)){
	                            msg.what=2;
	                            // Assigned on this thread before the message is sent, so the
	                            // handler sees the new list when it builds the adapter.
	                            mseaList=resBean.Content;
	                        }else{
		                        msg.what=0;
		                        mMsg=resBean.msg;
	                        }
	                        myHandler.sendMessage(msg); 
	                    }
	                }catch(Exception e){
	                    myHandler.sendEmptyMessage(-1);
	                     System.err.println(e);
	                }
	            }
	        }.start();
	}
	/**
	 * Uses the page onLoadMore already incremented; a null reply, a non-OK reply or an exception
	 * each decrement it, so a failed page 3 leaves page at 2 and the next pull-up asks for 3
	 * again.
	 */
	public void loadMore(){
		   new Thread(){
	            @Override
	            public void run() {
	                try{
	                    Map<String,String> params = new HashMap<String,String>();
	                    params.put("memId", memId);
	                    params.put("page", page+"");
	                    params.put("count", "10");
	                    String result = PostUtil.post(Urls.hotWorkList,params);
	                    if(result==null){
	                        page--;
	                        myHandler.sendEmptyMessage(-1);
	                    }else{
	                        Gson gson = new Gson();
	                        HotSeaRequestBean resBean=gson.fromJson(result, HotSeaRequestBean.class);
	                        Message msg=new Message();
	                        if(resBean!=null&&resBean.success!=null&&"OK".equals(resBean.success)){
	                            msg.what=3;
	                            // what 3 adds this page, on the main thread, to the list the current
	                            // adapter already holds.
	                            msg.obj=resBean.Content;
	                        }else{
	                        	 msg.what=0;
	                        	 mMsg=resBean.msg;
	                        	 page--;
	                        }
	                        myHandler.sendMessage(msg); 
	                    }
	                }catch(Exception e){
	                    page--;
	                    myHandler.sendEmptyMessage(-1);
	                     System.err.println(e);
	                }
	            }
	        }.start();
	}
		/**
		 * First load, run from onCreate while page is still 1; on success what 1 sets the adapter
		 * without touching the refresh indicators.
		 */
		public void GetMoreHotSeaInfo(){
			   new Thread(){
		            @Override
		            public void run() {
		                try{
		                    Map<String,String> params = new HashMap<String,String>();
		                    params.put("memId", memId);
		                    params.put("page", page+"");
		                    params.put("count", "10");
		                    String result = PostUtil.post(Urls.hotWorkList,params);
		                    if(result==null){
		                        myHandler.sendEmptyMessage(-1);
		                    }else{
		                        Gson gson = new Gson();
		                        HotSeaRequestBean resBean=gson.fromJson(result, HotSeaRequestBean.class);
		                        Message msg=new Message();
		                        if(resBean!=null&&resBean.success!=null&&"OK".equals(resBean.success)){
		                            msg.what=1;
		                            mseaList=resBean.Content;
		                        }else{
			                        msg.what=0;
			                        mMsg=resBean.msg;
		                        }
		                        myHandler.sendMessage(msg); 
		                    }
		                }catch(Exception e){
		                    myHandler.sendEmptyMessage(-1);
		                     System.err.println(e);
		                }
		            }
		        }.start();
		}
		@SuppressLint("HandlerLeak")
		public Handler myHandler=new Handler(){
			public void handleMessage(android.os.Message msg){
				cancelDialog();
				if(msg.what==1){
	    			seaAdapter=new HotSeaAdapter(MoreHotSeaActivity.this, mseaList);
	    			gv1.setAdapter(seaAdapter);
	    		}else if(msg.what==2){
	    			seaAdapter=new HotSeaAdapter(MoreHotSeaActivity.this, mseaList);
	    			gv1.setAdapter(seaAdapter);
	    			// Reset here so the next pull-up, which increments first, asks for page 2.
	    			page=1;
	    			refreshLayout.refreshFinish(0);
	    		}else if(msg.what==3){
	    			// Builds seaAdapter here if no earlier what 1 or 2 did.
	    			if(msg.obj!=null){
	    				// Skipped when the reply had no Content, leaving the list as it was while
	    				// page keeps its increment.
	    				mseaList.addAll((List<HotSeaBean>)msg.obj);
	    			}
	    			if(seaAdapter==null){
	    				seaAdapter=new HotSeaAdapter(MoreHotSeaActivity.this, mseaList);
	    				gv1.setAdapter(seaAdapter);
	    			}else{
	    				seaAdapter.notifyDataSetChanged();
	    			}
	    			refreshLayout.loadmoreFinish(0);
	    		}else{
	    			refreshLayout.refreshFinish(0);
	    			refreshLayout.loadmoreFinish(0);
	    			Toast.makeText(MoreHotSeaActivity.this, mMsg, Toast.LENGTH_SHORT).show();
	    		}
			};
		};

}
