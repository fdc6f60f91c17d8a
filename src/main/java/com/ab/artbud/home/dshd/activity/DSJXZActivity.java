/*
 * Loads one activity's details from the server on a background thread and shows them. It also lets
 * the member follow or unfollow the activity and buy tickets priced in water drops through a
 * popup. Every network call runs on a new Thread and reports back through a Handler, using what 1
 * for success, 0 for a server refusal and -1 for no response or an exception. The shared fields
 * mActInfoBean, mMsg and buyBean are written on the worker thread before the message is sent and
 * read in the handler. A successful purchase opens the payment screen, and its "com.ab.paysuccess"
 * broadcast makes this screen reload its details.
 */
package com.ab.artbud.home.dshd.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.home.bean.AttentionResBean;
import com.ab.artbud.home.dshd.bean.BuyResBean;
import com.ab.artbud.home.dshd.bean.BuyResponseBean;
import com.ab.artbud.home.dshd.bean.DSActInfoBean;
import com.ab.artbud.home.dshd.bean.DSResponseBean;
import com.ab.artbud.login.SecondLoginActivity;
import com.ab.artbud.mycenter.myteam.activity.MyTeamDetailActivity;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.jalvatro.util.WindowManagerUtil;

import java.util.HashMap;

/**
 * Must be started with the activity id in the "ACTID" extra, which every server call depends on.
 */
public class DSJXZActivity extends BaseActivity{

