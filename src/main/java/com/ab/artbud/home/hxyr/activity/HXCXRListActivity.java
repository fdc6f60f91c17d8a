/*
 * Lists an activity's participants ten at a time, with pull-down refresh, pull-up paging and a
 * search button. queryDate, refresh and loadMore each post to the same list endpoint on a worker
 * thread and message myHandler with a code. The first two replace jgList with page 1, while
 * loadMore hands its page over in msg.obj for the UI thread to append. The page field is shared:
 * the pull-up listener raises it before loadMore runs, and loadMore lowers it again on failure so
 * the same page is requested next time.
 */
package com.ab.artbud.home.hxyr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.activity.SearchActivity;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.home.hxyr.adapter.HXCXRListAdapter;
import com.ab.artbud.home.hxyr.bean.ArtistBean;
import com.ab.artbud.home.hxyr.bean.ArtistResponseBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.pullableview.PullToRefreshLayout;
import com.pullableview.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HXCXRListActivity extends BaseActivity
{
	private ListView mListView;
	private ImageView searchBtn;
	/**
	 * Replaced as a whole by queryDate and refresh from the worker thread; loadMore pages are
	 * appended to it on the UI thread.
	 */
	private List<ArtistBean> jgList = new ArrayList<ArtistBean>();
	private String activityInfoId;
	/**
	 * Number of the last page requested; reset to 1 by a pull-down and raised by one for each
	 * pull-up.
	 */
	private int page=1;
	private PullToRefreshLayout refreshLayout;
	/**
	 * Null until code 1 or 2 arrives; code 3 creates it if it is still null.
	 */
	private HXCXRListAdapter jgAdapter;
	
	/**
	 * Message codes: 1 is the first load, 2 a refresh, 3 an appended page, 0 a server reply other
	 * than "OK". The code -1, a failed request, is handled like 0. Codes 1 and 2 build a new adapter because
	 * jgList was replaced by a new list.
	 */
	public Handler myHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg) {

			cancelDialog();
			if(msg.what == 1){
				jgAdapter = new HXCXRListAdapter(HXCXRListActivity.this,jgList);
				mListView.setAdapter(jgAdapter);
			}else if(msg.what==0 || msg.what==-1){
				// Codes 0 and -1 can come from either pull gesture, so they end both indicators.
				refreshLayout.refreshFinish(0);
				refreshLayout.loadmoreFinish(0);
			}else if(msg.what==2){
				jgAdapter = new HXCXRListAdapter(HXCXRListActivity.this,jgList);
				mListView.setAdapter(jgAdapter);
				refreshLayout.refreshFinish(0);
			}else if(msg.what==3){
				// Appends the page to the list held by the adapter built by code 1 or 2, building
				// one if no earlier load succeeded.
				jgList.addAll((List<ArtistBean>) msg.obj);
				if(jgAdapter == null){
					jgAdapter = new HXCXRListAdapter(HXCXRListActivity.this,jgList);
					mListView.setAdapter(jgAdapter);
				}
				jgAdapter.notifyDataSetChanged();
				refreshLayout.loadmoreFinish(0);
			}
		}
	};
	
	
	/**
	 * The wait dialog shown here is dismissed by the first message myHandler receives, whatever
	 * its code.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.activity_hxcxrlist);
		mListView = (ListView)this.findViewById(R.id.listView1);
		searchBtn = (ImageView)this.findViewById(R.id.imageView1);
		this.setTitle("所有参选人");
		this.setRightImg(R.drawable.home_search);
		this.activityInfoId = this.getIntent().getStringExtra("ACTID");
		
		showDialog("请稍等");
		queryDate();
		
		searchBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent burIntent = new Intent(HXCXRListActivity.this,
						SearchActivity.class);
				// lb is passed through a static field rather than the Intent, so it has to be set
				// before the activity starts.
				SearchActivity.lb=4;
				HXCXRListActivity.this.startActivity(burIntent);
			}
		});
		refreshLayout = (PullToRefreshLayout)this.findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(new RefreshListener(){
			// Raises page before the request, so loadMore sends the next page number. For example,
			// with page 1 shown it asks for page 2, and a failure sets page back to 1.
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				page =page+1;
				loadMore();
			}
			
			// Resets paging so that the next pull-up after a refresh asks for page 2 again.
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				page=1;
				refresh();
			}});
	}
	
	
	/**
	 * Asks for page 1 with 10 rows. Success sends code 1, which builds the adapter but touches
	 * neither refresh indicator.
	 */
	public void queryDate(){
		new Thread()
	    {
			
			public void run() 
			{
				try
				{
					HashMap<String, String> map = new HashMap<String, String>();
					String memId = (String) PreferencesUtils.getPfValue(HXCXRListActivity.this,PreferenceKeys.memId,"String");
					map.put("memId", memId);
					map.put("activityInfoId", activityInfoId);
					map.put("page", "1");
					map.put("count", "10");
					String data = PostUtil.post(Urls.joinPepoleList,map);
					if(data == null)
					{
						myHandler.sendEmptyMessage(-1);
					}else
					{
						 Gson gson = new Gson();
						 ArtistResponseBean resBean = gson.fromJson(data, ArtistResponseBean.class);
						 Message msg = new Message();
						 if(resBean!=null&&resBean.success!=null&&"OK".equals(resBean.success))
						 {
							 msg.what = 1;
							 // Assigned before code 1 is sent, so the handler builds its adapter
							 // over this new list.
							 jgList=resBean.Content;
						 }else
						 {
							 msg.what = 0;
						 }
						myHandler.sendMessage(msg);
					}
				}catch(Exception e)
				{
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();
	}

	
	/**
	 * Sends the same request as queryDate and differs only in replying with code 2, which also
	 * ends the pull-down indicator.
	 */
	public void refresh(){
		new Thread()
	    {
			
			public void run() 
			{
				try
				{
					HashMap<String, String> map = new HashMap<String, String>();
					String memId = (String) PreferencesUtils.getPfValue(HXCXRListActivity.this,PreferenceKeys.memId,"String");
					map.put("memId", memId);
					map.put("activityInfoId", activityInfoId);
					map.put("page", "1");
					map.put("count", "10");
					String data = PostUtil.post(Urls.joinPepoleList,map);
					if(data == null)
					{
						myHandler.sendEmptyMessage(-1);
					}else
					{
						 Gson gson = new Gson();
						 ArtistResponseBean resBean = gson.fromJson(data, ArtistResponseBean.class);
						 Message msg = new Message();
						 if(resBean!=null&&resBean.success!=null&&"OK".equals(resBean.success))
						 {
							 msg.what = 2;
							 jgList = resBean.Content;
						 }else
						 {
							 msg.what = 0;
						 }
						myHandler.sendMessage(msg);
					}
				}catch(Exception e)
				{
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();
	}
	
	
	/**
	 * Sends the page value the listener set. On a null reply, a non-OK reply or an exception it
	 * subtracts one, so page again names the last page that loaded.
	 */
	public void loadMore(){
		new Thread()
	    {
			
			public void run() 
			{
				try
				{
					HashMap<String, String> map = new HashMap<String, String>();
					String memId = (String) PreferencesUtils.getPfValue(HXCXRListActivity.this,PreferenceKeys.memId,"String");
					map.put("memId", memId);
					map.put("activityInfoId", activityInfoId);
					map.put("page", page+"");
					map.put("count", "10");
					String data = PostUtil.post(Urls.joinPepoleList,map);
					if(data == null)
					{
						page = page - 1;
						myHandler.sendEmptyMessage(-1);
					}else
					{
						 Gson gson = new Gson();
						 ArtistResponseBean resBean = gson.fromJson(data, ArtistResponseBean.class);
						 Message msg = new Message();
						 if(resBean!=null&&resBean.success!=null&&"OK".equals(resBean.success))
						 {
							 msg.what = 3;
							 // The UI thread appends this page to the list the adapter holds, so
							 // notifyDataSetChanged shows the new rows.
							 msg.obj = resBean.Content;
						 }else
						 {
							 page = page - 1;
							 msg.what = 0;
						 }
						myHandler.sendMessage(msg);
					}
				}catch(Exception e)
				{
					page = page - 1;
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();
	}
	

}
