/*
 * Shows a paged list of fans, ten per request, for the member id passed in as "taMemId". The first
 * load, the pull-to-refresh and the load-more each run on a worker thread. Each posts to
 * Urls.fansList, parses the reply with Gson and sends myHandler a code: 1, 2 or 3 for success, 0
 * for a server failure with its text in mMsg, and -1 for no reply or any exception. myHandler runs
 * on the main thread. It sets or extends the list, keeps page in step, and ends the pull gestures.
 */
package com.ab.artbud.mycenter.myfans.activity;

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
import com.ab.artbud.mycenter.myfans.adapte.MyFansAdapter;
import com.ab.artbud.mycenter.myfans.bean.MyFansBean;
import com.ab.artbud.mycenter.myfans.bean.MyFansRequestBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.pullableview.PullToRefreshLayout;
import com.pullableview.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的粉丝
 */
public class MyFansActivity extends BaseActivity {
	private ListView mListView;
	private MyFansAdapter mAdapter;
	/**
	 * After codes 1 and 2 this is the adapter's list; code 3 appends into it in place.
	 */
	private List<MyFansBean> mList = new ArrayList<MyFansBean>();
	private PullToRefreshLayout refreshLayout;
	private String memId;
	private String mMsg;
	/**
	 * The last page number shown, starting at 1.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myfans_activity);
		mListView = (ListView) findViewById(R.id.lv_myfans);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		String myMemId = (String) PreferencesUtils.getPfValue(this,
				PreferenceKeys.memId, "String");
		memId = getIntent().getStringExtra("taMemId");
		// If both ids are null the == check matches before equals runs; a null stored id with a
		// non-null extra would throw here.
		if (myMemId==memId||myMemId.equals(memId)) {
			setTitle("我的粉丝");
		}else{
			setTitle("TA的粉丝");
		}
		refreshLayout.setOnRefreshListener(new RefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				referce();
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// page is advanced only once the next page has been received.
				loadMore();
			}
		});
		showDialog("正在获取粉丝列表");
		getMyFansList();
	}

	/**
	 * The first load requests the current page, which is 1 when called from onCreate.
	 */
	public void getMyFansList() {

		new Thread() {

			@Override
			public void run() {
				try {

					HashMap<String, String> ps = new HashMap<String, String>();
					ps.put("memId", memId);
					ps.put("page", page + "");
					ps.put("count", "10");

					String jsonStr = PostUtil.post(Urls.fansList, ps);
					if (jsonStr == null) {
						myHandler.sendEmptyMessage(-1);
					} else {

						Gson gson = new Gson();
						MyFansRequestBean resBean = gson.fromJson(jsonStr,
								MyFansRequestBean.class);

						Message msg = new Message();

						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							msg.what = 1;
							// This is written on the worker thread; code 1 then wraps it in a new
							// adapter on the main thread.
							mList = resBean.Content;
						} else {

							msg.what = 0;
							// If resBean is null this line throws, and the catch reports code -1
							// instead.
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

	/*
	 * 加载更多
	 */

	public void loadMore() {
		new Thread() {

			@Override
			public void run() {
				try {

					HashMap<String, String> ps = new HashMap<String, String>();
					ps.put("memId", memId);
					// With page at 1 this asks for page 2; page becomes 2 only when code 3 is
					// handled.
					ps.put("page", (page + 1) + "");
					ps.put("count", "10");

					String jsonStr = PostUtil.post(Urls.fansList, ps);
					if (jsonStr == null) {
						myHandler.sendEmptyMessage(-1);
					} else {

						Gson gson = new Gson();
						MyFansRequestBean resBean = gson.fromJson(jsonStr,
								MyFansRequestBean.class);

						Message msg = new Message();

						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {

							// Rows are appended on the main thread when code 3 is handled.
							msg.obj = new ArrayList<MyFansBean>(resBean.Content);
							msg.what = 3;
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
	 * 刷新
	 */

	public void referce() {
		new Thread() {

			@Override
			public void run() {
				try {

					HashMap<String, String> ps = new HashMap<String, String>();
					ps.put("memId", memId);
					// A refresh always asks for page 1. The page field is reset when code 2 is handled.
					ps.put("page", 1 + "");
					ps.put("count", "10");

					String jsonStr = PostUtil.post(Urls.fansList, ps);
					if (jsonStr == null) {
						myHandler.sendEmptyMessage(-1);
					} else {

						Gson gson = new Gson();
						MyFansRequestBean resBean = gson.fromJson(jsonStr,
								MyFansRequestBean.class);

						Message msg = new Message();

						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							// mList is pointed at the new Content.
							// Code 2 then builds a fresh adapter.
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

	public Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every result, failures included, dismisses the loading dialog opened in onCreate.
			cancelDialog();
			if (msg.what == 1) {
				mAdapter = new MyFansAdapter(MyFansActivity.this, mList);
				mListView.setAdapter(mAdapter);
			} else if (msg.what == 2) {// 刷新
				page = 1;
				mAdapter = new MyFansAdapter(MyFansActivity.this, mList);
				mListView.setAdapter(mAdapter);
				refreshLayout.refreshFinish(0);
			} else if (msg.what == 3) { // 加载
				// Appending to mList changes the adapter's list directly, so notifying the adapter
				// redraws the new rows.
				page = page + 1;
				mList.addAll((List<MyFansBean>) msg.obj);
				mAdapter.notifyDataSetChanged();
				refreshLayout.loadmoreFinish(0);
			} else if (msg.what == -1) {// 异常
				refreshLayout.refreshFinish(0);
				refreshLayout.loadmoreFinish(0);
				toastMessage("当前网络不可用！");
			} else {
				refreshLayout.refreshFinish(0);
				refreshLayout.loadmoreFinish(0);
				Toast.makeText(MyFansActivity.this, mMsg, Toast.LENGTH_SHORT)
						.show();
			}
		}

	};

}
