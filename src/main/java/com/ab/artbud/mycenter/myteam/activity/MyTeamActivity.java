/*
 * Shows the member's own groups (busType "1") as a pull-to-refresh list, paged 10 at a time from
 * Urls.myTeam. getMyTeamList, referce and loadMore post on worker threads and report result codes
 * to myHandler, which rebinds or updates the adapter. The list reloads in onCreate, in onRestart
 * and on a "com.team.create" broadcast. A tap opens MyTeamDetailActivity. A long press shows a
 * popup whose two rows open MyTeamManageActivity or MyTeamDetailActivity. onTouch and
 * onItemLongClick share the longPress flag so that a long press does not also count as a tap.
 */
package com.ab.artbud.mycenter.myteam.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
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
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.mycenter.myteam.adapter.MyTeamAdapter;
import com.ab.artbud.mycenter.myteam.bean.MyTeamBean;
import com.ab.artbud.mycenter.myteam.bean.MyTeamRequestBean;
import com.google.gson.Gson;
import com.jalvatro.util.WindowManagerUtil;
import com.pullableview.PullToRefreshLayout;
import com.pullableview.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyTeamActivity extends BaseActivity implements AdapterView.OnItemLongClickListener, View.OnTouchListener{

	/**
	 * Member id from the "taMemId" extra, sent as memId in each request.
	 */
	private String memId;
	
	 private MyTeamAdapter mAdapter;
	 
	 /**
	  * Adapter rows. The first load and refresh replace this list, load more appends to it, and
	  * the click handlers read groupId from it by position.
	  */
	 private List<MyTeamBean> mList = new ArrayList<MyTeamBean>();

	 private String mMsg;
	 
	 private ListView mListView;
	 
	 private PullToRefreshLayout refreshLayout;
	 
	 /**
	  * Last page asked for. The load-more listener raises it before loadMore runs, and failures
	  * roll it back.
	  */
	 private int page = 1;
	 /**
	  * Popup from the latest long press, kept in a field so its row click handlers can dismiss it.
	  * It is replaced on each long press.
	  */
	 private PopupWindow popupWindow;

	 
	/**
	 * [重写onRestart方法]
	 */
	@Override
	protected void onRestart() {
		super.onRestart();

		// Reloads from page 1 whenever the activity comes back to the foreground, so changes made
		// in screens it started are shown.
		showDialog("\u6b63\u5728\u83b7\u53d6\u6211\u7684\u5c0f\u7ec4\u5217\u8868");
		getMyTeamList();
	}

	/**
	 * [重写onResume方法]
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myteam_activity);
		
		
		
		
		mListView = (ListView) this.findViewById(R.id.listView1);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		memId = this.getIntent().getStringExtra("taMemId");
		refreshLayout.setOnRefreshListener(new RefreshListener(){
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
	          page = 1;
	          referce();
	        }
	        	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
	        		// Raised first so loadMore requests the next page. After the first load this
	        		// asks for page 2.
	        		page++;
	        		loadMore();
	        	}

			});
		showDialog("\u6b63\u5728\u83b7\u53d6\u6211\u7684\u5c0f\u7ec4\u5217\u8868");
		getMyTeamList();
		// The long-click popup is built in onItemLongClick below.
		mListView.setOnItemLongClickListener(this);
		// resets the long-press flag on each new touch
		mListView.setOnTouchListener(this);
		// A "com.team.create" broadcast reloads the list from page 1.
		// myBroadcastReceiver is a field initialiser, so it is non-null here.
		IntentFilter intentFilter = new IntentFilter("com.team.create");
        this.registerReceiver(myBroadcastReceiver, intentFilter);
        
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position ,
					long id) {
				// onItemLongClick returns false, so the list can still deliver a click when the
				// finger lifts. The flag stops that click from also opening the detail screen.
				if (!longPress) { 
					Intent intent = new Intent(MyTeamActivity.this, MyTeamDetailActivity.class);
					intent.putExtra("groupId", mList.get(position).groupId);
					MyTeamActivity.this.startActivity(intent);
				} 
			}

		});
	}
	
	/**
     * 广播
     */
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("com.team.create")) {
               getMyTeamList();
            }
        }
    };
    /**
     * 处理小组列表请求结果
     */
    public Handler myHandler = new Handler(){
    	public void handleMessage(Message msg){
    		cancelDialog();
    		if(msg.what==1){
    			// mList was already filled by getMyTeamList's thread. Resetting page lets the next
    			// pull-up request page 2.
    			page = 1;
    			mAdapter = new MyTeamAdapter(MyTeamActivity.this, mList);
    			mListView.setAdapter(mAdapter);
    		}else if(msg.what == 2){
    			List<MyTeamBean> tempList = (List<MyTeamBean>) msg.obj;
				mList = tempList;
    			mAdapter = new MyTeamAdapter(MyTeamActivity.this, mList);
    			mListView.setAdapter(mAdapter);
				refreshLayout.refreshFinish(0);
    		}else if(msg.what ==3){
    			// The rows arrive in msg.obj and are appended to mList here, on the main thread.
    			mList.addAll((List<MyTeamBean>) msg.obj);
    			// The adapter is null only if no load has succeeded yet.
    			if(mAdapter == null){
    				mAdapter = new MyTeamAdapter(MyTeamActivity.this, mList);
    				mListView.setAdapter(mAdapter);
    			}else{
    				mAdapter.notifyDataSetChanged();
    			}
    			refreshLayout.loadmoreFinish(0);
    		}else if(msg.what == 4){
    			// An empty page ends load-more with status 2 and leaves the rows as they are.
    			refreshLayout.loadmoreFinish(2);
    		}else if(msg.what == -1){
    			toastMessage("\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528\uff01");
    			refreshLayout.refreshFinish(0);
    			refreshLayout.loadmoreFinish(0);
    		}else{
    			Toast.makeText(MyTeamActivity.this, mMsg, Toast.LENGTH_SHORT).show();
    			refreshLayout.refreshFinish(0);
    			refreshLayout.loadmoreFinish(0);
    		}
    	}
    };
    
    
    /**
     * 获取我的小组列表
     */
    public void getMyTeamList(){
		Thread thread = new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("memId", memId);
					// The first load and broadcast reloads always fetch page 1.
					params.put("page", "1");
		            params.put("count", "10");
		            params.put("busType", "1");
		            String request = PostUtil.post(Urls.myTeam, params);
		            if(request==null){
		            	myHandler.sendEmptyMessage(-1);
		    		}else{
		    			Gson gson = new Gson();
		    			MyTeamRequestBean resBean = gson.fromJson(request, MyTeamRequestBean.class);
		    			Message msg = new Message();
		    			if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {
		    				msg.what =1;
		    				// Rows go straight into mList here, and code 1 only rebinds them.
		    				mList = resBean.Content;
		    			}else{
		    				msg.what =0;
		    				mMsg = resBean.msg;
		    			}
		    			myHandler.sendMessage(msg);
		    		}
					 

				} catch (Exception e) {
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
					 
				}

			}
		};
		thread.start();
	}
    /**
     * 加载更多
     */
    public void loadMore(){
 		Thread thread = new Thread() {
 			public void run() {
 				try {
 					HashMap<String, String> params = new HashMap<String, String>();
 					params.put("memId", memId);
 					params.put("page", page+"");
 		           params.put("count", "10");
 		            params.put("busType", "1");
 		            String request = PostUtil.post(Urls.myTeam, params);
 		            if(request==null){
 		            	// Undoes the increment so a retry asks for the same page. For example,
 		            	// page 2 fails, page returns to 1, and the next pull-up asks for 2 again.
 		            	page--;
 		            	myHandler.sendEmptyMessage(-1);
 		    		}else{
 		    			Gson gson = new Gson();
 		    			MyTeamRequestBean resBean = gson.fromJson(request, MyTeamRequestBean.class);
 		    			Message msg = new Message();
 		    			if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {
 		    				msg.what =3;
 		    				// No rows means code 4 and no obj, so the handler does not append.
 		    				if(resBean.Content.size()==0){
 		    					msg.what = 4;
 		    				}else{
 		    					msg.obj = resBean.Content;
 		    				}
 		    			}else{
 		    				msg.what =0;
 		    				mMsg = resBean.msg;
 		    				page--;
 		    			}
 		    			myHandler.sendMessage(msg);
 		    		}
 				} catch (Exception e) {
 					page--;
 					myHandler.sendEmptyMessage(-1);
 					System.err.println(e);
 					 
 				}

 			}
 		};
 		thread.start();
 	}
    /**
     *刷新
     */
    public void referce(){
		Thread thread = new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("memId", memId);
					params.put("page", "1" +"");
		            params.put("count", "10");
		            params.put("busType", "1");
		            String request = PostUtil.post(Urls.myTeam, params);
		            if(request==null){
		            	myHandler.sendEmptyMessage(-1);
		    		}else{
		    			Gson gson = new Gson();
		    			MyTeamRequestBean resBean = gson.fromJson(request, MyTeamRequestBean.class);
		    			Message msg = new Message();
		    			if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {
		    				 // The handler swaps these rows into mList on the main thread.
		    				 msg.obj = resBean.Content;
		    				 msg.what =2;
		    			}else{
		    				msg.what =0;
		    				mMsg = resBean.msg;
		    			}
		    			myHandler.sendMessage(msg);
		    		}
					 

				} catch (Exception e) {
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
					 
				}

			}
		};
		thread.start();
	}
	/**
	 * Raw screen coordinates of the latest ACTION_DOWN.
	 */
	private Point pRaw = new Point();
	/**
	 * Set by onItemLongClick and cleared on each ACTION_DOWN. The item click listener reads it to
	 * ignore the click that follows a long press.
	 */
	public boolean longPress = false;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			longPress = false;
			int x = (int) event.getRawX();
			int y = (int) event.getRawY();
			pRaw.set(x, y);
		}
		// Not consuming the event lets the list still scroll and detect clicks and long clicks.
		return false;
	}
	 @Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		 		// Builds a popup over the pressed item. Its two rows open the manage screen and
		 		// the detail screen for that item's groupId.
		 		View itemlongView = LayoutInflater.from(this).inflate(
						R.layout.popup_collection_itmelongenvet, null);
				RelativeLayout rl = (RelativeLayout) itemlongView
						.findViewById(R.id.popup_moment_more_comment);
				// Set before the popup shows, so the click delivered on release is ignored.
				longPress = true;
				rl.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Dismisses the popup before leaving, so it is not left showing over this
						// list.
						popupWindow.dismiss();
						Intent intent = new Intent(MyTeamActivity.this, MyTeamManageActivity.class);
						intent.putExtra("groupId", mList.get(position).groupId);
						MyTeamActivity.this.startActivity(intent);
					}
				});
				RelativeLayout r2 = (RelativeLayout) itemlongView
						.findViewById(R.id.popup_moment_more_comment2);
				r2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
						Intent intent = new Intent(MyTeamActivity.this, MyTeamDetailActivity.class);
						intent.putExtra("groupId", mList.get(position).groupId);
						MyTeamActivity.this.startActivity(intent);
					}
				});

			 	// 120 dp wide and as tall as the pressed item.
			 	popupWindow = new PopupWindow(itemlongView, WindowManagerUtil.dip2px(this, 120.0F), view.getHeight());
			 	 popupWindow.setFocusable(true);    
			 	// Outside touch plus a background drawable let a tap outside the popup dismiss it.
			 	popupWindow.setOutsideTouchable(true);
		        popupWindow.setBackgroundDrawable(new BitmapDrawable());
		        int[] location = new int[2];
		        view.getLocationOnScreen(location);
		        
			 	// x is the item's half width minus half the popup's width. For a 1080 px item and
			 	// a 360 px popup, x = 540 - 180 = 360. y is the item's top on screen plus 20 dp.
			 	popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
						view.getWidth()/2 - popupWindow.getWidth()/2, location[1]+WindowManagerUtil.dip2px(this, 20.0F));
			 	// Returns false, so longPress, not the return value, is what stops the follow-up
			 	// click.
			 	return false;
		}

	

	@Override
	protected void onDestroy() {
		// Matches the registerReceiver call in onCreate.
		unregisterReceiver(myBroadcastReceiver);
		super.onDestroy();
	}
}
