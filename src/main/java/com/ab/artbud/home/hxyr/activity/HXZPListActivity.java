/*
 * Shows a paged grid of the works entered in one audition activity, with pull-down refresh and
 * pull-up loading. queryDate loads page 1 when the screen opens, refresh reloads page 1, and
 * loadMore fetches the page held in page. Each runs a worker thread that posts to the works list
 * URL, ten items per page, and signals myHandler with a code. The first two replace zpList on the
 * worker thread before signalling, while loadMore passes its items in msg.obj so they are appended
 * on the main thread.
 */
package com.ab.artbud.home.hxyr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.activity.SearchActivity;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.home.hxyr.adapter.ZZWorkAdapter;
import com.ab.artbud.home.hxyr.bean.ActWorkBean;
import com.ab.artbud.home.hxyr.bean.HXWorkResponseBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.pullableview.PullToRefreshLayout;
import com.pullableview.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HXZPListActivity extends BaseActivity {
	private String activityInfoId;
	private GridView zpGridView;
	private List<ActWorkBean> zpList = new ArrayList<ActWorkBean>();
	private ZZWorkAdapter zpAdapter;
	private ImageView searchBtn;
	/**
	 * Last page requested by a pull-up. A pull-down resets it to 1 and a failed load steps it
	 * back, so it tracks the last page that loaded.
	 */
	private int page = 1;
	private PullToRefreshLayout refreshLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_hxzplist);
		zpGridView =  (GridView) this.findViewById(R.id.gridView2);
		searchBtn = (ImageView) this.findViewById(R.id.imageView1);

		activityInfoId = this.getIntent().getStringExtra("ACTID"); 
		
		this.setTitle("所有作品");
		this.setRightImg(R.drawable.home_search);
		showDialog("请稍等");
		queryDate();
		
		// 监听搜索按钮
		searchBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(HXZPListActivity.this, SearchActivity.class);
				// The search screen receives its kind through a static field set before it starts,
				// not through an intent extra.
				SearchActivity.lb = 2;
				HXZPListActivity.this.startActivity(intent);
			}
		});
		
		/**
		 * 刷新加载监听
		 */
		refreshLayout = (PullToRefreshLayout)this.findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(new RefreshListener(){

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				page = 1;
				refresh();
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// The page is raised before the request, and loadMore steps it back on any
				// failure. For example, at page 2 a failed pull-up sets 3 and then 2 again, so the
				// next pull-up asks for page 3 again.
				page = page + 1;
				loadMore();
			}});
	}
	
	/**
	 * Codes 1 and 2 replace zpList with a new list, so a new adapter is built. Code 3 appends to
	 * zpList and notifies the adapter, building it if no earlier load did. Code 0 ends both pull states,
	 * and -1 only closes the dialog.
	 */
	public Handler myHandler = new Handler(){public void handleMessage(Message msg) {
			cancelDialog();
			
			if(msg.what == 1){
				
				zpAdapter = new ZZWorkAdapter(HXZPListActivity.this, zpList);
				zpGridView.setAdapter(zpAdapter);
			}else if(msg.what == 0){
				refreshLayout.refreshFinish(0);
				refreshLayout.loadmoreFinish(0);
			}else if(msg.what == 2){
				zpAdapter = new ZZWorkAdapter(HXZPListActivity.this, zpList);
				zpGridView.setAdapter(zpAdapter);
				
				refreshLayout.refreshFinish(0);
			}else if(msg.what == 3){
				zpList.addAll((List<ActWorkBean>) msg.obj);
				if(zpAdapter == null){
					zpAdapter = new ZZWorkAdapter(HXZPListActivity.this, zpList);
					zpGridView.setAdapter(zpAdapter);
				}else{
					zpAdapter.notifyDataSetChanged();
				}
				
				refreshLayout.loadmoreFinish(0);
			}

		};
		
	};
	
	public void queryDate(){
		new Thread(){public void run() {
			try {
				HashMap<String, String> params = new HashMap<String, String>();
				
				String memId = (String) PreferencesUtils.getPfValue(
						HXZPListActivity.this, PreferenceKeys.memId, "String");
				params.put("memId", memId);
				// Always asks for page 1 with ten items, whatever the page field holds.
				params.put("page", "1");
				params.put("count", "10");
				params.put("activityInfoId", activityInfoId);
				
				String result = PostUtil.post(Urls.activityWorksList, params);
				
				if(result == null){
					// -1 only closes the dialog, so a failed first load leaves the grid empty with
					// no message.
					myHandler.sendEmptyMessage(-1);
				}else{
					Gson gson = new Gson();
					HXWorkResponseBean resBean = gson.fromJson(result, HXWorkResponseBean.class);
					
					Message msg = new Message();
					if(resBean != null && resBean.success != null && "OK".equals(resBean.success)){
						msg.what = 1;
						zpList = resBean.Content;
					}else{
						msg.what = 0;
					}
					myHandler.sendMessage(msg);
				}	
			} catch (Exception e) {
				myHandler.sendEmptyMessage(-1);
				System.err.println(e);
			}
		};
	}.start();
}
	
	/**
	 * Failures here send 0 rather than -1, so the pull-down and pull-up animations are ended as
	 * well.
	 */
	public void refresh(){
		new Thread(){public void run() {
			try {
				HashMap<String, String> params = new HashMap<String, String>();
				
				String memId = (String) PreferencesUtils.getPfValue(
						HXZPListActivity.this, PreferenceKeys.memId, "String");
				params.put("memId", memId);
				params.put("page", "1");
				params.put("count", "10");
				params.put("activityInfoId", activityInfoId);
				
				String result = PostUtil.post(Urls.activityWorksList, params);
				
				if(result == null){
					myHandler.sendEmptyMessage(0);
				}else{
					Gson gson = new Gson();
					HXWorkResponseBean resBean = gson.fromJson(result, HXWorkResponseBean.class);
					
					Message msg = new Message();
					if(resBean != null && resBean.success != null && "OK".equals(resBean.success)){
						msg.what = 2;
						zpList = resBean.Content;
					}else{
						msg.what = 0;
					}
					myHandler.sendMessage(msg);
				}	
			} catch (Exception e) {
				myHandler.sendEmptyMessage(0);
				System.err.println(e);
			}
		};
	}.start();
}
	
	public void loadMore(){
		new Thread(){public void run() {
			try {
				HashMap<String, String> params = new HashMap<String, String>();
				
				String memId = (String) PreferencesUtils.getPfValue(
						HXZPListActivity.this, PreferenceKeys.memId, "String");
				params.put("memId", memId);
				// Uses the page value that onLoadMore has already raised.
				params.put("page", String.valueOf(page));
				params.put("count", "10");
				params.put("activityInfoId", activityInfoId);
				
				String result = PostUtil.post(Urls.activityWorksList, params);
				
				if(result == null){
					// Undoing the increment keeps the next pull-up on the same page number.
					page = page - 1;
					myHandler.sendEmptyMessage(0);
				}else{
					Gson gson = new Gson();
					HXWorkResponseBean resBean = gson.fromJson(result, HXWorkResponseBean.class);
					
					Message msg = new Message();
					if(resBean != null && resBean.success != null && "OK".equals(resBean.success)
							&& resBean.Content != null){
						msg.what = 3;
						// The handler appends these to zpList and notifies (or builds) the adapter.
						msg.obj = resBean.Content;
					}else{
						page = page - 1;
						msg.what = 0;
					}
					myHandler.sendMessage(msg);
				}	
			} catch (Exception e) {
				page = page - 1;
				myHandler.sendEmptyMessage(0);
				System.err.println(e);
			}
		};
	}.start();
}
}
