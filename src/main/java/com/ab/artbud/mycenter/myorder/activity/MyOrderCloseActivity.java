/*
 * Lists the member's orders with status 3 (closed) and keeps them current with pull-to-refresh and
 * pull-up paging. GetOrders, referce and loadMore each post to Urls.order on a new thread, parse
 * the reply with Gson into MyOrderRequestBean and send a result code to myHandler, which updates
 * the list on the main thread. The threads share mList, mMsg and page with the handler. A first
 * load or a refresh replaces mList, while a page of further results travels in msg.obj and the
 * handler appends it.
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
import com.ab.artbud.mycenter.myorder.adapter.MyOrderCloseAdapter;
import com.ab.artbud.mycenter.myorder.bean.MyOrderBean;
import com.ab.artbud.mycenter.myorder.bean.MyOrderRequestBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.pullableview.PullToRefreshLayout;
import com.pullableview.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的订单 - 已关闭
 *
 */
public class MyOrderCloseActivity extends BaseActivity{

	private ListView mListView;
	private MyOrderCloseAdapter mAdapter;//订单列表适配器
	/**
	 * Starts empty, but each successful first load or refresh replaces it with the server's list;
	 * load-more appends to whichever list is current.
	 */
	private List<MyOrderBean> mList = new ArrayList<MyOrderBean>();//订单列表集合
	private String memId;
	/**
	 * Page last asked for by load-more. It is raised before the request, lowered again if the
	 * request fails, and reset to 1 after a refresh. For example, on page 1 a pull-up asks for
	 * page 2; if that fails, page falls back to 1, so the next pull-up asks for 2 again.
	 */
	private int page = 1;//第一页
	/**
	 * Server text from the last non-OK reply, written by a worker thread and shown in a toast by
	 * the handler.
	 */
	private String mMsg;
	private PullToRefreshLayout refreshLayout;//刷新
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myorder_activity);
		
		mListView = (ListView) findViewById(R.id.listView1);
		
		// Read once here; every request sends this value as memId.
		memId = (String) PreferencesUtils.getPfValue(MyOrderCloseActivity.this,
				PreferenceKeys.memId, "String");// 读取memId
		
		//加载刷新
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(new RefreshListener() {

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				referce();
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// Raised before loadMore starts, so its thread reads the next page number.
				page += 1;
				loadMore();
			}
		});

		showDialog("正在查询");
		GetOrders();
	}

	/**
	 * 查询订单
	 */
	public void GetOrders() {
		// 开启线程
		new Thread() {
			public void run() {
				try {
					// 上传的参数
					HashMap<String, String> params = new HashMap<String, String>();
					// The first query sends no page or count, unlike refresh and load-more.
					params.put("memId", memId);
					params.put("orderStatus", "3");//3表示已关闭

					String request = PostUtil.post(Urls.order, params);
					// A null from PostUtil.post counts as no response. The bare -1 leaves arg1 at
					// 0, so the handler only shows the toast and changes neither the refresh state
					// nor page.
					if (request == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						MyOrderRequestBean resBean = gson.fromJson(request,
								MyOrderRequestBean.class);
						Message msg = new Message();
						// Anything but a literal "OK" in success, including a missing field, takes
						// the failure path.
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							// The old list object is replaced by the server's list,
							// so the adapter must be rebuilt (what 1 or 2), not just notified.
							mList = resBean.Content;
							msg.what = 1;
						} else {
							msg.what = 0;
							// Set before the message is sent, so the handler finds the text when
							// it builds the toast.
							mMsg = resBean.msg;
						}
						myHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					// Parse errors land here too and are reported as code -1.
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();
	}

	/**
	 * what codes: 1 first load, 2 refresh done, 3 more loaded, 0 server answered without OK (mMsg
	 * holds its text), -1 no response or an exception. On 0 and -1, arg1 is 2 for a refresh and 3
	 * for a load-more.
	 */
	@SuppressLint("HandlerLeak")
	public Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs ahead of every branch, for refresh and load-more results as well as the first
			// load.
			cancelDialog();
			if (msg.what == 1) {
				mAdapter = new MyOrderCloseAdapter(MyOrderCloseActivity.this, mList);
				mListView.setAdapter(mAdapter);
			}else if (msg.what == 2) {
				
				mAdapter = new MyOrderCloseAdapter(MyOrderCloseActivity.this, mList);
				mListView.setAdapter(mAdapter);
				
				// A refresh always fetches page 1, so paging restarts from there.
				page = 1;
				refreshLayout.refreshFinish(0);
				
			}else if(msg.what == 3){
				
				// msg.obj is the page list that loadMore put in the message; it is added to the
				// end of the current mList.
				mList.addAll((List<MyOrderBean>) msg.obj);
				// Relies on the adapter having been given the same mList that is appended to here.
				if (mAdapter == null) {
					mAdapter = new MyOrderCloseAdapter(MyOrderCloseActivity.this, mList);
					mListView.setAdapter(mAdapter);
				} else {
					mAdapter.notifyDataSetChanged();
				}
				
				refreshLayout.loadmoreFinish(0);
				
			}else {
				Toast.makeText(MyOrderCloseActivity.this, msg.what == 0 && mMsg != null ? mMsg : "查询失败", Toast.LENGTH_SHORT).show();
				// arg1 tells which pull gesture is waiting. A value of 3 undoes the page increment
				// from onLoadMore and ends the load-more indicator, and 2 ends the refresh
				// indicator. A failed first load has arg1 0 and needs neither.
				if (msg.arg1 == 3) {
					page -= 1;
					refreshLayout.loadmoreFinish(0);
				} else if (msg.arg1 == 2) {
					refreshLayout.refreshFinish(0);
				}
			}
		}
	};
	
	/**
	 * 加载数据
	 */
	public void loadMore() {
		// 开启线程
		new Thread() {
			public void run() {
				try {
					// 上传的参数
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("memId", memId);
					// page was already raised in onLoadMore, so this is the page after the last
					// one shown.
					params.put("page", page + "");
					params.put("count", "10");
					params.put("orderStatus", "3");//3表示已关闭
					String request = PostUtil.post(
							Urls.order, params);
					if (request == null) {
						// obtainMessage(-1, 3, 0) sets what to -1 and arg1 to 3, marking the
						// failure as a load-more one.
						myHandler.sendMessage(myHandler.obtainMessage(-1, 3, 0));
					} else {
						Gson gson = new Gson();
						MyOrderRequestBean resBean = gson.fromJson(request,
								MyOrderRequestBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							// The handler appends these to the list the current adapter was built on,
							// so code 3 only needs a notify.
							msg.obj = resBean.Content;
							msg.what = 3;
						} else {
							msg.arg1 = 3;
							msg.what = 0;
							mMsg = resBean.msg;
						}
						myHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					// 发送空信息
					myHandler.sendMessage(myHandler.obtainMessage(-1, 3, 0));
					System.err.println(e);
				}
			}
		}.start();
	}
	
	/**
	 * 刷新
	 * 
	 */
	public void referce() {
		// 开启线程
		new Thread() {
			public void run() {
				try {
					// 上传的参数
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("memId", memId);
					// Always page 1 with 10 per page, the same count loadMore asks for.
					params.put("page", "1");
					params.put("count", "10");
					params.put("orderStatus", "3");//3表示已关闭

					String request = PostUtil.post(
							Urls.order, params);
					if (request == null) {
						// arg1 2 marks the failure as a refresh one, so the handler stops the
						// refresh indicator.
						myHandler.sendMessage(myHandler.obtainMessage(-1, 2, 0));
					} else {
						Gson gson = new Gson();
						MyOrderRequestBean resBean = gson.fromJson(request,
								MyOrderRequestBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							// Replaces the list rather than clearing it; code 2 then builds a new
							// adapter on it.
							mList = resBean.Content;
							msg.what = 2;
						} else {
							msg.arg1 = 2;
							msg.what = 0;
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
