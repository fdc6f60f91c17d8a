/*
 * Shows the groups the member has joined as a pull-to-refresh list, fetched from Urls.myTeam with
 * busType "2" in pages of 10. Three loaders run the POST on a new thread and report back to
 * myHandler with a result code. getMyJoinTeamList does the first load and the reload after a
 * broadcast, referce does pull-down refresh, and loadMore does pull-up paging. The handler then
 * rebinds or updates the adapter and ends the refresh or load-more state. The member id comes from
 * the "taMemId" extra. The "com.team.update" receiver is registered in onCreate and unregistered
 * in onDestroy.
 */
package com.ab.artbud.mycenter.myteam.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.Toast;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.mycenter.myteam.adapter.MyAddTeamAdapter;
import com.ab.artbud.mycenter.myteam.bean.MyTeamBean;
import com.ab.artbud.mycenter.myteam.bean.MyTeamRequestBean;
import com.google.gson.Gson;
import com.pullableview.PullToRefreshLayout;
import com.pullableview.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyJoinTeamActivity extends BaseActivity{
	/**
	 * Member id from the "taMemId" intent extra, sent as memId in every request.
	 */
	private String memId;
	
	 private MyAddTeamAdapter mAdapter;
	 
	 /**
	  * Rows behind the adapter. The first load and refresh replace the list outright, and load
	  * more appends to it.
	  */
	 private List<MyTeamBean> mList = new ArrayList<MyTeamBean>();

	 /**
	  * Server message, written by a loader thread just before it posts code 0 and shown as a toast
	  * by the handler.
	  */
	 private String mMsg;
	 
	 private ListView mListView;
	 
	 private PullToRefreshLayout refreshLayout;
	 
	 /**
	  * Number of the last page asked for. The load-more listener raises it before calling
	  * loadMore, and loadMore lowers it again on failure.
	  */
	 private int page = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myjointeam_activity);
		
		mListView = (ListView) this.findViewById(R.id.listView1);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		
		memId = this.getIntent().getStringExtra("taMemId");
		refreshLayout.setOnRefreshListener(new RefreshListener(){
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
	          page = 1;
	          referce();
	        }
	        	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
	        		// Raised before the request so loadMore asks for the next page. After the
	        		// first load page is 1, so this call requests page 2.
	        		page++;
	        		loadMore();
	        	}

			});
		showDialog("\u6b63\u5728\u83b7\u53d6\u6211\u53c2\u52a0\u7684\u5c0f\u7ec4\u5217\u8868");
		getMyJoinTeamList();
		IntentFilter intentFilter = new IntentFilter("com.team.update");
        this.registerReceiver(myBroadcastReceiver, intentFilter);
	}
	/**
     * 广播
     */
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("com.team.update")) {
               getMyJoinTeamList();
            }
        }
    };
    /**
     * 处理小组列表请求结果
     */
    public Handler myHandler = new Handler(){
    	// Codes come from the loaders: 1 is first load, 2 is refresh, 3 is rows appended, 4 is an
    	// empty page, -1 is no response or an exception, and anything else is a server error
    	// carrying mMsg.
    	public void handleMessage(Message msg){
    		cancelDialog();
    		if(msg.what==1){
    			// The first load has already placed its rows in mList before posting, so this only
    			// rebinds. Resetting page means the next pull-up asks for page 2.
    			page = 1;
    			mAdapter = new MyAddTeamAdapter(MyJoinTeamActivity.this, mList);
    			mListView.setAdapter(mAdapter);
    		}else if(msg.what == 2){
    			List<MyTeamBean> tempList = (List<MyTeamBean>) msg.obj;
				mList = tempList;
    			mAdapter = new MyAddTeamAdapter(MyJoinTeamActivity.this, mList);
    			mListView.setAdapter(mAdapter);
				refreshLayout.refreshFinish(0);
    		}else if(msg.what ==3){
    			// The rows arrive in msg.obj and are appended to mList here, on the main thread.
    			mList.addAll((List<MyTeamBean>) msg.obj);
    			// The adapter is still null when no load has succeeded yet, so the list gets its
    			// first adapter here.
    			if(mAdapter == null){
    				mAdapter = new MyAddTeamAdapter(MyJoinTeamActivity.this, mList);
    				mListView.setAdapter(mAdapter);
    			}else{
    				mAdapter.notifyDataSetChanged();
    			}
    			refreshLayout.loadmoreFinish(0);
    		}else if(msg.what == 4){
    			// An empty page ends load-more with status 2 instead of 0 and leaves mList
    			// unchanged.
    			refreshLayout.loadmoreFinish(2);
    		}else if(msg.what == -1){
    			toastMessage("\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528\uff01");
    			refreshLayout.refreshFinish(0);
    			refreshLayout.loadmoreFinish(0);
    		}else{
    			Toast.makeText(MyJoinTeamActivity.this, mMsg, Toast.LENGTH_SHORT).show();
    			refreshLayout.refreshFinish(0);
    			refreshLayout.loadmoreFinish(0);
    		}
    	}
    };
    
    
    /**
     * 获取我参加的小组列表
     */
    public void getMyJoinTeamList(){
		Thread thread = new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("memId", memId);
					// Always asks for page 1, whatever the page field holds.
					params.put("page", "1");
		            params.put("count", "10");
		            params.put("busType", "2");
		            String request = PostUtil.post(Urls.myTeam, params);
		            if(request==null){
		            	myHandler.sendEmptyMessage(-1);
		    		}else{
		    			Gson gson = new Gson();
		    			MyTeamRequestBean resBean = gson.fromJson(request, MyTeamRequestBean.class);
		    			Message msg = new Message();
		    			if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {
		    				msg.what =1;
		    				// Replaces mList before posting code 1, which the handler only
		    				// rebinds.
		    				mList = resBean.Content;
		    			}else{
		    				msg.what =0;
		    				mMsg = resBean.msg;
		    			}
		    			myHandler.sendMessage(msg);
		    		}
					 

				} catch (Exception e) {
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
					 
				}

			}
		};
		thread.start();
	}
    /**
     * 加载更多
     */
    public void loadMore(){
 		Thread thread = new Thread() {
 			public void run() {
 				try {
 					HashMap<String, String> params = new HashMap<String, String>();
 					params.put("memId", memId);
 					params.put("page", page+"");
 		            params.put("count", "10");
 		           params.put("busType", "2");
 		            String request = PostUtil.post(Urls.myTeam, params);
 		            if(request==null){
 		            	// Rolls back the increment so the next pull-up retries the same page. If
 		            	// page was raised to 2 and the response is null, it drops to 1, and the
 		            	// retry asks for 2 again.
 		            	page--;
 		            	myHandler.sendEmptyMessage(-1);
 		    		}else{
 		    			Gson gson = new Gson();
 		    			MyTeamRequestBean resBean = gson.fromJson(request, MyTeamRequestBean.class);
 		    			Message msg = new Message();
 		    			if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {
 		    				msg.what =3;
 		    				// An empty content list becomes code 4 with no obj, so the handler
 		    				// never appends nothing.
 		    				if(resBean.Content.size()==0){
 		    					msg.what = 4;
 		    				}else{
 		    					msg.obj = resBean.Content;
 		    				}
 		    			}else{
 		    				msg.what =0;
 		    				mMsg = resBean.msg;
 		    				page--;
 		    			}
 		    			myHandler.sendMessage(msg);
 		    		}
 				} catch (Exception e) {
 					page--;
 					myHandler.sendEmptyMessage(-1);
 					System.err.println(e);
 					 
 				}

 			}
 		};
 		thread.start();
 	}
    /**
     *刷新
     */
    public void referce(){
		Thread thread = new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("memId", memId);
					params.put("page", "1" +"");
		            params.put("count", "10");
		            params.put("busType", "2");
		            String request = PostUtil.post(Urls.myTeam, params);
		            if(request==null){
		            	myHandler.sendEmptyMessage(-1);
		    		}else{
		    			Gson gson = new Gson();
		    			MyTeamRequestBean resBean = gson.fromJson(request, MyTeamRequestBean.class);
		    			Message msg = new Message();
		    			if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {
		    				 // Refresh passes the rows in msg.obj, and the handler swaps mList on
		    				 // the main thread.
		    				 msg.obj = resBean.Content;
		    				 msg.what =2;
		    			}else{
		    				msg.what =0;
		    				mMsg = resBean.msg;
		    			}
		    			myHandler.sendMessage(msg);
		    		}
					 

				} catch (Exception e) {
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
					 
				}

			}
		};
		thread.start();
	}
	

	@Override
	protected void onDestroy() {
		// Matches the registration made in onCreate.
		unregisterReceiver(myBroadcastReceiver);
		super.onDestroy();
	}
}
