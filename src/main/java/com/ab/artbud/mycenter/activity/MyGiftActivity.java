/*
 * Lists the member's gifts in a pull-to-refresh list. Three loaders post to Urls.gift on
 * background threads and report to myHandler by code. GetGift, the first load with no paging
 * fields, replaces gList and sends 1. referce asks for page 1 of 10, replaces gList, resets page
 * and sends 2. loadMore asks for the next page and passes it in msg.obj with code 3, for the
 * handler to append. page is shared state: onLoadMore raises it before the request, and loadMore
 * lowers it again when the request fails.
 */
package com.ab.artbud.mycenter.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.mycenter.adapter.GiftAdapter;
import com.ab.artbud.mycenter.bean.GiftBean;
import com.ab.artbud.mycenter.bean.GiftRequestBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.pullableview.PullToRefreshLayout;
import com.pullableview.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyGiftActivity extends BaseActivity {

	private ListView lv_myGift;
	private PullToRefreshLayout refreshLayout;
	//数据
	private String memId;
	private List<GiftBean> gList = new ArrayList<GiftBean>();
	private GiftAdapter gAdapter;
	private String mMsg;
	/**
	 * Number of the last page loaded, starting at 1 for the first load.
	 */
	private int page=1;
	@SuppressLint("HandlerLeak")
	public Handler myHandler = new Handler() {
		// Closes the loading dialog whatever the result.
		public void handleMessage(android.os.Message msg) {
			cancelDialog();
			if (msg.what == 1) {
			     // Code 1 builds a fresh adapter over the list that GetGift just replaced.
			     gAdapter=new GiftAdapter(MyGiftActivity.this,gList);
			     lv_myGift.setAdapter(gAdapter);
			}else if(msg.what == 2){
			     // Same as code 1, and it also ends the pull-to-refresh animation.
			     gAdapter=new GiftAdapter(MyGiftActivity.this,gList);
			     lv_myGift.setAdapter(gAdapter);
				 refreshLayout.refreshFinish(0);
			}else if(msg.what == 3){
			     // Load-more appends to the same list object, so notifying the current adapter is
			     // enough; the adapter is built only if no earlier code 1 or 2 set one.
			     gList.addAll((List<GiftBean>) msg.obj);
			     if (gAdapter == null) {
			          gAdapter=new GiftAdapter(MyGiftActivity.this,gList);
			          lv_myGift.setAdapter(gAdapter);
			     }
			     gAdapter.notifyDataSetChanged();
				 refreshLayout.loadmoreFinish(0);
			}else {
				Toast.makeText(MyGiftActivity.this, mMsg, Toast.LENGTH_SHORT).show();
				refreshLayout.refreshFinish(0);
				refreshLayout.loadmoreFinish(0);
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycenter_mygift_activity);
		setTitle("我的礼物");
		lv_myGift=(ListView) findViewById(R.id.lv_myGift);
		memId=(String) PreferencesUtils.getPfValue(MyGiftActivity.this, PreferenceKeys.memId, "String");
		refreshLayout = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
		refreshLayout.setOnRefreshListener(new RefreshListener(){

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				referce();
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// Raised before loadMore reads it into the request, so the first pull-up asks for
				// page 2.
				page = page + 1;			
				loadMore();
			}
			
		});
		 // The handler closes this dialog when GetGift reports back.
		 showDialog("正在查询");
		GetGift();
	}


	public void onClick(View view) {


	}

	public void GetGift(){
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					// The first load sends only memId, with no page or count.
					params.put("memId",memId);
					String request = PostUtil.post(
							Urls.gift, params);
					if (request == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						GiftRequestBean resBean = gson.fromJson(request,
								GiftRequestBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							// The list is swapped on the worker thread, and the handler wraps it
							// in a new adapter.
							gList =resBean.Content;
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

	public void loadMore(){
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("memId",memId);
					// page is read when the thread runs, after onLoadMore has raised it.
					params.put("page",page+"");
					params.put("count","10");
					String request = PostUtil.post(
							Urls.gift, params);
					if (request == null) {
						// Rolling back lets the next pull-up retry the same page. For example,
						// page 2 fails, page falls back to 1, and the next pull-up asks for 2
						// again.
						page = page - 1;
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						GiftRequestBean resBean = gson.fromJson(request,
								GiftRequestBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							// The handler appends the next page to the list the adapter already holds.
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
	public void referce(){
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("memId",memId);
					params.put("page","1");
					params.put("count","10");
					String request = PostUtil.post(
							Urls.gift, params);
					if (request == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						GiftRequestBean resBean = gson.fromJson(request,
								GiftRequestBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							gList =resBean.Content;
							// Resetting to 1 makes the next pull-up ask for page 2 after a
							// refresh.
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
