/*
 * Shows a member's fans in a pull-to-refresh list, fetching pages of 10 from Urls.fansList on
 * background threads and passing results to the UI through myHandler. The first load (message 1)
 * and a pull-to-refresh (message 2) replace mList and install a new adapter. Load-more (message 3)
 * appends to the list the adapter already holds. The page field is shared by all three paths:
 * load-more increments it before its request and steps it back on failure, and a refresh resets it
 * to 1. The launching intent must carry a "memId" extra.
 */
package com.ab.artbud.mycenter.tafans.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.Toast;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.mycenter.tafans.adapter.TAFansAdapter;
import com.ab.artbud.mycenter.tafans.bean.TAFansBean;
import com.ab.artbud.mycenter.tafans.bean.TAFansRequestBean;
import com.google.gson.Gson;
import com.pullableview.PullToRefreshLayout;
import com.pullableview.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TAFansActivity extends BaseActivity {
	private ListView mListView;
	private TAFansAdapter mAdapter;
	private List<TAFansBean> mList = new ArrayList<TAFansBean>();
	private PullToRefreshLayout refreshLayout;
	/**
	 * mMsg carries the server's error text from a worker thread to the handler for message 0;
	 * memId is the member whose fans are listed.
	 */
	private String mMsg, memId;
	/**
	 * 1-based number of the last page requested.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tafans_activity);
		setTitle("TA的粉丝");

		mListView = (ListView) findViewById(R.id.lv_myfans);

		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		// toString is called on the extra, so a missing "memId" throws here and the screen fails
		// to open.
		memId = getIntent().getSerializableExtra("memId").toString();
		refreshLayout.setOnRefreshListener(new RefreshListener() {

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				referce();
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// Incremented before the request so that loadMore asks for the next page: after
				// page 1, it asks for 2, and if that fails it sets page back to 1.
				page++;
				loadMore();

			}

		});

		// handleMessage dismisses this dialog whatever the outcome.
		showDialog("正在获取TA的粉丝列表");
		getTAFansList();

	}

	/**
	 * Requests the current page. On success it replaces mList on the worker thread and posts 1 so
	 * that the handler builds the adapter; otherwise it posts 0 with mMsg, or -1 for no response
	 * or an exception.
	 */
	public void getTAFansList() {
		new Thread() {

			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("memId", memId);
					params.put("page", page + "");
					params.put("count", "10");
					String request = PostUtil.post(Urls.fansList, params);
					if (request == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						TAFansRequestBean resBean = gson.fromJson(request,
								TAFansRequestBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							msg.what = 1;
							mList = resBean.Content;
						} else {
							msg.what = 0;
							// A null parse result also reaches this branch, where reading msg
							// throws and the catch posts -1 instead.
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
	 * Requests the page that onLoadMore just advanced to. Every failure path decrements page, so
	 * the next attempt asks for the same page again.
	 */
	public void loadMore() {
		new Thread() {

			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("memId", memId);
					params.put("page", page + "");
					params.put("count", "10");
					String request = PostUtil.post(Urls.fansList, params);
					if (request == null) {
						page = page - 1;
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						TAFansRequestBean resBean = gson.fromJson(request,
								TAFansRequestBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							// Message 3 appends these rows to the list the adapter already holds,
							// so notifyDataSetChanged shows the new rows.
							msg.obj = resBean.Content;
							msg.what = 3;
						} else {
							msg.what = 0;
							mMsg = resBean.msg;
							page = page - 1;
						}
						myHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					page = page - 1;
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}

		}.start();
	}

	/**
	 * Runs on the main thread and dispatches on msg.what: 1 is the first load, 2 a refresh, 3 an
	 * append, 0 a server rejection and -1 a network failure.
	 */
	public Handler myHandler = new Handler() {

		public void handleMessage(Message msg) {

			// Called for every code, including refresh and load-more, where no dialog was shown.
			cancelDialog();
			if (msg.what == 1) {
				mAdapter = new TAFansAdapter(TAFansActivity.this, mList);
				mListView.setAdapter(mAdapter);

			} else if (msg.what == 2) {
				mAdapter = new TAFansAdapter(TAFansActivity.this, mList);
				mListView.setAdapter(mAdapter);
				// The refresh loaded page 1, so resetting page makes the next load-more ask for
				// page 2.
				page = 1;
				refreshLayout.refreshFinish(0);
			} else if (msg.what == 3) {
				mList.addAll((List<TAFansBean>) msg.obj);
				// The adapter can still be null if the first load failed, so it is created here
				// around the appended list.
				if (mAdapter == null) {
					mAdapter = new TAFansAdapter(TAFansActivity.this, mList);
					mListView.setAdapter(mAdapter);
				}
				mAdapter.notifyDataSetChanged();
				refreshLayout.loadmoreFinish(0);
			} else {
				// The handler cannot tell which gesture failed, so it stops both the refresh and
				// the load-more indicators.
				Toast.makeText(TAFansActivity.this, msg.what == -1 ? "当前网络不可用！" : mMsg, Toast.LENGTH_SHORT)
						.show();
				refreshLayout.refreshFinish(0);
				refreshLayout.loadmoreFinish(0);
			}

		}

	};

	/**
	 * Always requests page 1, whatever page holds. On success it replaces mList and posts 2 so
	 * that the handler rebuilds the adapter and resets the page counter.
	 */
	public void referce() {
		new Thread() {

			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("memId", memId);
					params.put("page", "1");
					params.put("count", "10");
					String request = PostUtil.post(Urls.fansList, params);
					if (request == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						TAFansRequestBean resBean = gson.fromJson(request,
								TAFansRequestBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null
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
