/*
 * Shows the detail screen for one work, whose id arrives as the "ZPID" extra. Each server call
 * runs on its own thread: it POSTs parameters, parses the JSON reply with Gson, stores the results
 * in activity fields and then sends a what-code to a Handler, which updates the views on the main
 * thread. The codes are 1 for success, 0 for a reply other than "OK", and -1 for no reply or an
 * exception (2 marks an uncollect). The first successful detail load builds the video player by
 * calling startLecloudVod, then initData, then initView. The "com.circle.comentupdate" broadcast
 * reloads the detail.
 */
package com.ab.artbud.home.hxyr.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.activity.CommentActivity;
import com.ab.artbud.common.activity.JBActivity;
import com.ab.artbud.common.activity.JBReasonActivity;
import com.ab.artbud.common.activity.SDCZActivity;
import com.ab.artbud.common.bean.CommentBean;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.UmengShareUtils;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.common.view.MyGridView;
import com.ab.artbud.home.bean.AttentionResBean;
import com.ab.artbud.home.hxyr.adapter.GiftAdapter;
import com.ab.artbud.home.hxyr.adapter.HXCommentAdapter;
import com.ab.artbud.home.hxyr.adapter.HXZPInfoGXtAdapter;
import com.ab.artbud.home.hxyr.bean.GXBean;
import com.ab.artbud.home.hxyr.bean.WorkInfoBean;
import com.ab.artbud.home.hxyr.bean.WorkInfoResponseBean;
import com.ab.artbud.home.hxyr.bean.giftlistbean.GiftBean;
import com.ab.artbud.home.hxyr.bean.giftlistbean.GiftResponseBean;
import com.ab.artbud.login.LoginActivity;
import com.ab.artbud.login.SecondLoginActivity;
import com.ab.artbud.mycenter.myteam.activity.MyTeamDetailActivity;
import com.ab.utils.VideoLayoutParams;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.jalvatro.util.WindowManagerUtil;
import com.lecloud.sdk.videoview.IMediaDataVideoView;
import com.lecloud.sdk.videoview.VideoViewListener;
import com.lecloud.sdk.videoview.base.BaseMediaDataVideoView;
import com.lecloud.sdk.videoview.vod.VodVideoView;
import com.lecloud.skin.videoview.pano.vod.PanoVodVideoView;
import com.lecloud.skin.videoview.pano.vod.UIPanoVodVideoView;
import com.lecloud.skin.videoview.vod.UIVodVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 作品详情
 */
public class HXZPInfoActivity extends BaseActivity{
	
	public static final String DATA = "data";
	/**
	 * Player settings filled by startLecloudVod. initData reads it, and initView hands it to the
	 * player when mPlayUrl is empty.
	 */
	private Bundle mBundle;
	private IMediaDataVideoView videoView;
	/**
	 * Read from the "path" key of mBundle. startLecloudVod puts no such key, so initView takes the
	 * bundle branch.
	 */
	private String mPlayUrl;
	private TextView syTV;
	private PopupWindow popupWindow;
	/**
	 * The collect/share menu, while popupWindow is the gift panel. Each is built on its first use
	 * and reused afterwards.
	 */
	private PopupWindow popupWindow1;
	
	/**
	 * Server message from the latest gift, vote or collect reply. It is written on the worker
	 * thread and shown by the handler's toast on code 0.
	 */
	private String mMsg;
	private List<String> groups;
	private View contentView;
	private RelativeLayout bottomRl;
	private RelativeLayout titleRl;
	private TextView tempTV;
	
	/**
	 * Copied from the bundle's "playMode" in initData, or -1 when that key is absent. initView
	 * switches on it to choose the video view class.
	 */
	private int mPlayMode;
	/**
	 * Work id sent as worksId or busId in every request made here.
	 */
	private String zpId;
	private TextView titleTV;
	private ImageView logoImgView;
	private TextView userNameTV;
	private TextView timeTV;
	private TextView tpTV;
	private ImageView moreImgView;
	private ImageView showMoreImgView;
	private WebView mWebView;
	private GridView gxGridView;
	private MyGridView mListView;
	private Button giveBtn;
	
