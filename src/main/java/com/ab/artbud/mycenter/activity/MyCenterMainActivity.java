/*
 * Shows the signed-in member's profile header, four counters and a fixed menu grid, and opens
 * detail screens from taps. onCreate sends a signed-out user to ThirdLoginActivity. onResume, when
 * the isLogin preference is "1", shows a dialog and calls GetMainInfo, which posts memId on a
 * background thread, parses the reply with Gson and stores the result in bean. myHandler then
 * reacts on the main thread: code 1 runs initView, which fills the header from bean and then calls
 * initData to rebuild the menu; code -1 shows a network toast; any other code shows mMsg.
 * onRestart asks the parent tab bar to switch tabs when the user is signed out.
 */
package com.ab.artbud.mycenter.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.artbud.ABMainTabbar;
import com.ab.artbud.ArtBudApplication;
import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.login.ThirdLoginActivity;
import com.ab.artbud.mycenter.adapter.MyCenterAdapter;
import com.ab.artbud.mycenter.bean.CenterMainRequestBean;
import com.ab.artbud.mycenter.bean.MainBean;
import com.ab.artbud.mycenter.bean.MenuBean;
import com.ab.artbud.mycenter.myactivities.activity.MyActivitiesActivity;
import com.ab.artbud.mycenter.myfans.activity.MyFansActivity;
import com.ab.artbud.mycenter.myinfo.MyInfoActivity;
import com.ab.artbud.mycenter.mynews.activity.MyNewsMainActivity;
import com.ab.artbud.mycenter.myteam.activity.MyTeamMainActivity;
import com.ab.artbud.mycenter.mywork.activity.MyWorkMainActivity;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyCenterMainActivity extends BaseActivity {

	private GridView listview;
	private ImageView tx;
	private TextView name; //姓名
	private TextView address; //地址
	private TextView sex; //性别
	private TextView age; //年龄
	private TextView fss;//粉丝数
	private TextView zps;//作品数
	private TextView xzs;//小组数
	private TextView hds;//活动数
	
	//数据
	private String memId;
	/**
	 * Wraps mList itself, so initData can refill that same list and then attach this adapter.
	 */
	private MyCenterAdapter mAdapter;
	private List<MenuBean> mList = new ArrayList<MenuBean>();
	/**
	 * Starts empty and is replaced by the whole Content object of each successful reply; initView,
	 * initData and onClick all read from it.
	 */
	private MainBean bean = new MainBean();
	/**
	 * Written by the worker thread just before it sends code 0, and read by the handler for the
	 * toast.
	 */
	private String mMsg;
	private LoadImageUtil mImageUtil = new LoadImageUtil();
	@SuppressLint("HandlerLeak")
	public Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			cancelDialog();
			if (msg.what == 1) {
				initView();
			}  else if (msg.what == -1) {
				toastMessage("当前网络不可用！");
			} else {
				Toast.makeText(MyCenterMainActivity.this, mMsg, Toast.LENGTH_SHORT).show();
			}
		};
	};
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Any value other than "1" counts as signed out.
		String isLogin = (String) PreferencesUtils.getPfValue(this,PreferenceKeys.isLogin, "String");
		if ("".equals(isLogin) || !"1".equals(isLogin)) {
			// The cast assumes this activity runs as a child of ABMainTabbar.
			ABMainTabbar activity = (ABMainTabbar) getParent();
			activity.setTab();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		//判断登陆
		String isLogin = (String) PreferencesUtils.getPfValue(this,PreferenceKeys.isLogin, "String");
		// The fetch runs on every resume, so coming back from a detail or login screen reloads the
		// header.
		if(!"".equals(isLogin)&&"1".equals(isLogin)){
			// memId is read again because a login may have happened since onCreate.
			memId = (String) PreferencesUtils.getPfValue(this,
					PreferenceKeys.memId, "String");
			showDialog("正在查询");
			GetMainInfo();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycentermain_activity);
		listview = (GridView) findViewById(R.id.centerlv);
		listview.setFocusable(false);
		tx = (ImageView) findViewById(R.id.tx);
		name = (TextView) findViewById(R.id.name);
		address = (TextView) findViewById(R.id.address);
		sex = (TextView) findViewById(R.id.sex);
		age = (TextView) findViewById(R.id.age);
		fss = (TextView) findViewById(R.id.fss);
		zps = (TextView) findViewById(R.id.zps);
		xzs = (TextView) findViewById(R.id.xzs);
		hds = (TextView) findViewById(R.id.hds);
		// The adapter is created here but only attached in initData, after the first successful
		// load.
		mAdapter = new MyCenterAdapter(this, mList);
		// 当前用户Id
		memId = (String) PreferencesUtils.getPfValue(this,
				PreferenceKeys.memId, "String");
		//判断登陆
		String isLogin = (String) PreferencesUtils.getPfValue(this,PreferenceKeys.isLogin, "String");
		// The activity is registered with the application before the login screen opens on top of
		// it.
		if("".equals(isLogin)||!"1".equals(isLogin)){
			//把当前的activity添加到集合中
			ArtBudApplication.getInstance().addActivity(this);
			Intent intent = new Intent(this, ThirdLoginActivity.class);
			startActivity(intent);
		}
	}
	/**
	 * The body is empty, so results returned to this activity are not handled.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	
	private void initData(){
		// Clearing first keeps repeated loads, one per resume, from doubling the rows.
		mList.clear();
		// Each MenuBean takes an icon, a label, two flags and badge text; only the messages row
		// carries a badge, bean.messageNum.
		mList.add(new MenuBean(R.drawable.menu_1, "我的关注", true, true, ""));
		mList.add(new MenuBean(R.drawable.menu_2, "我的订单", false, true, ""));
		mList.add(new MenuBean(R.drawable.menu_3, "我的收藏", false, true, ""));
		mList.add(new MenuBean(R.drawable.menu_4, "我的礼物", false, true, ""));
		mList.add(new MenuBean(R.drawable.menu_5, "我的钱包", false, true, ""));
		mList.add(new MenuBean(R.drawable.menu_6, "我的消息", false, true, bean.messageNum));
		// Any realStatus other than "1" gives the unverified row with both flags true; realStatus
		// "1" gives the verified row with the second flag false.
		if(bean.realStatus != "1" && !"1".equals(bean.realStatus))
		{
			mList.add(new MenuBean(R.drawable.menu_7, "实名认证\u05a4(未认证)", true, true, ""));
		}else{
			mList.add(new MenuBean(R.drawable.menu_7, "实名认证\u05a4(已认证)", true, false, ""));
		}
		
		mList.add(new MenuBean(R.drawable.menu_8, "关于我们", true, true, ""));
		mList.add(new MenuBean(R.drawable.menu_9, "免责声明", false, true, ""));
		mList.add(new MenuBean(R.drawable.menu_10, "退出当前账号", false, true, ""));
		// Setting the adapter again refreshes the grid with the rebuilt list.
		listview.setAdapter(mAdapter);
		// ABMainTabbar.flag is static. When set, the news screen opens once after data loads, and
		// clearing the flag stops later reloads from opening it again.
		if(ABMainTabbar.flag){
			
			Intent intent = new Intent(MyCenterMainActivity.this,
					MyNewsMainActivity.class);
			startActivity(intent);		
			ABMainTabbar.flag = false;
		
		}
	}
	
	public void initView(){
		//头像
		mImageUtil.loadImage(bean.headUrl, tx);
		//姓名
		if(!"".equals(bean.nickName)){
			name.setText(bean.nickName);			
		}
		//地址
		if(!"".equals(bean.area)){
			address.setText(bean.area);
		}
		//性别
		if("0".equals(bean.babySex)){
			sex.setText("男");
		}else{
			sex.setText("女");
		}
		//年龄
		if(!"".equals(bean.age)){
			age.setText(bean.age);
		}
		fss.setText(bean.fanTotal);
		zps.setText(bean.worksTotal);
		hds.setText(bean.activityTotal);
		xzs.setText(bean.groupTotal);
		
		// The menu is rebuilt after the header so both come from the same bean.
		initData();
	}
	
	/**
	 * Dispatches by view id. The profile screen gets fields from the last loaded bean; the group,
	 * works, activity and fan screens get memId as taMemId.
	 */
	public void onClick(View view) {
        //打开个人信息界面
		if (view.getId() == R.id.top) {
			Intent intent = new Intent(this,MyInfoActivity.class);
			intent.putExtra("headUrl", bean.headUrl);
			intent.putExtra("babySex", bean.babySex);
			intent.putExtra("nickName", bean.nickName);
			intent.putExtra("area", bean.area);
			intent.putExtra("realStatus",  bean.realStatus);
			startActivity(intent);
		} 
        //我的小组
		if (view.getId() == R.id.xzBtn) {
			Intent intent = new Intent(this,MyTeamMainActivity.class);
			intent.putExtra("taMemId", memId);
			startActivity(intent);
		} 
        //我的作品
		if (view.getId() == R.id.zpBtn) {
			Intent intent = new Intent(this,MyWorkMainActivity.class);
			intent.putExtra("taMemId", memId);
			startActivity(intent);
		} 
        //我的活动
		if (view.getId() == R.id.hdBtn) {
			Intent intent = new Intent(this,MyActivitiesActivity.class);
			intent.putExtra("taMemId", memId);
			startActivity(intent);
		} 
        //我的粉丝
		if (view.getId() == R.id.fsBtn) {
			Intent intent = new Intent(this,MyFansActivity.class);			
			intent.putExtra("taMemId", memId);
			startActivity(intent);
		}
	}
	
	
	/**
	 * A null reply or any exception, parse failures included, sends code -1.
	 */
	public void GetMainInfo() {
		new Thread() {
			public void run() {
				try {
					 HashMap<String, String> params = new HashMap<String, String>(); 
					 params.put("memId", memId);
					String request = PostUtil.post(Urls.centerMain, params);
					 if (request == null) {
						 myHandler.sendEmptyMessage(-1);
					}else{
					Gson gson = new Gson();
					CenterMainRequestBean resBean = gson.fromJson(request, CenterMainRequestBean.class);
					Message msg = new Message();
					if (resBean != null && resBean.success != null
							&& "OK".equals(resBean.success)) {
						// bean is assigned before sendMessage, so the handler sees the new value
						// when it runs initView.
						bean = resBean.Content;
						msg.what = 1;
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
			}
		}.start();
	}
}
