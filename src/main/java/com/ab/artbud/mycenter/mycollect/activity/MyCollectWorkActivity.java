/*
 * Shows the signed-in member's collected works as a paged, pull-to-refresh list, opens a detail
 * screen on tap and offers un-collect from a popup on long press. Each network call runs on its
 * own thread, posts to Urls.collect or an un-collect URL, parses the JSON reply with Gson and
 * sends a numbered message to myHandler, which updates the views on the main thread. The threads
 * and the handler share mList, page, mMsg and index. A "com.collection" broadcast reloads the
 * first page; the receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.ab.artbud.mycenter.mycollect.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ab.artbud.R;
import com.ab.artbud.circle.info.activity.PhotoInfoActivity;
import com.ab.artbud.circle.info.activity.VideoInfoActivity;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.home.hxyr.activity.HXZPInfoActivity;
import com.ab.artbud.mycenter.mycollect.adapter.MyCollectWorkAdapter;
import com.ab.artbud.mycenter.mycollect.bean.CollectWorkRequestBean;
import com.ab.artbud.mycenter.mycollect.bean.MyCollectWorkBean;
import com.ab.artbud.mycenter.myconcern.bean.UnConcernRequestBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.jalvatro.util.WindowManagerUtil;
import com.pullableview.PullToRefreshLayout;
import com.pullableview.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 作品
 */