	private WorkInfoBean mWorkInfoBean;
	private HXZPInfoGXtAdapter gxAdapter;
	private HXCommentAdapter commentAdapter;
	/**
	 * The list fields below start out empty so that the adapters and the popup row count have a
	 * list to use before any reply arrives. A successful reply replaces each list with a new one.
	 */
	private List<GXBean> gxList = new ArrayList<GXBean>();
	private List<GiftBean> giftList = new ArrayList<GiftBean>();
	/**
	 * surplusWaterNum from the gift-list reply. It is copied into syTV each time the gift panel is
	 * shown.
	 */
	private String surplusWaterNum;
	private List<CommentBean> commentList = new ArrayList<CommentBean>();
	
	private RelativeLayout cancleRl;
	private RelativeLayout czBtn;
	private RelativeLayout shareBtn;
	private RelativeLayout collectionBtn;
	private LoadImageUtil mLoader = new LoadImageUtil();
	private UmengShareUtils umengShareUtils;
	private TextView collectionTV;
	
	/**
	 * In the shown code, this flag only switches the arrow icon of showMoreImgView.
	 */
	private boolean showMoreFlag = false;
	/**
	 * Becomes true after the first successful detail load. Later reloads (after a gift or a
	 * comment broadcast) refresh the text and the grids but never build a second player.
	 */
	private boolean videoPlay = false;
	private GridView giftGridView;
	private GiftAdapter mAdapter;
	private RelativeLayout bgRl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = LinearLayout.inflate(this, com.ab.artbud.R.layout.activity_hxzpinfo, null);
		setContentView(contentView);
		bottomRl = (RelativeLayout) findViewById(com.ab.artbud.R.id.bottomRl);
		titleRl = (RelativeLayout) findViewById(com.ab.artbud.R.id.titleRl);
		titleTV = (TextView) findViewById(com.ab.artbud.R.id.textView3);
		logoImgView = (ImageView) findViewById(com.ab.artbud.R.id.logoimg);
		userNameTV = (TextView) findViewById(com.ab.artbud.R.id.textView1);
		timeTV = (TextView) findViewById(com.ab.artbud.R.id.textView2);
		tpTV = (TextView) findViewById(com.ab.artbud.R.id.textView6);
		mWebView = (WebView) findViewById(com.ab.artbud.R.id.webView1);
		moreImgView = (ImageView) findViewById(com.ab.artbud.R.id.imageView1);
		showMoreImgView = (ImageView) findViewById(com.ab.artbud.R.id.imageView6);
		gxGridView = (GridView) findViewById(com.ab.artbud.R.id.gridView1);
		mListView = (MyGridView) findViewById(com.ab.artbud.R.id.listView1);
		tempTV = (TextView) findViewById(com.ab.artbud.R.id.textView111);
		zpId = getIntent().getStringExtra("ZPID");
		this.setTitle("作品详情");
		// Both queryDate and giftList reply through handlers that call cancelDialog, so whichever
		// reply comes first closes the dialog.
		this.showDialog("请稍等...");
		// The two requests run at the same time on separate threads, so their replies can arrive
		// in either order.
		queryDate();
		giftList();
		// Registered here and unregistered in onDestroy. Every matching broadcast triggers a full
		// reload of the detail.
		IntentFilter intentFilter = new IntentFilter("com.circle.comentupdate");  
		registerReceiver(myBroadcastReceiver, intentFilter);
	}
	
	/**
	 * Picks an action by view id. Branches that need the loaded work also check that mWorkInfoBean
	 * is non-null, so a tap on them before the detail arrives does nothing.
	 */
	public void onClick(View view) {
		if(view.getId()==com.ab.artbud.R.id.relativeLayout42){
			String userId = (String) PreferencesUtils.getPfValue(HXZPInfoActivity.this, PreferenceKeys.memId, "String");
			if("".endsWith(userId)){
				Intent intent = new Intent(HXZPInfoActivity.this, LoginActivity.class);
				startActivity(intent);
			}else{
				Intent intent = new Intent(HXZPInfoActivity.this,JBActivity.class);
				intent.putExtra("ZPID", zpId);
				// jbType is a static field, so the "1" set here before the report screen opens
				// stays in place after that screen closes.
				JBReasonActivity.jbType = "1";
				startActivity(intent);
			}
			
		}else if(view.getId()==com.ab.artbud.R.id.relativeLayout41&&mWorkInfoBean!=null){
			Intent intent = new Intent(HXZPInfoActivity.this, MyTeamDetailActivity.class);
			intent.putExtra("groupId", mWorkInfoBean.groupId);
			startActivity(intent);
		}else if(view.getId()==com.ab.artbud.R.id.relativeLayout4){
			finish();
		}else if(view.getId()==com.ab.artbud.R.id.button1){
			String userId = (String) PreferencesUtils.getPfValue(HXZPInfoActivity.this, PreferenceKeys.memId, "String");
			// The gift panel and voting need a stored member id. Without one, the user is sent to
			// SecondLoginActivity.
			if(userId!=null&&!"".equals(userId)){
				showWindow(tempTV);
			}else{
				Intent intent = new Intent(HXZPInfoActivity.this, SecondLoginActivity.class);
				startActivity(intent);
			}
		}else if(view.getId()==com.ab.artbud.R.id.button2){
			String userId = (String) PreferencesUtils.getPfValue(HXZPInfoActivity.this, PreferenceKeys.memId, "String");
			if(userId!=null&&!"".equals(userId)){
				workVoted();
			}else{
				Intent intent = new Intent(HXZPInfoActivity.this, SecondLoginActivity.class);
				startActivity(intent);
			}
		}else if(view.getId()==com.ab.artbud.R.id.imageView1){
			showZPMenu(moreImgView);
		}else if(view.getId()==com.ab.artbud.R.id.cxBtn&&mWorkInfoBean!=null){
			Intent intent = new Intent(HXZPInfoActivity.this, HXGXListActivity.class);
			intent.putExtra("ACTID", mWorkInfoBean.worksId);
			startActivity(intent);
		}else if(view.getId()==com.ab.artbud.R.id.zpBtn&&mWorkInfoBean!=null){
			Intent intent = new Intent(HXZPInfoActivity.this, CommentActivity.class);
			intent.putExtra("ACTID", mWorkInfoBean.worksId);
			startActivity(intent);
		}else if(view.getId()==com.ab.artbud.R.id.showBtn){
			// Toggles between the up and down arrow each time it is tapped.
			if(!showMoreFlag){
				showMoreFlag = true;
				showMoreImgView.setImageResource(R.drawable.show_more_up);
			}else{
				showMoreFlag = false;
				showMoreImgView.setImageResource(R.drawable.show_more);
			}
		}
	}
	
	/**
	 * 请求作品详情
	 */
	public void queryDate() {
		// Sends memId and worksId. mWorkInfoBean, gxList and commentList are assigned before the
		// message is posted, so myHandler reads the new values.
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					String memId = (String) PreferencesUtils.getPfValue(HXZPInfoActivity.this, PreferenceKeys.memId, "String");
					params.put("memId", memId);
					params.put("worksId", zpId);
					String url = Urls.worksDetail;
					String request = PostUtil.post(url, params);
					// A null reply becomes code -1. Like code 0, it only closes the dialog in
					// myHandler.
					if (request == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						WorkInfoResponseBean resBean = gson.fromJson(request, WorkInfoResponseBean.class);
						Message msg = new Message();
						// Success requires success to equal "OK" exactly. Any other value, or a
						// missing field, gives code 0.
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							msg.what = 1;
							mWorkInfoBean = resBean.Content.worksInfo;
							gxList = resBean.Content.giftList;
							commentList = resBean.Content.evaluationList;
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
	
	/**
	 * 礼物列表
	 */
	public void giftList() {
		// Loads the gift catalogue and the surplusWaterNum value for the current member, then
		// reports through giftHandler.
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					String memId = (String) PreferencesUtils.getPfValue(HXZPInfoActivity.this, PreferenceKeys.memId, "String");
					params.put("memId", memId);
					String url = Urls.giftList;
					String request = PostUtil.post(url, params);
					if (request == null) {
						giftHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						GiftResponseBean resBean = gson.fromJson(request, GiftResponseBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							msg.what = 1;
							giftList = resBean.Content.giftClassesList;
							surplusWaterNum= resBean.Content.surplusWaterNum;
						} else {
							msg.what = 0;
						}
						giftHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					giftHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();
	}
	
	/**
	 * Created in a field initializer, so it is bound to the main thread's looper. Codes 0 and -1
	 * only close the dialog.
	 */
	public Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			cancelDialog();
			if (msg.what == 1) {
				if(mWorkInfoBean!=null){
					mLoader.loadImage(mWorkInfoBean.headUrl, logoImgView);
					titleTV.setText(mWorkInfoBean.worksTitle);
					userNameTV.setText(mWorkInfoBean.nickName);
					timeTV.setText(mWorkInfoBean.createTime);
					tpTV.setText(mWorkInfoBean.votedTotal);
					// The adapters are rebuilt on every reload, so the grids show whatever lists
					// the latest reply stored.
					gxAdapter = new HXZPInfoGXtAdapter(HXZPInfoActivity.this, gxList);
					gxGridView.setAdapter(gxAdapter);
					commentAdapter = new HXCommentAdapter(HXZPInfoActivity.this, commentList);
					mListView.setAdapter(commentAdapter);
					// The work's introduction is an HTML string. It is rendered in the WebView
					// with no base URL.
					mWebView.loadDataWithBaseURL(null,mWorkInfoBean.worksIntroduce, "text/html",
							"utf-8", null);
					mWebView.getSettings().setJavaScriptEnabled(true);
					mWebView.setWebChromeClient(new WebChromeClient());
					// The player is built at most once, and never while the activity is finishing.
					// startLecloudVod must run before initData, and initData before initView,
					// because initView reads mPlayMode and mBundle from the two calls before it.
					if(!videoPlay && !isFinishing()){
						String uid = "";
						String vid = "";
						uid="YOUR_LECLOUD_UUID";
						// When the work has no videoUnique, vid stays "" and is passed that way.
						if(mWorkInfoBean.videoUnique!=null&&!"".equals(mWorkInfoBean.videoUnique)){
							vid = mWorkInfoBean.videoUnique;
						}
						startLecloudVod(uid, vid);
						initData();
						initView();
					}
					// Set even when the player was skipped because the activity was finishing, so
					// later reloads do not try again.
					videoPlay = true;
				}
			} 
		}

	};
	
	/**
	 * giftGridView is null until the gift panel has been opened once. After that, each gift reload
	 * resets giftIndex to -1 so that an old position is not applied to the new list.
	 */
	public Handler giftHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			cancelDialog();
			if (msg.what == 1) {
				if (giftGridView != null) {
					giftIndex = -1;
					mAdapter = new GiftAdapter(HXZPInfoActivity.this, giftList);
					giftGridView.setAdapter(mAdapter);
				}
			} 
		}

	};
	
	private int count = 1;
	/**
	 * Position in giftList of the chosen gift. While it is -1, activityAttention sends nothing.
	 */
	public int giftIndex =-1;
	/**
	 * Builds the gift panel once. On every call it then refreshes the balance text, resizes the
	 * background to fit the gift rows, and shows the panel under parent.
	 */
	private void showWindow(View parent) {
		if (popupWindow == null) {

			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.popup_act_gift, null);
			giftGridView = (GridView) view.findViewById(R.id.gridView1);
			bgRl = (RelativeLayout) view.findViewById(R.id.popup_moment_more_comment);
			cancleRl = (RelativeLayout) view.findViewById(R.id.relativeLayout41);
			czBtn = (RelativeLayout) view.findViewById(R.id.relativeLayout42);
			giveBtn = (Button) view.findViewById(R.id.button2);
			syTV = (TextView) view.findViewById(R.id.textView1);
			Rect outRect = new Rect();
			getWindow().findViewById(android.R.id.content).getDrawingRect(outRect);
			// The panel is as large as the activity's content area.
			popupWindow = new PopupWindow(view, outRect.width(),outRect.height());
			mAdapter = new GiftAdapter(HXZPInfoActivity.this, giftList);
			giftGridView.setAdapter(mAdapter);
		}
		syTV.setText(surplusWaterNum);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		ViewGroup.LayoutParams params = bgRl.getLayoutParams();
		// Row height is (window width - 70dp) / 4 + 50dp, using integer division. For example,
		// with a width of 1080 and 70dp = 210, 50dp = 150: 870 / 4 = 217, plus 150 gives 367.
		int height = (int) (WindowManagerUtil.getWindowWidth(this)-WindowManagerUtil.dip2px(HXZPInfoActivity.this, 70))/4+WindowManagerUtil.dip2px(HXZPInfoActivity.this, 50);
		// Rows is the ceiling of size / 4. With 10 gifts: 2 rows, plus 1 for the remainder, gives
		// 3. The height is then 3 * 367 + 150 = 1251. With an empty list it is only 50dp.
		int rows = giftList.size()/4;
		if(giftList.size()%4>0){
			rows++;
		}
		params.height = rows*height+WindowManagerUtil.dip2px(HXZPInfoActivity.this, 50);
		bgRl.setLayoutParams(params);
		// A PopupWindow needs a background drawable for outside touches and the back key to
		// dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);  
		// The negative y offset pulls the panel 5dp up over the bottom of the anchor.
		popupWindow.showAsDropDown(parent,0,-WindowManagerUtil.dip2px(HXZPInfoActivity.this, 5));
		
		// The listeners are set again on every show. They close over this activity's fields, not
		// over values captured at show time.
		cancleRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		
		giveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog("请稍等");
				activityAttention();
			}
		});
		
		czBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HXZPInfoActivity.this, SDCZActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * On success it closes the panel and reloads both the detail and the gift list, so the
	 * contributor grid and the balance refresh. Code 0 toasts the server message, and -1 is
	 * ignored.
	 */
	public Handler attResHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				toastMessage("礼物赠送成功");
				popupWindow.dismiss();
				queryDate();
				giftList();
			} else if (msg.what == 0) {
				toastMessage(mMsg);
			} 
		}

	};
	
	/**
	 * On success it broadcasts "com.dshd.tp" and adds one to the shown count without reloading:
	 * "12" becomes "13". If the text is not a number, the exception is swallowed and the count
	 * stays as it was.
	 */
	public Handler tpHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				Intent intent=new Intent("com.dshd.tp");
				sendBroadcast(intent);
				toastMessage("投票成功");
				try {
					int num = Integer.parseInt(tpTV.getText().toString());
					num++;
					tpTV.setText(num+"");
				} catch (Exception e) {

				}
			} else if (msg.what == 0) {
				toastMessage(mMsg);
			} 
		}

	};
	
	/**
	 * Updates isCollection locally: code 1 sets "1", code 2 sets "0". The next menu opening then
	 * shows the matching label without a reload.
	 */
	public Handler cHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				toastMessage("收藏成功");
				mWorkInfoBean.isCollection="1";
			} else if (msg.what == 0) {
				toastMessage(mMsg);
			}else if (msg.what == 2) {
				toastMessage("取消成功");
				mWorkInfoBean.isCollection="0";
			}
		}

	};
	
	/**
	 * 赠送礼物
	 */
	public void activityAttention() {
		// This closes the dialog that the give button opened, before any request starts.
		cancelDialog();
		if(giftIndex!=-1){
		// The gift is read from giftList on the main thread, before the worker starts. A later
		// reload that replaces the list does not change which gift is sent.
		final GiftBean bean = giftList.get(giftIndex);
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					String memId = (String) PreferencesUtils.getPfValue(HXZPInfoActivity.this, PreferenceKeys.memId, "String");
					params.put("memId", memId);
					params.put("worksId", zpId);
					params.put("giftClassesId", bean.giftClassesId);
					String url = Urls.worksGift;
					String request = PostUtil.post(url, params);
					if (request == null) {
						attResHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						AttentionResBean resBean = gson.fromJson(request, AttentionResBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							msg.what = 1;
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
	}
	
	/**
	 * 投票
	 */
	public void workVoted(){
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					String memId = (String) PreferencesUtils.getPfValue(HXZPInfoActivity.this, PreferenceKeys.memId, "String");
					params.put("memId", memId);
					params.put("worksId", zpId);
					String url = Urls.workVoted;
					String request = PostUtil.post(url, params);
					if (request == null) {
						tpHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						AttentionResBean resBean = gson.fromJson(request, AttentionResBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							msg.what = 1;
							mMsg = resBean.msg;
						} else {
							msg.what = 0;
							mMsg = resBean.msg;
						}
						tpHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					tpHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();
	}
	
	private View view;
	/**
	 * Does nothing until the detail has loaded. The menu is built once at 80dp by 100dp, and its
	 * label is chosen each time from isCollection: "0" shows "收藏", and any other value shows
	 * "取消收藏".
	 */
	private void showZPMenu(View parent) {
		if (mWorkInfoBean == null) {
			return;
		}
		if (popupWindow1 == null) {

			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.popup_zpinfo, null);
			collectionBtn = (RelativeLayout) view.findViewById(R.id.popup_moment_more_comment2);
			shareBtn = (RelativeLayout) view.findViewById(R.id.popup_moment_more_comment);
			collectionTV = (TextView) view.findViewById(R.id.textView1);
			Rect outRect = new Rect();
			getWindow().findViewById(android.R.id.content).getDrawingRect(outRect);
			popupWindow1 = new PopupWindow(view, WindowManagerUtil.dip2px(HXZPInfoActivity.this, 80),WindowManagerUtil.dip2px(HXZPInfoActivity.this, 100));
		}
		if("0".equals(mWorkInfoBean.isCollection)){
			collectionTV.setText("收藏");
		}else{
			collectionTV.setText("取消收藏");
		}
		popupWindow1.setFocusable(true);
		popupWindow1.setOutsideTouchable(true);
		popupWindow1.setBackgroundDrawable(new BitmapDrawable());
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);  
		// The x offset is the window width minus the menu width. For example, 1080 - 240 = 840
		// puts the menu's right edge at the screen edge.
		popupWindow1.showAsDropDown(parent,(int)(WindowManagerUtil.getWindowWidth(this)-WindowManagerUtil.dip2px(HXZPInfoActivity.this, 80)),0);
		
		collectionBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow1.dismiss();
				String isCollect = mWorkInfoBean.isCollection;
				// The choice is based on isCollection at tap time, which cHandler keeps up to date
				// after each reply.
				if("0".equals(isCollect)){
					workCollect();
				}else{
					workUnCollect();
					
				}
			}
		});
		
		shareBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The shared link is Urls.workshare followed by the work id. A new helper is made
				// on each share tap.
				umengShareUtils = new UmengShareUtils(HXZPInfoActivity.this, mWorkInfoBean.shareIntroduce, mWorkInfoBean.worksTitle, Urls.workshare+zpId);
				umengShareUtils.share();
				popupWindow1.dismiss();
			}
		});

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes activity results on to the share helper for its sign-in callback.
		umengShareUtils.authSSO(requestCode, resultCode, data);
	}
	
	/**
	 * 收藏
	 */
	public void workCollect(){
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					String memId = (String) PreferencesUtils.getPfValue(HXZPInfoActivity.this, PreferenceKeys.memId, "String");
					params.put("memId", memId);
					params.put("busId", zpId);
					String url = Urls.workCollect;
					String request = PostUtil.post(url, params);
					if (request == null) {
						cHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						AttentionResBean resBean = gson.fromJson(request, AttentionResBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							msg.what = 1;
							mMsg = resBean.msg;
						} else {
							msg.what = 0;
							mMsg = resBean.msg;
						}
						cHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					cHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();
	}
	
	/**
	 * 取消收藏
	 */
	public void workUnCollect(){
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					String memId = (String) PreferencesUtils.getPfValue(HXZPInfoActivity.this, PreferenceKeys.memId, "String");
					params.put("memId", memId);
					params.put("busId", zpId);
					String url = Urls.workUnCollect;
					String request = PostUtil.post(url, params);
					if (request == null) {
						cHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						AttentionResBean resBean = gson.fromJson(request, AttentionResBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							msg.what = 2;
							mMsg = resBean.msg;
						} else {
							msg.what = 0;
							mMsg = resBean.msg;
						}
						cHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					cHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();
	}
	
	/**
	 * Reloads the whole detail. Because videoPlay is already true, only the text and the grids are
	 * refreshed.
	 */
	private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {    
        @Override    
        public void onReceive(Context context, Intent intent) {
        	if(intent.getAction().equals("com.circle.comentupdate")){
        		queryDate();
        	}
        }    
    };
	
	/**
	 * Only fills mBundle and does not start playback. The player reads this bundle in initView.
	 * The playMode value is the one the switch in initView tests for, and businessline is chosen
	 * by IS_SAAS.
	 */
	private void startLecloudVod(String uid,String vid){
        mBundle = new Bundle();
        //设置播放模式
        mBundle.putInt("playMode", 10000);
        //设置播放id
        mBundle.putString("uuid", uid);
        //设置视频id
        mBundle.putString("vuid",vid);
        //设置校验码
        mBundle.putString("checkCode","");
        //用于统计
        mBundle.putString("payname","0");
        //用于统计
        mBundle.putString("userkey","YOUR_LECLOUD_USERKEY");
        //用于统计
        mBundle.putString("businessline",IS_SAAS ? "120" : "101");
        //设置vr模式
        mBundle.putBoolean("pano",false);
        //设置有皮肤播放界面
        mBundle.putBoolean("hasSkin", true);
    }
	
	/**
	 * Always false here, so businessline takes its second value.
	 */
	private boolean IS_SAAS = false;
	
	/**
	 * Copies "path" and "playMode" out of mBundle. If mBundle is null, it shows a "no data" toast
	 * and leaves both fields unchanged.
	 */
	private void initData(){
		Intent intent = getIntent();
		if(intent!=null){
			if(mBundle==null){
				Toast.makeText(HXZPInfoActivity.this,"no data",Toast.LENGTH_LONG).show();
			}else{
				mPlayUrl=mBundle.getString("path");
				mPlayMode=mBundle.getInt("playMode", -1);
			}
		}
	}
	
	/**
	 * Fixed at true and false, so playMode 10000 builds a UIVodVideoView.
	 */
	private boolean  mHasSkin=true;
	private boolean  mPano=false;
    /**
     * Creates the player view for mPlayMode, registers the listener, and adds the view to
     * videoContainer sized for a 16:9 ratio. It then sets the source and applies a portrait
     * configuration, so the title and bottom bars start out visible.
     */
    private void initView(){
        //根据播放模式初始化视频实例
        switch (mPlayMode) {
            case 10000:
                videoView = mHasSkin? (mPano? new UIPanoVodVideoView(this): new UIVodVideoView(this)): (mPano? new PanoVodVideoView(this): new VodVideoView(this));
                break;
            default:
                videoView=new BaseMediaDataVideoView(this);
                break;
        }
        videoView.setVideoViewListener(mVideoViewListener);
        RelativeLayout videoContainer=(RelativeLayout) findViewById(com.ab.artbud.R.id.videoContainer);
        videoContainer.addView((View) videoView,VideoLayoutParams.computeContainerSize(this,16,9));
        //设置播放地址
        if(!TextUtils.isEmpty(mPlayUrl)){
            videoView.setDataSource(mPlayUrl);
        }else{
            videoView.setDataSource(mBundle);
        }
        Configuration newConfig = new Configuration();
        newConfig.orientation = Configuration.ORIENTATION_PORTRAIT;
        onConfigurationChanged(newConfig);
    }
    
    /**
     * Every player event is passed to all three handlers in turn. Only handlePlayerEvent acts on
     * any of them.
     */
    VideoViewListener mVideoViewListener=new VideoViewListener() {

        @Override
        public void onStateResult(int event, Bundle bundle) {
            handleVideoInfoEvent(event, bundle);
            handlePlayerEvent(event, bundle);
            handleLiveEvent(event, bundle);
        }

        @Override
        public String onGetVideoRateList(LinkedHashMap<String, String> linkedHashMap) {
            return null;
        }
    };
    
    /**
     * videoView stays null until the first successful detail load, so these lifecycle forwards are
     * skipped before then.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(videoView!=null){
            videoView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(videoView!=null){
            videoView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate. It runs whether or not a player exists.
        unregisterReceiver(myBroadcastReceiver);
        if(videoView!=null){
            videoView.onDestroy();
        }
    }
    
    /**
     * Passes the change to the player, then hides the title and bottom bars in landscape and shows
     * them in portrait. Any other orientation value leaves them as they are.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(videoView!=null){
            videoView.onConfigurationChanged(newConfig);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        	titleRl.setVisibility(View.VISIBLE);
        	bottomRl.setVisibility(View.VISIBLE);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        	bottomRl.setVisibility(View.GONE);
        	titleRl.setVisibility(View.GONE);
        }
    }


    private void handleVideoInfoEvent(final int event, final Bundle bundle) {
    }

    private void handlePlayerEvent(final int event, final Bundle bundle) {
        // Only event 208 is handled, by calling onStart on the player. All other events are
        // ignored.
        switch (event) {
            case 208:
            	if(videoView!=null){
            	videoView.onStart();}
                break;
            default:
                break;
        }
    }

    private void handleLiveEvent(final int event, final Bundle bundle) {
    }

}
