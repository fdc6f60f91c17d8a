/*
 * Lists a member's works (workType "2") page by page, with the member taken from the "taMemId"
 * extra. getMyWorkList, referce and loadMore each POST to Urls.mywork on a new thread and parse
 * the reply with Gson. They signal myHandler with a code: 1 for the first load, 2 for a refresh, 3
 * for an appended page, 0 for a non-"OK" reply and -1 for a missing reply or exception. The shared
 * fields mList, page and mMsg cross from the worker threads to the handler. The pull-up listener
 * increments page, and loadMore decrements it whenever the fetch fails.
 */
package com.ab.artbud.mycenter.mywork.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.Toast;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.mycenter.mywork.adapter.MyWorkAdapter;
import com.ab.artbud.mycenter.mywork.bean.MyWorkBean;
import com.ab.artbud.mycenter.mywork.bean.MyWorkRequestBean;
import com.google.gson.Gson;
import com.pullableview.PullToRefreshLayout;
import com.pullableview.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyWorkActivity extends BaseActivity {
	
	private ListView mListView;
	
	/**
	 * The first load and a refresh assign a whole new list here; code 3 adds to it in place.
	 */
	private List<MyWorkBean> mList = new ArrayList<MyWorkBean>();
	
	private MyWorkAdapter mAdapter;
	
	/**
	 * This is the page number last asked for, counting from 1.
	 */
	private int page = 1;
	
	/**
	 * mMsg carries the server's text for code 0, and memId is the member whose works are fetched.
	 */
	private String mMsg,memId;
	
	private PullToRefreshLayout refreshLayout;
	
	/**
	 * Runs on the activity's thread and applies each loader's outcome to the ListView and the pull
	 * indicators.
	 */
	@SuppressLint("HandlerLeak")
	public Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Every outcome ends the loading dialog shown in onCreate.
			cancelDialog();
			if(msg.what==1){
				// The adapter is rebuilt because mList now refers to the list the worker just
				// parsed.
				mAdapter = new MyWorkAdapter(MyWorkActivity.this, mList);
				mListView.setAdapter(mAdapter);
			}else if(msg.what==2){
				mAdapter = new MyWorkAdapter(MyWorkActivity.this, mList);
				mListView.setAdapter(mAdapter);
				// Ends the pull-down animation started by the refresh gesture.
				refreshLayout.refreshFinish(0);
			}else if(msg.what==3){
				// Appends the page and builds the adapter if no earlier code 1 or 2 set one.
				mList.addAll((List<MyWorkBean>) msg.obj);
				if (mAdapter == null) {
					mAdapter = new MyWorkAdapter(MyWorkActivity.this, mList);
					mListView.setAdapter(mAdapter);
				}
				mAdapter.notifyDataSetChanged();
				refreshLayout.loadmoreFinish(0);
			}else if(msg.what == -1){
				// A missing reply or an exception lands here; both pull indicators are stopped
				// since any loader may have sent it.
				toastMessage("当前网络不可用！");
				refreshLayout.refreshFinish(0);
				refreshLayout.loadmoreFinish(0);
			}else{
				// The server answered without "OK", and its message was stored in mMsg before
				// sending.
				Toast.makeText(MyWorkActivity.this, mMsg, Toast.LENGTH_SHORT).show();
				refreshLayout.refreshFinish(0);
				refreshLayout.loadmoreFinish(0);
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mywork_activity);
		mListView = (ListView) this.findViewById(R.id.listView1);
		refreshLayout = (PullToRefreshLayout) this.findViewById(R.id.refresh_view);
		
		memId = getIntent().getStringExtra("taMemId");
		
		refreshLayout.setOnRefreshListener(new RefreshListener() {

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				referce();
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// Advances to the next page before the fetch; for example, page goes from 1 to 2
				// on the first pull-up.
				page++;
				loadMore();
			}
		});
		
		// The handler dismisses this dialog on any result code.
		showDialog("正在获取我的作品列表");
		getMyWorkList();
	}

	/**
	 * Fetches the page held in page and reports code 1 after swapping in the parsed list.
	 */
	public void getMyWorkList() {
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> subparams = new HashMap<String, String>();
					subparams.put("memId", memId);
					subparams.put("page", page + "");
					subparams.put("count", "10");
					// Type "2" picks works, while MyEntryActivity asks for type "1".
					subparams.put("workType", "2");
					String result = PostUtil.post(Urls.mywork, subparams);
					// No reply is reported as code -1, the same as a thrown exception.
					if (result == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						MyWorkRequestBean resBean = gson.fromJson(result,
								MyWorkRequestBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							msg.what = 1;
							// The list is assigned before posting so the handler's adapter sees
							// the new items.
							mList = resBean.Content;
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
	
	/**
	 * Requests the page onLoadMore has just advanced to; on success the items go back in msg.obj
	 * with code 3.
	 */
	public void loadMore() {
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> subparams = new HashMap<String, String>();
					subparams.put("memId", memId);
					subparams.put("page", page + "");
					subparams.put("count", "10");
					subparams.put("workType", "2");
					String result = PostUtil.post(Urls.mywork, subparams);
					if (result == null) {
						// Steps back so a later pull-up retries this page instead of skipping it.
						page--;
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						MyWorkRequestBean resBean = gson.fromJson(result,
								MyWorkRequestBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							// Hands the page to the UI side, which appends it to the list the
							// adapter holds.
							msg.obj = resBean.Content;
							msg.what = 3;
						} else {
							msg.what = 0;
							mMsg = resBean.msg;
							// The page is also stepped back on a non-"OK" reply.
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
	 * Always fetches page 1, replacing mList and reporting code 2.
	 */
	public void referce() {
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> subparams = new HashMap<String, String>();
					subparams.put("memId", memId);
					subparams.put("page", 1 + "");
					subparams.put("count", "10");
					subparams.put("workType", "2");
					String result = PostUtil.post(Urls.mywork, subparams);
					if (result == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						MyWorkRequestBean resBean = gson.fromJson(result,
								MyWorkRequestBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							mList = resBean.Content;
							// the list starts over at the first page
							page = 1;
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
