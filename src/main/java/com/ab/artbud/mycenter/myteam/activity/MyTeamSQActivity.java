/*
 * Shows the pending requests to join one group and lets the viewer approve or reject each one.
 * onCreate reads the logged-in member id and the group id, then getTeamPeo fetches the list on a
 * worker thread. TYJR and JJJR post a decision for a single request in the same way. Each worker
 * reports back to myHandler with a message code, and the handler runs on the main thread. It
 * either builds the adapter or removes the decided row from mList, which the adapter shares by
 * reference. A long press on a row opens a popup whose two rows call TYJR or JJJR.
 */
package com.ab.artbud.mycenter.myteam.activity;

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
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.mycenter.myconcern.bean.UnConcernRequestBean;
import com.ab.artbud.mycenter.myteam.adapter.MyTeamSQAdapter;
import com.ab.artbud.mycenter.myteam.bean.SQPeopleBean;
import com.ab.artbud.mycenter.myteam.bean.SQRequestBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.jalvatro.util.WindowManagerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新申请加入小组的成员
 */
public class MyTeamSQActivity extends BaseActivity implements AdapterView.OnItemLongClickListener,View.OnTouchListener{
	private ListView mListView;
	private MyTeamSQAdapter mAdapter;
	/**
	 * The fetched Content replaces this list on success. The adapter holds this same list, so
	 * removeApply edits exactly what the list view shows.
	 */
	private List<SQPeopleBean> mList=new ArrayList<SQPeopleBean>();
	/**
	 * Server message shown by the handler's toast; it is written only when a response parses but
	 * its success is not OK.
	 */
	private String mMsg;
	/**
	 * Logged-in member id read from preferences and sent with the list request.
	 */
	private String memId;
	private String groupId;
	/**
	 * The most recently opened popup; each of its rows dismisses it before sending a decision.
	 */
	private PopupWindow popupWindow;
	/**
	 * Screen coordinates of the last finger-down seen by onTouch.
	 */
	private Point pRaw = new Point();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myteamsq_activity);
		memId=(String)PreferencesUtils.getPfValue(this, PreferenceKeys.memId,"String");
		groupId=getIntent().getStringExtra("groupId");
		
		mListView=(ListView)findViewById(R.id.lv);
		mListView.setOnItemLongClickListener(this);
		setTitle("新申请");
		// Starts the fetch; the list view stays empty until message code 1 arrives.
		getTeamPeo();
	}
	
	
	public void getTeamPeo(){
		// The network call runs off the main thread, and its results reach the UI only as messages
		// to myHandler.
		new Thread(){
			public void run(){
				try{
					HashMap<String, String> params=new HashMap<String, String>();
					params.put("memId", memId);
					params.put("groupId",groupId);
					String request = PostUtil.post(Urls.newGroupMemberList,params);
					// A null reply means no response. Code -1 goes to the handler's toast branch
					// without setting mMsg, so the toast shows whatever mMsg last held.
					if(request==null){
						myHandler.sendEmptyMessage(-1);	
					}else{
						Gson  gson=new Gson();
						SQRequestBean resBean=gson.fromJson(request, SQRequestBean.class);
						Message msg=new Message();
						// Only the exact string OK counts as success; any other value, including a
						// missing one, takes the else branch.
						if(resBean!=null&&resBean.success!=null&&"OK".equals(resBean.success)){
							msg.what=1;
							mList=resBean.Content;
						}else{
							msg.what=0;
							mMsg=resBean.msg;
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
	
	
	/**
	 * Created as a field on the main thread, so handleMessage runs there. Code 1 means the list
	 * loaded, 2 approved, 3 rejected. Any other code shows mMsg: 0 for a server refusal, -1 for no
	 * reply or an exception. cancelDialog() runs first for every code.
	 */
	public Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			cancelDialog();
			if(msg.what==1){
				mAdapter=new MyTeamSQAdapter(MyTeamSQActivity.this, mList);
				mListView.setAdapter(mAdapter);
			}else if(msg.what==2){
				// msg.obj carries the decided request's groupApplyId, so the row is found by id
				// even if positions shifted after the popup opened.
				removeApply((String)msg.obj);
				mAdapter.notifyDataSetChanged();
			}else if(msg.what==3){
				removeApply((String)msg.obj);
				mAdapter.notifyDataSetChanged();
			}else{
				Toast.makeText(MyTeamSQActivity.this, mMsg, Toast.LENGTH_SHORT).show();
			}
			
		}
	};
	
	
	/**
	 * Removes only the first entry whose groupApplyId equals the argument, and null matches null.
	 * Example: ids [a, b, c] with "b" removes index 1 and leaves [a, c]. An unknown id leaves the
	 * list unchanged.
	 */
	private void removeApply(String groupApplyId){
		for(int i=0;i<mList.size();i++){
			String id=mList.get(i).groupApplyId;
			if(id==null?groupApplyId==null:id.equals(groupApplyId)){
				mList.remove(i);
				return;
			}
		}
	}

	/**
	 * Approves one request by posting checkStatus 1 to newGroupMemberCheck. The memId sent is the
	 * applicant's, passed in, and it shadows the logged-in field. Success sends code 2 with the
	 * groupApplyId.
	 */
	public void TYJR(final String memId,final String groupApplyId){
		new Thread(){
			public void run(){
				try{
					HashMap<String, String> params=new HashMap<String, String>();
					params.put("memId", memId);
					params.put("groupApplyId", groupApplyId);
					params.put("checkStatus", "1");
					String request = PostUtil.post(Urls.newGroupMemberCheck,params);
					if(request==null){
						myHandler.sendEmptyMessage(-1);	
					}else{
						Gson  gson=new Gson();
						UnConcernRequestBean resBean=gson.fromJson(request, UnConcernRequestBean.class);
						Message msg=new Message();
						if(resBean!=null&&resBean.success!=null&&"OK".equals(resBean.success)){
							msg.what=2;
							msg.obj=groupApplyId;
						}else{
							msg.what=0;
							mMsg=resBean.msg;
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
	
	/**
	 * Rejects one request by posting checkStatus 0 and otherwise matches TYJR; success sends code
	 * 3.
	 */
	public void JJJR(final String memId,final String groupApplyId){
		new Thread(){
			public void run(){
				try{
					HashMap<String, String> params=new HashMap<String, String>();
					params.put("memId", memId);
					params.put("groupApplyId", groupApplyId);
					params.put("checkStatus", "0");
					String request = PostUtil.post(Urls.newGroupMemberCheck,params);
					if(request==null){
						myHandler.sendEmptyMessage(-1);	
					}else{
						Gson  gson=new Gson();
						UnConcernRequestBean resBean=gson.fromJson(request, UnConcernRequestBean.class);
						Message msg=new Message();
						if(resBean!=null&&resBean.success!=null&&"OK".equals(resBean.success)){
							msg.what=3;
							msg.obj=groupApplyId;
						}else{
							msg.what=0;
							mMsg=resBean.msg;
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
		// Records raw screen coordinates only on finger-down. Returning false leaves the touch to
		// any other handlers.
		if (event.getAction() == MotionEvent.ACTION_DOWN){
            int x = (int)event.getRawX();
            int y = (int)event.getRawY();
            pRaw.set(x, y);
		}
		return false;
	}

	/**
	 * Row chosen in the popup. The handler removes the row by its groupApplyId, not by this
	 * position.
	 */
	private int index;
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View view, final int position,
			long arg3) {
		View layout= LayoutInflater.from(this).inflate(R.layout.popup_teampeosq, null);
		RelativeLayout rl = (RelativeLayout)layout.findViewById(R.id.popup_moment_more_comment);
		rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				index=position;
				// Reads the applicant by the position captured when the long press happened.
				TYJR(mList.get(position).memId, mList.get(position).groupApplyId);
			}
		});
		RelativeLayout r2 = (RelativeLayout)layout.findViewById(R.id.popup_moment_more_comment2);
		r2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				index=position;
				JJJR(mList.get(position).memId, mList.get(position).groupApplyId);
			}
		});

		// The popup is 120dp wide and as tall as the pressed row. x is half the row width minus
		// half the popup width: a 1080px row with a 360px popup (120dp at density 3) gives x =
		// 360. y is the row's top on screen plus 20dp.
		popupWindow = new PopupWindow(layout, WindowManagerUtil.dip2px(this, 120),
				view.getHeight());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// 设置popupWindow的背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 在长按的条目附近显示
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
				(view.getWidth()/2 - popupWindow.getWidth()/2),
				location[1] + WindowManagerUtil.dip2px(this, 20));

		// Returning false reports the long click as not consumed.
		return false;
	}
}
