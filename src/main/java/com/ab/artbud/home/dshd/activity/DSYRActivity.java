/*
 * Shows one activity's details, whose id arrives as the ACTID extra, and lets the user follow or
 * unfollow it. onCreate binds the views, shows a wait dialog and calls queryDate. queryDate's
 * worker thread posts to the server, stores the parsed Content in mActInfoBean and messages
 * myHandler, which fills the views on the UI thread. The follow controls in onClick call
 * activityAttention on another worker thread; on success it flips mActInfoBean.attention and
 * messages attResHandler, which swaps the two attention layouts. activityAttention reads
 * mActInfoBean, so it relies on a prior successful queryDate.
 */
package com.ab.artbud.home.dshd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.home.bean.AttentionResBean;
import com.ab.artbud.home.dshd.bean.DSActInfoBean;
import com.ab.artbud.home.dshd.bean.DSResponseBean;
import com.ab.artbud.login.SecondLoginActivity;
import com.ab.artbud.mycenter.myteam.activity.MyTeamDetailActivity;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;

import java.util.HashMap;

public class DSYRActivity extends BaseActivity 
{
	private LoadImageUtil mLoader = new LoadImageUtil();
	private DSActInfoBean mActInfoBean;
	private RelativeLayout attentionNo,attentionYes;
	private WebView mWebView;
	private ImageView actLogoImgView;
	private TextView titleTV,valueTV;
	private String mMsg;
	private String activityInfoId;
	
