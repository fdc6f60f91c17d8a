/*
 * Searches by keyword within one of five categories picked by the static lb, and shows the results
 * in a single ListView. A search button or a grid message starts SearchInfoById, pull-down starts
 * refresh, and pull-up starts loadMore. Each one posts memId, searchType, searchContent, page and
 * count to Urls.searchInfoList on a new thread and parses the reply with Gson into the bean class
 * for lb. The result goes to its own Handler (myHandler, myHandler1 or myHandler2), which then
 * swaps in a new adapter or appends to the current one. Worker threads write page, mMsg and the
 * result lists, and the handlers read them on the main thread.
 */
package com.ab.artbud.common.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.ab.artbud.R;
import com.ab.artbud.common.adapter.SearchGvAdapter;
import com.ab.artbud.common.bean.SearchFLBean;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.dream.adapter.DreamLvAdapter;
import com.ab.artbud.dream.bean.DreamBean;
import com.ab.artbud.dream.bean.DreamRequestByidBean;
import com.ab.artbud.mycenter.myactivities.adapter.MyActivitiesAdapter;
import com.ab.artbud.mycenter.myactivities.bean.MyActivitiesBean;
import com.ab.artbud.mycenter.myactivities.bean.MyActivitiesRequestBean;
import com.ab.artbud.mycenter.myfans.adapte.MyFansAdapter;
import com.ab.artbud.mycenter.myfans.bean.MyFansBean;
import com.ab.artbud.mycenter.myfans.bean.MyFansRequestBean;
import com.ab.artbud.mycenter.myteam.adapter.MyTeamInfoAdapter;
import com.ab.artbud.mycenter.myteam.bean.MyTeamBean;
import com.ab.artbud.mycenter.myteam.bean.MyTeamRequestBean;
import com.ab.artbud.mycenter.mywork.adapter.MyWorkAdapter;
import com.ab.artbud.mycenter.mywork.bean.MyWorkBean;
import com.ab.artbud.mycenter.mywork.bean.MyWorkRequestBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.pullableview.PullToRefreshLayout;
import com.pullableview.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchActivity extends BaseActivity{

	/**
	 * Static, so the value is shared by every instance and kept after the activity closes. Each
	 * worker thread reads it when it runs, both for searchType and to choose the bean class it
	 * parses into. For any value outside 1 to 5 no parse branch matches, and the message goes out
	 * with what 0.
	 */
	public static int lb = 1; /*搜索类型：1.活动。2.作品。3小组。4用户。5圆梦*/
	
	private GridView gv;
	private ListView lv;
	private EditText searchcontent;
	/**
	 * Category entries for the grid. Their ids 1 to 5 are the same numbers as the lb values.
	 */
	private List<SearchFLBean> gvlist = new ArrayList<SearchFLBean>();
	/**
	 * Second icon set, in the same order as gvlist, so index i belongs to category i + 1.
	 */
	private List<Integer> imgList = new ArrayList<Integer>();
	/**
	 * Result rows for lb 1, 2, 3, 4 and 5 in turn. A successful search or refresh replaces a list,
	 * and a successful loadMore appends to it.
	 */
	private List<MyActivitiesBean> mList = new ArrayList<MyActivitiesBean>();
	private List<MyWorkBean> zpList = new ArrayList<MyWorkBean>();
	private List<MyTeamBean> xzList = new ArrayList<MyTeamBean>();
	private List<MyFansBean> fsList = new ArrayList<MyFansBean>();
	private List<DreamBean> lvlist = new ArrayList<DreamBean>();
	/**
	 * Each result adapter stays null until the first successful search or refresh for its type.
	 * myHandler2 checks for null before it appends.
	 */
	private SearchGvAdapter gvAdapter;
	private MyActivitiesAdapter gAdapter;
	private MyWorkAdapter zpAdapter;
	private MyTeamInfoAdapter xzAdapter;
	private MyFansAdapter fsAdapter;
	private DreamLvAdapter lvAdapter;
	
	private PullToRefreshLayout refreshLayout;
	/**
	 * Page number for the next loadMore. Pull-down and the full search reset it, and myHandler2
	 * lowers it again after a failed load.
	 */
	private int page = 1;
	
	/**
	 * Toast text. Worker threads set it before they send an error code, and the handlers read it
	 * on the main thread.
	 */
	private String mMsg;
	
	/**
	 * Sent as memId with every request.
	 */
	private String memId;
	
	/**
	 * Last keyword read from the text box. SearchInfoById does not read the box itself, so a
	 * search started by message 6 reuses the keyword taken by the latest onClick, refresh or
	 * loadMore.
	 */
	private String searchContent;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		
		gv = (GridView) findViewById(R.id.gv);
		lv = (ListView) findViewById(R.id.lv);
		searchcontent = (EditText) findViewById(R.id.searchcontent);
		
		// Read once here, so a change to the stored member id is not seen until the activity is
		// created again.
		memId = (String) PreferencesUtils.getPfValue(SearchActivity.this,PreferenceKeys.memId, "String");
		
		gvlist.add(new SearchFLBean(1, R.drawable.active, "活动", false));
		gvlist.add(new SearchFLBean(2, R.drawable.works, "作品", false));
		gvlist.add(new SearchFLBean(3, R.drawable.teams, "小组", false));
		gvlist.add(new SearchFLBean(4, R.drawable.user, "用户", false));
		gvlist.add(new SearchFLBean(5, R.drawable.dream, "圆梦", false));
		
		imgList.add(R.drawable.tabbar_home_s);
		imgList.add(R.drawable.works_s);
		imgList.add(R.drawable.teams_s);
		imgList.add(R.drawable.tabbar_mycenter_s);
		imgList.add(R.drawable.tabbar_dream_s);
		
		// The grid adapter gets myHandler. In myHandler, a message with what 6 shows the dialog
		// and runs SearchInfoById.
		gvAdapter = new SearchGvAdapter(SearchActivity.this, gvlist,imgList,myHandler);
		gv.setAdapter(gvAdapter);
		
		// Runs once, 100 ms after onCreate, on the Timer's own thread, to open the keyboard for
		// the search box. The cancel call ends that thread after the single run.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) searchcontent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(searchcontent, 0);
				timer.cancel();
			}
		}, 100);
		
		refreshLayout = (PullToRefreshLayout)findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(new RefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// Matches refresh, which asks for page 1 with count 10, so the next pull-up asks
				// for page 2.
				page=1;
				refresh();
			}
			
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// page goes up before the request is built, because loadMore reads it inside its
				// thread. If the load fails, myHandler2 takes it back down, so the next pull-up
				// asks for the same page again.
				page=page+1;
				loadMore();
			}
		});
	}
	
	public void onClick(View view) {
		// The text is read before the switch, so every click updates searchContent, even a click
		// on another view.
		searchContent = searchcontent.getText().toString();
		switch (view.getId()) {
		case R.id.search:
			// Text made only of spaces counts as empty and starts no request. Otherwise the
			// untrimmed text is sent.
			if("".equals(searchContent.trim())){
				toastMessage("请输入关键字");
			}else{
				showDialog("正在搜索");
				SearchInfoById();
			}
			break;
		default:
			break;
		}
	}
	
	@SuppressLint("HandlerLeak")
	public Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Runs for every message, so the search dialog and the keyboard are closed even on
			// failure.
			cancelDialog();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
			imm.hideSoftInputFromWindow(searchcontent.getWindowToken(),0);  

			if (msg.what == 1) {
				gAdapter = new MyActivitiesAdapter(SearchActivity.this, mList);
				lv.setAdapter(gAdapter);
			} else if(msg.what == 2){
				zpAdapter = new MyWorkAdapter(SearchActivity.this, zpList);
				lv.setAdapter(zpAdapter);
			} else if(msg.what == 3){
				xzAdapter = new MyTeamInfoAdapter(SearchActivity.this, xzList);
				lv.setAdapter(xzAdapter);
			} else if(msg.what == 4){
				fsAdapter = new MyFansAdapter(SearchActivity.this, fsList);
				lv.setAdapter(fsAdapter);
			} else if(msg.what == 5){
				lvAdapter = new DreamLvAdapter(SearchActivity.this, lvlist);
				lv.setAdapter(lvAdapter);
			} else if(msg.what == 6){
				showDialog("正在搜索");
				SearchInfoById();
			} else if (msg.what == 0 || msg.what == -1) {
				Toast.makeText(SearchActivity.this, mMsg, Toast.LENGTH_SHORT).show();
				if(gAdapter!=null){
					gAdapter.notifyDataSetChanged();
				}
			} else if (msg.what == -2) {
				if(zpAdapter!=null){
					zpAdapter.notifyDataSetChanged();
				}
			} else if (msg.what == -3) {
				if(xzAdapter!=null){
					xzAdapter.notifyDataSetChanged();
				}
			} else if (msg.what == -4) {
				if(fsAdapter!=null){
					fsAdapter.notifyDataSetChanged();
				}
			} else if (msg.what == -5) {
				if(lvAdapter!=null){
					lvAdapter.notifyDataSetChanged();
				}
			} 
		}
	};
	
	/**
	 * Runs the search on a worker thread and reports to myHandler. It always asks for page 1 with
	 * count 1000, so one request returns the whole result list, and sets page to 100 (1000 / 10),
	 * so loadMore, which asks for 10 at a time, goes on after those rows. On success, msg.what
	 * equals lb. On a non-OK reply it is 0.
	 */
	public void SearchInfoById() {
		page=100;
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> contentMap = new HashMap<String, String>();
					contentMap.put("memId",memId);/* 会员ID */
					contentMap.put("searchType",lb+"");
					contentMap.put("searchContent",searchContent);
					contentMap.put("page","1");/* 第一次加载  从第一页开始 */
					contentMap.put("count","1000");/* 每页显示数量 */
					// A null reply is taken as a network failure. It gets its own message, so the
					// Gson parsing is skipped.
					String result = PostUtil.post(Urls.searchInfoList,contentMap);
					// Each list is replaced only when its request succeeds.
					if (result == null) {
						mMsg = "网络异常，请稍后重试";
						myHandler.sendEmptyMessage(-1);
					} else {
						Message msg = new Message();
						Gson gson = new Gson();
						// The bean class follows lb, so each category is parsed into its own
						// Content type and stored in its own list.
						if(lb == 1){
							MyActivitiesRequestBean resBean = gson.fromJson(result,MyActivitiesRequestBean.class);
							if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {// 成功
								msg.what = 1;
								mList = resBean.Content;
							} else {// 有错误情况
								// The error code is the same for every type. myHandler shows the
								// server's msg text for it.
								msg.what = 0;
								mMsg = resBean.msg;
							}
						}else if(lb == 2){
							MyWorkRequestBean resBean = gson.fromJson(result,MyWorkRequestBean.class);
							if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {// 成功
								msg.what = 2;
								zpList = resBean.Content;
							} else {// 有错误情况
								msg.what = 0;
								mMsg = resBean.msg;
							}
						}else if(lb == 3){
							MyTeamRequestBean resBean = gson.fromJson(result,MyTeamRequestBean.class);
							if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {// 成功
								msg.what = 3;
								xzList = resBean.Content;
							} else {// 有错误情况
								msg.what = 0;
								mMsg = resBean.msg;
							}
						}else if(lb == 4){
							MyFansRequestBean resBean = gson.fromJson(result,MyFansRequestBean.class);
							if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {// 成功
								msg.what = 4;
								fsList = resBean.Content;
							} else {// 有错误情况
								msg.what = 0;
								mMsg = resBean.msg;
							}
						}else if(lb == 5){
							DreamRequestByidBean resBean = gson.fromJson(result,DreamRequestByidBean.class);
							if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {// 成功
								msg.what = 5;
								lvlist = resBean.Content;
							} else {// 有错误情况
								msg.what = 0;
								mMsg = resBean.msg;
							}
						}
						// Sent once, after the branch has filled in what and, on success, replaced
						// the matching list.
						myHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					// Every exception, including a parse failure, is reported as -1. In myHandler
					// that shows mMsg and refreshes the activity adapter if one exists.
					mMsg = "搜索内容为空";
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}

		}.start();
	}
	
	@SuppressLint("HandlerLeak")
	public Handler myHandler1 = new Handler() {
		public void handleMessage(Message msg) {
			cancelDialog();
			if (msg.what == 1) {
				gAdapter = new MyActivitiesAdapter(SearchActivity.this, mList);
				lv.setAdapter(gAdapter);
				refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
			} else if(msg.what == 2){
				zpAdapter = new MyWorkAdapter(SearchActivity.this, zpList);
				lv.setAdapter(zpAdapter);
				refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
			} else if(msg.what == 3){
				xzAdapter = new MyTeamInfoAdapter(SearchActivity.this, xzList);
				lv.setAdapter(xzAdapter);
				refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
			} else if (msg.what == 4) {
				fsAdapter = new MyFansAdapter(SearchActivity.this, fsList);
				lv.setAdapter(fsAdapter);
				refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
			} else if (msg.what == 5) {
				lvAdapter = new DreamLvAdapter(SearchActivity.this, lvlist);
				lv.setAdapter(lvAdapter);
				refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
			} else if(msg.what == 6){
				showDialog("正在搜索");
				SearchInfoById();
			}else {
				Toast.makeText(SearchActivity.this, mMsg, Toast.LENGTH_SHORT).show();
				refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
			}
		}
	};
	
	/**
	 * Pull-down reload: asks for page 1 with 10 rows and replaces the list for lb through
	 * myHandler1. The pull listener has already reset page to 1.
	 */
	public void refresh(){
		// Reads the box again, so the refresh uses what is typed now, not the keyword of the last
		// search.
		searchContent = searchcontent.getText().toString();
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> contentMap = new HashMap<String, String>();
					contentMap.put("memId",memId);/* 会员ID */
					contentMap.put("searchType",lb+"");
					contentMap.put("searchContent",searchContent);
					contentMap.put("page","1");/* 第一次加载  从第一页开始 */
					contentMap.put("count","10");/* 每页显示数量 */
					String result = PostUtil.post(Urls.searchInfoList,contentMap);
					// mMsg is not set on this path, so the toast shows whatever mMsg last held.
					if (result == null) {
						myHandler1.sendEmptyMessage(-1);
					} else {
						Message msg = new Message();
						Gson gson = new Gson();
						if(lb == 1){
							MyActivitiesRequestBean resBean = gson.fromJson(result,MyActivitiesRequestBean.class);
							if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {// 成功
								msg.what = 1;
								mList = resBean.Content;
							} else {// 有错误情况
								msg.what = 0;
								mMsg = resBean.msg;
							}
						}else if(lb == 2){
							MyWorkRequestBean resBean = gson.fromJson(result,MyWorkRequestBean.class);
							if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {// 成功
								msg.what = 2;
								zpList = resBean.Content;
							} else {// 有错误情况
								msg.what = 0;
								mMsg = resBean.msg;
							}
						}else if(lb == 3){
							MyTeamRequestBean resBean = gson.fromJson(result,MyTeamRequestBean.class);
							if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {// 成功
								msg.what = 3;
								xzList = resBean.Content;
							} else {// 有错误情况
								msg.what = 0;
								mMsg = resBean.msg;
							}
						}else if(lb == 4){
							MyFansRequestBean resBean = gson.fromJson(result,MyFansRequestBean.class);
							if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {// 成功
								msg.what = 4;
								fsList = resBean.Content;
							} else {// 有错误情况
								msg.what = 0;
								mMsg = resBean.msg;
							}
						}else if(lb == 5){
							DreamRequestByidBean resBean = gson.fromJson(result,DreamRequestByidBean.class);
							if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {// 成功
								msg.what = 5;
								lvlist = resBean.Content;
							} else {// 有错误情况
								msg.what = 0;
								mMsg = resBean.msg;
							}
						}
						myHandler1.sendMessage(msg);
					}
				} catch (Exception e) {
					mMsg = "搜索内容为空";
					myHandler1.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}

		}.start();
	}
	
	@SuppressLint("HandlerLeak")
	public Handler myHandler2 = new Handler() {
		public void handleMessage(Message msg) {
			cancelDialog();
			if (msg.what == 1) {
				if(gAdapter!=null){
					// The cast matches the Content type that loadMore put in msg.obj for the same
					// code.
					mList.addAll((List<MyActivitiesBean>) msg.obj);
					gAdapter.notifyDataSetChanged();
				}
				refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
			} else if(msg.what == 2){
				if(zpAdapter!=null){
					zpList.addAll((List<MyWorkBean>) msg.obj);
					zpAdapter.notifyDataSetChanged();
				}
				refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
			} else if (msg.what == 3) {
				if(xzAdapter!=null){
					xzList.addAll((List<MyTeamBean>) msg.obj);
					xzAdapter.notifyDataSetChanged();
				}
				refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
			} else if(msg.what == 4){
				if(fsAdapter!=null){
					fsList.addAll((List<MyFansBean>) msg.obj);
					fsAdapter.notifyDataSetChanged();
				}
				refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
			} else if (msg.what == 5) {
				if(lvAdapter!=null){
					lvlist.addAll((List<DreamBean>) msg.obj);
					lvAdapter.notifyDataSetChanged();
				}
				refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
			} else if(msg.what == 6){
				showDialog("正在搜索");
				SearchInfoById();
			} else {
				// Undoes the increment from onLoadMore. For example, after a refresh page is 1, a
				// pull-up asks for page 2, and a failure sets it back to 1.
				page=page-1;
				Toast.makeText(SearchActivity.this, mMsg, Toast.LENGTH_SHORT).show();
				refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
			}
		}
	};
	
	/**
	 * Appends the next page to the list for the current lb instead of replacing it. That is why
	 * myHandler2 appends msg.obj, calls notifyDataSetChanged and never builds a new adapter.
	 */
	public void loadMore() {
		// Reads the box again, so the next page is fetched for the keyword typed now, even if it
		// differs from the one that filled the list.
		searchContent = searchcontent.getText().toString();
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> contentMap = new HashMap<String, String>();
					contentMap.put("memId",memId);/* 会员ID */
					contentMap.put("searchType",lb+"");
					contentMap.put("searchContent",searchContent);
					// Read inside the thread. After SearchInfoById it is 101 (100 + 1), and after
					// a refresh it is 2.
					contentMap.put("page",page+"");
					contentMap.put("count","10");/* 每页显示数量 */
					String result = PostUtil.post(Urls.searchInfoList,contentMap);
					if (result == null) {
						myHandler2.sendEmptyMessage(-1);
					} else {
						Message msg = new Message();
						Gson gson = new Gson();
						if(lb == 1){
							MyActivitiesRequestBean resBean = gson.fromJson(result,MyActivitiesRequestBean.class);
							if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {// 成功
								msg.what = 1;
								// The new rows ride in msg.obj and the field is not replaced, so
								// myHandler2 can append them to the list the adapter already
								// holds.
								msg.obj = resBean.Content;
							} else {// 有错误情况
								// Failure codes are the negative of the type. myHandler2 sends all
								// of them, with 0 and -1, to its single error branch.
								msg.what = -1;
								mMsg = resBean.msg;
							}
						}else if(lb == 2){
							MyWorkRequestBean resBean = gson.fromJson(result,MyWorkRequestBean.class);
							if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {// 成功
								msg.what = 2;
								msg.obj = resBean.Content;
							} else {// 有错误情况
								msg.what = -2;
								mMsg = resBean.msg;
							}
						}else if(lb == 3){
							MyTeamRequestBean resBean = gson.fromJson(result,MyTeamRequestBean.class);
							if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {// 成功
								msg.what = 3;
								msg.obj = resBean.Content;
							} else {// 有错误情况
								msg.what = -3;
								mMsg = resBean.msg;
							}
						}else if(lb == 4){
							MyFansRequestBean resBean = gson.fromJson(result,MyFansRequestBean.class);
							if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {// 成功
								msg.what = 4;
								msg.obj = resBean.Content;
							} else {// 有错误情况
								msg.what = -4;
								mMsg = resBean.msg;
							}
						}else if(lb == 5){
							DreamRequestByidBean resBean = gson.fromJson(result,DreamRequestByidBean.class);
							if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {// 成功
								msg.what = 5;
								msg.obj = resBean.Content;
							} else {// 有错误情况
								msg.what = -5;
								mMsg = resBean.msg;
							}
						}
						// If no branch matched, msg.what is still 0, which myHandler2 also treats
						// as an error.
						myHandler2.sendMessage(msg);
					}
				} catch (Exception e) {
					mMsg = "搜索内容为空";
					myHandler2.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}

		}.start();
	}
}
