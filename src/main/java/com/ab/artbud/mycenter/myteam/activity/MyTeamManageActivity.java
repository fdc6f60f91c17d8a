/*
 * Shows a group's members split into three lists by memRole: "1" goes to cjz, "2" to gly and any
 * other value to qcy. getTeamPeo posts memId and groupId on a worker thread, stores the parsed
 * member list and signals the handler, which builds the lists and adapters. Long-pressing a qcy or
 * gly row opens a small popup, and tapping it calls ChangeMemberRole with the set or cancel URL.
 * When the call succeeds, the handler moves that member between gly and qcy. Worker threads write
 * memList and mMsg before posting to myHandler, and the handler reads them on the main thread.
 */
package com.ab.artbud.mycenter.myteam.activity;

import android.content.Intent;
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
import com.ab.artbud.mycenter.myteam.adapter.TeamManageAdapter;
import com.ab.artbud.mycenter.myteam.bean.SQBean;
import com.ab.artbud.mycenter.myteam.bean.TeamManageBean;
import com.ab.artbud.mycenter.myteam.bean.TeamManageRequestBean;
import com.ab.artbud.mycenter.myteam.bean.TeamPeopleBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.jalvatro.util.WindowManagerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/******************************************************
 * 类描述：成员设置
 * 类名称：MyTeamManageActivity
******************************************************/
public class MyTeamManageActivity extends BaseActivity implements AdapterView.OnItemLongClickListener,View.OnTouchListener{

