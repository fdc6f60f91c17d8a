/*
 * Shows the members the current user follows, requested from the server with attentionType "2",
 * and supports pull-to-refresh, paging, opening a member's center and unfollowing through a
 * long-press popup. Each request runs on its own background thread, parses the JSON reply with
 * Gson and posts a Message to myHandler, which runs on the main thread and updates the list and
 * adapter. The message codes are 1 for the first load, 2 for a refresh, 3 for a further page, 4
 * for a finished unfollow and -1 for a network failure; any other code shows the server message.
 * On failures, arg1 tells the handler which pull gesture to finish. The fields page, mList, mMsg
 * and index are written on worker threads or in listeners and read by the handler.
 */
package com.ab.artbud.mycenter.myconcern.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.mycenter.activity.MyCenterActivity;
import com.ab.artbud.mycenter.myconcern.adapter.MyConcernAdapter;
import com.ab.artbud.mycenter.myconcern.bean.ConcernPeoRequestBean;
import com.ab.artbud.mycenter.myconcern.bean.MyConcernPeopleBean;
import com.ab.artbud.mycenter.myconcern.bean.UnConcernRequestBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.jalvatro.util.WindowManagerUtil;
import com.pullableview.PullToRefreshLayout;
import com.pullableview.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyConcernedPeopleActivity extends BaseActivity implements AdapterView.OnItemLongClickListener, View.OnTouchListener{
	private ListView mListView;
	private MyConcernAdapter mAdapter;
	private String mMsg;
	private String memId;
	/**
	 * One-based page number: onLoadMore raises it before loadMore reads it, codes 1 and 2 reset it
	 * to 1, and a failed load-more lowers it again.
	 */
	private int page =1;
	private List<MyConcernPeopleBean> mList = new ArrayList<MyConcernPeopleBean>();
	private PullToRefreshLayout refreshLayout;
	private PopupWindow popupWindow;
	/**
	 * Set when the popup opens and cleared on ACTION_DOWN in onTouch or when the popup closes;
	 * while true, item clicks do not navigate.
	 */
	public boolean longPress = false;
	/**
	 * Row position chosen for unfollowing; the handler removes this row when code 4 arrives.
	 */
	private int index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myconcernedpeople_activity);
		mListView = (ListView) findViewById(R.id.lv_myconcern);
		// Member id from preferences, sent as "memId" in every request.
		memId = (String) PreferencesUtils.getPfValue(this, PreferenceKeys.memId, "String");
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(new RefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				referce();
			}
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// Raised before loadMore so the request asks for the next page; finishFailedPull
				// undoes this if the load fails.
				page ++;
				loadMore();
			}
		});
		mListView.setOnItemLongClickListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(!longPress){
					Intent intent = new Intent(MyConcernedPeopleActivity.this, MyCenterActivity.class);
					// The followed member's id is passed as the "taMemId" extra.
					intent.putExtra("taMemId", mList.get(position).memId);
					startActivity(intent);
				}
			}
		});
	}

	@SuppressLint("HandlerLeak")
	public Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			cancelDialog();
			if(msg.what == 1){
				// The worker thread has already replaced mList, so a new adapter is built over the
				// new list.
				MyConcernedPeopleActivity.this.mAdapter = new MyConcernAdapter(MyConcernedPeopleActivity.this,MyConcernedPeopleActivity.this.mList);
				MyConcernedPeopleActivity.this.mListView.setAdapter(mAdapter);
				page = 1;
			}else if(msg.what == 2){
				MyConcernedPeopleActivity.this.mAdapter = new MyConcernAdapter(MyConcernedPeopleActivity.this,MyConcernedPeopleActivity.this.mList);
				MyConcernedPeopleActivity.this.mListView.setAdapter(mAdapter);
				page = 1;
				// Ends the pull-down spinner after a successful refresh.
				refreshLayout.refreshFinish(0);
			}else if(msg.what == 3){
				// Appends the new page, so mAdapter must already exist from an earlier code 1 or
				// 2.
				MyConcernedPeopleActivity.this.mList.addAll((List<MyConcernPeopleBean>) msg.obj);
				MyConcernedPeopleActivity.this.mAdapter.notifyDataSetChanged();
				refreshLayout.loadmoreFinish(0);
			}else if(msg.what == 4){
				// Removes the row recorded in index when the unfollow option was tapped.
				MyConcernedPeopleActivity.this.mList.remove(index);
				MyConcernedPeopleActivity.this.mAdapter.notifyDataSetChanged();
			}
			else if (msg.what == -1) {
				toastMessage("当前网络不可用！");
				// arg1 is 2 for a refresh and 3 for a load-more; sendEmptyMessage leaves arg1 at
				// 0, so no pull state changes.
				finishFailedPull(msg.arg1);
			} else {
				// mMsg was set by the worker thread before the message was sent.
				Toast.makeText(MyConcernedPeopleActivity.this, MyConcernedPeopleActivity.this.mMsg,
						Toast.LENGTH_SHORT).show();
				finishFailedPull(msg.arg1);
			}
			
		}
	};
	/**
	 * Example: page is 2 after a pull-up, then the load fails with source 3; page goes back to 1
	 * and the spinner stops, so the next pull-up asks for page 2 again.
	 */
	private void finishFailedPull(int source) {
		if (source == 2) {
			refreshLayout.refreshFinish(0);
		} else if (source == 3) {
			page --;
			refreshLayout.loadmoreFinish(0);
		}
	}