	private View contentView;
	private WebView mWebView;
	private ImageView actLogoImgView;
	private TextView titleTV,valueTV,pCountTV;
	private RelativeLayout attentionNo,attentionYes;
	/**
	 * Stays null until the first successful detail load; the purchase path and the team link check
	 * for null first.
	 */
	private DSActInfoBean mActInfoBean;
	private LoadImageUtil mLoader = new LoadImageUtil();
	// Reloads the activity details after a successful payment
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registered in onCreate only matches this action, but the check keeps
            // other intents from triggering a reload.
            if(intent.getAction().equals("com.ab.paysuccess")) {
                	queryDate();
            }
        }
    };
	/**
	 * Created as a field while the activity is built on the main thread, so handleMessage runs
	 * there and may touch views.
	 */
	public Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The progress dialog closes for every outcome, but views are filled only on success.
			cancelDialog();
			if (msg.what == 1) {
				if(mActInfoBean != null){
					mLoader.loadImage(mActInfoBean.activityImg, actLogoImgView);
					titleTV.setText(mActInfoBean.activityTitle);
					try {
						// A server time in the form yyyy-MM-dd HH:mm:ss becomes yyyy/MM/dd-HH:mm,
						// because it is cut to 16 characters. A shorter or missing value throws,
						// and the text is then left unchanged.
						String time = mActInfoBean.activityEndTime.replace("-", "/").replace(" ", "-").substring(0,16);
						valueTV.setText(time);
					} catch (Exception e) {
					}
					pCountTV.setText(mActInfoBean.surplusTicketNum);
					// The attention value "1" means followed; any other value, including null,
					// shows the follow button instead.
					if("1".equals(mActInfoBean.attention)){
						attentionYes.setVisibility(View.VISIBLE);
						attentionNo.setVisibility(View.GONE);
					}else{
						attentionYes.setVisibility(View.GONE);
						attentionNo.setVisibility(View.VISIBLE);
					}
					// The introduction is HTML that comes with the response and is rendered
					// straight into the WebView.
					mWebView.loadDataWithBaseURL(null, mActInfoBean.activityIntroduce, "text/html", "utf-8", null);
					mWebView.getSettings().setJavaScriptEnabled(true);
					mWebView.setWebChromeClient(new WebChromeClient()); 
				}
			}

		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(this);
		contentView = inflater.inflate(R.layout.activity_dsjxz, null);
		setContentView(contentView);
		setTitle("导师计划");
		activityInfoId = getIntent().getStringExtra("ACTID");
		actLogoImgView = (ImageView) findViewById(R.id.imageView1);
		titleTV = (TextView) findViewById(R.id.textView1);
		valueTV = (TextView) findViewById(R.id.textView5);
		attentionNo = (RelativeLayout) findViewById(R.id.attention_no);
		attentionYes = (RelativeLayout) findViewById(R.id.attention_yes);
		pCountTV = (TextView) findViewById(R.id.textView6);
		mWebView = (WebView) findViewById(R.id.webView1);
		tempTV = (TextView) findViewById(R.id.textView9);
		tempRL = (RelativeLayout) findViewById(R.id.tempRl);
		// This dialog is closed by myHandler once queryDate reports back.
		showDialog("正在获取数据");
		queryDate();
		  // The receiver is registered here and unregistered in onDestroy, which keeps the two
		  // calls paired over the activity's life.
		  IntentFilter myIntentFilter = new IntentFilter("com.ab.paysuccess");			  
		  registerReceiver(myBroadcastReceiver, myIntentFilter);
	}
	
	private String activityInfoId;
	/**
	 * Posts memId and activityInfoId to the detail URL. On success it replaces mActInfoBean before
	 * sending message 1, so the handler always sees the new data.
	 */
	public void queryDate(){
		new Thread() {
			@Override
			public void run() {
				try {
					HashMap<String, String> nameValuePairs = new HashMap<String, String>();
					// The member id is read again on each call, so a login made after the screen
					// opened is used on the next reload.
					String userId = (String) PreferencesUtils.getPfValue(DSJXZActivity.this, PreferenceKeys.memId, "String");
					nameValuePairs.put("memId", userId);
					nameValuePairs.put("activityInfoId", activityInfoId);
					String url = Urls.tActivityDetail;
					String result = PostUtil.post(url, nameValuePairs);
					if(result == null){
						myHandler.sendEmptyMessage(-1);
					}else{						
						Gson gson = new Gson();
						DSResponseBean resBean = gson.fromJson(
								result,
								DSResponseBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {
							msg.what = 1;
							mActInfoBean = resBean.Content;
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
		}.start();

	}
	
	
	public void onClick(View v){
		// Buttons that change data first send a member with no stored id to the login screen.
		// button1 follows and attention_yes unfollows.
		if(v.getId() == R.id.button1){
			String userId = (String) PreferencesUtils.getPfValue(this, PreferenceKeys.memId, "String");
			if(userId==null || "".equals(userId)){
				Intent intent = new Intent(this,SecondLoginActivity.class);
				startActivity(intent);
			}else{
				activityAttention(false);
			}
		}else if(v.getId() == R.id.attention_yes){
			String userId = (String) PreferencesUtils.getPfValue(this, PreferenceKeys.memId, "String");
			if(userId==null || "".equals(userId)){
				Intent intent = new Intent(this,SecondLoginActivity.class);
				startActivity(intent);
			}else{
				activityAttention(true);
			}
		}else if(v.getId() == R.id.qbBtn){
			String userId = (String) PreferencesUtils.getPfValue(this, PreferenceKeys.memId, "String");
			if(userId==null || "".equals(userId)){
				Intent intent = new Intent(this,SecondLoginActivity.class);
				startActivity(intent);
			}else if(mActInfoBean == null){
				// The detail did not load, so there is no price to buy at.
				toastMessage("当前网络不可用！");
			}else{
				// The popup is dropped down under tempTV.
				showWindow(tempTV);
			}
		}else if(v.getId() == R.id.relativeLayout4 && mActInfoBean != null){
			// Only allowed once details have loaded, since groupId comes from mActInfoBean.
			Intent intent = new Intent(this,MyTeamDetailActivity.class);
			intent.putExtra("groupId",mActInfoBean.groupId);
			startActivity(intent);
		}
	}
	
	/**
	 * Holds the server's message from the last follow or purchase call, so the handlers can show
	 * it.
	 */
	private String mMsg;
	/**
	 * Here collected means the activity is already followed, so true calls the unfollow URL. On
	 * success the local attention flag is flipped to match, and no full reload is needed.
	 */
	public void activityAttention(final boolean collected){		
		new Thread() {
			@Override
			public void run() {
				try {
					HashMap<String, String> nameValuePairs = new HashMap<String, String>();
					String userId = (String) PreferencesUtils.getPfValue(DSJXZActivity.this, PreferenceKeys.memId, "String");
					nameValuePairs.put("memId", userId);
					nameValuePairs.put("busId", mActInfoBean.activityInfoId);
					String url = Urls.activityAttention;
					if(collected){
						url = Urls.activityUnAttention;
					}
					String result = PostUtil.post(url, nameValuePairs);
					if(result == null){
						myHandler.sendEmptyMessage(-1);
					}else{
						Gson gson = new Gson();
						AttentionResBean resBean = gson.fromJson(
								result,
								AttentionResBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {
							msg.what = 1;
							if(collected){
								mActInfoBean.attention = "0";
							}else{
								mActInfoBean.attention = "1";
							}
							mMsg = resBean.msg;
						} else {
							msg.what = 0;
							mMsg = resBean.msg;
						}
						attResHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					attResHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();
	}
	
	/**
	 * On success it toggles the two buttons and sends a "com.attention" broadcast. A -1 result
	 * shows nothing here.
	 */
	public Handler attResHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if("1".equals(mActInfoBean.attention)){
					attentionYes.setVisibility(View.VISIBLE);
					attentionNo.setVisibility(View.GONE);
					toastMessage("已关注");
					Intent intent = new Intent("com.attention");
					sendBroadcast(intent);	
				}else {
					attentionYes.setVisibility(View.GONE);
					attentionNo.setVisibility(View.VISIBLE);
					toastMessage("取消关注");
					Intent intent = new Intent("com.attention");
					sendBroadcast(intent);	
				}
			} else if (msg.what == 0) {
				toastMessage(mMsg);
			}
		}
	};
	
	
	
	private View view;
	private PopupWindow popupWindow;
	private RelativeLayout cancleRl;
	private RelativeLayout sureRl;
	private RelativeLayout tempRL;
	private TextView tempTV;
	TextView waterTV;
	TextView tWaterTV;
	private RelativeLayout addBtn;
	private RelativeLayout minBtn;
	TextView countTV;
	/**
	 * The popup is built only once, so the unit price in waterTV is fixed from the first detail
	 * load. The click listeners are attached again on each call.
	 */
	private void showWindow(View parent){
		if(popupWindow==null){
			view = ((android.view.LayoutInflater) this.getSystemService(
					this.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.popup_act_qp, null);	
			waterTV = (TextView) view.findViewById(R.id.textView3);
			tWaterTV = (TextView) view.findViewById(R.id.textView1);
			cancleRl = (RelativeLayout) view.findViewById(R.id.cancleRl);
			sureRl = (RelativeLayout) view.findViewById(R.id.relativeLayout3);
			addBtn = (RelativeLayout) view.findViewById(R.id.addBtn);
			minBtn = (RelativeLayout) view.findViewById(R.id.relativeLayout1);
			countTV = (TextView) view.findViewById(R.id.textView7);
			waterTV.setText(mActInfoBean.waterNum);
			tWaterTV.setText(mActInfoBean.waterNum);
			// Popup covers the whole content area of the window
			Rect outRect = new Rect(); 
			this.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getDrawingRect(outRect); 
			// The content area's size is taken from the drawing rect, so the popup covers the
			// whole content area.
			int appWidth = outRect.width();
			int appHeight = outRect.height();
			popupWindow = new PopupWindow(view,
					appWidth, appHeight);
		}
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		ViewGroup.LayoutParams layoutParams = tempRL.getLayoutParams();
		int h = layoutParams.height;
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		 
		WindowManager wm = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
		popupWindow.showAsDropDown(parent,0,-WindowManagerUtil.dip2px(this,5));
        
		sureRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				try {
					// userWaterNum is the member's balance. The needed total is read back from the
					// displayed text. A value that cannot be parsed makes the tap do nothing.
					int allNum = Integer.parseInt(mActInfoBean.userWaterNum);
					int needNum = Integer.parseInt(tWaterTV.getText().toString());
					if(allNum < needNum){
						toastMessage("水滴不足！");
					}else{
						// The chosen quantity is sent as orderNum. For example, with a price of 5
						// and count 3 the total is 15, so a balance of 12 gets the shortage toast
						// and no request.
						ticketBuyed(count+"");				
					}
					
				} catch (Exception e) {
				}
				
			}
		});
		cancleRl.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();				
			}
		});	
		
		addBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The total is redrawn as unit price times count, so the popup text and the check
				// at confirm stay in step.
				count ++;
				countTV.setText(count+"");
				try {
					int num = Integer.parseInt(mActInfoBean.waterNum);
					tWaterTV.setText((num*count)+"");
				} catch (Exception e) {
				}
				
			}
		});
		
		minBtn.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View arg0) {
				// The quantity cannot drop below 1.
				if(count>1){
					count --;
					countTV.setText(count+"");
					try {
						int num = Integer.parseInt(mActInfoBean.waterNum);
						tWaterTV.setText((num*count)+"");
					} catch (Exception e) {
					}
				}
				
			}
		});
	}
	
	
	/**
	 * As a field, the quantity keeps its value when the popup is closed and opened again.
	 */
	private int count=1;
	private BuyResBean buyBean;
	/**
	 * Posts the member, activity and quantity to the purchase URL, and keeps the returned order in
	 * buyBean for the payment screen.
	 */
	private void ticketBuyed(final String orderNum){
		showDialog("请稍等...");
		new Thread() {
			@Override
			public void run() {
				try {
					HashMap<String, String> nameValuePairs = new HashMap<String, String>();
					String userId = (String) PreferencesUtils.getPfValue(DSJXZActivity.this, PreferenceKeys.memId, "String");
					nameValuePairs.put("memId", userId);
					nameValuePairs.put("busId", mActInfoBean.activityInfoId);
					nameValuePairs.put("orderNum", orderNum);
					String url = Urls.ticketBuyed;
					String result = PostUtil.post(url, nameValuePairs);
					if(result == null){
						buyHandler.sendEmptyMessage(-1);
					}else{
						Gson gson = new Gson();
						BuyResponseBean resBean = gson.fromJson(
								result,
								BuyResponseBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {
							msg.what = 1;
							mMsg = resBean.msg;
							buyBean = resBean.Content;
						} else {
							msg.what = 0;
							mMsg = resBean.msg;
						}
						buyHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					buyHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();
	}
	
	/**
	 * The popup is closed on every result. Only success goes on to payment, with buyBean passed as
	 * the "BEAN" extra.
	 */
	public Handler buyHandler = new Handler() {
		public void handleMessage(Message msg) {
			cancelDialog();
			if (msg.what == 1) {
				popupWindow.dismiss();
				Intent intent = new Intent(DSJXZActivity.this,ActPayActivity.class);	
				intent.putExtra("BEAN", buyBean);
				startActivity(intent);
			}else{
				popupWindow.dismiss();
				// What -1 shows a fixed network message, and 0 shows the server's own message.
				toastMessage(msg.what == -1 ? "当前网络不可用！" : mMsg);
			}
		};
	};
	
	

	@Override
	protected void onDestroy() {
		unregisterReceiver(myBroadcastReceiver);
		super.onDestroy();
	}
}
