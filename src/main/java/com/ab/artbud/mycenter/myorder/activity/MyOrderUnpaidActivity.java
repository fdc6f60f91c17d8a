/*
 * Lists the member's orders with status value 1 in a pull-to-refresh list and lets the user start
 * paying for one. Loading follows one pattern: worker threads post to the order endpoint and
 * myHandler applies the results on the main thread, using codes 1 first load, 2 refresh, 3
 * appended page, 0 refusal and -1 failure. Here page is raised only after a page arrives, since
 * loadMore asks for page + 1. Payment starts when dshdHandler receives a row position:
 * tutorTicketOrderInit posts that order's id, and buyHandler opens ActPayActivity with the
 * returned bean. A pay-success broadcast reloads the list.
 */
package com.ab.artbud.mycenter.myorder.activity;

import android.annotation.SuppressLint;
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
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.home.dshd.activity.ActPayActivity;
import com.ab.artbud.home.dshd.bean.BuyResBean;
import com.ab.artbud.home.dshd.bean.BuyResponseBean;
import com.ab.artbud.mycenter.myorder.adapter.MyOrderUnpaidAdapter;
import com.ab.artbud.mycenter.myorder.bean.MyOrderBean;
import com.ab.artbud.mycenter.myorder.bean.MyOrderRequestBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.pullableview.PullToRefreshLayout;
import com.pullableview.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyOrderUnpaidActivity extends BaseActivity {
	private PullToRefreshLayout refreshLayout;
	private List<MyOrderBean> mList = new ArrayList<MyOrderBean>();
	private MyOrderUnpaidAdapter mAdapter;
	private ListView mListView;
	private String memId;
	/**
	 * Highest page already shown; loadMore asks for one past it and message 3 raises it, so a
	 * failed load leaves it unchanged, e.g. page 2 asks for 3, and only a successful reply moves
	 * page to 3.
	 */
	private int page = 1;
	private String mMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myorder_activity);

		// The receiver is registered here and unregistered in onDestroy; the two calls must stay
		// paired, or Android reports a leaked receiver or throws on unregistering.
		IntentFilter intentFilter = new IntentFilter(
				"com.ab.paysuccess");
		registerReceiver(myBroadcastReceiver, intentFilter);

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
				loadMore();
			}
		});

		showDialog("正在查询");
		GetOrders();

	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(myBroadcastReceiver);
		super.onDestroy();
	}

	@SuppressLint("HandlerLeak")
	public void GetOrders() {

		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					String url = Urls.order;
					params.put("memId", memId);
					// Status 1 selects this list's orders; the first load sends no page or count.
					params.put("orderStatus", "1");
					String request = PostUtil.post(url, params);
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
				mAdapter = new MyOrderUnpaidAdapter(MyOrderUnpaidActivity.this, mList);
				mListView.setAdapter(mAdapter);
			} else if (msg.what == 2) {
				mAdapter = new MyOrderUnpaidAdapter(MyOrderUnpaidActivity.this, mList);
				mListView.setAdapter(mAdapter);
				refreshLayout.refreshFinish(0);
			} else if (msg.what == 3) {
				// Appends into the list the adapter already holds, then counts the page as loaded
				// so the next pull-up asks for the one after.
				mList.addAll((List<MyOrderBean>) msg.obj);
				page = page + 1;
				if (mAdapter == null) {
					mAdapter = new MyOrderUnpaidAdapter(MyOrderUnpaidActivity.this, mList);
					mListView.setAdapter(mAdapter);
				} else {
					mAdapter.notifyDataSetChanged();
				}
				refreshLayout.loadmoreFinish(0);
			} else if (msg.what == -1) {
				toastMessage("当前网络不可用！");
				refreshLayout.refreshFinish(1);
				refreshLayout.loadmoreFinish(1);
			}else {
				// Shows the message stored by whichever worker last got a refusal.
				Toast.makeText(MyOrderUnpaidActivity.this, mMsg,
						Toast.LENGTH_SHORT).show();
				refreshLayout.refreshFinish(1);
				refreshLayout.loadmoreFinish(1);
			}

		};
	};

	public void loadMore() {

		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					String url = Urls.order;
					params.put("memId", memId);
					// Uses page + 1 rather than page, because page only advances once the reply
					// has been appended.
					params.put("page", (page + 1) + "");
					params.put("count", 10 + "");// 每次请求的条目数
					params.put("orderStatus", "1");
					String request = PostUtil.post(url, params);
					if (request == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						MyOrderRequestBean resBean = gson.fromJson(request,
								MyOrderRequestBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							// The reply's list is passed as it is; message 3 copies its rows into
							// mList.
							msg.obj = resBean.Content;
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
	 * Resets page to 1 and reloads the first 10 rows; message 2 then builds a new adapter over the
	 * replaced mList.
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
					params.put("orderStatus", "1");
					String request = PostUtil.post(url, params);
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

	/**
	 * Payment details from the last successful order init; the worker thread assigns it before
	 * sending message 1 to buyHandler, so the handler reads the new value.
	 */
	BuyResBean buyBean = new BuyResBean();

	@SuppressLint("HandlerLeak")
	public Handler buyHandler = new Handler() {
		public void handleMessage(Message msg) {
			cancelDialog();
			if (msg.what == 1) {
				Intent intent = new Intent(MyOrderUnpaidActivity.this,
						ActPayActivity.class);
				intent.putExtra("BEAN", buyBean);
				startActivity(intent);

			} else if (msg.what == -1) {
				toastMessage("当前网络不可用！");
			}else {
				toastMessage(mMsg != null ? mMsg : "用户水滴值不足，请及时充值！");
			}

		};
	};

	@SuppressLint("HandlerLeak")
	public Handler dshdHandler = new Handler() {
		public void handleMessage(Message msg) {
			// msg.what is used here as a position in mList, not as a result code, so the sender
			// must pass an index within the current list.
			MyOrderBean bean = mList.get(msg.what);
			tutorTicketOrderInit(bean.orderId);
		};
	};
	private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the pay-success action triggers a reload; page goes back to 1 because GetOrders
			// replaces the whole list.
			if (intent.getAction().equals(
					"com.ab.paysuccess")) {
				page = 1;
				GetOrders();
			}
		}
	};
	/**
	 * Asks the server to set up payment for one order, reading memId from preferences again
	 * instead of from the field. Results go to buyHandler: 1 success with buyBean filled, 0
	 * refusal with mMsg set, -1 no body or an exception.
	 */
	private void tutorTicketOrderInit(final String orderId) {
		showDialog("请稍等...");
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					String memId = (String) PreferencesUtils.getPfValue(
							MyOrderUnpaidActivity.this, PreferenceKeys.memId,
							"String");
					params.put("memId", memId);
					params.put("orderId", orderId);
					String url = Urls.tutorTicketOrderInit;
					String request = PostUtil.post(url, params);
					if (request == null) {
						buyHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						BuyResponseBean resBean = gson.fromJson(request,
								BuyResponseBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							msg.what = 1;
							mMsg = resBean.msg;
							buyBean = resBean.Content;
						} else {
							msg.what = 0;
							mMsg = resBean.msg;
						}
						buyHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					buyHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();
	}
}