/**
 * 查询
 */
	public void GetConcernPeo() {
		new Thread() {
			public void run() {
				try {
					Map<String, String> mapChoose = new HashMap<String, String>();
					mapChoose.put("memId", memId);
					// No page or count is sent here; the whole reply replaces mList.
					mapChoose.put("attentionType", "2");
					String str = PostUtil.post(Urls.concern,mapChoose);
						if (str == null) {
							myHandler.sendEmptyMessage(-1);
						} else {
							Gson gson = new Gson();
							ConcernPeoRequestBean resBean = gson.fromJson(str,
									ConcernPeoRequestBean.class);
							Message msg = new Message();
							if (resBean != null && resBean.success != null
									&& "OK".equals(resBean.success)) {
									MyConcernedPeopleActivity.this.mList = resBean.Content;
									msg.what = 1;
							} else {
								msg.what = 0;
								// Stored before sendMessage so the handler can show it.
								mMsg =resBean.msg;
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
	 * 取消关注的人
	 */
		public void UnConcernPeo(final String busId) {
			new Thread() {
				public void run() {
					try {
						Map<String, String> mapChoose = new HashMap<String, String>();
						mapChoose.put("memId", memId);
						// busId is the member id of the row being unfollowed.
						mapChoose.put("busId", busId);
						String str = PostUtil.post(Urls.memUnAttention,mapChoose);
							if (str == null) {
								myHandler.sendEmptyMessage(-1);
							} else {
								Gson gson = new Gson();
								UnConcernRequestBean resBean = gson.fromJson(str,
										UnConcernRequestBean.class);
								Message msg = new Message();
								if (resBean != null && resBean.success != null
										&& "OK".equals(resBean.success)) {
										// Code 4 carries no position; the handler uses the index
										// field set by the popup click.
										msg.what = 4;
								} else {
									msg.what = 0;
									mMsg =resBean.msg;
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
		 * load
		 */
			public void loadMore() {
				new Thread() {
					public void run() {
						try {
							Map<String, String> mapChoose = new HashMap<String, String>();
							mapChoose.put("memId", memId);
							mapChoose.put("page", page+"");
							// Pages hold 10 entries, sent as strings with the page number.
							mapChoose.put("count", "10");
							mapChoose.put("attentionType", "2");
							String str = PostUtil.post(Urls.concern,mapChoose);
								if (str == null) {
									myHandler.obtainMessage(-1, 3, 0).sendToTarget();
								} else {
									Gson gson = new Gson();
									ConcernPeoRequestBean resBean = gson.fromJson(str,
											ConcernPeoRequestBean.class);
									Message msg = new Message();
									if (resBean != null && resBean.success != null
											&& "OK".equals(resBean.success)) {
											// The page travels in msg.obj and is appended to mList
											// on the main thread.
											msg.obj = resBean.Content;
											msg.what = 3;
									} else {
										msg.what = 0;
										// arg1 = 3 makes the error path lower page and finish the
										// load-more gesture.
										msg.arg1 = 3;
										mMsg =resBean.msg;
									}
									myHandler.sendMessage(msg);
								}
						} catch (Exception e) {
							myHandler.obtainMessage(-1, 3, 0).sendToTarget();
							System.err.println(e);
						}
					}
				}.start();
			}
			/**
			 * 刷新
			 */
				public void referce() {
					new Thread() {
						public void run() {
							try {
								Map<String, String> mapChoose = new HashMap<String, String>();
								mapChoose.put("memId", memId);
								// A refresh always asks for the first page, and the reply replaces
								// mList.
								mapChoose.put("page", "1");
								mapChoose.put("count", "10");
								mapChoose.put("attentionType", "2");
								String str = PostUtil.post(Urls.concern,mapChoose);
									if (str == null) {
										myHandler.obtainMessage(-1, 2, 0).sendToTarget();
									} else {
										Gson gson = new Gson();
										ConcernPeoRequestBean resBean = gson.fromJson(str,
												ConcernPeoRequestBean.class);
										Message msg = new Message();
										if (resBean != null && resBean.success != null
												&& "OK".equals(resBean.success)) {
												MyConcernedPeopleActivity.this.mList = resBean.Content;
												msg.what = 2;
										} else {
											msg.what = 0;
											// arg1 = 2 makes the error path finish the pull-down
											// gesture.
											msg.arg1 = 2;
											mMsg =resBean.msg;
										}
										myHandler.sendMessage(msg);
									}
							} catch (Exception e) {
								myHandler.obtainMessage(-1, 2, 0).sendToTarget();
								System.err.println(e);
							}
						}
					}.start();
				}

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_DOWN){
						longPress = false;
					}
					// Returns false so the touch still reaches the list.
					return false;
				}
				   @Override
			    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					    View  layout  =  LayoutInflater.from(MyConcernedPeopleActivity.this).inflate(R.layout.popup_qxgz, null );
					    RelativeLayout rl = (RelativeLayout) layout.findViewById(R.id.popup_moment_more_comment);
					    longPress = true;
						 // Tapping the popup's option closes it, records the position and starts
						 // the unfollow request.
						 rl.setOnClickListener( new  View.OnClickListener(){
							    @Override
							    public void onClick(View view) {
							     popupWindow.dismiss();
							     index = position;
							     MyConcernPeopleBean bean = mList.get(position);
							     UnConcernPeo(bean.memId);
							    }
							   });
						 // The popup is 120dp wide, converted to pixels, and as tall as the
						 // pressed row.
						 popupWindow = new PopupWindow(layout, WindowManagerUtil.dip2px(MyConcernedPeopleActivity.this,120.0F), view.getHeight());
						    popupWindow.setFocusable( true );
						    popupWindow.setOutsideTouchable( true );
						    // A background drawable lets the focusable popup close on outside
						    // touches.
						    popupWindow.setBackgroundDrawable( new  BitmapDrawable());
						    int[] location = new  int [2];
							view.getLocationOnScreen(location);
						   // x is half the row width minus half the popup width, centring it
						   // across the row; for a 1080 px row and a 360 px popup, x is 360. y is
						   // the row's top on screen plus 20dp.
						   popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
						    view.getWidth()/2 - popupWindow.getWidth()/2,  location[1]+WindowManagerUtil.dip2px(MyConcernedPeopleActivity.this,20.0F));
						 popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
							
							@Override
							public void onDismiss() {
								longPress = false;
							}
						});
						// Returning false does not consume the long press, so the item click
						// listener may still fire; longPress keeps that click from opening the
						// member center.
						return false;
					}
				/**
				 * Shows a progress dialog and starts the first load; the handler calls
				 * cancelDialog for every message, so any reply closes it.
				 */
				public void invisibleOnScreen() {
					showDialog("正在查询");
					GetConcernPeo();
				}
				public void goneOnScreen() {
					System.out.println("invisibleOnScreen");
				}
			
}
