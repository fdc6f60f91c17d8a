/*
 * Shows the detail screen for one work, identified by the ZPID extra. Each server call runs on its
 * own background thread and reports to a Handler that runs on the UI thread, using msg.what as a
 * status code: 1 or 2 means success, 0 means the server refused, and -1 means a null response or
 * an exception. Worker threads write shared fields such as mWorkInfoBean, gxList, commentList,
 * giftList and mMsg before they send their message, and the matching handler reads them
 * afterwards. Actions that need an account check the stored member id first and open the login
 * screen when it is null or empty. A "com.circle.comentupdate" broadcast reloads the detail while
 * the activity is alive.
 */
package com.ab.artbud.circle.info.activity;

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
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.artbud.R;
import com.ab.artbud.circle.info.adapter.CircleGiftAdapter;
import com.ab.artbud.circle.info.bean.CircleWorkInfoBean;
import com.ab.artbud.circle.info.bean.CircleWorkInfoResponseBean;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.activity.CommentActivity;
import com.ab.artbud.common.activity.JBActivity;
import com.ab.artbud.common.activity.JBReasonActivity;
import com.ab.artbud.common.activity.SDCZActivity;
import com.ab.artbud.common.bean.CommentBean;
import com.ab.artbud.common.utils.DateUtil;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.UmengShareUtils;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.common.view.MyGridView;
import com.ab.artbud.home.bean.AttentionResBean;
import com.ab.artbud.home.hxyr.activity.HXGXListActivity;
import com.ab.artbud.home.hxyr.adapter.HXCommentAdapter;
import com.ab.artbud.home.hxyr.adapter.HXZPInfoGXtAdapter;
import com.ab.artbud.home.hxyr.bean.GXBean;
import com.ab.artbud.home.hxyr.bean.giftlistbean.GiftBean;
import com.ab.artbud.home.hxyr.bean.giftlistbean.GiftResponseBean;
import com.ab.artbud.login.SecondLoginActivity;
import com.ab.artbud.mycenter.activity.MyCenterActivity;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.jalvatro.util.WindowManagerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhotoInfoActivity extends BaseActivity {
	
	public static final String DATA = "data";
	
	private List<String> groups;
	private Bundle bundle;
	private View contentView;
	/**
	 * Created on the main thread, so handleMessage runs on the UI thread. Every result closes the
	 * wait dialog. On success it resets giftIndex, because a selection from the old list could
	 * point past the end of the new one. It also rebuilds the adapter, because giftList() replaces
	 * the list object instead of filling it. This only happens once the popup exists; before that,
	 * showWindow builds the adapter when it first opens.
	 */
	public Handler giftHandler = new Handler() {
		public void handleMessage(final android.os.Message msg) {
			cancelDialog();
			if (msg.what == 1 && giftGridView != null) {
				giftIndex = -1;
				mAdapter = new CircleGiftAdapter(PhotoInfoActivity.this, giftList);
				giftGridView.setAdapter(mAdapter);
			}
		};
	};

	private RelativeLayout bgRl;
	private PopupWindow popupWindow;
	private GridView giftGridView;
	private Button giveBtn;
	private TextView syTV;
	private RelativeLayout cancleRl;
	private TextView tempTV;
	/**
	 * These lists start empty so that adapters and size() work before the first response.
	 * queryDate and giftList swap in new list objects, so every adapter that shows them has to be
	 * recreated after each load.
	 */
	private List<GXBean> gxList = new ArrayList<GXBean>();
	private List<GiftBean> giftList = new ArrayList<GiftBean>();
	private List<CommentBean> commentList = new ArrayList<CommentBean>();
	private CircleGiftAdapter mAdapter;
	private View view;
	private HXZPInfoGXtAdapter gxAdapter;
	private HXCommentAdapter commentAdapter;
	private GridView gxGridView;
	private MyGridView mListView;

	private WebView mWebView;

	private LoadImageUtil mLoader = new LoadImageUtil();

	private TextView titleTV;
	private ImageView logoImgView;
	private TextView userNameTV;
	private TextView timeTV;
	private ImageView titleImgView;
	private CircleWorkInfoBean mWorkInfoBean;
	private TextView zanTV;
	private TextView showTV;
	private TextView likeTV;
	private String zpId;
	private ImageView showMoreImgView;
	/**
	 * false means the WebView is collapsed to 30dp; true means its height is wrap_content. It is
	 * flipped by the showMoreBtn branch of onClick.
	 */
	private boolean showMore = false;
	
	/**
	 * Renders the result of queryDate only when what is 1 and a bean was parsed. The other codes
	 * just close the dialog. The adapters are created again on every render because queryDate
	 * replaces gxList and commentList.
	 */
	public Handler myHandler = new Handler() {
		public void handleMessage(final android.os.Message msg) {
			cancelDialog();
			if (msg.what == 1) {
				if (mWorkInfoBean != null) {
					// 显示作品的信息
					mLoader.loadImage(mWorkInfoBean.headUrl, logoImgView);// 头像
					mLoader.loadImage(mWorkInfoBean.worksImg, titleImgView);// 作品封面
					titleTV.setText(mWorkInfoBean.worksTitle);// 作品标题
					userNameTV.setText(mWorkInfoBean.nickName);// 用户昵称
					// Passes the server's nowDate from the same response together with createTime,
					// so the shown time does not depend on the device clock.
					timeTV.setText(DateUtil.InitRq(mWorkInfoBean.createTime, nowDate));
					
					// The counts are shown as the raw strings from the server. tpHandler and
					// cHandler later parse this text back to an int to raise or lower it.
					zanTV.setText(mWorkInfoBean.tightTotal);
					showTV.setText(mWorkInfoBean.browseNum);
					likeTV.setText(mWorkInfoBean.collectTotal);
					// Only the liked state sets the icon here; otherwise the icon is whatever the
					// layout or tpHandler last set.
					if ("1".equals(mWorkInfoBean.isTight)) {
						zanLogo.setImageResource(R.drawable.comment_zan_s);
					}
					
					
					gxAdapter = new HXZPInfoGXtAdapter(PhotoInfoActivity.this, gxList);
					gxGridView.setAdapter(gxAdapter);
					
					commentAdapter = new HXCommentAdapter(PhotoInfoActivity.this, commentList);
					mListView.setAdapter(commentAdapter);
					
					mWebView.loadDataWithBaseURL(null,mWorkInfoBean.worksIntroduce, "text/html", "utf-8", null);
					mWebView.getSettings().setJavaScriptEnabled(true);
					mWebView.setWebChromeClient(new WebChromeClient());
				}
			}
			
		};
	};

	private String nowDate;

	private ImageView moreImgView;

	private String type;

	private ImageView zanLogo;

	private RelativeLayout czBtn;

	private String surplusWaterNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = LinearLayout.inflate(this, R.layout.photoinfo_activity,
				null);
		setContentView(contentView);
		// When this is "team", queryDate uses the group detail endpoint instead of the circle one.
		type = getIntent().getStringExtra("TYPE");

		titleTV = (TextView) findViewById(R.id.textView3);
		logoImgView = (ImageView) findViewById(R.id.logoimg);
		userNameTV = (TextView) findViewById(R.id.textView1);
		timeTV = (TextView) findViewById(R.id.textView4);
		mWebView = (WebView) findViewById(R.id.webView1);
		moreImgView = (ImageView) findViewById(R.id.imageView1);
		titleImgView = (ImageView) findViewById(R.id.videobody);
		zanLogo = (ImageView) findViewById(R.id.imageView51);
		
		showTV = (TextView) findViewById(R.id.textView2);
		zanTV = (TextView) findViewById(R.id.textView5);
		likeTV = (TextView) findViewById(R.id.textView6);
		showMoreImgView = (ImageView) findViewById(R.id.imageView6);
		gxGridView = (GridView) findViewById(R.id.gridView1);
		mListView = (MyGridView) findViewById(R.id.listView1);
		tempTV = (TextView) findViewById(R.id.textView111);
		// Sent as worksId or busId in every request this screen makes.
		zpId = getIntent().getStringExtra("ZPID");
		
		setTitle("作品详情");
		// One dialog serves both initial loads. Whichever of myHandler or giftHandler answers
		// first closes it.
		showDialog("请稍等...");
		queryDate();
		
		giftList();
		
		// The list has no adapter until myHandler renders a non-null bean, so a row click cannot
		// arrive before mWorkInfoBean is set.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent mIntent = new Intent(PhotoInfoActivity.this, CommentActivity.class);
				mIntent.putExtra("ACTID", mWorkInfoBean.worksId);
				PhotoInfoActivity.this.startActivity(mIntent);
			}
		});
		
		// 注册自定义动态广播消息
		IntentFilter filter_dynamic = new IntentFilter("com.circle.comentupdate");
		// Matched by unregisterReceiver in onDestroy. A broadcast arriving in between starts a
		// fresh queryDate.
		registerReceiver(myBroadcastReceiver, filter_dynamic);
		
	}
	
	/**
	 * A field initializer runs during construction, so the receiver already exists when onCreate
	 * registers it.
	 */
	private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context arg0, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.circle.comentupdate")) {
				queryDate();
			}
		}
	};

	/**
	 * Chooses the action by view id. Branches that read mWorkInfoBean also test it for null, so
	 * taps before the detail has loaded do nothing.
	 */
	public void onClick(View view) {
		if (view.getId() == R.id.relativeLayout4) {
			String mmId = (String) PreferencesUtils.getPfValue(PhotoInfoActivity.this, PreferenceKeys.memId, "String");
			
			if (mmId == null || "".equals(mmId)) {
				Intent mIntent = new Intent(PhotoInfoActivity.this, SecondLoginActivity.class);
				startActivity(mIntent);
			} else {
				Intent mIntent = new Intent(PhotoInfoActivity.this, JBActivity.class);
				// A static field on JBReasonActivity, set before the launch so that the report
				// flow receives the type "2".
				JBReasonActivity.jbType="2";
				mIntent.putExtra("ZPID", zpId);
				startActivity(mIntent);
			}
			
			
		} else if (view.getId() == R.id.relativeLayout42) {
			String mmId = (String) PreferencesUtils.getPfValue(PhotoInfoActivity.this, PreferenceKeys.memId, "String");
			
			if (mmId == null || "".equals(mmId)) {
				Intent mIntent = new Intent(PhotoInfoActivity.this, SecondLoginActivity.class);
				startActivity(mIntent);
			} else {
				showWindow(tempTV);
			}
			
		} else if (view.getId() == R.id.relativeLayout41 && mWorkInfoBean != null) {
			String mmId = (String) PreferencesUtils.getPfValue(PhotoInfoActivity.this, PreferenceKeys.memId, "String");
			
			if (mmId == null || "".equals(mmId)) {
				Intent mIntent = new Intent(PhotoInfoActivity.this, SecondLoginActivity.class);
				startActivity(mIntent);
			} else {
				if ("1".equals(mWorkInfoBean.isTight)) {
					// 取消赞
					circleUnLike();
				} else {
					circleLikes();
				}
			}
			
		} else if (view.getId() == R.id.logoimg && mWorkInfoBean != null) {
			Intent mIntent = new Intent(PhotoInfoActivity.this, MyCenterActivity.class);
			Bundle b = new Bundle();
			b.putSerializable("taMemId", mWorkInfoBean.memId);
			mIntent.putExtras(b);
			startActivity(mIntent);
			
		} else if (view.getId() == R.id.imageView1) {
			String mmId = (String) PreferencesUtils.getPfValue(PhotoInfoActivity.this, PreferenceKeys.memId, "String");
			
			if (mmId == null || "".equals(mmId)) {
				Intent mIntent = new Intent(PhotoInfoActivity.this, SecondLoginActivity.class);
				startActivity(mIntent);
			} else {
				showZPMenu(moreImgView);
			}
			
		} else if (view.getId() == R.id.cxBtn && mWorkInfoBean != null) {
			Intent mIntent = new Intent(PhotoInfoActivity.this, HXGXListActivity.class);
			mIntent.putExtra("ACTID", mWorkInfoBean.worksId);
			startActivity(mIntent);
			
		} else if (view.getId() == R.id.zpBtn && mWorkInfoBean != null) {
			Intent mIntent = new Intent(PhotoInfoActivity.this, CommentActivity.class);
			mIntent.putExtra("ACTID", mWorkInfoBean.worksId);
			startActivity(mIntent);
			
		} else if (view.getId() == R.id.showMoreBtn) {
			if (!showMore) {
				ViewGroup.LayoutParams layoutParams = mWebView.getLayoutParams();
				layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				mWebView.setLayoutParams(layoutParams);
				
				showMore = true;
				showMoreImgView.setImageResource(R.drawable.show_more_up);
			} else {
				ViewGroup.LayoutParams layoutParams = mWebView.getLayoutParams();
				// Collapsing returns to a fixed 30dp height, converted to pixels for the current
				// density.
				layoutParams.height = WindowManagerUtil.dip2px(PhotoInfoActivity.this, 30);
				mWebView.setLayoutParams(layoutParams);
				
				showMore = false;
				showMoreImgView.setImageResource(R.drawable.show_more);
				
			}
			
		}
	}

	/**
	 * Posts memId and worksId. On "OK", the worker thread stores nowDate, the bean, the gift
	 * givers and the comments, then sends what 1 to myHandler. A non-OK answer sends 0; a null
	 * response or any exception sends -1.
	 */
	public void queryDate() {
		new Thread() {
			public void run() {
				try {

					HashMap<String, String> params = new HashMap<String, String>();

					String memId = (String) PreferencesUtils.getPfValue(
							PhotoInfoActivity.this, PreferenceKeys.memId,
							"String");

					params.put("memId", memId);

					params.put("worksId", zpId);// 作品id

					String url = Urls.circleWorkDetail;
					if ("team".equals(type)) {
						url = Urls.groupWorkDetail;
					}

					String json = PostUtil.post(url, params);
					if (json == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						CircleWorkInfoResponseBean resBean = gson.fromJson(
								json, CircleWorkInfoResponseBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							msg.what = 1;
							nowDate = resBean.Content.nowDate;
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
			};
		}.start();
	}
	
	
	/**
	 * Loads the gift catalog and the member's surplusWaterNum, which the gift popup shows. Both
	 * are stored before giftHandler is notified.
	 */
	public void giftList() {
		new Thread() {
			public void run() {
				try {

					HashMap<String, String> params = new HashMap<String, String>();

					String memId = (String) PreferencesUtils.getPfValue(
							PhotoInfoActivity.this, PreferenceKeys.memId,
							"String");

					params.put("memId", memId);

					String url = Urls.circleGiftList;
					
					String json = PostUtil.post(url, params);
					if (json == null) {
						giftHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						GiftResponseBean resBean = gson.fromJson(json, GiftResponseBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							msg.what = 1;
							giftList = resBean.Content.giftClassesList;
							surplusWaterNum = resBean.Content.surplusWaterNum;
							
						} else {
							msg.what = 0;
						}
						giftHandler.sendMessage(msg);
					}

				} catch (Exception e) {
					giftHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			};
		}.start();
	}

	
	/**
	 * Builds the gift popup once, on first use, and reuses it afterwards. The balance, the height
	 * and the listeners are refreshed on every call.
	 */
	private void showWindow(View parent) {
		if (popupWindow == null) {
			LayoutInflater layoutInflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.popup_act_gift, null);
			giftGridView = (GridView) view.findViewById(R.id.gridView1);
			bgRl = (RelativeLayout) view
					.findViewById(R.id.popup_moment_more_comment);
			cancleRl = (RelativeLayout) view.findViewById(R.id.relativeLayout41);
			giveBtn = (Button) view.findViewById(R.id.button2);
			syTV = (TextView) view.findViewById(R.id.textView1);
			czBtn = (RelativeLayout) view.findViewById(R.id.relativeLayout42);
			
			Rect rect = new Rect();
			getWindow().findViewById(android.R.id.content).getDrawingRect(rect);
			// Sized to the drawing rect of the activity's content view.
			popupWindow = new PopupWindow(view, rect.width(), rect.height());
	
			mAdapter = new CircleGiftAdapter(PhotoInfoActivity.this, giftList);
			giftGridView.setAdapter(mAdapter);
			
			
		} 
		// Set on every open because giftList() may have fetched a new balance since the last time.
		syTV.setText(surplusWaterNum);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		
		ViewGroup.LayoutParams layoutParams = bgRl.getLayoutParams();
		int gdW = WindowManagerUtil.dip2px(PhotoInfoActivity.this, 70);
		
		// 每行四个礼物，按行数计算弹窗高度
		int gdHeight = (int) (WindowManagerUtil.getWindowWidth(PhotoInfoActivity.this)-gdW)/4 + WindowManagerUtil.dip2px(PhotoInfoActivity.this, 50);
		int num = giftList.size()/4;
		if (giftList.size()%4 > 0) {
			num++;
		}
		layoutParams.height = num*gdHeight + WindowManagerUtil.dip2px(PhotoInfoActivity.this, 50);
		
		bgRl.setLayoutParams(layoutParams);

		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Drops the popup from tempTV, moved up by 5dp.
		popupWindow.showAsDropDown(parent, 0, -WindowManagerUtil.dip2px(PhotoInfoActivity.this, 5));
		// Listeners are set on each show, replacing the previous ones on the same reused views.
		cancleRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		
		giveBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				activityAttention();
			}
		});
		
		czBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(PhotoInfoActivity.this, SDCZActivity.class);
				startActivity(mIntent);
			}
		});
	}
	
	/**
	 * -1 means no gift is selected, and activityAttention then does nothing. In this class it is
	 * only ever reset to -1. It is public, so a selection can be written from outside.
	 */
	public int giftIndex = -1;
	

	public void activityAttention() {
		if (giftIndex != -1) {
			showDialog("请稍定..");
			// The gift is read on the UI thread before the worker starts, so the index is resolved
			// against the current list.
			final GiftBean bean = giftList.get(giftIndex);
			new Thread() {
				public void run() {
					try {

						HashMap<String, String> params = new HashMap<String, String>();

						String memId = (String) PreferencesUtils.getPfValue(
								PhotoInfoActivity.this, PreferenceKeys.memId,
								"String");

						params.put("memId", memId);
						params.put("worksId", zpId);
						params.put("giftClassesId", bean.giftClassesId);

						String url = Urls.circleWorksGift;
						
						String json = PostUtil.post(url, params);
						if (json == null) {
							attResHandler.sendEmptyMessage(-1);
						} else {
							Gson gson = new Gson();
							AttentionResBean resBean = gson.fromJson(json,
									AttentionResBean.class);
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
				};
			}.start();
		}
	}
	
	/**
	 * Holds the server message from the most recent like, collect or gift response. A worker
	 * thread writes it just before sending its handler message.
	 */
	private String mMsg;
	public Handler attResHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			cancelDialog();
			// After a gift succeeds, this reloads the detail, which refreshes the givers grid, and
			// the gift list, which refreshes the balance.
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

	private int count = 1;

	public Handler zsHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			giveBtn.setBackgroundColor(getResources().getColor(R.color.txt_red));
		}
	};

	/**
	 * 点赞
	 */
	public void circleLikes() {
		new Thread() {
			public void run() {
				try {

					HashMap<String, String> params = new HashMap<String, String>();

					String memId = (String) PreferencesUtils.getPfValue(
							PhotoInfoActivity.this, PreferenceKeys.memId,
							"String");

					params.put("memId", memId);
					params.put("busId", zpId);

					String url = Urls.circleLikes;

					String json = PostUtil.post(url, params);
					if (json == null) {
						tpHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						AttentionResBean resBean = gson.fromJson(json,
								AttentionResBean.class);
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
			};
		}.start();
	}
	
	// 点赞
	public Handler tpHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				toastMessage(mMsg);
				mWorkInfoBean.isTight = "1";
				
				// The same "com.collection" broadcast goes out after both a like and an unlike.
				Intent intent = new Intent("com.collection");
				sendBroadcast(intent);
				try {
					// Reads the count from the label, for example "12" becomes 13. If the text is
					// not numeric, the catch leaves both the count and the icon unchanged, because
					// the icon is only set after the parse.
					int zanNum = Integer.parseInt(zanTV.getText().toString());
					zanNum++;
					zanLogo.setImageResource(R.drawable.comment_zan_s);
					zanTV.setText(""+zanNum);
				} catch (Exception e) {
					
				}
				
			} else if (msg.what == 0) {
				toastMessage(mMsg);
			} else if (msg.what == 2) {
				mWorkInfoBean.isTight = "0";
				toastMessage("取消成功");
				// Unlike this like branch, the parse here has no try, so the label must hold a
				// plain integer.
				int zanNum = Integer.parseInt(zanTV.getText().toString());
				zanNum--;
				zanTV.setText(""+zanNum);
				zanLogo.setImageResource(R.drawable.comment_zan);
				
				Intent intent = new Intent("com.collection");
				sendBroadcast(intent);
			} else {
				toastMessage("请检查网络链接状态！");
			}
		}
	};
	
	/**
	 * 取消点赞
	 */
	private void circleUnLike() {
		new Thread() {
			public void run() {
				try {

					HashMap<String, String> params = new HashMap<String, String>();

					String memId = (String) PreferencesUtils.getPfValue(
							PhotoInfoActivity.this, PreferenceKeys.memId,
							"String");

					params.put("memId", memId);
					params.put("busId", zpId);

					String url = Urls.circleUnLike;
					String json = PostUtil.post(url, params);
					if (json == null) {
						tpHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						AttentionResBean resBean = gson.fromJson(json,
								AttentionResBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							msg.what = 2;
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
			};
		}.start();
	}
	
	private PopupWindow popupWindow1;
	private RelativeLayout collectionBtn;
	private RelativeLayout shareBtn;
	private TextView collectionTV;

	/**
	 * Returns at once until the detail has loaded. Otherwise it builds the 80x100dp menu once and
	 * sets the collect label from isCollect, where "0" means not collected. It then shows the menu
	 * shifted 50dp to the left of the anchor.
	 */
	private void showZPMenu(View parent) {
		if (mWorkInfoBean == null) {
			return;
		}
		if (popupWindow1 == null) {
			LayoutInflater layoutInflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			view = layoutInflater.inflate(R.layout.popup_zpinfo, null);
			
			collectionBtn = (RelativeLayout) view
					.findViewById(R.id.popup_moment_more_comment2);
			shareBtn = (RelativeLayout) view.findViewById(R.id.popup_moment_more_comment);
			collectionTV = (TextView) view.findViewById(R.id.textView1);
			
			Rect rect = new Rect();
			getWindow().findViewById(android.R.id.content).getDrawingRect(rect);
			popupWindow1 = new PopupWindow(view,
					WindowManagerUtil.dip2px(PhotoInfoActivity.this, 80),
					WindowManagerUtil.dip2px(PhotoInfoActivity.this, 100));
		} 
		
		if ("0".equals(mWorkInfoBean.isCollect)) {
			collectionTV.setText("收藏");
		} else {
			collectionTV.setText("取消收藏");
		}
		
		popupWindow1.setFocusable(true);
		popupWindow1.setOutsideTouchable(true);
		popupWindow1.setBackgroundDrawable(new BitmapDrawable());
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		popupWindow1.showAsDropDown(parent, -WindowManagerUtil.dip2px(PhotoInfoActivity.this, 50), 0);
		collectionBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow1.dismiss();
				// Reads isCollect at click time, so the action matches the state cHandler last
				// recorded.
				if ("0".equals(mWorkInfoBean.isCollect)) {
					// 收藏
					workCollect();
				} else {
					// 取消收藏
					workUnCollect();
				}
				
			}
		});
		
		shareBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The share link is Urls.teamshare with zpId appended. The text is the work's
				// shareIntroduce and its title.
				umengShareUtils = new UmengShareUtils(PhotoInfoActivity.this, mWorkInfoBean.shareIntroduce, 
						mWorkInfoBean.worksTitle, Urls.teamshare+zpId);
				umengShareUtils.share();
				
				popupWindow1.dismiss();
			}
		});
	}

	private UmengShareUtils umengShareUtils;

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result on to the share helper that the share button created.
		umengShareUtils.authSSO(requestCode, resultCode, data);
	}

	/**
	 * 作品收藏
	 */
	public void workCollect() {
		new Thread() {
			public void run() {
				try {

					HashMap<String, String> params = new HashMap<String, String>();

					String memId = (String) PreferencesUtils.getPfValue(
							PhotoInfoActivity.this, PreferenceKeys.memId,
							"String");

					params.put("memId", memId);
					params.put("busId", zpId);

					String url = Urls.circleWorkCollect;
					
					String json = PostUtil.post(url, params);
					if (json == null) {
						cHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						AttentionResBean resBean = gson.fromJson(json,
								AttentionResBean.class);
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
			};
		}.start();
	}

	/**
	 * 1 marks the work collected and adds one to the count label; 2 marks it uncollected and
	 * subtracts one. 0 shows the server message, and -1 is ignored. The label must hold a plain
	 * integer for the parse to succeed.
	 */
	public Handler cHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				toastMessage("收藏成功");
				mWorkInfoBean.isCollect = "1";
				int likeNum = Integer.parseInt(likeTV.getText().toString());
				likeNum++;
				likeTV.setText(""+likeNum);
			} else if (msg.what == 0) {
				toastMessage(mMsg);
			} else if (msg.what == 2) {
				toastMessage("取消成功");
				mWorkInfoBean.isCollect = "0";
				int likeNum = Integer.parseInt(likeTV.getText().toString());
				likeNum--;
				likeTV.setText(""+likeNum);
			}
		}
	};
	
	
	/**
	 * 作品取消收藏
	 */
	public void workUnCollect() {
		new Thread() {
			public void run() {
				try {

					HashMap<String, String> params = new HashMap<String, String>();

					String memId = (String) PreferencesUtils.getPfValue(
							PhotoInfoActivity.this, PreferenceKeys.memId,
							"String");

					params.put("memId", memId);
					params.put("busId", zpId);

					String url = Urls.circleWorkUnCollect;
					
					String json = PostUtil.post(url, params);
					if (json == null) {
						cHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						AttentionResBean resBean = gson.fromJson(json,
								AttentionResBean.class);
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
			};
		}.start();
	}

	@Override
	protected void onDestroy() {
		// Undoes the registerReceiver from onCreate before the base class tears the activity down.
		unregisterReceiver(myBroadcastReceiver);
		super.onDestroy();
	}
}
