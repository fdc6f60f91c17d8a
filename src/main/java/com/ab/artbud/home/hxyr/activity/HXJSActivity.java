/*
 * Loads and shows the detail of an audition activity identified by the "ACTID" extra: image,
 * title, count, date range, attention state, HTML introduction, and two grids of result and work
 * entries. queryDate posts memId and activityInfoId on a worker thread, stores the activity
 * detail, work list and audition list in fields, and myHandler fills the views from them on code
 * 1. A broadcast with the action "com.dshd.tp" runs queryDate again, so the page refills from a
 * fresh reply. Following and unfollowing go through activityAttention and attResHandler, which
 * flip the stored attention flag and broadcast "com.attention". onClick dispatches by view id and
 * sends users with no stored memId to the login screen first.
 */
package com.ab.artbud.home.hxyr.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.DateUtil;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.common.view.MyGridView;
import com.ab.artbud.home.bean.AttentionResBean;
import com.ab.artbud.home.hxyr.adapter.HXJGAdapter;
import com.ab.artbud.home.hxyr.adapter.ZZWorkAdapter;
import com.ab.artbud.home.hxyr.bean.ActInfoBean;
import com.ab.artbud.home.hxyr.bean.ActInfoResponseBean;
import com.ab.artbud.home.hxyr.bean.ActWorkBean;
import com.ab.artbud.home.hxyr.bean.HXResBean;
import com.ab.artbud.login.SecondLoginActivity;
import com.ab.artbud.mycenter.myteam.activity.MyTeamDetailActivity;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.jalvatro.util.WindowManagerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HXJSActivity extends BaseActivity {
	
	private TextView titleTV;
	private TextView valueTV;
	private TextView countTV;
	private RelativeLayout attentionNo;
	private RelativeLayout attentionYes;
	private ImageView actLogoImgView;
	private WebView mWebView;
	private MyGridView rwListView;
	private HXJGAdapter jgAdapter;
	private ZZWorkAdapter zpAdapter;
	/**
	 * Null until a successful query; the relativeLayout4 click and myHandler check it, and
	 * attention requests read its activityInfoId and write its attention flag.
	 */
	private ActInfoBean mActInfoBean;
	private List<ActWorkBean> zpList = new ArrayList<ActWorkBean>();
	private List<HXResBean> jgList = new ArrayList<HXResBean>();
	private LoadImageUtil mLoader = new LoadImageUtil();
	private ImageView showMoreImgView;
	/**
	 * True while the introduction WebView is expanded to wrap its content, false while it is
	 * collapsed to 50 dp.
	 */
	private boolean showMoreFlag = false;
	public RelativeLayout showBtn;
	/**
	 * Server message written by the attention worker thread before it sends its message;
	 * attResHandler shows it as a toast on code 0.
	 */
	private String mMsg;
	private Button bmBtn;
	private GridView zpGridView;
	
	private String activityInfoId;
	
	/**
	 * Reruns queryDate whenever the "com.dshd.tp" action is broadcast, refilling every view and
	 * rebuilding both adapters.
	 */
	private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
            if ("com.dshd.tp".equals(action))
            {
				queryDate();
            }
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hxjs);
		this.showBtn = (RelativeLayout) findViewById(R.id.showBtn);
		this.zpGridView = (GridView) findViewById(R.id.gridView2);
		this.rwListView = (MyGridView) findViewById(R.id.listView1);
		activityInfoId = this.getIntent().getStringExtra("ACTID");
		actLogoImgView = (ImageView) findViewById(R.id.imageView1);
		titleTV = (TextView) findViewById(R.id.textView1);
		valueTV = (TextView) findViewById(R.id.textView5);
		countTV = (TextView) findViewById(R.id.textView6);
		attentionNo = (RelativeLayout) findViewById(R.id.attention_no);
		attentionYes = (RelativeLayout) findViewById(R.id.attention_yes);
		mWebView = (WebView) findViewById(R.id.webView1);
		showMoreImgView = (ImageView) findViewById(R.id.imageView6);
		bmBtn = (Button) findViewById(R.id.button2);
		setTitle("海选结束");
		// myHandler's cancelDialog closes this dialog for every code.
		showDialog("正在查询");		
		queryDate();
		// Registered once here and unregistered in onDestroy, so each registration has a matching
		// removal.
		IntentFilter intentFilter = new IntentFilter(  
                "com.dshd.tp");  
        registerReceiver(myBroadcastReceiver, intentFilter);
	}

	public void onClick(View v) {
		if(v.getId()==R.id.rwBtn) {
			Intent intent = new Intent(HXJSActivity.this,HXResActivity.class);
			intent.putExtra("ACTID", this.activityInfoId);
			startActivity(intent);
		}else if(v.getId()==R.id.zpBtn) {
			Intent intent = new Intent(HXJSActivity.this,HXZPListActivity.class);
			intent.putExtra("ACTID", this.activityInfoId);
			startActivity(intent);
		}else if(v.getId()==R.id.button1) {
			
			// A missing or empty memId counts as logged out and opens SecondLoginActivity;
			// otherwise button1 follows (collected is false) and attention_yes unfollows
			// (collected is true).
			String userId = (String) PreferencesUtils.getPfValue(HXJSActivity.this, PreferenceKeys.memId, "String");	
			if(userId==null||"".equals(userId)) {
				Intent arts = new Intent(HXJSActivity.this,
						SecondLoginActivity.class);
				startActivity(arts);
			}else {
				activityAttention(false);
			}
			
		}else if(v.getId()==R.id.attention_yes) {
			String userId = (String) PreferencesUtils.getPfValue(HXJSActivity.this, PreferenceKeys.memId, "String");	
			if(userId==null||"".equals(userId)) {
				Intent arts = new Intent(HXJSActivity.this,
						SecondLoginActivity.class);
				startActivity(arts);
			}else {
				activityAttention(true);
			}
			
		}else if(v.getId()==R.id.showBtn) {
			// Toggles between full height (WRAP_CONTENT) and a fixed 50 dp height converted to
			// pixels, swapping the arrow icon to match.
			if (!showMoreFlag) {
				showMoreFlag = true;
				ViewGroup.LayoutParams params = mWebView
						.getLayoutParams();
				params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				mWebView.setLayoutParams(params);
				showMoreImgView.setImageResource(R.drawable.show_more_up);
			} else {
				showMoreFlag = false;
				ViewGroup.LayoutParams params = mWebView
						.getLayoutParams();
				params.height = WindowManagerUtil.dip2px(HXJSActivity.this, 50);
				mWebView.setLayoutParams(params);
				showMoreImgView.setImageResource(R.drawable.show_more);
			}
		}else if(v.getId()==R.id.relativeLayout4 && mActInfoBean != null) {
			Intent arts = new Intent(HXJSActivity.this,
					MyTeamDetailActivity.class);
			arts.putExtra("groupId", mActInfoBean.groupId);
			startActivity(arts);
		}
	}

	
	public void queryDate() {
		Thread registerThread = new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();				
					String memId = (String) PreferencesUtils.getPfValue(
							HXJSActivity.this, PreferenceKeys.memId,
							"String");
					params.put("memId",memId);
					params.put("activityInfoId",activityInfoId);
					String request = PostUtil.post(Urls.auditionActivityDetail,
							params);
					if (request == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						ActInfoResponseBean resBean = gson.fromJson(
								request, ActInfoResponseBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							msg.what = 1;
							// If Content is null, the NullPointerException is caught below and
							// reported as -1.
							mActInfoBean = resBean.Content.activityDetail;
							zpList = resBean.Content.workList;
							jgList = resBean.Content.auditionList;
						} else {
							msg.what = 0;
						}
						myHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		};
		registerThread.start();
	}
	
	
	public Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Every code closes the dialog, but only code 1 updates the views; 0 and -1 leave the
			// page as it was.
			cancelDialog();
			if (msg.what == 1) {
				// A successful reply with no activityDetail leaves all views unfilled.
				if (mActInfoBean == null) {
					return;
				}
				mLoader.loadImage(mActInfoBean.activityImg,actLogoImgView);				
				titleTV.setText(mActInfoBean.activityTitle);
				countTV.setText(mActInfoBean.reportedNum);
				
				String str = null;
				// DateUtil's result is sliced at 0-4, 4-6 and 6-8, so it must have at least eight
				// characters; for example "12345678" becomes "1234/56/78". Any exception, such as
				// a short or null string, is swallowed and leaves valueTV unchanged.
				try {
					str= DateUtil.getDateByDate(mActInfoBean.activityStartTime);
					str = str.substring(0, 4) + "/" + str.substring(4, 6)+"/"+str.substring(6, 8);
					String str2 = DateUtil.getDateByDate(mActInfoBean.activityEndTime);
					str2 = str2.substring(0, 4) + "/" + str2.substring(4, 6)+"/"+str2.substring(6, 8);
					valueTV.setText(str+"-"+str2);
				} catch (Exception e) {
				}			
				
				// Only "1" shows the followed layout; any other value, null included, shows the
				// not-followed one.
				if("1".equals(mActInfoBean.attention)) {
					attentionYes.setVisibility(View.VISIBLE);
					attentionNo.setVisibility(View.GONE);
				}else {
					attentionYes.setVisibility(View.GONE);
					attentionNo.setVisibility(View.VISIBLE);
				}
				
				// The text is only set when reported and is never reset, so a later reload that
				// reports "0" keeps the earlier text.
				if("1".equals(mActInfoBean.isReported)) {
					bmBtn.setText("已报名");
				}
				
				// The HTML is loaded with a null base URL and no history URL, and JavaScript is
				// enabled after the load call.
				mWebView.loadDataWithBaseURL(null,
						mActInfoBean.activityIntroduce, "text/html",
						"utf-8", null);
				// 支持JS
				mWebView.getSettings().setJavaScriptEnabled(true);
				mWebView.setWebChromeClient(new WebChromeClient());
			
				// Both adapters are rebuilt on every successful query, including reloads triggered
				// by the broadcast.
				jgAdapter = new HXJGAdapter(HXJSActivity.this, jgList);
				rwListView.setAdapter(jgAdapter);
				
				zpAdapter = new ZZWorkAdapter(HXJSActivity.this, zpList);
				zpGridView.setAdapter(zpAdapter);
		
			} 
		}

	};
	
	/**
	 * Code 1 reads the attention flag the worker thread already flipped, updates the two layouts,
	 * and broadcasts "com.attention" in either branch; code -1 is ignored here.
	 */
	public Handler attResHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {		
				if("1".equals(mActInfoBean.attention)) {
					attentionYes.setVisibility(View.VISIBLE);
					attentionNo.setVisibility(View.GONE);
					toastMessage("已关注");
					Intent intent = new Intent("com.attention");
					HXJSActivity.this.sendBroadcast(intent);
				}else {
					attentionYes.setVisibility(View.GONE);
					attentionNo.setVisibility(View.VISIBLE);
					toastMessage("取消关注");
					Intent intent = new Intent("com.attention");
					HXJSActivity.this.sendBroadcast(intent);
				}
			} else if (msg.what == 0) {
				toastMessage(mMsg);
			}
		}
	};
	
	
	/**
	 * collected true means the activity is currently followed, so the unfollow URL is used; false
	 * uses the follow URL. busId comes from the loaded detail, not from the "ACTID" extra.
	 */
	public void activityAttention(final boolean collected) {
		Thread registerThread = new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					String memId = (String) PreferencesUtils
							.getPfValue(HXJSActivity.this,
									PreferenceKeys.memId, "String");
					params.put("memId", memId);
					params.put("busId", mActInfoBean.activityInfoId);
					String url = Urls.activityAttention;
					if(collected) {
						url=Urls.activityUnAttention;
					}
					String request = PostUtil.post(url,
							params);
					if (request == null) {
						// A null reply goes to myHandler as -1, which only calls cancelDialog and
						// shows no toast.
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						AttentionResBean resBean = gson.fromJson(
								request, AttentionResBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							msg.what = 1;
							// Flipped on the worker thread before the message is sent, so
							// attResHandler sees the new state.
							if (collected) {
								mActInfoBean.attention = "0";
							} else {
								mActInfoBean.attention = "1";
							}
							mMsg = resBean.msg;
						} else {
							msg.what = 0;
							// If the reply parsed to null, this line throws; the catch then sends
							// -1 to attResHandler, which ignores it.
							mMsg = resBean.msg;
						}
						attResHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					attResHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		};
		registerThread.start();
	}

	@Override
	protected void onDestroy() {
		// Removes the receiver registered in onCreate before the activity is torn down.
		unregisterReceiver(myBroadcastReceiver);
		super.onDestroy();
	}
}
