/*
 * Shows the member's uploaded videos in a grid and returns the chosen one to the caller. onCreate
 * starts queryDate for page 1. The pull layout calls refresh, which resets to page 1, or loadMore,
 * which asks for the next page. Each of these posts to the same endpoint on a worker thread and
 * hands the outcome to myHandler, which rebuilds or extends the adapter. The confirm button
 * returns the item at position as result 201, or just closes when position is -1.
 */
package com.ab.artbud.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ab.artbud.R;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.home.update.adapter.NetVideoAdapter;
import com.ab.artbud.home.update.bean.NetVideoRequestBean;
import com.ab.artbud.home.update.bean.VideoBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.pullableview.PullToRefreshLayout;
import com.pullableview.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的创作视频
 */
public class NetVideoListActivity extends BaseActivity {
	
	private TextView rightBtn;
	
	private GridView mGridView;
	private NetVideoAdapter mAdapter;
    private List<VideoBean> mList = new ArrayList<VideoBean>();
    /**
     * Index into mList of the selected video, where -1 means none; it is public and is reset to -1
     * after a pull refresh because the list behind it was replaced.
     */
    public int position = -1;
    /**
     * Last page requested. onLoadMore advances it before loadMore runs, and loadMore takes it back
     * on failure so the same page is asked for again next time. Example: with page 1 loaded,
     * pulling up makes it 2, and a null reply sets it back to 1.
     */
    private int page = 1;
    
    private String activityInfoId;
    private PullToRefreshLayout refreshLayout;
	
