/*
 * Shows one member's profile page, picked by the taMemId intent extra, and lets the logged-in
 * member praise, follow or message that member. onCreate binds the views, reads memId and calls
 * GetMeInfo, which posts on a worker thread, parses the reply into the shared resBean field and
 * sends a code to myHandler. On the main thread, the handler's code-1 branch fills the text views
 * and four grid adapters and caches the praise and attention flags and counts. A tap on praise or
 * attention sends one of a pair of requests, chosen by the cached flag. The handler then shifts
 * the cached count by one rather than reloading.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.artbud.R;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.login.SecondLoginActivity;
import com.ab.artbud.mycenter.adapter.FSAdapter;
import com.ab.artbud.mycenter.bean.CenterRequestBean;
import com.ab.artbud.mycenter.myactivities.activity.MyActivitiesActivity;
import com.ab.artbud.mycenter.myactivities.adapter.MyActivitiesAdapter;
import com.ab.artbud.mycenter.myfans.activity.MyFansActivity;
import com.ab.artbud.mycenter.myteam.activity.MyTeamMainActivity;
import com.ab.artbud.mycenter.myteam.adapter.MyTeamInfoAdapter;
import com.ab.artbud.mycenter.myteam.bean.SQBean;
import com.ab.artbud.mycenter.mywork.activity.MyWorkMainActivity;
import com.ab.artbud.mycenter.mywork.adapter.MyWorkAdapter;
import com.google.gson.Gson;
import com.jalvatro.gpwbase.BaseActivity;
import com.jalvatro.util.PreferencesUtils;

import java.util.HashMap;

public class MyCenterActivity extends BaseActivity {
	 private GridView fs;
	 private GridView hdlv;
	 private GridView zplv;
	 private GridView xzlv;
	 private ImageView tx;
	 private TextView name;
	 private TextView gzs;
	 private TextView zs;
	 private TextView sex;
	 private TextView address;
	 private TextView age;
	 private TextView praise,attention;
	 private FSAdapter fsAdapter;
	 private MyActivitiesAdapter hdAdapter;
	 private MyWorkAdapter zpAdapter;
	 private MyTeamInfoAdapter xzAdapter;
	 /**
	  * Worker threads assign this before sending a message, so the handler reads the text that
	  * belongs to that message; it is shown for code 0.
	  */
	 private String mMsg;
	 /**
	  * Only GetMeInfo's thread writes this field; the four action methods parse into a local of
	  * the same name, so the loaded profile stays intact for the handler.
	  */
	 private CenterRequestBean resBean;
	 
	 private String  memId;
	 /**
	  * The viewed member: sent as taMemId to the profile request, as busId to the four action
	  * requests, and forwarded to every sub screen.
	  */
	 private String  taMemId;
	 
	 private LoadImageUtil mImageUtil = new LoadImageUtil();
	 
	 /**
	  * "0" means not yet done and any other value means done; it is set from the server on load,
	  * flipped by codes 2 to 5, and decides which request the next tap sends.
	  */
	 private String ispraise="0";
	 private String isattention="0";
	 /**
	  * Counts are kept here so the action codes can adjust them without a reload; e.g. a loaded
	  * "12" becomes 12, a successful praise shows 13, and a later unpraise shows 12 again.
	  */
	 private int praiseNum;
	 private int   attentionNum;
	 
	 private RelativeLayout top;
	 /**
	  * Either 1 or 2; it records which of the two backgrounds top currently shows, starting at 1.
	  */
	 private int img=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycenter_activity);
		
		fs=(GridView)findViewById(R.id.fs);
		hdlv=(GridView)findViewById(R.id.hdlv);
		zplv=(GridView)findViewById(R.id.zplv);
		xzlv=(GridView)findViewById(R.id.xzlv);
		
		tx=(ImageView)findViewById(R.id.tx);
		name=(TextView)findViewById(R.id.name);
		gzs=(TextView)findViewById(R.id.gzs);
		zs=(TextView)findViewById(R.id.zs);
		sex=(TextView)findViewById(R.id.sex);
		address=(TextView)findViewById(R.id.address);
		age=(TextView)findViewById(R.id.age);
		praise=(TextView)findViewById(R.id.textView1);
		attention=(TextView)findViewById(R.id.textView2);
		top=(RelativeLayout)findViewById(R.id.top);
		// This is null or empty when nobody is logged in. It is read here, read again when praise
		// or follow is tapped, and sent by every request below.
		memId=(String) PreferencesUtils.getPfValue(this, PreferenceKeys.memId,"String");
		taMemId=getIntent().getStringExtra("taMemId");
		
		// The dialog stays up until myHandler's first message, since handleMessage calls
		// cancelDialog for every code.
		showDialog("正在查询");
		GetMeInfo();
	}

	/**
	 * The field initializer runs on the main thread, so this Handler binds to the main looper and
	 * may touch views. Codes: 1 profile loaded, 2 praised, 3 unpraised, 4 followed, 5 unfollowed.
	 * Code -1 shows a network notice; any other code shows mMsg.
	 */
	@SuppressLint("HandlerLeak")
	public Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			cancelDialog();
			if (msg.what == 1) {
				initView();
				fsAdapter = new FSAdapter(MyCenterActivity.this,resBean.Content.fanList);
				fs.setAdapter(fsAdapter);
				zpAdapter = new MyWorkAdapter(MyCenterActivity.this, resBean.Content.worksList);
				zplv.setAdapter(zpAdapter);
				hdAdapter = new MyActivitiesAdapter(MyCenterActivity.this, resBean.Content.activityList);
				hdlv.setAdapter(hdAdapter);
				xzAdapter = new MyTeamInfoAdapter(MyCenterActivity.this, resBean.Content.groupList);
				xzlv.setAdapter(xzAdapter);
				gzs.setText(resBean.Content.userInfo.attentionNum);
				zs.setText(resBean.Content.userInfo.praiseNum);
				// Only "0" gives the first text; any other value, null included, gives the second.
				if("0".equals(resBean.Content.userInfo.babySex)){
					sex.setText("男");
				}else{
					sex.setText("女");
				}
				// An empty value leaves the layout's own text in place.
				if(!"".equals(resBean.Content.userInfo.age)){
				   age.setText(resBean.Content.userInfo.age);
				}
				if(!"".equals(resBean.Content.userInfo.area)){
					address.setText(resBean.Content.userInfo.area);
				}
				ispraise=resBean.Content.userInfo.isPraise;
				isattention=resBean.Content.userInfo.isAttention;
				
				// Both counts must be decimal integer text, since parseInt throws on anything
				// else.
				praiseNum = Integer.parseInt(resBean.Content.userInfo.praiseNum);
				attentionNum = Integer.parseInt(resBean.Content.userInfo.attentionNum);
				
				if(ispraise != "0" && !"0".equals(ispraise)){
					praise.setText("已赞");
				}else{
					praise.setText("赞");
				}
				if(isattention != "0" && !"0".equals(isattention)){
					attention.setText("已关注");
				}else{
					attention.setText("关注");
				}
			} else if (msg.what == 2) {
				ispraise="1";
				praiseNum=praiseNum+1;
				zs.setText(String.valueOf(praiseNum));
				praise.setText("已赞");
			}else if(msg.what==3){
				ispraise="0";
				praiseNum=praiseNum-1;
				zs.setText(String.valueOf(praiseNum));
				praise.setText("赞");
			}else if(msg.what==4){
				isattention="1";
				attentionNum=attentionNum+1;
				gzs.setText(String.valueOf(attentionNum));
				attention.setText("已关注");
			}else if(msg.what==5){
				isattention="0";
				attentionNum=attentionNum-1;
				gzs.setText(String.valueOf(attentionNum));
				attention.setText("关注");
			}else {
				// Code -1 comes from a null response or any exception in a worker; code 0 carries
				// the server's msg.
				Toast.makeText(MyCenterActivity.this, msg.what == -1 ? "网络异常，请稍后重试" : mMsg , Toast.LENGTH_SHORT).show();
			}
		}

	};
	/**
	 * Called only from the code-1 branch, after resBean has been filled.
	 */
	public void initView(){
		mImageUtil.loadImage(resBean.Content.userInfo.headUrl, tx);
		name.setText(resBean.Content.userInfo.nickName);
	}
	/**
	 * Each id is tested by its own if, so after back calls finish the remaining checks still run,
	 * but none of them match.
	 */
	public void onClick(View v){
		if (v.getId() == R.id.back)
		{
			finish();
		}
		if(v.getId()==R.id.textView5){
			Intent intent=new Intent(this,MyFansActivity.class);
			intent.putExtra("taMemId", taMemId);
			startActivity(intent);
		}
		if(v.getId()==R.id.tv5){
			Intent intent=new Intent(this,MyWorkMainActivity.class);
			intent.putExtra("taMemId", taMemId);
			startActivity(intent);
		}
		if(v.getId()==R.id.tv7){
			Intent intent=new Intent(this,MyActivitiesActivity.class);
			intent.putExtra("taMemId", taMemId);
			startActivity(intent);
		}
		if(v.getId()==R.id.tv17){
			Intent intent=new Intent(this,MyTeamMainActivity.class);
			intent.putExtra("taMemId", taMemId);
			startActivity(intent);
		}
		if(v.getId()==R.id.writemsg){
			// This reads into a local, leaving the field untouched; an empty id opens the login
			// screen, and the viewed member's own id is refused with a notice.
			String memId=(String) PreferencesUtils.getPfValue(this, PreferenceKeys.memId, "String");
			if(memId == null || "".equals(memId)){
				Intent intent = new Intent(this,SecondLoginActivity.class);
				startActivity(intent);
			}else{
				if(memId.equals(taMemId)){
					Toast.makeText(this, "不可私信自己哦！", Toast.LENGTH_SHORT).show();
				}else{
					Intent intent = new Intent(this,WriteMsgActivity.class);
					intent.putExtra("receiveId", taMemId);
					startActivity(intent);
				}
			}
		}
		if(v.getId()==R.id.praise){
			// The field is re-read because the worker threads send the field, so a login finished
			// after onCreate is used here.
			memId=(String) PreferencesUtils.getPfValue(this, PreferenceKeys.memId, "String");
			if(memId == null || "".equals(memId)){
				Intent intent = new Intent(this,SecondLoginActivity.class);
				startActivity(intent);
			}else{
				if(ispraise != "0" && !"0".equals(ispraise)){
				      memUnLikes();
				}else{
					memLikes();
				}
			}
		}
		if(v.getId()==R.id.attention){
			memId=(String) PreferencesUtils.getPfValue(this, PreferenceKeys.memId, "String");
			if(memId == null || "".equals(memId)){
				Intent intent = new Intent(this,SecondLoginActivity.class);
				startActivity(intent);
			}else{
				if(isattention != "0" && !"0".equals(isattention)){
				     memUnAttention();
				}else{
					memAttention();
				}
			}
		}
		if(v.getId()==R.id.sx){
			// Each tap swaps img between 1 and 2 and sets the matching background.
			if(img==1){
				img=2;
				top.setBackgroundResource(R.drawable.image_temp);
			}else{
				img=1;
				top.setBackgroundResource(R.drawable.bj);
			}
			
		}
	}
	/**
	 * Posts memId and busId to Urls.memLikes on a new thread; an "OK" success sends code 2, any
	 * other reply sends code 0 with the server's msg, and a null response or any exception sends
	 * -1.
	 */
	public void memLikes() {
		new Thread(){
			public void run(){
				try{
					
					HashMap<String,String> showMap = new HashMap<String,String>();
					showMap.put("memId", memId);
					showMap.put("busId", taMemId);
				    
				   
				    String resBack=PostUtil.post(Urls.memLikes, showMap);
					if(resBack == null){
						myHandler.sendEmptyMessage(-1);
					}else{
						Gson gson = new Gson();
						SQBean resBean = gson.fromJson(resBack, SQBean.class);
						
						Message msg = new Message();
						
						if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {
							msg.what = 2;
							mMsg=resBean.msg;
						} else {
							msg.what = 0;
							mMsg=resBean.msg;
						}
						myHandler.sendMessage(msg);
					}
					
				}catch (Exception e) {
					System.err.println(e);
					myHandler.sendEmptyMessage(-1);
				}
			}
		}.start();
	}
		
	
	/**
	 * Same flow as memLikes against Urls.memUnLikes; success sends code 3.
	 */
	public void memUnLikes() {
		new Thread(){
			public void run(){
				try{
					HashMap<String,String> showMap = new HashMap<String,String>();
					showMap.put("memId", memId);
					showMap.put("busId", taMemId);
					
					String resBack=PostUtil.post(Urls.memUnLikes, showMap);
					if(resBack == null){
						myHandler.sendEmptyMessage(-1);
					}else{
						Gson gson = new Gson();
						SQBean resBean = gson.fromJson(resBack, SQBean.class);
						
						Message msg = new Message();
						
						if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {
							msg.what = 3;
							mMsg=resBean.msg;
						} else {
							msg.what = 0;
							mMsg=resBean.msg;
						}
						myHandler.sendMessage(msg);
					}
					
				}catch (Exception e) {
					System.err.println(e);
					myHandler.sendEmptyMessage(-1);
				}
			}
		}.start();
	}
	/**
	 * Same flow as memLikes against Urls.memAttention; success sends code 4.
	 */
	public void memAttention() {
		new Thread(){
			public void run(){
				try{
					
					HashMap<String,String> showMap = new HashMap<String,String>();
					showMap.put("memId", memId);
					showMap.put("busId", taMemId);
				    
				   
				    String resBack=PostUtil.post(Urls.memAttention, showMap);
					if(resBack == null){
						myHandler.sendEmptyMessage(-1);
					}else{
						Gson gson = new Gson();
						SQBean resBean = gson.fromJson(resBack, SQBean.class);
						
						Message msg = new Message();
						
						if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {
							msg.what = 4;
							mMsg=resBean.msg;
						} else {
							msg.what = 0;
							mMsg=resBean.msg;
						}
						myHandler.sendMessage(msg);
					}
					
				}catch (Exception e) {
					System.err.println(e);
					myHandler.sendEmptyMessage(-1);
				}
			}
		}.start();
	}
	/**
	 * Same flow as memLikes against Urls.memUnAttention; success sends code 5.
	 */
	public void memUnAttention() {
		new Thread(){
			public void run(){
				try{
					HashMap<String,String> showMap = new HashMap<String,String>();
					showMap.put("memId", memId);
					showMap.put("busId", taMemId);
					
					String resBack=PostUtil.post(Urls.memUnAttention, showMap);
					if(resBack == null){
						myHandler.sendEmptyMessage(-1);
					}else{
						Gson gson = new Gson();
						SQBean resBean = gson.fromJson(resBack, SQBean.class);
						
						Message msg = new Message();
						
						if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {
							msg.what = 5;
							mMsg=resBean.msg;
						} else {
							msg.what = 0;
							mMsg=resBean.msg;
						}
						myHandler.sendMessage(msg);
					}
					
				}catch (Exception e) {
					System.err.println(e);
					myHandler.sendEmptyMessage(-1);
				}
			}
		}.start();
	}
	/**
	 * Posts memId and taMemId to Urls.centerIndex on a new thread and stores the parsed reply in
	 * the resBean field for the handler. An "OK" success sends code 1, any other reply sends code
	 * 0 with the server's msg, and a null response or any exception sends -1.
	 */
	public void GetMeInfo() {
		new Thread(){
			public void run(){
				try{
				
				
					   HashMap<String,String> showMap = new HashMap<String,String>();
						showMap.put("memId", memId);
						showMap.put("taMemId", taMemId);
					   
				   
				   String resBack=PostUtil.post(Urls.centerIndex, showMap);
					if(resBack == null){
						myHandler.sendEmptyMessage(-1);
					}else{
						Gson gson = new Gson();
						resBean = gson.fromJson(resBack, CenterRequestBean.class);
						
						Message msg = new Message();
						
						// If Gson yields null, reading resBean.msg in the else branch throws, and
						// the catch turns that into code -1.
						if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {
							msg.what = 1;
						} else {
							msg.what = 0;
							mMsg=resBean.msg;
						}
						myHandler.sendMessage(msg);
					}
					
				}catch (Exception e) {
					System.err.println(e);
					myHandler.sendEmptyMessage(-1);
				}
			}
		}.start();
	}
		
}
