/*
 * Shows the signed-in member's notification list from the message endpoint with business type 1,
 * with pull-to-refresh and paged load-more. Each of the three request methods calls PostUtil.post
 * on a new thread and parses the reply with Gson into MyNotifyRequestBean. It then reports to
 * myHandler with a message code: 1 for the first load, 2 for a refresh, 3 for a page to append, 0
 * for a reply whose success is not "OK" (its text is left in mMsg), and -1 when no reply came or
 * an exception was thrown. The handler is created with the activity and does the view work for
 * each code. The fields mList, mMsg and page are written on the worker threads and read by the
 * handler.
 */
package com.ab.artbud.mycenter.mynews.activity;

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
import com.ab.artbud.mycenter.mynews.adapter.MyNewsNotifyAdapter;
import com.ab.artbud.mycenter.mynews.bean.MyNewsBean;
import com.ab.artbud.mycenter.mynews.bean.MyNotifyRequestBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.pullableview.PullToRefreshLayout;
import com.pullableview.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyNewsNotifyActivity extends BaseActivity{
	
	private MyNewsNotifyAdapter mAdapter;
	private List<MyNewsBean> mList = new ArrayList<MyNewsBean>();
	private ListView mListView;
	private String mMsg;
	private String memId;
	private PullToRefreshLayout refreshLayout;
	/**
	 * Holds the last page asked for by load-more. onLoadMore raises it before the request, and
	 * loadMore lowers it again on any failure, so a failed pull-up retries the same page.
	 */
	private int page = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mynewsnotify_activity);
		// The member id is read once here and sent with every request.
		memId = (String) PreferencesUtils.getPfValue(this, PreferenceKeys.memId, "String");
		mListView = (ListView) findViewById(R.id.ListView1);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(new RefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				referce();
			}
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// Raised here on the UI thread, before loadMore's thread reads it; for example,
				// with page at 1 a pull-up requests page 2.
				page++;
				loadMore();
			}
		});
		// Each reply code runs cancelDialog in the handler, so the dialog closes whether the load
		// succeeds or fails.
		showDialog("正在查询");
		GetNewsNotify();
	}
	
	 /**
	  * Sends neither page nor count, so the server chooses how many items the first load returns;
	  * the result replaces mList and is posted as code 1.
	  */
	 public void GetNewsNotify(){
		 new Thread(){
			 public void run(){
				 try{
					 HashMap<String, String> params = new HashMap<String, String>();
					 params.put("memId", memId);
					 params.put("busType", "1");
					 String request = PostUtil.post(Urls.message, params);
					 if(request == null){
						 myHandler.sendEmptyMessage(-1);
					 }else {
						 Gson gson = new Gson();
						 MyNotifyRequestBean resBean = gson.fromJson(
								 request, MyNotifyRequestBean.class);
						Message msg = new Message();
						if (resBean != null
								&& resBean.success != null
								&& "OK".equals(resBean.success)) {
							// The list reference itself is replaced here, and the handler then
							// builds a new adapter over it.
							mList = resBean.Content;
							msg.what = 1;
						} else {
							msg.what = 0;
							mMsg = resBean.msg;
						}
						myHandler.sendMessage(msg);
					 }
				 }catch(Exception e) {
						myHandler.sendEmptyMessage(-1);
						System.err.println(e);
					}
			 }
		 }.start();
	 }
	 
	   /**
	    * Codes 1 and 2 both bind a new adapter over the current mList, but only code 2 ends the
	    * refresh indicator. Codes -1 and 0 end both indicators, since either kind of request may
	    * have been the one that failed.
	    */
	   @SuppressLint("HandlerLeak")
		public Handler myHandler = new Handler() {
	        public void handleMessage(Message msg) {		
	    		cancelDialog();
	    		 if (msg.what == 1) {
					mAdapter = new MyNewsNotifyAdapter(MyNewsNotifyActivity.this, mList);
					mListView.setAdapter(mAdapter);
				 }
	    		 else if (msg.what == 2) {
	    		   mAdapter = new MyNewsNotifyAdapter(MyNewsNotifyActivity.this, mList);
	    		   mListView.setAdapter(mAdapter);
	    		   refreshLayout.refreshFinish(0);
	    		 } 
	    		 else if(msg.what == 3) {
	    			// Load-more appends into the list the current adapter already holds, so a
	    			// notify is enough here. If no adapter was set by code 1 or 2, one is
	    			// created here.
	    			mList.addAll((List<MyNewsBean>) msg.obj);
	    			if (mAdapter == null) {
	    				mAdapter = new MyNewsNotifyAdapter(MyNewsNotifyActivity.this, mList);
	    				mListView.setAdapter(mAdapter);
	    			}
	    			mAdapter.notifyDataSetChanged();
	    			refreshLayout.loadmoreFinish(0);
	    		 }else if (msg.what == -1) {
					toastMessage("当前网络不可用！");
					refreshLayout.refreshFinish(0);
					refreshLayout.loadmoreFinish(0);
				} else {
					Toast.makeText(MyNewsNotifyActivity.this, mMsg,
							Toast.LENGTH_SHORT).show();
					refreshLayout.refreshFinish(0);
					refreshLayout.loadmoreFinish(0);
				}
	        }
	    };
	    
		/**
		 * Asks for 10 items of the current page. The items travel in msg.obj rather than through
		 * mList, so the handler can append them. For example, if page is 2 and the request fails,
		 * page drops back to 1 and the next pull-up asks for page 2 again.
		 */
		public void loadMore() {
			new Thread() {
				public void run() {
					try {
						HashMap<String, String> params = new HashMap<String, String>();
						 params.put("memId", memId);
						 params.put("page", page + "");
						 params.put("count", "10");
						 params.put("busType", "1");
						String request = PostUtil
								.post(Urls.message, params);
						if (request == null) {
							page--;
							myHandler.sendEmptyMessage(-1);
						} else {
							Gson gson = new Gson();
							MyNotifyRequestBean resBean = gson.fromJson(
									request, MyNotifyRequestBean.class);
							Message msg = new Message();
							if (resBean != null
									&& resBean.success != null
									&& "OK".equals(resBean.success)) {
								msg.obj = resBean.Content;
								msg.what = 3;
							} else {
								msg.what = 0;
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
			}.start();
		}
		
		/**
		 * Reloads the first 10 items, replaces mList and posts code 2, which ends the refresh
		 * indicator.
		 */
		public void referce() {
			// A refresh reloads the first page, so paging starts over
			page = 1;
			new Thread() {
				public void run() {
					try {
						HashMap<String, String> params = new HashMap<String, String>();
						 params.put("memId", memId);
						 params.put("page", "1");
						 params.put("count", "10");
						 params.put("busType", "1");
						String request = PostUtil
								.post(Urls.message, params);
						if (request == null) {
							myHandler.sendEmptyMessage(-1);
						} else {
							Gson gson = new Gson();
							MyNotifyRequestBean resBean = gson.fromJson(
									request, MyNotifyRequestBean.class);
							Message msg = new Message();
							if (resBean != null
									&& resBean.success != null
									&& "OK".equals(resBean.success)) {
								mList = resBean.Content;
								msg.what = 2;
							} else {
								msg.what = 0;
								mMsg = resBean.msg;
							}
							myHandler.sendMessage(msg);
						}
					} catch (Exception e) {
						myHandler.sendEmptyMessage(-1);
						System.err.println(e);
					}
				}
			}.start();
		}
}
