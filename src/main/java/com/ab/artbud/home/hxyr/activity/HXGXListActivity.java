/*
 * Loads a paged list of entries for the work whose id arrives as the "ACTID" extra and shows it in
 * a pull-to-refresh list. queryDate, refresh and loadMore each post memId, worksId, page and count
 * to the gift list URL on a new thread, parse the reply with Gson, and send a result code to
 * myHandler, which binds or appends on the UI thread. The page field is shared between the refresh
 * listener and the worker threads: a pull-down resets it to 1, and a pull-up raises it before the
 * request. Worker threads store the reply in jgList or msg.obj before sending the message, so the
 * handler always reads finished data.
 */
package com.ab.artbud.home.hxyr.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.home.hxyr.adapter.HXGXListAdapter;
import com.ab.artbud.home.hxyr.bean.GXBean;
import com.ab.artbud.home.hxyr.bean.giftlistbean.GXListResponseBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.pullableview.PullToRefreshLayout;
import com.pullableview.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HXGXListActivity extends BaseActivity {
	
	/**
	 * Null until a code 1 or 2 reply builds it; code 3 builds it only if it is still null.
	 */
	private HXGXListAdapter jgAdapter;
	/**
	 * Replaced by the reply's Content on codes 1 and 2 and handed to a fresh adapter; code 3
	 * appends the next page into whichever list is current.
	 */
	private List<GXBean> jgList = new ArrayList<GXBean>();
	private ListView mListView;
	private String activityInfoId;
	
	private PullToRefreshLayout refreshLayout;
	
	/**
	 * One-based page number sent by refresh and loadMore; it is written by the UI thread in the
	 * listener and by loadMore's worker thread when it rolls back.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hxgxlist);
		mListView = (ListView) findViewById(R.id.listView1);
		setTitle("粉丝贡献榜");
		activityInfoId = this.getIntent().getStringExtra("ACTID");
		// The handler's cancelDialog closes this dialog whatever code comes back.
		showDialog("请稍等");		
		queryDate();
		// Assigned after queryDate starts, but the handler only runs on the UI thread after
		// onCreate returns, so refreshLayout is set before any code touches it.
		this.refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		this.refreshLayout.setOnRefreshListener(new RefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// Back to page 1 so refresh replaces the list with the first page instead of
				// appending.
				page = 1;
				refresh();
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// The page is raised before the request and is lowered again by loadMore() if the
				// request fails.
				page = page + 1;
				loadMore();
			}
		});
	}
	
	/**
	 * Initial load: it always requests page "1" and ignores the page field, and its code 1 builds
	 * the adapter without finishing any refresh gesture.
	 */
	public void queryDate() {
		Thread registerThread = new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();				
					String memId = (String) PreferencesUtils.getPfValue(
							HXGXListActivity.this, PreferenceKeys.memId,
							"String");
					params.put("memId",memId);
					params.put("worksId",activityInfoId);
					params.put("page","1");
					params.put("count","10");
					String request = PostUtil.post(Urls.giftSicenceList,
							params);
					// A null reply from PostUtil is reported as -1, the same as an exception.
					if (request == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						GXListResponseBean resBean = gson.fromJson(
								request, GXListResponseBean.class);
						Message msg = new Message();
						// Only a success value of exactly "OK" counts; a null bean or any other
						// value gives code 0.
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							msg.what = 1;
							// Set on the worker thread before sendMessage, so the handler sees the
							// new list when it handles code 1.
							jgList = resBean.Content;
						} else {
							msg.what = 0;
						}
						myHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		};
		registerThread.start();
	}
	
	/**
	 * Same request as queryDate but with the current page, normally 1 after a pull-down, and code
	 * 2, which also ends the refresh animation.
	 */
	public void refresh() {
				Thread registerThread = new Thread() {
					public void run() {
						try {
							HashMap<String, String> params = new HashMap<String, String>();				
							String memId = (String) PreferencesUtils.getPfValue(
									HXGXListActivity.this, PreferenceKeys.memId,
									"String");
							params.put("memId",memId);
							params.put("worksId",activityInfoId);
							params.put("page",String.valueOf(page));
							params.put("count","10");
							String request = PostUtil.post(Urls.giftSicenceList,
									params);
							if (request == null) {
								myHandler.sendEmptyMessage(-1);
							} else {
								Gson gson = new Gson();
								GXListResponseBean resBean = gson.fromJson(
										request, GXListResponseBean.class);
								Message msg = new Message();
								if (resBean != null && resBean.success != null
										&& "OK".equals(resBean.success)) {
									msg.what = 2;
									jgList = resBean.Content;
								} else {
									msg.what = 0;
								}
								myHandler.sendMessage(msg);
							}
						} catch (Exception e) {
							myHandler.sendEmptyMessage(-1);
							System.err.println(e);
						}
					}
				};
				registerThread.start();
	}
	
	/**
	 * On success the new items travel in msg.obj instead of being written to jgList, so the append
	 * happens on the UI thread. For example, with page 1 shown a pull-up requests page 2; if that
	 * fails, page drops back to 1 and the next pull-up asks for page 2 again.
	 */
	public void loadMore() {
				Thread registerThread = new Thread() {
					public void run() {
						try {
							HashMap<String, String> params = new HashMap<String, String>();				
							String memId = (String) PreferencesUtils.getPfValue(
									HXGXListActivity.this, PreferenceKeys.memId,
									"String");
							params.put("memId",memId);
							params.put("worksId",activityInfoId);
							params.put("page",String.valueOf(page));
							params.put("count","10");
							String request = PostUtil.post(Urls.giftSicenceList,
									params);
							if (request == null) {
								// Undo the early increment so a failed page is requested again
								// next time.
								page = page - 1;
								myHandler.sendEmptyMessage(-1);
							} else {
								Gson gson = new Gson();
								GXListResponseBean resBean = gson.fromJson(
										request, GXListResponseBean.class);
								Message msg = new Message();
								if (resBean != null && resBean.success != null
										&& "OK".equals(resBean.success)) {
									msg.what = 3;
									msg.obj = resBean.Content;
								} else {
									page = page - 1;
									msg.what = 0;
								}
								myHandler.sendMessage(msg);
							}
						} catch (Exception e) {
							page = page - 1;
							myHandler.sendEmptyMessage(-1);
							System.err.println(e);
						}
					}
				};
				registerThread.start();
	}

	/**
	 * Runs on the thread that created the activity. The codes are 1 for the first load, 2 for a
	 * refresh, 3 for a load more, 0 when the reply is not "OK", and -1 for a null reply or an
	 * exception. Every code closes the waiting dialog first, and -1 otherwise acts like 0.
	 */
	public Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			cancelDialog();
			if (msg.what == 1) {
				jgAdapter = new HXGXListAdapter(
						HXGXListActivity.this, jgList);
				mListView.setAdapter(jgAdapter);
			} else if (msg.what == 0 || msg.what == -1) {
				// The handler cannot tell which gesture failed, so it ends both the refresh and
				// the load-more animations.
				refreshLayout.refreshFinish(0);
				refreshLayout.loadmoreFinish(0);
			}else if (msg.what == 2) {
				jgAdapter = new HXGXListAdapter(
						HXGXListActivity.this, jgList);
				mListView.setAdapter(jgAdapter);
				refreshLayout.refreshFinish(0);
			}else if (msg.what == 3) {
				// The new page is appended to jgList, and an adapter is built if none exists yet.
				jgList.addAll((List<GXBean>) msg.obj);
				if (jgAdapter == null) {
					jgAdapter = new HXGXListAdapter(
							HXGXListActivity.this, jgList);
					mListView.setAdapter(jgAdapter);
				}
				jgAdapter.notifyDataSetChanged();
				refreshLayout.loadmoreFinish(0);
			}
		}
	};

}