	/**
	 * Code 1 is the first load and 2 a pull refresh; both install a new adapter because mList was
	 * replaced. Code 3 appends the page in obj to the same list, so a notify is enough once an
	 * adapter exists.
	 * 2 and 3 end their pull indicator; 0 and -1 dismiss the dialog and end both indicators.
	 */
	public Handler myHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// Runs for every code, including the replies to queryDate, which shows no dialog of
			// its own.
			cancelDialog();
			if(msg.what == 1){
				mAdapter = new NetVideoAdapter(NetVideoListActivity.this,mList);
		        mGridView.setAdapter(mAdapter);
			}else if(msg.what == 2){
				position = -1;
				mAdapter = new NetVideoAdapter(NetVideoListActivity.this,mList);
		        mGridView.setAdapter(mAdapter);
		        refreshLayout.refreshFinish(0);
			}else if(msg.what == 3){
				mList.addAll((List<VideoBean>) msg.obj);
				if(mAdapter == null){
					mAdapter = new NetVideoAdapter(NetVideoListActivity.this,mList);
			        mGridView.setAdapter(mAdapter);
				}else{
					mAdapter.notifyDataSetChanged();
				}
				refreshLayout.loadmoreFinish(0);
			}else{
				refreshLayout.refreshFinish(0);
				refreshLayout.loadmoreFinish(0);
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_netvideolist);
		rightBtn = (TextView) findViewById(R.id.login);
		mGridView = (GridView) findViewById(R.id.gridView1);
		activityInfoId = getIntent().getStringExtra("ACTID");
		setTitle("我的视频");
		rightBtn.setText("确定");
		queryDate();
		rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no selection the screen closes without setting a result.
				if(position == -1){
					finish();
				}else{
					Intent intent = new Intent();
					VideoBean bean = mList.get(position);

					// Each null field becomes an empty string, so the caller finds all six extras
					// V1 to V6 as strings.
					if(bean.videoId == null){
						intent.putExtra("V1", "");
					}else{
						intent.putExtra("V1", bean.videoId);
					}
					if(bean.videoUnique == null){
						intent.putExtra("V2", "");
					}else{
						intent.putExtra("V2", bean.videoUnique);
					}
					if(bean.uploadType == null){
						intent.putExtra("V3", "");
					}else{
						intent.putExtra("V3", bean.uploadType);
					}
					if(bean.worksImg == null){
						intent.putExtra("V4", "");
					}else{
						intent.putExtra("V4", bean.worksImg);
					}
					
					if(bean.worksTitle == null){
						intent.putExtra("V5", "");
					}else{
						intent.putExtra("V5", bean.worksTitle);
					}
					
					if(bean.worksIntroduce == null){
						intent.putExtra("V6", "");
					}else{
						intent.putExtra("V6", bean.worksIntroduce);
					}
					
					// 201 is the result code the caller has to match to read these extras.
					setResult(201, intent);
					finish();
				}
			}
		});
		
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);

		refreshLayout.setOnRefreshListener(new RefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// A pull refresh restarts paging from the first page.
				page = 1;
				refresh();
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				page = page + 1;
				loadMore();
			}
		});
	}
	
	/**
	 * Initial load: asks for page 1 with size 10 and, on success, replaces mList with the server's
	 * Content before posting 1, so the handler builds its adapter on the new list.
	 */
	public void queryDate(){
		new Thread(){
			public void run() {
				try{
					HashMap<String, String> params = new HashMap<String, String>();
					String memId = (String) PreferencesUtils.getPfValue(NetVideoListActivity.this, PreferenceKeys.memId,"String");
					params.put("memId", memId);
					params.put("page", "1");
					params.put("size", "10");
					
					String request = PostUtil.post(Urls.uploadedWorkList,params);
					if(request == null){
						myHandler.sendEmptyMessage(-1);
					}else {
						Gson gson = new Gson();
						NetVideoRequestBean resBean = gson.fromJson(request,NetVideoRequestBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {
							msg.what = 1;
							mList = resBean.Content;
						}else{
							msg.what = 0;
						}
						myHandler.sendMessage(msg);
					}
				}catch (Exception e) {
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			};
		}.start();
	}
	
	/**
	 * Makes the same request as queryDate but posts 2, so the handler also clears the selection
	 * and ends the refresh indicator.
	 */
	public void refresh(){
		new Thread(){
			public void run() {
				try{
					HashMap<String, String> params = new HashMap<String, String>();
					String memId = (String) PreferencesUtils.getPfValue(NetVideoListActivity.this, PreferenceKeys.memId,"String");
					params.put("memId", memId);
					params.put("page", "1");
					params.put("size", "10");
					
					String request = PostUtil.post(Urls.uploadedWorkList,params);
					if(request == null){
						myHandler.sendEmptyMessage(-1);
					}else {
						Gson gson = new Gson();
						NetVideoRequestBean resBean = gson.fromJson(request,NetVideoRequestBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {
							msg.what = 2;
							mList = resBean.Content;
						}else{
							msg.what = 0;
						}
						myHandler.sendMessage(msg);
					}
				}catch (Exception e) {
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			};
		}.start();
	}
	
	/**
	 * Fetches the page held in page. Unlike the other loads it leaves mList alone and passes the
	 * new items in msg.obj, so the appending happens on the main thread.
	 */
	public void loadMore(){
		new Thread(){
			public void run() {
				try{
					HashMap<String, String> params = new HashMap<String, String>();
					String memId = (String) PreferencesUtils.getPfValue(NetVideoListActivity.this, PreferenceKeys.memId,"String");
					params.put("memId", memId);
					params.put("page", String.valueOf(page));
					params.put("size", "10");
					
					String request = PostUtil.post(Urls.uploadedWorkList,params);
					if(request == null){
						// Undoes the increment made in onLoadMore. The same rollback happens on a
						// rejected reply and on an exception.
						page = page - 1;
						myHandler.sendEmptyMessage(-1);
					}else {
						Gson gson = new Gson();
						NetVideoRequestBean resBean = gson.fromJson(request,NetVideoRequestBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {
							msg.what = 3;
							// The handler appends instead of replacing, so earlier pages and their
							// indices, including position, stay as they were.
							msg.obj = resBean.Content;
						}else{
							page = page - 1;
							msg.what = 0;
						}
						myHandler.sendMessage(msg);
					}
				}catch (Exception e) {
					page = page - 1;
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			};
		}.start();
	}
}
