/*
 * Shows the signed-in member's collected teams in a pull-to-refresh list and lets the member
 * remove a team from the collection. Every network call runs on its own worker thread and posts a
 * result code to myHandler, which updates the list on the main thread. The codes are 1 for the
 * initial load, 2 for pull-down refresh, 3 for an appended page, 4 for a removed item, 0 for a
 * server rejection and -1 for a network or parse failure. Long-pressing a row opens a popup whose
 * button sends the removal request for that row. A "com.collection" broadcast reloads the first
 * page.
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
import com.ab.artbud.mycenter.myteam.adapter.MyTeamAdapter;
import com.ab.artbud.mycenter.mycollect.bean.CollectTeamRequestBean;
import com.ab.artbud.mycenter.myconcern.bean.UnConcernRequestBean;
import com.ab.artbud.mycenter.myteam.activity.MyTeamDetailActivity;
import com.ab.artbud.mycenter.myteam.bean.MyTeamBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.jalvatro.util.WindowManagerUtil;
import com.pullableview.PullToRefreshLayout;
import com.pullableview.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：团队收藏列表
 */
public class MyCollectTeamActivity extends BaseActivity implements OnItemLongClickListener,OnTouchListener{

	private MyTeamAdapter mAdapter ;
	private ListView mListView;
	/**
	 * Loads of the first page replace this reference instead of adding to it, so codes 1 and 2
	 * build a new adapter rather than notifying the old one.
	 */
	private List<MyTeamBean> mList = new ArrayList<MyTeamBean>();
	private PullToRefreshLayout refreshLayout;
	/**
	 * memId is read once in onCreate and sent with every request. mMsg holds the server's message
	 * text, which code 0 shows as a toast.
	 */
	private String memId,mMsg;
	/**
	 * page starts at 1. onLoadMore advances it before the request, and loadMore steps it back on
	 * any failure so the next pull asks for the same page again: a failed request for page 3
	 * leaves page at 2, and the next pull requests 3.
	 */
	private int page = 1;
	private PopupWindow popupWindow;
	/**
	 * Position of the row whose removal request is pending; code 4 removes exactly this position
	 * from mList.
	 */
	private int index ;
	/**
	 * Set by a long press and cleared when the popup is dismissed or a new touch goes down; while
	 * true, taps do not open the detail screen.
	 */
	public boolean longPress = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycollect_activity);
		mListView = (ListView) findViewById(R.id.listView1);
		memId = (String)PreferencesUtils.getPfValue(this, PreferenceKeys.memId, "String");
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(new RefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				referce();
			}
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// Advanced here on the main thread before loadMore's worker thread reads it.
				page += 1;
				loadMore();
			}
		});
		//列表项长按
		mListView.setOnItemLongClickListener(this);
		mListView.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Returning false from onItemLongClick lets a normal click follow the long press,
				// so this guard stops that click from navigating away.
				if (!longPress) {
					Intent intent  = new Intent(MyCollectTeamActivity.this , MyTeamDetailActivity.class);
					// arg2 is the row position, used directly as an index into mList.
					intent.putExtra("groupId", mList.get(arg2).groupId);
					startActivity(intent);
				}
			}
		});
		// The dialog is closed by cancelDialog at the top of handleMessage, which runs for every
		// result code.
		showDialog("正在查询");
		GetTeams();
		
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		IntentFilter intentFilter = new IntentFilter("com.collection");
		registerReceiver(myBroadcastReceiver, intentFilter);
	}
	
	
	/** 异步查询 */
	@SuppressLint("HandlerLeak")
	public Handler myHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			cancelDialog();
			if(msg.what == 1){
				//初始加载
				mAdapter = new MyTeamAdapter(MyCollectTeamActivity.this, mList);
				mListView.setAdapter(mAdapter);
			}else if(msg.what == 2){
				//下拉刷新
				mAdapter = new MyTeamAdapter(MyCollectTeamActivity.this, mList);
				mListView.setAdapter(mAdapter);
				// Ends the pull-down animation started by the refresh gesture.
				refreshLayout.refreshFinish(0);
			}else if(msg.what == 3){
				//上拉加载
				if(msg.obj != null){
					// A null page adds nothing, but the load-more animation is still finished
					// below.
					mList.addAll((List<MyTeamBean>) msg.obj);
				}
				// The adapter is still null when a load-more succeeds before any first-page load
				// has succeeded.
				if(mAdapter == null){
					mAdapter = new MyTeamAdapter(MyCollectTeamActivity.this, mList);
					mListView.setAdapter(mAdapter);
				}else{
					mAdapter.notifyDataSetChanged();
				}
				refreshLayout.loadmoreFinish(0);
			}else if(msg.what ==4){
				//取消收藏
				mList.remove(index);
				mAdapter.notifyDataSetChanged();
			}else {
				// This branch cannot tell which gesture started the request, so it ends both
				// animations. It shows a fixed network text for -1 and the server's text
				// otherwise.
				refreshLayout.refreshFinish(0);
				refreshLayout.loadmoreFinish(0);
				Toast.makeText(MyCollectTeamActivity.this, msg.what == -1 ? "网络连接失败" : mMsg, Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	
	/** 获取团队收藏列表*/
	public void GetTeams(){
		// 重新从第一页开始
		page = 1;
		new Thread(){
			@Override
			public void run(){
				try{
					HashMap<String, String> params = new HashMap<String,String>();
						params.put("memId", memId);
						// Sends the same busType, page size and page-1 request as referce; only
						// the result code differs.
						params.put("busType", "2");
						params.put("page", "1");
						params.put("count", "10");
					String request = PostUtil.post(Urls.collect, params);
					// A null response is reported as a network failure.
					if(request == null){
						myHandler.sendEmptyMessage(-1);
					}else{
						Gson myGson = new Gson();
						CollectTeamRequestBean resBean = myGson.fromJson(request, CollectTeamRequestBean.class);
						Message msg = new Message();
						// Only a success field exactly equal to "OK" counts as success; any other
						// value goes to code 0.
						if(resBean != null && resBean.success != null && "OK".equals(resBean.success)){
							msg.what = 1;
							// Assigned on the worker thread before the message is sent, so the
							// handler sees the new list.
							mList = resBean.Content;
						}else{
							msg.what = 0;
							mMsg = resBean.msg;				
						}
						myHandler.sendMessage(msg);
					}
				}catch(Exception e){
					// Any exception, including a JSON parse error, is reported as code -1.
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();
	}
	
	/** 加载更多*/
	public void loadMore(){
		new Thread(){
			@Override
			public void run(){
				try{
					HashMap<String, String> params = new HashMap<String,String>();
					params.put("memId", memId);
					params.put("page",page+""); 
					params.put("count", "10");
					params.put("busType","2");	
					String request = PostUtil.post(Urls.collect, params);
					if(request == null){
						// Steps back the page that onLoadMore advanced, so the failed page is
						// retried next time.
						page -= 1;
						myHandler.sendEmptyMessage(-1);
					}else{
						Gson myGson = new Gson();
						CollectTeamRequestBean resBean = myGson.fromJson(request, CollectTeamRequestBean.class);
						Message msg = new Message();
						if(resBean != null && resBean.success != null && "OK".equals(resBean.success)){
							msg.what = 3;
							// Message 3 appends these to the current list on the main thread.
							msg.obj = resBean.Content;
						}else{
							msg.what = 0;
							mMsg = resBean.msg;				
							// A server rejection also steps the page back.
							page -= 1;
						}
						myHandler.sendMessage(msg);
					}
				}catch(Exception e){
					page -= 1;
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();
	}
	
	
	/** 下拉刷新*/
	public void referce(){
		// 重新从第一页开始
		page = 1;
		// Identical to GetTeams except that it sends code 2, which also finishes the pull-down
		// animation.
		new Thread(){
			@Override
			public void run(){
				try{
					HashMap<String, String> params = new HashMap<String,String>();
						params.put("memId", memId);
						params.put("page", "1");
						params.put("count", "10");
						params.put("busType","2");		
					String request = PostUtil.post(Urls.collect, params);
					if(request == null){
						myHandler.sendEmptyMessage(-1);
					}else{
						Gson myGson = new Gson();
						CollectTeamRequestBean resBean = myGson.fromJson(request, CollectTeamRequestBean.class);
						Message msg = new Message();
						if(resBean != null && resBean.success != null && "OK".equals(resBean.success)){
							msg.what = 2;
							mList = resBean.Content;
						}else{
							msg.what = 0;
							mMsg = resBean.msg;				
						}
						myHandler.sendMessage(msg);
					}
				}catch(Exception e){
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();
	}
	
	
	/** 取消收藏团队*/
	public void UnCollectTeam(final String busId){
		new Thread(){
			@Override
			public void run(){
				try{
					HashMap<String, String> params = new HashMap<String,String>();
						params.put("memId", memId);
						// busId is the groupId of the pressed row, taken in the popup's click
						// handler.
						params.put("busId", busId);
					String request = PostUtil.post(Urls.groupUnCollect, params);
					if(request == null){
						myHandler.sendEmptyMessage(-1);
					}else{
						Gson myGson = new Gson();
						UnConcernRequestBean resBean = myGson.fromJson(request, UnConcernRequestBean.class);
						Message msg = new Message();
						if(resBean != null && resBean.success != null && "OK".equals(resBean.success)){
							msg.what = 4;
						}else{
							msg.what = 0;
							mMsg = resBean.msg;				
						}
						myHandler.sendMessage(msg);
					}
				}catch(Exception e){
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A new finger-down clears any leftover long-press state.
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			longPress = false;
		}
		// Returning false leaves the touch unconsumed, so the list still scrolls and clicks.
		return false;
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View view,
			final int position, long arg3) {
		//清除收藏弹出框
        View layout = LayoutInflater.from(this).inflate(R.layout.popup_qxsc, null);
        RelativeLayout rl = (RelativeLayout) layout.findViewById(R.id.popup_moment_more_comment);
        // Set before the popup appears so that the click following this long press is ignored.
        longPress = true;
        rl.setOnClickListener(new OnClickListener(){
    		@Override
    		public void onClick(View v) {
    			popupWindow.dismiss();
    			// The position is stored before the request starts, because code 4 later uses it
    			// to remove the row.
    			index = position;
    			MyTeamBean bean = mList.get(position);
    			UnCollectTeam(bean.groupId);
    		}
			
		});
        // The popup is 120dp wide, converted to pixels, and as tall as the pressed row.
        popupWindow = new PopupWindow(layout,WindowManagerUtil.dip2px(this, 120.0F),view.getHeight());
        // 设置PopupWindow的背景
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background is set together with outside-touchable so that touches outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The x value centres the popup on the row's width; for example, a 1080px row with a 360px
        // popup gives 540 - 180 = 360. The y value is the row's top edge on screen plus 20dp.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, view.getWidth()/2 - popupWindow.getWidth()/2, location[1]+WindowManagerUtil.dip2px(this, 20.0F));
        popupWindow.setOnDismissListener(new OnDismissListener(){
			@Override
			public void onDismiss() {
				longPress = false;
			}
		});
        
        // Returning false lets the click that follows run, which is why onItemClick checks
        // longPress.
        return false;
	}
	
	
	/** 广播监听*/
	private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context,Intent intent){
			if(intent.getAction().equals("com.collection")){
				// Reloads the first page without showing the progress dialog.
				GetTeams();
			}
		}
	};
	
	/** 隐藏显现后刷新*/
	public void invisibleOnScreen(){
		// Repeats onCreate's initial load, including the progress dialog.
		showDialog("正在查询");
		GetTeams();
	}

	@Override
	protected void onDestroy() {
		// Unregisters before the superclass tears down the activity, matching the registration in
		// onCreate.
		unregisterReceiver(myBroadcastReceiver);
		super.onDestroy();
	}
}
