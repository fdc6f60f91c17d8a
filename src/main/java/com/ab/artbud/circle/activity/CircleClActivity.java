/*
 * Shows one page of works for a chosen circle type and a row of type buttons above the list.
 * queryType posts the member id to circleHomepage on a worker thread, stores the type list and
 * first works list, and typeHandler builds the buttons and list on the main thread. A type tap,
 * the "com.circle.update" broadcast, pull-to-refresh and load-more each post to worksByClasses on
 * a worker thread and report to myHandler with a result code: 1 new query, 2 refresh, 3 rows to
 * append, 4 empty page, 0 server failure, -1 no response or an exception. The selected type lives
 * in the static CirCleMainActivity.typeId, and queryDate requires the parent activity to be a
 * CirCleMainActivity for its loading dialog.
 */
package com.ab.artbud.circle.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.artbud.R;
import com.ab.artbud.circle.adapter.CircleMainAdapter;
import com.ab.artbud.circle.bean.CircleListBean;
import com.ab.artbud.circle.bean.CircleTypeBean;
import com.ab.artbud.circle.bean.homerequest.QueryTypeResponseBean;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.MediaUtil;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.pullableview.PullToRefreshLayout;
import com.pullableview.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CircleClActivity extends BaseActivity {
	private ListView mListView;

	LinearLayout typeLL;
	/**
	 * Static, so it outlives this activity; replaced as a whole by each successful queryType.
	 */
	public static List<CircleTypeBean> tList = new ArrayList<CircleTypeBean>();
	private LayoutInflater mInflater;
	private CircleMainAdapter mAdapter;
	/**
	 * Replaced by worker threads on success, then handed to a new adapter by the handlers;
	 * load-more instead appends to it on the main thread.
	 */
	private List<CircleListBean> mList = new ArrayList<CircleListBean>();
	private List<ViewBean> viewList = new ArrayList<ViewBean>();
	/**
	 * Page numbers start at 1. queryDate and pull-to-refresh reset it to 1. Load-more increments
	 * it before its request and steps it back when that request fails.
	 */
	private int page = 1;
	private PullToRefreshLayout refreshLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circlecl_activity);
		mListView = (ListView) this.findViewById(R.id.listView1);
		mInflater = LayoutInflater.from(this);
		typeLL = (LinearLayout) this.findViewById(R.id.typeLL);

		// The request is started before refreshLayout is looked up; typeHandler still finds it
		// set, since its messages are handled on the main thread only after onCreate returns.
		queryType();
		IntentFilter intentFilter = new IntentFilter("com.circle.update");
		// Paired with unregisterReceiver in onDestroy.
		this.registerReceiver(myBroadcastReceiver, intentFilter);
		
		refreshLayout=(PullToRefreshLayout)findViewById(R.id.refresh_view);
        
         refreshLayout.setOnRefreshListener(new RefreshListener() {
            

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                //更新数据
            	page = 1;
                // With a type chosen, reloads its first page with code 2; before any type is
                // known, reloads the types instead.
                if (CirCleMainActivity.typeId != null && !"".equals(CirCleMainActivity.typeId)){
                	refresh(CirCleMainActivity.typeId);
                }else{
                	queryType();
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            	// The page is advanced before the request, so loadMore sends the new number;
            	// failure paths in loadMore step it back.
            	page = page+1;
            	loadMore(CirCleMainActivity.typeId);
            }
        });
	}

	
	private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.circle.update")) {
				// Reloads the selected type from page 1, with the loading dialog.
				queryDate(CirCleMainActivity.typeId);
			}

		}
	};

	/**
	 * Needs no type: the server returns the type list and an initial works list in one response.
	 */
	private void queryType() {
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					String id = (String) PreferencesUtils.getPfValue(
							CircleClActivity.this, PreferenceKeys.memId,
							"String");
					params.put("memId", id);

					String request = PostUtil.post(Urls.circleHomepage, params);
					if (request == null) {
						typeHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						QueryTypeResponseBean resBean = gson.fromJson(request,
								QueryTypeResponseBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							msg.what = 1;
							// Both lists are set on the worker thread before the message is sent,
							// so the handler reads the new values.
							tList = resBean.Content.worldClassesList;
							mList = resBean.Content.worksList;
						} else {
							msg.what = 0;
						}
						typeHandler.sendMessage(msg);

					}
				} catch (Exception e) {
					typeHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();

	}

	private String mMsg;
	/**
	 * Builds the works list and one button per type, in place of any built before. The first
	 * button starts red, and typeId defaults to the first type.
	 */
	public Handler typeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Ends any pull-to-refresh for every result, including failure and -1.
			refreshLayout.refreshFinish(0);
			if (msg.what == 1) {
				try {

					mAdapter = new CircleMainAdapter(
							CircleClActivity.this, mList, "circle");
					mListView.setAdapter(mAdapter);

					// Old buttons and their ViewBean records are cleared so a reload does not add
					// a second row.
					typeLL.removeAllViews();
					viewList.clear();
					for (int i = 0; i < tList.size(); i++) {
						final CircleTypeBean bean = tList.get(i);
						View typeView = mInflater.inflate(
								R.layout.common_title_image_btn, null);
						final ImageView imgView = (ImageView) typeView
								.findViewById(R.id.imageView1);
						TextView tv = (TextView) typeView
								.findViewById(R.id.textView1);
						// Both images are loaded for the type; the click handler below shows bmp1
						// for unselected types and bmp2 for the tapped one.
						MediaUtil.getBitmap(bean.worldImg, imgView, bean, i);
						MediaUtil.getBitmap2(bean.worldCheckImg, imgView, bean,
								i);

						tv.setText(bean.worldName);
						typeLL.addView(typeView);
						if (i == 0) {
							tv.setTextColor(getResources().getColor(
									R.color.txt_red));
						}
						ViewBean vBean = new ViewBean(tv, typeView, imgView);
						viewList.add(vBean);
					}
				} catch (Exception e) {

				}

				// Listeners pair viewList index i with tList index i, which holds because both
				// lists are filled in the same loop order.
				for (int i = 0; i < viewList.size(); i++) {
					final ViewBean vBean = viewList.get(i);
					final CircleTypeBean tBean = tList.get(i);
					vBean.mainView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// Resets every button to grey text and its bmp1 image before marking
							// the tapped one.
							for (int j = 0; j < viewList.size(); j++) {
								ViewBean bean = viewList.get(j);
								CircleTypeBean tBean = tList.get(j);
								bean.tv.setTextColor(getResources().getColor(
										R.color.grgray));
								bean.imgView.setImageBitmap(tBean.bmp1);

							}
							vBean.imgView.setImageBitmap(tBean.bmp2);
							vBean.tv.setTextColor(getResources().getColor(
									R.color.txt_red));
							CirCleMainActivity.typeId = tBean.worldClassesId;
							// queryDate resets page to 1, so load-more continues from the new
							// type's first page.
							queryDate(tBean.worldClassesId);
						}
					});
				}
				if (tList.size() > 0) {
					// Each successful type load selects the first type again, whatever was chosen
					// before.
					CirCleMainActivity.typeId = tList.get(0).worldClassesId;
				}
				
			} else if (msg.what == 0) {
				toastMessage("加载失败");
			}

		}
	};
	/**
	 * Runs on the main thread for results of queryDate, refresh and loadMore, and hides the
	 * parent's loading dialog first for every code.
	 */
	public Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			((CirCleMainActivity)CircleClActivity.this.getParent()).cancelDialog();
			// Code 1 comes from queryDate, which runs without a pull gesture, so no refresh state
			// is finished here.
			if (msg.what == 1) {
				mAdapter = new CircleMainAdapter(CircleClActivity.this,
						mList, "circle");
				mListView.setAdapter(mAdapter);
			} else if (msg.what == 0) {
				toastMessage("加载失败");
				// Failure ends both pull states because the code does not say which request
				// failed.
				refreshLayout.refreshFinish(0);
            	refreshLayout.loadmoreFinish(0);
			} else if (msg.what == 2) {
				mAdapter = new CircleMainAdapter(CircleClActivity.this,
						mList, "circle");
				mListView.setAdapter(mAdapter);
				// Code 2 comes from refresh and ends the pull-to-refresh gesture after the new
				// list is shown.
				refreshLayout.refreshFinish(0);
			}else if(msg.what == 3){
				// Load-more rows arrive in msg.obj and are appended here, on the main thread.
				mList.addAll((List<CircleListBean>) msg.obj);
				if (mAdapter == null) {
					mAdapter = new CircleMainAdapter(CircleClActivity.this,
							mList, "circle");
					mListView.setAdapter(mAdapter);
				} else {
					mAdapter.notifyDataSetChanged();
				}
				refreshLayout.loadmoreFinish(0);
			}else if(msg.what == 4){
				// loadMore finishes with state 2 only for an empty page; the other load-more
				// results above and below finish with 0.
				refreshLayout.loadmoreFinish(2);
			}else if (msg.what == -1) {
				toastMessage("当前网络不可用！");
				refreshLayout.refreshFinish(0);
				refreshLayout.loadmoreFinish(0);
			}
		}
	};

	/**
	 * Starts a fresh query for the type: resets page, shows the parent's dialog, and requests page
	 * 1 with 10 items.
	 */
	private void queryDate(final String worldClassesId) {
		page = 1;
		((CirCleMainActivity)CircleClActivity.this.getParent()).showDialog("正在加载");
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					String id = (String) PreferencesUtils.getPfValue(
							CircleClActivity.this, PreferenceKeys.memId,
							"String");
					params.put("memId", id);
					params.put("worldClassesId", worldClassesId);
					params.put("page", "1");
					params.put("count", "10");
					String request = PostUtil.post(Urls.worksByClasses, params);

					if (request == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						QueryTypeResponseBean resBean = gson.fromJson(request,
								QueryTypeResponseBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							msg.what = 1;
							mList = resBean.Content.worksList;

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
		}.start();

	}
	
    /**
     * Same request as queryDate but without the dialog; its code 2 makes myHandler end the pull
     * gesture.
     */
    private void refresh(final String worldClassesId){
    	new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					String id = (String) PreferencesUtils.getPfValue(
							CircleClActivity.this, PreferenceKeys.memId,
							"String");
					params.put("memId", id);
					params.put("worldClassesId", worldClassesId);
					params.put("page", "1");
					params.put("count", "10");
					String request = PostUtil.post(Urls.worksByClasses, params);
					if (request == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						QueryTypeResponseBean resBean = gson.fromJson(request,
								QueryTypeResponseBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							msg.what = 2;
							mList = resBean.Content.worksList;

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
		}.start();
    }
    
    /**
     * Requests the current page. On success code 3 appends it to mList, e.g. page 3 asks for items
     * 21 to 30.
     */
    private void loadMore(final String worldClassesId){
    	new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					String id = (String) PreferencesUtils.getPfValue(
							CircleClActivity.this, PreferenceKeys.memId,
							"String");
					params.put("memId", id);
					params.put("worldClassesId", worldClassesId);
					// page is read here on the worker thread, after onLoadMore has advanced it.
					params.put("page", String.valueOf(page));
					params.put("count", "10");
					
					String request = PostUtil.post(Urls.worksByClasses, params);
					if (request == null) {
						// No response: page steps back so the next load-more asks for the same
						// page again.
						page--;
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						QueryTypeResponseBean resBean = gson.fromJson(request,
								QueryTypeResponseBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							msg.what = 3;
							// An empty page reports code 4, which ends load-more in its second
							// state and appends nothing.
							if (resBean.Content.worksList.size() == 0) {
								msg.what = 4;
							}
							// The rows are copied into a new list carried by msg.obj, so this
							// thread never changes mList and the handler appends them.
							msg.obj = new ArrayList<CircleListBean>(resBean.Content.worksList);
						
						} else {
							msg.what = 0;
							page--;
						}
						myHandler.sendMessage(msg);

					}
				} catch (Exception e) {
					// Any exception, such as an unparsable body, also steps page back and reports
					// code -1.
					page--;
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();
    }
	/**
	 * Keeps the text, root view and icon of one type button so the click handler can restyle every
	 * button.
	 */
	private class ViewBean {
		public ViewBean(TextView tv, View mainView, ImageView imgView) {
			super();
			this.tv = tv;
			this.mainView = mainView;
			this.imgView = imgView;
		}

		TextView tv;
		View mainView;
		ImageView imgView;
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver registered in onCreate before the activity is torn down.
		unregisterReceiver(myBroadcastReceiver);
		super.onDestroy();
	}
}