	private ListView mListView;
	private ListView glyListView;
	private ListView qcyListView;
	private String memId;
	private String groupId;
	/**
	 * The three adapters exist only after the first successful load. The handler's move codes use
	 * them, and those codes can only follow a popup, which appears only after loading.
	 */
	private TeamManageAdapter mAdapter;
	private TeamManageAdapter glyAdapter;
	private TeamManageAdapter qcyAdapter;
	private List<TeamManageBean> mList = new ArrayList<TeamManageBean>();
	/**
	 * Replaced by the worker thread with the parsed Content before message code 1 is sent.
	 */
	private List<TeamPeopleBean> memList = new ArrayList<TeamPeopleBean>();
	private List<TeamPeopleBean> cjz = new ArrayList<TeamPeopleBean>();
	private List<TeamPeopleBean> gly = new ArrayList<TeamPeopleBean>();
	private List<TeamPeopleBean> qcy = new ArrayList<TeamPeopleBean>();
	/**
	 * Holds the server's msg from the latest reply that had one. A -1 message leaves it unchanged,
	 * so the toast shows the earlier value, or null if nothing was stored yet.
	 */
	private String mMsg;
	/**
	 * Row position of the pending role change. It is set before the request starts, and the handler
	 * looks the row up again by groupMemId when the reply arrives.
	 */
	private int index;
	private PopupWindow popupWindow; 
	/**
	 * Set by onTouch to the raw screen coordinates of the last ACTION_DOWN.
	 */
	private Point pRaw = new Point();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myteammanage_activity);
		
		mListView = (ListView) findViewById(R.id.cjzlv);
		glyListView = (ListView) findViewById(R.id.glylv);
		qcyListView = (ListView) findViewById(R.id.qcylv);
		groupId = this.getIntent().getStringExtra("groupId");
		memId = (String) PreferencesUtils.getPfValue(this, PreferenceKeys.memId,"String");
		
		setTitle("小组成员");
		getTeamPeo();
	}
	
	/**
	 * Reply codes: 1 means the member list loaded; 2 means the qcy row whose groupMemId is msg.obj
	 * moves to gly; 3 means the same for a gly row, which moves to qcy. Any other code (0 or -1) shows mMsg.
	 */
	public Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs for every reply, success or failure, before the code is examined.
			cancelDialog();
			if (msg.what == 1) {
				initData();
			}else if(msg.what == 2){
				// The row is found again by groupMemId instead of by the stored position, so a
				// list that changed meanwhile still moves the right member. For example, a reply
				// carrying "g7" moves whichever qcy row now holds "g7"; if no row has it, the
				// result is -1 and nothing changes.
				index = indexOfMember(qcy, (String) msg.obj);
				if (index < 0) {
					return;
				}
				// The member is appended to the end of gly before being removed from qcy.
				gly.add(qcy.get(index));
				qcy.remove(index);
				// Both adapters are notified because both lists changed.
				qcyAdapter.notifyDataSetChanged();
				glyAdapter.notifyDataSetChanged();
			}else if(msg.what == 3){
				index = indexOfMember(gly, (String) msg.obj);
				if (index < 0) {
					return;
				}
				qcy.add(gly.get(index));
				gly.remove(index);
				qcyAdapter.notifyDataSetChanged();
				glyAdapter.notifyDataSetChanged();
			}
			else {
				Toast.makeText(MyTeamManageActivity.this, mMsg, Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	/**
	 * Returns the first position whose groupMemId matches, or -1. A null id matches only a null
	 * groupMemId.
	 */
	private int indexOfMember(List<TeamPeopleBean> list, String groupMemId) {
		for (int i = 0; i < list.size(); i++) {
			String id = list.get(i).groupMemId;
			if (groupMemId == null ? id == null : groupMemId.equals(id)) {
				return i;
			}
		}
		return -1;
	}
	
	private void initData() {
		// Each pass appends to cjz, gly or qcy without clearing them first, so every code 1
		// message adds the fetched members again.
		for(int i=0;i<memList.size();i++){
			
			if(memList.get(i).memRole == "1" || "1".equals(memList.get(i).memRole)){
				cjz.add(memList.get(i));
			}else if(memList.get(i).memRole == "2" || "2".equals(memList.get(i).memRole)){
				gly.add(memList.get(i));
			}else{
				qcy.add(memList.get(i));
			}
		}
		
		mAdapter = new TeamManageAdapter(MyTeamManageActivity.this, cjz);
		mListView.setAdapter(mAdapter);
		
		glyAdapter = new TeamManageAdapter(MyTeamManageActivity.this, gly);
		glyListView.setAdapter(glyAdapter);
		// Long press on gly uses this activity's own handler, which offers the cancel action. The
		// cjz list gets no long-press handler.
		glyListView.setOnItemLongClickListener(this);
		
		qcyAdapter = new TeamManageAdapter(MyTeamManageActivity.this, qcy);
		qcyListView.setAdapter(qcyAdapter);
		
		//为ListView设置长按监听器
		qcyListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					final int arg2, long arg3) {
				//inflate布局文件
				View layout=LayoutInflater.from(MyTeamManageActivity.this).inflate(R.layout.popup_peopleismanager, null);
				RelativeLayout rl = (RelativeLayout) layout.findViewById(R.id.popup_moment_more_comment);
				
				rl.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						popupWindow.dismiss();
						// Type 1 makes a successful reply post code 2, which moves the member from
						// qcy to gly.
						index = arg2;
						ChangeMemberRole(Urls.groupSetmanager,qcy.get(arg2).groupMemId,1);
					}
				});
			
				// The popup is 120dp wide and as tall as the pressed row.
				popupWindow = new PopupWindow(layout,WindowManagerUtil.dip2px(MyTeamManageActivity.this, 120),arg1.getHeight());
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				// A background drawable lets touches outside the popup dismiss it.
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				
				int[] location = new int[2];      
				arg1.getLocationOnScreen(location);
				
				// x is half the row width minus half the popup width, which centres the popup on
				// the row. For a 720px row and a 240px popup, x = 360 - 120 = 240. y is the row's
				// top on screen plus 20dp.
				popupWindow.showAtLocation(arg1, Gravity.NO_GRAVITY, arg1.getWidth()/2-popupWindow.getWidth()/2, location[1]+WindowManagerUtil.dip2px(MyTeamManageActivity.this, 20));
	
				// Returning false leaves the event unconsumed, so an item click may also fire.
				return false;
			}
		});	
	}
	
	public void getTeamPeo() {
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("memId", memId);
					params.put("groupId", groupId);
					
					String request = PostUtil.post(Urls.groupMemList, params); 
					// A null reply is treated as a failure and posts code -1.
					if (request == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						TeamManageRequestBean resBean = gson.fromJson(request, TeamManageRequestBean.class);
						Message msg = new Message();
						// Only a reply whose success field is "OK" counts. Anything else posts
						// code 0 with the server's msg, and a null parse result throws inside this
						// block and ends up as code -1.
						if (resBean!=null&&null!=resBean.success&&"OK".equals(resBean.success)) {
							msg.what = 1;
							memList = resBean.Content;
						} else {
							msg.what = 0;
							mMsg = resBean.msg;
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
	 * Type 1 maps to code 2 (qcy to gly), and any other type maps to code 3 (gly to qcy).
	 */
	public void ChangeMemberRole(final String Url,final String groupMemId,final int type) {
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("memId", memId);
					params.put("groupMemId", groupMemId);
					
					String request = PostUtil.post(Url, params); 
					if (request == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						SQBean resBean = gson.fromJson(request, SQBean.class);
						Message msg = new Message();
						if (resBean!=null&&null!=resBean.success&&"OK".equals(resBean.success)) {
							if(type == 1){
								msg.what = 2;
							}else{
								msg.what = 3;
							}
							// The member id travels with the message so the handler can find the
							// row to move.
							msg.obj = groupMemId;
							mMsg = resBean.msg;
						} else {
							msg.what = 0;
							mMsg = resBean.msg;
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
	
	public void onClick(View view){
		if(view.getId() == R.id.r1){
			Intent intent = new Intent(this,MyTeamSQActivity.class);
			intent.putExtra("groupId", groupId);
			startActivity(intent);
		}
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
			final int arg2, long arg3) {
		//inflate布局文件
		View layout=LayoutInflater.from(this).inflate(R.layout.popup_peopleisnotmanager, null);
		RelativeLayout rl = (RelativeLayout) layout.findViewById(R.id.popup_moment_more_comment);
		
		rl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				index = arg2;
				// Type 2 makes a successful reply post code 3, which moves the member from gly
				// back to qcy.
				ChangeMemberRole(Urls.groupCancelmanager,gly.get(arg2).groupMemId,2);
			}
		});
	
		popupWindow = new PopupWindow(layout,WindowManagerUtil.dip2px(this, 120),arg1.getHeight());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		int[] location = new int[2];      
		arg1.getLocationOnScreen(location);
		
		popupWindow.showAtLocation(arg1, Gravity.NO_GRAVITY, arg1.getWidth()/2-popupWindow.getWidth()/2, location[1]+WindowManagerUtil.dip2px(this, 20));

		return false;
	}
	
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
    	// Only ACTION_DOWN updates pRaw. Returning false lets the touch continue to other
    	// handlers.
    	if (arg1.getAction() == MotionEvent.ACTION_DOWN) {

            // 获取相对屏幕的坐标，即以屏幕左上角为原点
            int x = (int) arg1.getRawX();
            int y = (int) arg1.getRawY();
            pRaw.set(x, y);
        } 
        return false;
	}
}
