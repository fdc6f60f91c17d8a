/*
 * Shows the member's orders with status value 2 in a pull-to-refresh list. Three loaders each post
 * to the order endpoint on their own thread: GetOrders at start, referce on pull-down and loadMore
 * on pull-up. They report back through myHandler, which touches views only on the main thread.
 * Message codes tell the handler what to do: 1 first load, 2 refresh, 3 appended page, 0 server
 * refusal, -1 no reply or an exception; on a failure, arg1 names the gesture (2 refresh, 3 load
 * more) so the right spinner is stopped. page is shared: pull-up raises it before loading, and a
 * failed load-more lowers it back.
 */
package com.ab.artbud.mycenter.myorder.activity;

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
import com.ab.artbud.mycenter.myorder.adapter.MyOrderPaidAdapter;
import com.ab.artbud.mycenter.myorder.bean.MyOrderBean;
import com.ab.artbud.mycenter.myorder.bean.MyOrderRequestBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.pullableview.PullToRefreshLayout;
import com.pullableview.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyOrderPaidActivity extends BaseActivity {
	private PullToRefreshLayout refreshLayout;
	/**
	 * Rows the adapter shows; a first load or refresh replaces the reference from a worker thread,
	 * while a load-more appends to it on the main thread.
	 */
	private List<MyOrderBean> mList = new ArrayList<MyOrderBean>();
	private MyOrderPaidAdapter mAdapter;
	private ListView mListView;
	private String memId;
	/**
	 * Page last requested, starting at 1; it goes up before each load-more so the request asks for
	 * the next page, e.g. 1 becomes 2.
	 */
	private int page = 1;
	/**
	 * Server message from the last refused request, written by worker threads and read by the
	 * handler for the toast.
	 */
	private String mMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myorder_activity);
		mListView = (ListView) this.findViewById(R.id.listView1);
		memId = (String) PreferencesUtils.getPfValue(this, PreferenceKeys.memId,
				"String");
		refreshLayout = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
		refreshLayout.setOnRefreshListener(new RefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				referce();
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// Raised here, before the thread starts, so loadMore sends the new page; the
				// failure branch of myHandler undoes it.
				page = page + 1;
				loadMore();
			}
		});

		// The dialog is closed by myHandler for every outcome, since the handler calls
		// cancelDialog before checking the code.
		showDialog("正在查询");
		GetOrders();

	}

	/**
	 * Loads the first batch with no page or count, so the server decides how many rows come back.
	 * A reply counts as success only when its success field equals OK; then mList is replaced and
	 * message 1 builds the adapter.
	 */
	@SuppressLint("HandlerLeak")
	public void GetOrders() {

		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					String url = Urls.order;
					params.put("memId", memId);
					params.put("orderStatus", "2");
					String request = PostUtil.post(url, params);
					// A null body is sent as -1 with arg1 0, so the handler shows the fixed
					// failure text without stopping either spinner.
					if (request == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						MyOrderRequestBean resBean = gson.fromJson(request,
								MyOrderRequestBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							mList = resBean.Content;
							msg.what = 1;
						} else {
							msg.what = 0;
							// A null bean makes this line throw, and the catch below then sends -1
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

	@SuppressLint("HandlerLeak")
	public Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			cancelDialog();
			if (msg.what == 1) {
				// A new adapter each time, because mList may now be a different list object than
				// the one the old adapter holds.
				mAdapter = new MyOrderPaidAdapter(MyOrderPaidActivity.this, mList);
				mListView.setAdapter(mAdapter);
			} else if (msg.what == 2) {
				mAdapter = new MyOrderPaidAdapter(MyOrderPaidActivity.this, mList);
				mListView.setAdapter(mAdapter);
				refreshLayout.refreshFinish(0);
			} else if (msg.what == 3) {
				// The rows are appended into the same list instance the adapter was built on, so
				// a notify is enough once an adapter exists.
				mList.addAll((List<MyOrderBean>) msg.obj);
				if (mAdapter == null) {
					mAdapter = new MyOrderPaidAdapter(MyOrderPaidActivity.this, mList);
					mListView.setAdapter(mAdapter);
				} else {
					mAdapter.notifyDataSetChanged();
				}
				refreshLayout.loadmoreFinish(0);
			} else {
				// arg1 says which gesture failed: 2 stops the refresh spinner, and 3 stops
				// load-more and steps page back, e.g. a failed page 3 returns page to 2 so the
				// next pull-up asks for 3 again.
				if (msg.arg1 == 2) {
					refreshLayout.refreshFinish(0);
				} else if (msg.arg1 == 3) {
					page = page - 1;
					refreshLayout.loadmoreFinish(0);
				}
				// The server message is used only for a refusal (what 0) that carried one; -1 and
				// missing messages fall back to the fixed failure text.
				Toast.makeText(MyOrderPaidActivity.this,
						msg.what == 0 && mMsg != null ? mMsg : "查询失败",
						Toast.LENGTH_SHORT).show();
			}

		};
	};

	/**
	 * Asks for the current page with 10 rows and status 2; page was already raised by the pull-up
	 * listener.
	 */
	public void loadMore() {

		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					String url = Urls.order;
					params.put("memId", memId);
					params.put("page", page + "");
					params.put("count", 10 + "");// 每次请求的条目数
					params.put("orderStatus", "2");
					String request = PostUtil.post(url, params);
					if (request == null) {
						myHandler.sendMessage(myHandler.obtainMessage(-1, 3, 0));
					} else {
						Gson gson = new Gson();
						MyOrderRequestBean resBean = gson.fromJson(request,
								MyOrderRequestBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							// Rows are handed to message 3, which adds them after those already shown
							// and redraws them.
							msg.obj = new ArrayList<MyOrderBean>(resBean.Content);
							msg.what = 3;
						} else {
							msg.what = 0;
							// arg1 3 lets the handler roll page back and stop the load-more
							// spinner.
							msg.arg1 = 3;
							mMsg = resBean.msg;
						}
						myHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					myHandler.sendMessage(myHandler.obtainMessage(-1, 3, 0));
					System.err.println(e);
				}
			}
		}.start();
	}

	/**
	 * Reloads page 1 with 10 rows; on success mList is swapped for the new rows, and message 2
	 * builds a new adapter and stops the refresh spinner.
	 */
	public void referce() {
		// refreshing starts over at the first page
		page = 1;

		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					String url = Urls.order;
					params.put("memId", memId);
					params.put("page", 1 + "");
					params.put("count", 10 + "");// 每次请求的条目数
					params.put("orderStatus", "2");
					String request = PostUtil.post(url, params);
					if (request == null) {
						myHandler.sendMessage(myHandler.obtainMessage(-1, 2, 0));
					} else {
						Gson gson = new Gson();
						MyOrderRequestBean resBean = gson.fromJson(request,
								MyOrderRequestBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							mList = resBean.Content;
							msg.what = 2;
						} else {
							msg.what = 0;
							msg.arg1 = 2;
							mMsg = resBean.msg;
						}
						myHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					myHandler.sendMessage(myHandler.obtainMessage(-1, 2, 0));
					System.err.println(e);
				}
			}
		}.start();
	}
}
