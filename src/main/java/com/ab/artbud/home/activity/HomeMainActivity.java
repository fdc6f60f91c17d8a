/*
 * Shows a home list of activity items, loaded in pages of 10 from the activity homepage endpoint,
 * with pull-to-refresh and load-more. Each load runs on a new background thread. The thread posts
 * the request through PostUtil, parses the JSON reply with Gson, writes results into the shared
 * fields mList and mMsg, and sends a result code to myHandler. On the main thread, myHandler
 * formats each row's remaining time, rebinds or notifies the adapter, and stops the layout's
 * indicators. The page field is shared by the load-more listener, loadMore's worker and the
 * handler. Attention and payment-success broadcasts re-run the first-page query, and the device's
 * push registration id is bound to the member on creation.
 */
package com.ab.artbud.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.ab.artbud.ArtBudApplication;
import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.activity.SearchActivity;
import com.ab.artbud.common.utils.DateUtil;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.home.adapter.HomeMainAdapter;
import com.ab.artbud.home.bean.ActBean;
import com.ab.artbud.home.bean.ActHomeRequestBean;
import com.ab.artbud.home.bean.AttentionResBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.pullableview.PullToRefreshLayout;
import com.pullableview.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeMainActivity extends BaseActivity {

	private ListView mListView;
	
	/**
	 * Current rows. The workers of queryDate and refresh replace this list wholesale, code 3
	 * extends it in place, and payAttentionHandler indexes into it by position.
	 */
	private List<ActBean> mList = new ArrayList<ActBean>();
	private HomeMainAdapter mAdapter;
	private PullToRefreshLayout refreshLayout;
	/**
	 * Server message, written by a worker thread before it sends code 0 and read by the handlers
	 * when they toast it.
	 */
	private String mMsg;
	/**
	 * Page last requested by load-more; 1 means the list holds only the first page.
	 */
	private int page = 1;
	
	/**
	 * Both registered actions re-run the first-page query, so the list is rebuilt from page 1
	 * through code 1.
	 */
	private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
		
         @Override
         public void onReceive(Context context, Intent intent) {
        	 
                 // 在BroadcastReciver中不要做一些耗时的工作，否则会弹出Application No Response错误对话框
                 // 最好是启动一个Service
        	 if (intent.getAction().equals("com.attention")) {
        		 
        		 queryDate();
        		 
        	 } else if ("com.ab.paysuccess".equals(intent.getAction())) {
        		 
                 queryDate();
        	 }
 
         }
 
 };
	
	/**
	 * Created on the main thread with the activity, so every branch below touches views on the UI
	 * thread. The result codes are: 1 initial load, 2 refresh, 3 more rows, 4 empty page, 0
	 * refused by the server, and -1 no reply or an exception.
	 */
	public Handler myHandler = new Handler() {

		public void handleMessage(Message msg) {
			
			// Called for every code, including 4 and -1.
			cancelDialog();

			// 处理查询结果
			if (msg.what == 1) {
				
				page = 1;
				// The worker thread replaces mList and code 3 extends it, so the shared reference
				// is published again after every load.
				ArtBudApplication.actList = mList;
				// Each row's end time and the server's current time both go through
				// DateUtil.getDateByDate, and distanceToDate turns the pair into the timeDic text
				// the adapter shows. Rows already formatted are recomputed as well.
				for (int i = 0; i < mList.size(); i++) {
					
					ActBean actBean = mList.get(i);
					String endTime = DateUtil.getDateByDate(actBean.activityEndTime);
					String nowTime = DateUtil.getDateByDate(actBean.nowDate);
					String timeDic = DateUtil.distanceToDate(endTime, nowTime);
					
					actBean.timeDic = timeDic;
					
				}
				
				// A new adapter is needed because mList is a different object from the one the old
				// adapter held.
				mAdapter = new HomeMainAdapter(HomeMainActivity.this, mList);
				mListView.setAdapter(mAdapter);
				
			} else if (msg.what == 0){
				
				// Either a first-page load or a load-more can produce code 0, so both indicators
				// are stopped.
				toastMessage(mMsg);
				refreshLayout.refreshFinish(0);
				refreshLayout.loadmoreFinish(0);

			} else if (msg.what == 2) {
				
				// Pull-to-refresh result. It is formatted like code 1, but page is left alone
				// because onRefresh already reset it, and only the refresh indicator is finished.
				ArtBudApplication.actList = mList;
				for (int i = 0; i < mList.size(); i++) {
					
					ActBean actBean = mList.get(i);
					String endTime = DateUtil.getDateByDate(actBean.activityEndTime);
					String nowTime = DateUtil.getDateByDate(actBean.nowDate);
					String timeDic = DateUtil.distanceToDate(endTime, nowTime);
					
					actBean.timeDic = timeDic;
					
				}
				
				mAdapter = new HomeMainAdapter(HomeMainActivity.this, mList);
				mListView.setAdapter(mAdapter);
				refreshLayout.refreshFinish(0);

			} else if (msg.what == 3) {
				
				// msg.obj is the page list built by loadMore's worker, which does not touch mList
				// itself.
				mList.addAll((List<ActBean>) msg.obj);
				ArtBudApplication.actList = mList;
				for (int i = 0; i < mList.size(); i++) {
					
					ActBean actBean = mList.get(i);
					String endTime = DateUtil.getDateByDate(actBean.activityEndTime);
					String nowTime = DateUtil.getDateByDate(actBean.nowDate);
					String timeDic = DateUtil.distanceToDate(endTime, nowTime);
					
					actBean.timeDic = timeDic;
					
				}
				
				// The rows were appended above into the list the adapter already holds, so notifying
				// it is enough once an adapter exists.
				if (mAdapter == null) {
					mAdapter = new HomeMainAdapter(HomeMainActivity.this, mList);
					mListView.setAdapter(mAdapter);
				} else {
					mAdapter.notifyDataSetChanged();
				}
				refreshLayout.loadmoreFinish(0);

			} else if (msg.what == 4) {
				
				// 没有更多数据
				refreshLayout.loadmoreFinish(2);

			} else if (msg.what == -1) {

				// No reply, or an exception in a worker: both indicators stop and no toast is
				// shown.
				refreshLayout.refreshFinish(0);
				refreshLayout.loadmoreFinish(0);

			}

		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		
		mListView = (ListView) this.findViewById(R.id.listView1);
		
		// One receiver is registered under two filters, and the single unregisterReceiver in
		// onDestroy removes both.
		IntentFilter intentFilter = new IntentFilter("com.attention");
		registerReceiver(myBroadcastReceiver, intentFilter);
		
		IntentFilter intentFilter2 = new IntentFilter("com.ab.paysuccess");
		registerReceiver(myBroadcastReceiver, intentFilter2);
		
		// The reply reaches myHandler only after onCreate returns, since both run on the main
		// thread, so refreshLayout below is assigned by then.
		queryDate();
		
		// The JPush registration id for this device is sent with the member id through
		// channelBand.
		String registrationID = JPushInterface.getRegistrationID(HomeMainActivity.this);
		channelBand(registrationID);
		
		refreshLayout = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
        refreshLayout.setOnRefreshListener(new RefreshListener()
        {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout)
            {

                // Reset first so that the next load-more asks for page 2.
                page = 1;
                refresh();

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout)
            {
                // Incremented before the request is sent, rolled back by loadMore when the call
                // fails, and kept when the page comes back empty.
                page = page + 1;
                loadMore();
            }

        });
		
	}
	
	/**
	 * Loads page 1 on a new thread. Success replaces mList and sends code 1, a non-OK reply stores
	 * its msg and sends 0, and a null reply or any exception sends -1.
	 */
	public void queryDate() {
		
		new Thread() {

			@Override
			public void run() {
				try {

					// 查询地址
					Map<String, String> params = new HashMap<String, String>();
					// The member id is read from preferences on every request rather than cached.
					String memId = (String) PreferencesUtils.getPfValue(HomeMainActivity.this,
							PreferenceKeys.memId, "String");
					params.put("memId", memId);
					// Always the first page of 10; code 1 sets page back to 1.
					params.put("page", "1");
					params.put("count", "10");
					
					String request = PostUtil.post(Urls.activityHomepage,
							params);

					// A null reply is treated as a failed request.
					if (request == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						ActHomeRequestBean resBean = gson.fromJson(request,
								ActHomeRequestBean.class);

						Message message = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {

							message.what = 1;
							// Assigned before the message is sent, so the handler reads the new
							// list when code 1 runs.
							mList = resBean.Content;

						} else {
							message.what = 0;
							mMsg = resBean.msg;
						}

						myHandler.sendMessage(message);
					}

				} catch (Exception e) {
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}

		}.start();
		
	}
	
	/**
	 * Sends the same first-page request as queryDate but reports success as code 2, which also
	 * closes the pull-to-refresh indicator.
	 */
	public void refresh() {

		new Thread() {

			@Override
			public void run() {
				try {

					// 查询地址
					Map<String, String> params = new HashMap<String, String>();
					String memId = (String) PreferencesUtils.getPfValue(HomeMainActivity.this,
							PreferenceKeys.memId, "String");
					params.put("memId", memId);
					params.put("page", "1");
					params.put("count", "10");
					String request = PostUtil.post(Urls.activityHomepage,
							params);

					if (request == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						ActHomeRequestBean resBean = gson.fromJson(request,
								ActHomeRequestBean.class);

						Message message = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {

							
							message.what = 2;
							mList = resBean.Content;

						} else {
							message.what = 0;
							mMsg = resBean.msg;
						}

						myHandler.sendMessage(message);
					}

				} catch (Exception e) {
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}

		}.start();
	}
	
	/**
	 * Requests the page already advanced by onLoadMore. The rows travel in msg.obj instead of
	 * replacing mList, so the handler can append them.
	 */
	public void loadMore() {

		new Thread() {

			@Override
			public void run() {
				try {

					// 查询地址
					Map<String, String> params = new HashMap<String, String>();
					String memId = (String) PreferencesUtils.getPfValue(HomeMainActivity.this,
							PreferenceKeys.memId, "String");
					params.put("memId", memId);
					params.put("page", String.valueOf(page));
					params.put("count", "10");
					String request = PostUtil.post(Urls.activityHomepage,
							params);

					if (request == null) {
						// Undoes the increment so the next load-more retries the same page. For
						// example, if page 3 fails, page goes back to 2 and the retry asks for 3
						// again.
						page--;
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						ActHomeRequestBean resBean = gson.fromJson(request,
								ActHomeRequestBean.class);

						Message message = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {

							message.what = 3;
							// An empty page maps to code 4, so the layout shows its end-of-list
							// state; code 3 appends the rows on the main thread.
							if (resBean.Content.size() == 0) {
								message.what = 4;
							}
							
							message.obj = resBean.Content;
							

						} else {
							message.what = 0;
							mMsg = resBean.msg;
							// A refused page is rolled back like a missing reply.
							page--;
						}

						myHandler.sendMessage(message);
					}

				} catch (Exception e) {
					// An exception, including one from parsing, also rolls the page back.
					page--;
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}

		}.start();
	}
	
	/**
	 * Shows the server message when a follow or unfollow request is refused (code 0).
	 */
	public Handler attResHandler = new Handler() {

		public void handleMessage(Message msg) {

			if (msg.what == 1) {

				
			} else if (msg.what == 0) {
				
				toastMessage(mMsg);
			}

		}
	};
	
	/**
	 * msg.what carries a row position in mList, not a status code. The row's attention flag picks
	 * the direction: "1" sends an unfollow, and any other value sends a follow.
	 */
	public Handler payAttentionHandler = new Handler() {

		public void handleMessage(Message msg) {

			int position = msg.what;
			ActBean actBean = mList.get(position);

			if ("1".equals(actBean.attention)) {
				
				activityAttention(true, actBean);
				
			} else {
				
				activityAttention(false, actBean);
				
			}

		}
	};
	
	/**
	 * When collected is true, this posts to the unfollow URL, otherwise to the follow URL, both
	 * with memId and the activity id as busId. On OK, the attention flag is flipped in place on
	 * the given ActBean from the worker thread, and no adapter notification is sent here.
	 */
	public void activityAttention(final boolean collected, final ActBean actBean) {

		new Thread() {

			@Override
			public void run() {
				
				try {

					// 查询地址
					Map<String, String> params = new HashMap<String, String>();
					String memId = (String) PreferencesUtils.getPfValue(HomeMainActivity.this,
							PreferenceKeys.memId, "String");
					params.put("memId", memId);
					params.put("busId", actBean.activityInfoId);
					String url = Urls.activityAttention;

					if (collected) {

						url = Urls.activityUnAttention;
					}
					String request = PostUtil.post(url, params);

					if (request == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						AttentionResBean resBean = gson.fromJson(request,
								AttentionResBean.class);

						Message message = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {

							message.what = 1;

							if (collected) {
								
								actBean.attention = "0";
								
							} else {
								
								actBean.attention = "1";
							}

							mMsg = resBean.msg;
						} else {
							message.what = 0;
							mMsg = resBean.msg;
						}

						attResHandler.sendMessage(message);
					}

				} catch (Exception e) {
					attResHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}

		}.start();
	}
	
	/**
	 * Only the view with id imageView2 is handled; it opens SearchActivity after setting its
	 * static lb field to 1.
	 */
	public void onClick(View v) {

		if (v.getId() == R.id.imageView2) {
			
			Intent intent = new Intent(HomeMainActivity.this, SearchActivity.class);
			SearchActivity.lb = 1;
			startActivity(intent);
		}
		
	}
	
	public Thread thread;
	int result = 0;
	
	public void start() {

		thread = new Thread() {
			@Override
			public void run() {
				
				while (true) {
					
				}

			}
		};
		thread.start();
	}
	
	public Handler bindHandler = new Handler() {

		public void handleMessage(Message msg) {

		}
	};
	
	/**
	 * Posts the push channel id, the member id and the device type "android" to the channel
	 * binding endpoint, reading memId through the application instance. The reply is parsed with
	 * ActHomeRequestBean only to check its success field, and codes 1, 0 and -1 go to bindHandler.
	 */
	public void channelBand(final String channelId) {

		new Thread() {

			@Override
			public void run() {

				try {

					// 查询地址
					Map<String, String> params = new HashMap<String, String>();
					String memId = (String) PreferencesUtils.getPfValue(ArtBudApplication
							.getInstance(), PreferenceKeys.memId, "String");
					params.put("memId", memId);
					params.put("channelId", channelId);
					params.put("deviceType", "android");
					String request = PostUtil.post(Urls.channelBand,
							params);

					if (request == null) {
						bindHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						ActHomeRequestBean resBean = gson.fromJson(request,
								ActHomeRequestBean.class);

						Message message = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {

							message.what = 1;

						} else {

							message.what = 0;

						}

						bindHandler.sendMessage(message);

					}

				} catch (Exception e) {
					bindHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}

			}

		}.start();
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy, so neither broadcast triggers queryDate after the
		// activity is gone.
		unregisterReceiver(myBroadcastReceiver);
		super.onDestroy();
	}
}
