/*
 * Shows one member's activity list with pull-to-refresh and load-more. onCreate reads memId from
 * preferences and starts the first load. That load, refresh and load-more each run on a new
 * thread, POST memId, page and a count of 10 to Urls.activity, parse the JSON with Gson and post a
 * code to myHandler. On the main thread, code 1 is the first load, 2 a refresh, 3 a load-more, and
 * any other code a failure whose arg1 tells which gesture to finish. The shared page field goes up
 * before a load-more, back down if it fails, and to 1 after a refresh succeeds.
 */
package com.ab.artbud.mycenter.taactivities.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.Toast;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.mycenter.taactivities.adapter.TAActivitiesAdapter;
import com.ab.artbud.mycenter.taactivities.bean.TAActivitiesBean;
import com.ab.artbud.mycenter.taactivities.bean.TAActivitiesRequestBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.pullableview.PullToRefreshLayout;
import com.pullableview.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TAActivitiesActivity extends BaseActivity {

	private List<TAActivitiesBean> mList = new ArrayList<TAActivitiesBean>();
	private ListView mListView;
	private TAActivitiesAdapter gAdapter;
	/**
	 * Last page asked for; starts at 1, so the first load fetches page 1.
	 */
	private int page = 1;
	private PullToRefreshLayout refreshLayout;
	/**
	 * mMsg is the server's failure text, written by a worker before its message is sent and shown
	 * in the failure toast.
	 */
	private String mMsg, memId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taactivities_activity);
		
		setTitle("TA的活动");
		
		mListView = (ListView) findViewById(R.id.lv_myactivity);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		memId = (String) PreferencesUtils.getPfValue(TAActivitiesActivity.this, 
				PreferenceKeys.memId, "String");
		
		refreshLayout.setOnRefreshListener(new RefreshListener() {
			
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				referce();
			}
			
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// Raised before the request so loadMore asks for the next page. From page 1, a
				// pull-up asks for page 2, and if that fails the handler sets page back to 1.
				page++;
				loadMore();
			}
		});
		
		// The dialog is closed by cancelDialog, which the handler calls first for every message
		// code.
		showDialog("正在获取TA的活动列表");
		getTAActivityList();
	}

	public void getTAActivityList(){
	    new Thread(){
	    	public void run(){
	    		
	    		try{
	    			HashMap<String, String> params = new HashMap<String, String>();
	    			params.put("memId", memId);
	    			params.put("page", page+"");
	    			params.put("count", "10");
	    			
	    			
	    			String request = com.ab.artbud.common.utils.PostUtil.post(Urls.activity, params);
	    			
	    			// A null response sends code -1 with arg1 0, so the handler shows the toast
	    			// but finishes no pull gesture.
	    			if(request == null){
	    				myHandler.sendEmptyMessage(-1);
	    			}else{
	    				
	    				Gson gson = new Gson();
	    				TAActivitiesRequestBean resBean = gson.fromJson(request, TAActivitiesRequestBean.class);
	    				
	    				Message msg = new Message();
	    				
	    				// Only a success field equal to "OK" counts as success.
	    				if(resBean != null && resBean.success != null && "OK".equals(resBean.success)){
	    					msg.what = 1;
	    					// The whole list is replaced, and the handler then builds a new
	    					// adapter over it.
	    					mList = resBean.Content;
	    				}else{
	    					msg.what = 0;
	    					mMsg = resBean.msg;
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
	public Handler myHandler = new Handler(){
		// Runs on the main thread, the only place the adapter and refresh layout are touched.
		public void handleMessage(Message msg){
			cancelDialog();
			if(msg.what == 1){
				gAdapter = new TAActivitiesAdapter(TAActivitiesActivity.this, mList);
				mListView.setAdapter(gAdapter);
			}else if(msg.what == 2){
				gAdapter = new TAActivitiesAdapter(TAActivitiesActivity.this, mList);
				mListView.setAdapter(gAdapter);
				refreshLayout.refreshFinish(0);
			}else if(msg.what == 3){
				// The new rows are appended into the list this adapter already holds, so a notify
				// is enough; the adapter is built only if no earlier code 1 or 2 set one.
				mList.addAll((List<TAActivitiesBean>) msg.obj);
				if (gAdapter == null) {
					gAdapter = new TAActivitiesAdapter(TAActivitiesActivity.this, mList);
					mListView.setAdapter(gAdapter);
				}
				gAdapter.notifyDataSetChanged(); 
				refreshLayout.loadmoreFinish(0);
			}else{
				Toast.makeText(TAActivitiesActivity.this, mMsg, Toast.LENGTH_SHORT).show();
				if(msg.arg1 == 2){
					refreshLayout.refreshFinish(0);
				}else if(msg.arg1 == 3){
					page--;
					refreshLayout.loadmoreFinish(0);
				}
			}
		}
	};
	
	public void loadMore(){
	    new Thread(){
	    	public void run(){
	    		
	    		try{
	    			HashMap<String, String> params = new HashMap<String, String>();
	    			params.put("memId", memId);
	    			params.put("page", page+"");
	    			params.put("count", "10");
	    			
	    			
	    			String request = com.ab.artbud.common.utils.PostUtil.post(Urls.activity, params);
	    			
	    			if(request == null){
	    				// obtainMessage(-1, 3, 0) sets what to -1 and arg1 to 3, which routes it
	    				// to the load-more failure branch.
	    				myHandler.obtainMessage(-1, 3, 0).sendToTarget();
	    			}else{
	    				
	    				Gson gson = new Gson();
	    				TAActivitiesRequestBean resBean = gson.fromJson(request, TAActivitiesRequestBean.class);
	    				
	    				Message msg = new Message();
	    				
	    				if(resBean != null && resBean.success != null && "OK".equals(resBean.success)){
	    					// The rows are handed to the main thread, which appends them in place so
	    					// the adapter bound to mList sees them.
	    					msg.obj = resBean.Content;
	    					msg.what = 3;
	    				}else{
	    					msg.what = 0;
	    					msg.arg1 = 3;
	    					mMsg = resBean.msg;
	    				}
	    				myHandler.sendMessage(msg);			
	    			}
	    		}catch(Exception e){
	    			myHandler.obtainMessage(-1, 3, 0).sendToTarget();
	    			System.err.println(e);
	    		}
	    	}

	    }.start();
	}
	
	/**
	 * Always asks for page 1, whatever page has reached, and page is reset only once that request
	 * succeeds.
	 */
	public void referce(){
	    new Thread(){
	    	public void run(){
	    		
	    		try{
	    			HashMap<String, String> params = new HashMap<String, String>();
	    			params.put("memId", memId);
	    			params.put("page", "1");
	    			params.put("count", "10");
	    			
	    			String request = PostUtil.post(Urls.activity, params);
	    			
	    			if(request == null){
	    				// arg1 2 makes the handler end the pull-to-refresh after its toast.
	    				myHandler.obtainMessage(-1, 2, 0).sendToTarget();
	    			}else{
	    				
	    				Gson gson = new Gson();
	    				TAActivitiesRequestBean resBean = gson.fromJson(request, TAActivitiesRequestBean.class);
	    				
	    				Message msg = new Message();
	    				if(resBean != null && resBean.success != null && "OK".equals(resBean.success)){
	    					mList = resBean.Content;
	    					// the list now holds page 1 again, so paging restarts from there
	    					page = 1;
	    					msg.what = 2;
	    				}else{
	    					msg.what = 0;
	    					msg.arg1 = 2;
	    					mMsg = resBean.msg;
	    				}
	    				myHandler.sendMessage(msg);			
	    			}
	    		}catch(Exception e){
	    			myHandler.obtainMessage(-1, 2, 0).sendToTarget();
	    			System.err.println(e);
	    		}
	    	}

	    }.start();
	}
}