public class MyCollectWorkActivity extends BaseActivity implements
		AdapterView.OnItemLongClickListener, View.OnTouchListener {

	private ListView mListView;
	private PullToRefreshLayout refreshLayout;
	private MyCollectWorkAdapter mAdapter;
	private List<MyCollectWorkBean> mList = new ArrayList<MyCollectWorkBean>();
	private String memId;
	private String mMsg;
	/**
	 * Last page requested: loadMore raises it before fetching, its failure paths lower it again,
	 * and handler codes 1 and 2 reset it to 1.
	 */
	private int page = 1;
	private PopupWindow popupWindow;
	/**
	 * Set when a long press opens the un-collect popup, and cleared on touch-down or when the
	 * popup closes; while it is set, onItemClick opens nothing.
	 */
	public boolean longPress = false;
	/**
	 * Row position picked in the popup; handler code 4 removes the row at this position once the
	 * server confirms the un-collect.
	 */
	private int index;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.mycollect_activity);

		mListView = (ListView) findViewById(R.id.listView1);
		// The member id read here is sent with every request this screen makes.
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
				// Raised before the request so loadMore asks for the next page, e.g. 1 becomes 2.
				page++;
				loadMore();
			}
		});

		// myHandler cancels this dialog on every message it handles, success or failure.
		showDialog("正在查询");
		GetWork();
		mListView.setOnItemLongClickListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Because onItemLongClick returns false, lifting the finger after a long press can
				// still arrive here as a click; the flag keeps that click from opening a detail
				// screen.
				if(!longPress){
				MyCollectWorkBean bean = mList.get(position);
						// collectType picks the detail screen: 1 opens HXZPInfoActivity, 2 and 6
						// open PhotoInfoActivity (TYPE circle or team) when showType is "2" and
						// VideoInfoActivity otherwise, 3 opens the series video screen keyed by
						// seriesId, and 4 or 5 open nothing.
						if("1".equals(bean.collectType)){
							Intent intent = new Intent(MyCollectWorkActivity.this,HXZPInfoActivity.class);
							intent.putExtra("ZPID", bean.busId);
							startActivity(intent);
						}else if("2".equals(bean.collectType)){
							if ("2".equals(bean.showType)) {
								Intent intent = new Intent(MyCollectWorkActivity.this,PhotoInfoActivity.class);
								intent.putExtra("ZPID", bean.busId);
								intent.putExtra("TYPE", "circle");
								startActivity(intent);
							}else{
								Intent intent = new Intent(MyCollectWorkActivity.this,VideoInfoActivity.class);
								intent.putExtra("ZPID", bean.busId);
								startActivity(intent);
							}
						}else if("3".equals(bean.collectType)){
							Intent intent = new Intent(MyCollectWorkActivity.this,com.ab.artbud.video.activity.VideoInfoActivity.class);
							intent.putExtra("seriesId", bean.busId);
							startActivity(intent);
						}else if("4".equals(bean.collectType)){
							
						}else if("5".equals(bean.collectType)){
							
						}else if("6".equals(bean.collectType)){
							if ("2".equals(bean.showType)) {
								Intent intent = new Intent(MyCollectWorkActivity.this,PhotoInfoActivity.class);
								intent.putExtra("ZPID", bean.busId);
								intent.putExtra("TYPE", "team");
								startActivity(intent);
							}else{
								Intent intent = new Intent(MyCollectWorkActivity.this,VideoInfoActivity.class);
								intent.putExtra("ZPID", bean.busId);
								startActivity(intent);
							}
						}
					}
				}
		});
		// Matched by unregisterReceiver in onDestroy.
		IntentFilter intentFilter = new IntentFilter("com.collection");
		registerReceiver(myBroadcastReceiver, intentFilter);
	}

	private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.collection")) {
				GetWork();
			}
		}
	};

	/**
	 * Fetches the first page of ten collected works on a background thread; success replaces mList
	 * and posts 1, a server failure posts 0 with the server message in mMsg, and a null response
	 * or an exception posts -1.
	 */
	public void GetWork() {
		// POST方式提交数据
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("memId", memId);
					params.put("busType", "1");
					params.put("page", "1");
					params.put("count", "10");

					String request = PostUtil.post(Urls.collect, params);

					if (request == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						CollectWorkRequestBean resBean = gson.fromJson(request,
								CollectWorkRequestBean.class);

						Message msg = new Message();

						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {// 服务器返回成功了
							// mList is replaced before the message is sent, so the handler builds
							// its adapter from the new list.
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

	/**
	 * Fetches the page in `page`, which onLoadMore has already incremented and which is stepped
	 * back on failure, and posts 3 so the handler appends the rows.
	 */
	public void loadMore() {
		// POST方式提交数据
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("memId", memId);
					params.put("page", page + "");
					params.put("count", "10");
					params.put("busType", "1");
					
					String request = PostUtil.post(Urls.collect, params);

					if (request == null) {
						page--;
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						CollectWorkRequestBean resBean = gson.fromJson(request,
								CollectWorkRequestBean.class);

						Message msg = new Message();

						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {// 服务器返回成功了

							// Appended on the main thread when code 3 is handled.
							msg.obj = new ArrayList<MyCollectWorkBean>(resBean.Content);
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
	 * Sends the same first-page request as GetWork, but posts 2 on success so the handler also
	 * ends the pull-down refresh animation.
	 */
	public void referce() {
		// POST方式提交数据
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("memId", memId);
					params.put("page", "1");
					params.put("count", "10");
					params.put("busType", "1");
					
					String request = PostUtil.post(Urls.collect, params);

					if (request == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						CollectWorkRequestBean resBean = gson.fromJson(request,
								CollectWorkRequestBean.class);

						Message msg = new Message();

						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {// 服务器返回成功了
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
	 * Posts memId and busId to the given un-collect URL; success posts 4, and the handler then
	 * drops the row at index, while failures post 0 or -1 like the list requests.
	 */
	public void UnCollectWork(final String busId,final String url) {
		// POST方式提交数据
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("memId", memId);
					params.put("busId", busId);
					
					String request = PostUtil.post(url, params);

					if (request == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						UnConcernRequestBean resBean = gson.fromJson(request,
								UnConcernRequestBean.class);

						Message msg = new Message();

						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {// 服务器返回成功了
							msg.what = 4;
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
	 * Runs on the main thread and dispatches on msg.what: 1 initial load, 2 refresh, 3 next page,
	 * 4 un-collect confirmed, -1 no response or exception, and any other value a server error
	 * shown from mMsg.
	 */
	@SuppressLint("HandlerLeak")
	public Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Cancelled first so the query dialog closes whatever the outcome.
			cancelDialog();
			if (msg.what == 1) {
				// A fresh first page restarts paging, so the next load-more asks for page 2.
				page = 1;
				mAdapter = new MyCollectWorkAdapter(
						MyCollectWorkActivity.this, mList);
				mListView.setAdapter(mAdapter);
			} else if (msg.what == 2) {
				page = 1;
				mAdapter = new MyCollectWorkAdapter(
						MyCollectWorkActivity.this, mList);
				mListView.setAdapter(mAdapter);
				refreshLayout.refreshFinish(0);
			} else if (msg.what == 3) {
				// The new rows are appended to mList; the adapter is created here if no first page
				// has loaded yet, otherwise it is only told to redraw.
				mList.addAll((List<MyCollectWorkBean>) msg.obj);
				if (mAdapter == null) {
					mAdapter = new MyCollectWorkAdapter(
							MyCollectWorkActivity.this, mList);
					mListView.setAdapter(mAdapter);
				} else {
					mAdapter.notifyDataSetChanged();
				}
				refreshLayout.loadmoreFinish(0);
			}else if( msg.what== 4){
				mList.remove(index);
				mAdapter.notifyDataSetChanged();
			}else if (msg.what == -1) {
				toastMessage("当前网络不可用！");
				// Both finish calls are made because the failed request may have been either a
				// refresh or a load-more.
				refreshLayout.refreshFinish(0);
				refreshLayout.loadmoreFinish(0);
			} else {
				Toast.makeText(MyCollectWorkActivity.this, mMsg,
						Toast.LENGTH_SHORT).show();
				refreshLayout.refreshFinish(0);
				refreshLayout.loadmoreFinish(0);
			}
		};
	};

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Each new gesture starts with longPress cleared; returning false leaves the touch to the
		// list's own handling.
		if (event.getAction() ==  MotionEvent.ACTION_DOWN) {
			longPress = false;
		}
		return false;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		View layout = LayoutInflater.from(this).inflate(
				R.layout.popup_qxsc, null);
		RelativeLayout rl = (RelativeLayout) layout  
				.findViewById(R.id.popup_moment_more_comment);
		longPress = true;
		rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				// Remembered so the handler knows which row to remove after the server confirms.
				index = position;
				MyCollectWorkBean bean = mList.get(position);
				// collectType picks the un-collect URL: 1 uses workUnCollect, 2 and 6 use
				// circleWorkUnCollect for either showType, 3 uses seriesUnCollect, and 4 or 5 send
				// nothing.
				if("1".equals(bean.collectType)){
					UnCollectWork(bean.busId, Urls.workUnCollect);
				}else if("2".equals(bean.collectType)){
					if ("2".equals(bean.showType)) {
						UnCollectWork(bean.busId, Urls.circleWorkUnCollect);
					}else{
						UnCollectWork(bean.busId, Urls.circleWorkUnCollect);
					}
				}else if("3".equals(bean.collectType)){
					UnCollectWork(bean.busId, Urls.seriesUnCollect);
				}else if("4".equals(bean.collectType)){
					
				}else if("5".equals(bean.collectType)){
					
				}else if("6".equals(bean.collectType)){
					if ("2".equals(bean.showType)) {
						UnCollectWork(bean.busId, Urls.circleWorkUnCollect);
					}else{
						UnCollectWork(bean.busId, Urls.circleWorkUnCollect);
					}
				}
			}
		});
		// The popup is 120dp wide and as tall as the pressed row.
		popupWindow = new PopupWindow(layout,
				WindowManagerUtil.dip2px(this, 120), view.getHeight());

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// x centres the popup across the row's width and y sits 20dp below the row's top on
		// screen; for a 1080px-wide row and a 360px-wide popup, x = 540 - 180 = 360.
		popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
				view.getWidth() / 2 - popupWindow.getWidth() / 2, location[1]
						+ WindowManagerUtil.dip2px(this, 20));
		// 弹窗关闭后重置长按标记
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				longPress = false;
			}
		});
		// Returning false leaves the long press unconsumed, which is why onItemClick checks
		// longPress.
		return false;
	}
	/**
	 * Shows the query dialog and reloads the first page, the same steps onCreate takes.
	 */
	public void invisibleOnScreen() {
		showDialog("正在查询");
		GetWork();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(myBroadcastReceiver);
		super.onDestroy();
	}
}