	/**
	 * Every message dismisses the wait dialog, but only code 1 (reply success "OK") fills the
	 * views; codes 0 and -1 leave the screen unfilled.
	 */
	public Handler myHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg) 
		{
			cancelDialog();
			if(msg.what == 1){
				if(mActInfoBean!=null){
					mLoader.loadImage(mActInfoBean.activityImg,actLogoImgView);
					titleTV.setText(mActInfoBean.activityTitle);
					try{
						// Dashes become slashes and the first 16 characters are kept. A null time,
						// or one shorter than 16 characters, throws, and the empty catch leaves
						// valueTV as it was.
						String time = mActInfoBean.activityStartTime.replace("-", "/");
						valueTV.setText(time.substring(0, 16));
					}catch(Exception e){}
					
					// Only the exact value "1" counts as followed; any other value, null included,
					// shows the not-followed layout.
					if("1".equals(mActInfoBean.attention)){
						attentionYes.setVisibility(View.VISIBLE);
						attentionNo.setVisibility(View.GONE);
					}else{
						attentionYes.setVisibility(View.GONE);
						attentionNo.setVisibility(View.VISIBLE);
					}
					
					// The introduction is HTML text held in the bean, rendered as UTF-8 data
					// rather than loaded from a URL.
					mWebView.loadDataWithBaseURL(null, mActInfoBean.activityIntroduce, "text/html", "utf-8", null);
					mWebView.getSettings().setJavaScriptEnabled(true);  
			        
			        mWebView.setWebChromeClient(new WebChromeClient());
					
				}
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_dsyr);
		this.setTitle("导师计划");
		activityInfoId = getIntent().getStringExtra("ACTID");
		
		actLogoImgView = (ImageView)findViewById(R.id.imageView1);
		titleTV = (TextView)findViewById(R.id.textView1);
		valueTV = (TextView)findViewById(R.id.textView5);
		attentionNo = (RelativeLayout)findViewById(R.id.attention_no);
		attentionYes = (RelativeLayout)findViewById(R.id.attention_yes);
		
		mWebView = (WebView)findViewById(R.id.webView1);
		
		showDialog("正在获取数据");
		queryDate();
	}

	
	/**
	 * Both follow controls need a stored, non-empty member id and otherwise open the login screen.
	 * button1 follows (collected false) and attention_yes unfollows (collected true).
	 * relativeLayout4 opens the team detail for the activity's groupId, and does nothing until the
	 * detail has loaded.
	 */
	public void onClick(View v){
		if(v.getId()==R.id.button1){
			String memId = (String) PreferencesUtils.getPfValue(this,PreferenceKeys.memId,"String");
			if (memId != null && !"".equals(memId)) {
				activityAttention(false);
			} else {
				Intent burIntent = new Intent(this,
						SecondLoginActivity.class);
				this.startActivity(burIntent);
			}
		}else if(v.getId()==R.id.attention_yes){
			String memId = (String) PreferencesUtils.getPfValue(this,PreferenceKeys.memId,"String");
			if (memId != null && !"".equals(memId)) {
				activityAttention(true);
			} else {
				Intent burIntent = new Intent(this,
						SecondLoginActivity.class);
				this.startActivity(burIntent);
			}
		}else if(v.getId()==R.id.relativeLayout4){
			if(mActInfoBean!=null){
				Intent intent = new Intent(this,MyTeamDetailActivity.class);
				intent.putExtra("groupId", mActInfoBean.groupId);
				this.startActivity(intent);
			}
		}
	}
	
	/**
	 * Code 1 shows the layout matching the attention value that activityAttention has just set,
	 * then sends a "com.attention" broadcast. The broadcast has no extras for either outcome, so
	 * receivers cannot tell a follow from an unfollow. Code 0 toasts the server's msg.
	 */
	public Handler attResHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			if(msg.what==1){
				if("1".equals(mActInfoBean.attention)){
					attentionYes.setVisibility(View.VISIBLE);
					attentionNo.setVisibility(View.GONE);
					toastMessage("已关注");
					Intent intent = new Intent("com.attention");
					sendBroadcast(intent);
				}else{
					attentionYes.setVisibility(View.GONE);
					attentionNo.setVisibility(View.VISIBLE);
					toastMessage("取消关注");
					Intent intent = new Intent("com.attention");
					sendBroadcast(intent);
				}
			}else if(msg.what==0){
				toastMessage(mMsg);
			}
		}
	};

	
	/**
	 * Posts memId and activityInfoId. On an "OK" reply, mActInfoBean is assigned before code 1 is
	 * sent, which is why the handler can read it. A null reply or any exception sends -1, and any
	 * other reply sends 0.
	 */
	public void queryDate(){
		new Thread()
	    {
			
			public void run() 
			{
				try
				{
					HashMap<String, String> map = new HashMap<String, String>();
					String memId = (String) PreferencesUtils.getPfValue(DSYRActivity.this,PreferenceKeys.memId,"String");
					map.put("memId", memId);
					map.put("activityInfoId", activityInfoId);
					
					String data = PostUtil.post(Urls.tActivityDetail,map);
					if(data == null)
					{
						myHandler.sendEmptyMessage(-1);
					}else
					{
						 Gson gson = new Gson();
						 DSResponseBean resBean = gson.fromJson(data, DSResponseBean.class);
						 Message msg = new Message();
						 if(resBean!=null&&resBean.success!=null&&"OK".equals(resBean.success))
						 {
							 msg.what = 1;
							 mActInfoBean = resBean.Content;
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
	 * collected true means the activity is currently followed, so the unfollow URL is used and
	 * attention becomes "0" on success; false uses the follow URL and sets "1". busId is the
	 * loaded bean's own activityInfoId, not the ACTID extra.
	 */
	public void activityAttention(final boolean collected){
		new Thread()
	    {
			
			public void run() 
			{
				try
				{
					HashMap<String, String> map = new HashMap<String, String>();
					String memId = (String) PreferencesUtils.getPfValue(DSYRActivity.this,PreferenceKeys.memId,"String");
					map.put("memId", memId);
					map.put("busId", mActInfoBean.activityInfoId);

					String url = Urls.activityAttention;
					if(collected){
						url = Urls.activityUnAttention;
					}
					String data = PostUtil.post(url,map);
					if(data == null)
					{
						myHandler.sendEmptyMessage(-1);
					}else
					{
						 Gson gson = new Gson();
						 AttentionResBean resBean = gson.fromJson(data, AttentionResBean.class);
						 Message msg = new Message();
						 if(resBean!=null&&resBean.success!=null&&"OK".equals(resBean.success))
						 {
							 msg.what = 1;
							 if(collected){
								 mActInfoBean.attention="0";
							 }else{
								 mActInfoBean.attention="1";
							 }
							 mMsg=resBean.msg;
						 }else
						 {
							 msg.what = 0;
							 mMsg=resBean.msg;
						 }
						 attResHandler.sendMessage(msg);
					}
				}catch(Exception e)
				{
					attResHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();
	}

}
