/*
 * Shows the member's collected goods in a pull-to-refresh list, fetched from the collect endpoint
 * with busType 3 and ten rows per page. Each network call runs on its own thread and reports to
 * myHandler with a code: 1 first load, 2 pull-down refresh, 3 next page appended, 4 one good
 * removed, 0 server reply not "OK" (text in mMsg), -1 no reply or an exception. A long press opens
 * a popup whose tap asks the server to uncollect that good. The longPress flag stops the same
 * press from also opening the detail screen. A "com.collection" broadcast reloads the first page;
 * the receiver registered in onCreate is unregistered in onDestroy.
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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.dream.activity.DreamInfoActivity;
import com.ab.artbud.dream.adapter.DreamLvAdapter;
import com.ab.artbud.dream.bean.DreamBean;
import com.ab.artbud.mycenter.mycollect.bean.CollectGoodRequestBean;
import com.ab.artbud.mycenter.myconcern.bean.UnConcernRequestBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.jalvatro.util.WindowManagerUtil;
import com.pullableview.PullToRefreshLayout;
import com.pullableview.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyCollectGoodsActivity extends BaseActivity implements OnItemLongClickListener , OnTouchListener{

	private ListView mListView;
	private List<DreamBean> mList = new ArrayList<DreamBean>();
	private String mMsg;
	private String memId;
	private PopupWindow popupWindow;
	private DreamLvAdapter mAdapter;
	private PullToRefreshLayout refreshLayout;
	/**
	 * Number of the last page loaded. onLoadMore raises it before loadMore sends it, and loadMore
	 * lowers it again on any failure, so a retry asks for the same page.
	 */
	private int page = 1;
	private int index;
	public boolean longPress = false;//长按
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycollect_activity);
		mListView = (ListView) findViewById(R.id.listView1);
		memId = (String) PreferencesUtils.getPfValue(this, PreferenceKeys.memId, "String");
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(new RefreshListener(){

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				referce();

			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				page = page +1;
				loadMore();
			}
		});
		mListView.setOnItemLongClickListener(this);
		mListView.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the row position, used directly as the index into mList.
				if(!longPress){
					Intent intent = new Intent(MyCollectGoodsActivity.this ,DreamInfoActivity.class);
					intent.putExtra("dreamId", mList.get(arg2).dreamId);
					startActivity(intent);
				}
				
			}
			
		});
		// The dialog shown here is closed by cancelDialog at the top of every handler message, on
		// success or failure alike.
		showDialog("正在查询");
		GetGoods();
		IntentFilter filter = new IntentFilter("com.collection");
		this.registerReceiver(myBroadcastReceiver, filter);
	}
	/**
	 * Always loads page 1. On "OK" it swaps mList for the reply's list before posting code 1, and
	 * the handler builds a new adapter over it.
	 */
	public void GetGoods(){
		final Thread thread = new Thread(){
			public void run(){
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("memId", memId);
					params.put("busType", "3");
					params.put("page", "1");
					params.put("count", "10");
					String request = PostUtil.post(Urls.collect, params);
					if(request == null){
						myHandler.sendEmptyMessage(-1);
					}else{
						Gson gson = new Gson();
						CollectGoodRequestBean resBean = gson.fromJson(request, CollectGoodRequestBean.class);
						Message msg = new Message();
						if(resBean != null && resBean.success != null && "OK".equals(resBean.success)){
							mList = resBean.Content;
							msg.what = 1;
						}else{
							msg.what = 0;
							// Stored before sendMessage so the handler can show the server's text
							// for code 0.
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
	 * Runs on the main thread, so every adapter and list-view change happens here rather than in
	 * the worker threads.
	 */
	@SuppressLint("HandlerLeak") public Handler myHandler = new Handler(){
		public void handleMessage(Message msg){
			cancelDialog();
			if(msg.what == 1){
				// A fresh first page resets paging, so the next load-more asks for page 2.
				page = 1;
				mAdapter = new DreamLvAdapter(MyCollectGoodsActivity.this, mList);
				mListView.setAdapter(mAdapter);
			}else if(msg.what == 2){
				page = 1;
				mAdapter = new DreamLvAdapter(MyCollectGoodsActivity.this, mList);
				mListView.setAdapter(mAdapter);
				// Same as code 1 but also ends the pull-down animation that referce was started
				// for.
				refreshLayout.refreshFinish(0);
			}else if(msg.what == 3){
				// The rows are appended here to the same list the adapter already holds.
				mList.addAll((List<DreamBean>) msg.obj);
				// If no adapter was built yet, one is created over mList here; otherwise the
				// adapter already holds mList and only needs notifying.
				if(mAdapter == null){
					mAdapter = new DreamLvAdapter(MyCollectGoodsActivity.this, mList);
					mListView.setAdapter(mAdapter);
				}else{
					mAdapter.notifyDataSetChanged();
				}
				refreshLayout.loadmoreFinish(0);
			}else if(msg.what == 4){
				// Removes the row of the good that was dropped, found by its id in obj.
				for (int i = 0; i < mList.size(); i++) {
					if (TextUtils.equals((String) msg.obj, mList.get(i).dreamId)) {
						mList.remove(i);
						break;
					}
				}
				mAdapter.notifyDataSetChanged();
			}else {
				// A failure may come from a refresh, a load-more or an uncollect, so both
				// animations are ended. Code -1 shows the network-failure text, and code 0 shows
				// mMsg.
				refreshLayout.refreshFinish(0);
				refreshLayout.loadmoreFinish(0);
				Toast.makeText(MyCollectGoodsActivity.this, msg.what == -1 ? "网络连接失败" : mMsg, Toast.LENGTH_SHORT).show();
			}
		}
	};
	/**
	 * Sends the page already raised by onLoadMore. Example: with page 1, a pull-up sets page to 2
	 * and asks for page=2; if that fails, page drops back to 1.
	 */
	public void loadMore(){
		final Thread thread = new Thread(){
			public void run(){
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("memId", memId);
					params.put("page", page + "");
					params.put("count", "10");
					params.put("busType", "3");
					String request = PostUtil.post(Urls.collect, params);
					if(request == null){
						page--;
						myHandler.sendEmptyMessage(-1);
					}else{
						Gson gson = new Gson();
						CollectGoodRequestBean resBean = gson.fromJson(request, CollectGoodRequestBean.class);
						Message msg = new Message();
						if(resBean != null && resBean.success != null && "OK".equals(resBean.success)){
							// Appended on the main thread when code 3 is handled.
							msg.obj = new ArrayList<DreamBean>(resBean.Content);
							msg.what = 3;
						}else{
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
		};
		thread.start();
	}
	/**
	 * Asks the server to drop one good from the collection. Only on "OK" does the handler remove
	 * the row of that good.
	 */
	public void UnCollectGood(final String busId){
		final Thread thread = new Thread(){
			public void run(){
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("memId", memId);
					params.put("busId", busId);
					String request = PostUtil.post(Urls.goodsUnCollect, params);
					if(request == null){
						myHandler.sendEmptyMessage(-1);
					}else{
						Gson gson = new Gson();
						UnConcernRequestBean resBean = gson.fromJson(request, UnConcernRequestBean.class);
						Message msg = new Message();
						if(resBean != null && resBean.success != null && "OK".equals(resBean.success)){
							msg.what = 4;
							// The handler uses this id under code 4 to find the row whose dreamId
							// matches.
							msg.obj = busId;
						}else{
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
		};
		thread.start();
	}
	/**
	 * Same request as GetGoods with page 1. On "OK" it replaces mList and posts code 2 so the
	 * pull-down animation is ended.
	 */
	public void referce(){
		final Thread thread = new Thread(){
			public void run(){
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("memId", memId);
					params.put("page", 1+"");
					params.put("count", "10");
					params.put("busType", "3");
					String request = PostUtil.post(Urls.collect, params);
					if(request == null){
						myHandler.sendEmptyMessage(-1);
					}else{
						Gson gson = new Gson();
						CollectGoodRequestBean resBean = gson.fromJson(request, CollectGoodRequestBean.class);
						Message msg = new Message();
						if(resBean != null && resBean.success != null && "OK".equals(resBean.success)){
							mList = resBean.Content;
							msg.what = 2;
						}else{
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
		};
		thread.start();
	}
	private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("com.collection")){
				// Reloads page 1 without showing the dialog; cancelDialog still runs when the
				// reply arrives.
				GetGoods();
			}
		}
	};
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		// A new touch clears the flag left by a previous long press.
		if(arg1.getAction() == MotionEvent.ACTION_DOWN){
			longPress = false;
		}
		// Returning false leaves the touch unconsumed, so the list still handles scrolling and
		// clicks.
		return false;
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		View layout = LayoutInflater.from(this).inflate(R.layout.popup_qxsc, null);
		RelativeLayout rl = (RelativeLayout) layout.findViewById(R.id.popup_moment_more_comment);
		// Set before the popup shows so that onItemClick ignores the press.
		longPress = true;
		rl.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				index = arg2 ;
				// The row is read at tap time by its position, and its dreamId is sent as the
				// busId to drop.
				DreamBean bean = mList.get(arg2);
				UnCollectGood(bean.dreamId);
			}
			
		});
		// 120dp wide and as tall as the pressed row.
		popupWindow = new PopupWindow(layout, WindowManagerUtil.dip2px(this, 120), arg1.getHeight());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// Outside touches dismiss a PopupWindow only when it has a background drawable.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		int[] location = new int[2];
		arg1.getLocationOnScreen(location);
		// The x value is half the row's width minus half the popup's width. Example: a 1080px row
		// and a 360px popup give x = 540 - 180 = 360. The y value is the row's top on screen plus
		// 20dp.
		popupWindow.showAtLocation(arg1, Gravity.NO_GRAVITY, arg1.getWidth()/2 - popupWindow.getWidth()/2, location[1] + WindowManagerUtil.dip2px(this, 20));
		popupWindow.setOnDismissListener(new OnDismissListener(){

			@Override
			public void onDismiss() {
				longPress = false;
			}
			
		});
		// Returning false leaves the long click unconsumed, so a click may still follow. The
		// longPress flag set above is what keeps that click from opening the detail screen.
		return false;
	}
	/**
	 * Does the same first-page load as onCreate, with the progress dialog.
	 */
	public void invisibleOnScreen(){
		showDialog("正在查询");
		GetGoods();
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver from onCreate before the activity is torn down.
		unregisterReceiver(myBroadcastReceiver);
		super.onDestroy();
	}
}
