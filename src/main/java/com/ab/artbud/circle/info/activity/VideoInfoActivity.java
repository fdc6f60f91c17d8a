/*
 * Shows the detail screen for one circle work. It fetches the work, its gift senders and its
 * comments on a background thread, then fills the header, the description web view, both grids and
 * a video player once myHandler receives code 1. Each other network action (gift list, sending a
 * gift, like, unlike, collect, uncollect) also runs on its own thread. It writes its results into
 * shared fields such as giftList, surplusWaterNum or mMsg, then posts a numeric code to a
 * main-thread Handler that updates views and shows toasts. The player is built only after the
 * detail arrives, in the order startLecloudVod, initData, initView. A broadcast receiver
 * registered in onCreate re-runs the detail query when comments change, and onDestroy unregisters
 * it.
 */
package com.ab.artbud.circle.info.activity;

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
import android.view.Window;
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
import android.widget.Toast;

import com.ab.artbud.R;
import com.ab.artbud.circle.info.adapter.CircleVideoGiftAdapter;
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

public class VideoInfoActivity extends BaseActivity {

	public static final String DATA = "data";
	private ImageView logoImgView;
	/**
	 * tpTV and likeTV are both bound to textView6 in onCreate; likeTV holds the collect total that
	 * cHandler adds to and subtracts from.
	 */
	private TextView titleTV, userNameTV, timeTV, zanTV, showTV, likeTV, tpTV,
			zanDescTV, tempTV;
	private ImageView moreImgView, zanImgView, showMoreImgView;
	private WebView mWebView;
	private GridView gxGridView, giftGridView;
	private MyGridView mListView;
	/**
	 * Replaced as a whole by the detail query's worker thread; myHandler then builds gxAdapter
	 * from whichever list is current.
	 */
	private List<GXBean> gxList = new ArrayList<GXBean>();
	/**
	 * Replaced as a whole by giftList() on its worker thread. The popup adapter and giftIndex both
	 * index into this list.
	 */
	private List<GiftBean> giftList = new ArrayList<GiftBean>();
	HXZPInfoGXtAdapter gxAdapter;
	HXCommentAdapter commentAdapter;
	private List<CommentBean> commentList = new ArrayList<CommentBean>();
	/**
	 * Stays null until the first successful detail load, which is why the like, gift-sender and
	 * comment branches of onClick test it. tpHandler and cHandler flip its isTight and isCollect
	 * flags between "1" and "0" without reloading.
	 */
	private CircleWorkInfoBean mWorkInfoBean;
	private LoadImageUtil mLoader = new LoadImageUtil();
	/**
	 * popupWindow is the gift picker and popupWindow1 is the more menu. Each is created lazily on
	 * its first show and reused afterwards.
	 */
	private PopupWindow popupWindow, popupWindow1;
	/**
	 * Shared by both popups' inflation, so it holds whichever popup layout was inflated last.
	 */
	private View view, contentView;
	private RelativeLayout bgRl, czBtn, cancleRl, collectionBtn,
			shareBtn, bottomRl, titleRl;
	private CircleVideoGiftAdapter mAdapter;
	private Button giveBtn;
	private UmengShareUtils umengShareUtils;

	/**
	 * Stays null until initView runs, so every lifecycle and configuration forward checks it
	 * first.
	 */
	private IMediaDataVideoView videoView;
	private String mPlayUrl;
	/**
	 * Read from mBundle by initData, or -1 when the key is missing. initView builds a VOD view for
	 * 10000 and a BaseMediaDataVideoView for anything else.
	 */
	private int mPlayMode;
	private Bundle mBundle;
	/**
	 * Set to true after the first successful detail load; myHandler reads it before building the
	 * player.
	 */
	private boolean videoPlay = false;
	/**
	 * Picks the businessline value in startLecloudVod: "120" when true, "101" when false.
	 */
	private boolean IS_SAAS = false;
	/**
	 * Every player state event goes to three handlers in a fixed order, and only handlePlayerEvent
	 * acts on it.
	 */
	VideoViewListener mVideoViewListener = new VideoViewListener() {

		@Override
		public String onGetVideoRateList(
				LinkedHashMap<String, String> rateList) {
			return null;
		}

		@Override
		public void onStateResult(int event, Bundle bundle) {
			handleVideoInfoEvent(event, bundle);
			handlePlayerEvent(event, bundle);
			handleLiveEvent(event, bundle);
		}
	};
	private TextView syTV, collectionTV;

	/**
	 * Together with mPano, this picks one of four VOD view classes in initView. With the values
	 * set here (true and false), a UIVodVideoView is built.
	 */
	private boolean mHasSkin = true;
	private boolean mPano = false;

	/**
	 * Tracks whether the description web view is expanded; the showMoreBtn branch of onClick
	 * toggles it.
	 */
	private boolean showMore = false;

	/**
	 * Binds the views, reads the work id from the "ZPID" extra and shows a wait dialog. It then
	 * starts the detail and gift-list requests at the same time, and both myHandler and
	 * giftHandler cancel the dialog. The receiver registered here must stay registered until
	 * onDestroy.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = LinearLayout.inflate(VideoInfoActivity.this,
				R.layout.videoinfo_activity, null);
		setContentView(contentView);
		bottomRl = (RelativeLayout) findViewById(R.id.bottomRl);
		titleRl = (RelativeLayout) findViewById(R.id.titleRl);
		titleTV = (TextView) findViewById(R.id.textView3);
		logoImgView = (ImageView) findViewById(R.id.logoimg);
		userNameTV = (TextView) findViewById(R.id.textView1);
		timeTV = (TextView) findViewById(R.id.textView4);
		tpTV = (TextView) findViewById(R.id.textView6);
		zanDescTV = (TextView) findViewById(R.id.textView71);
		mWebView = (WebView) findViewById(R.id.webView1);
		moreImgView = (ImageView) findViewById(R.id.imageView1);
		showTV = (TextView) findViewById(R.id.textView2);
		zanTV = (TextView) findViewById(R.id.textView5);
		likeTV = (TextView) findViewById(R.id.textView6);
		zanImgView = (ImageView) findViewById(R.id.imageView51);
		showMoreImgView = (ImageView) findViewById(R.id.imageView6);
		gxGridView = (GridView) findViewById(R.id.gridView1);
		mListView = (MyGridView) findViewById(R.id.listView1);
		tempTV = (TextView) findViewById(R.id.textView111);

		// zpId must be set before queryDate starts, because its worker thread reads it when
		// building the request.
		zpId = getIntent().getStringExtra("ZPID");
		setTitle("作品详情");
		showDialog("请稍等...");
		queryDate();
		giftList();

		// Tapping any comment row opens the full comment screen for the whole work, not for the
		// tapped comment. Rows only exist after myHandler has set the adapter, by which point
		// mWorkInfoBean is loaded.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(VideoInfoActivity.this,
						CommentActivity.class);
				intent.putExtra("ACTID", mWorkInfoBean.worksId);
				startActivity(intent);
			}
		});

		// The same action string is checked again inside the receiver, which re-runs queryDate so
		// the comment list reloads.
		IntentFilter intentFilter = new IntentFilter("com.circle.comentupdate");
		registerReceiver(myBroadcastReceiver, intentFilter);
	}

	/**
	 * Dispatches by view id. Report, gift, like and the more menu each read memId from preferences
	 * first and open the login screen when it is null or empty.
	 */
	public void onClick(View v) {
		if (v.getId() == R.id.relativeLayout4) {
			String memberId = (String) PreferencesUtils.getPfValue(
					VideoInfoActivity.this, PreferenceKeys.memId, "String");
			if (memberId == null || "".equals(memberId)) {
				Intent intent = new Intent(VideoInfoActivity.this,
						SecondLoginActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(VideoInfoActivity.this,
						JBActivity.class);
				// The report type is passed in a static field of JBReasonActivity rather than in
				// the intent; only the work id goes in the extras.
				JBReasonActivity.jbType = "2";
				intent.putExtra("ZPID", zpId);
				startActivity(intent);
			}
		} else if (v.getId() == R.id.relativeLayout42) {// 赏
			String memberId = (String) PreferencesUtils.getPfValue(
					VideoInfoActivity.this, PreferenceKeys.memId, "String");
			if (memberId == null || "".equals(memberId)) {
				Intent intent = new Intent(VideoInfoActivity.this,
						SecondLoginActivity.class);
				startActivity(intent);
			} else {
				// The gift popup drops down from tempTV, lifted by 5dp in showWindow.
				showWindow(tempTV);
			}
		} else if (v.getId() == R.id.relativeLayout41 && mWorkInfoBean != null) {// 赞
			// "1" in isTight leads to unlike and any other value leads to like. tpHandler stores
			// "1" after a like succeeds and "0" after an unlike, so the next tap does the
			// opposite.
			if ("1".equals(mWorkInfoBean.isTight)) {
				String memberId = (String) PreferencesUtils.getPfValue(
						VideoInfoActivity.this, PreferenceKeys.memId, "String");
				if (memberId == null || "".equals(memberId)) {
					Intent intent = new Intent(VideoInfoActivity.this,
							SecondLoginActivity.class);
					startActivity(intent);
				} else {
					circleUnLike();
				}
			} else {
				String memberId = (String) PreferencesUtils.getPfValue(
						VideoInfoActivity.this, PreferenceKeys.memId, "String");
				if (memberId == null || "".equals(memberId)) {
					Intent intent = new Intent(VideoInfoActivity.this,
							SecondLoginActivity.class);
					startActivity(intent);
				} else {
					circleLikes();
				}
			}
		} else if (v.getId() == R.id.imageView1) {
			String memberId = (String) PreferencesUtils.getPfValue(
					VideoInfoActivity.this, PreferenceKeys.memId, "String");
			if (memberId == null || "".equals(memberId)) {
				Intent intent = new Intent(VideoInfoActivity.this,
						SecondLoginActivity.class);
				startActivity(intent);
			} else {
				showZPMenu(moreImgView);
			}
		} else if (v.getId() == R.id.cxBtn && mWorkInfoBean != null) {
			// 送过哪些人列表
			Intent intent = new Intent(VideoInfoActivity.this,
					HXGXListActivity.class);
			intent.putExtra("ACTID", mWorkInfoBean.worksId);
			startActivity(intent);
		} else if (v.getId() == R.id.zpBtn && mWorkInfoBean != null) {
			Intent intent = new Intent(VideoInfoActivity.this,
					CommentActivity.class);
			intent.putExtra("ACTID", mWorkInfoBean.worksId);
			startActivity(intent);
		} else if (v.getId() == R.id.showMoreBtn) {
			// Expanding lets the web view wrap its HTML; collapsing puts it back to 30dp. The
			// arrow icon is swapped to match each state.
			if (!showMore) {
				ViewGroup.LayoutParams l = mWebView.getLayoutParams();
				l.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				mWebView.setLayoutParams(l);
				showMore = true;
				showMoreImgView.setImageResource(R.drawable.show_more_up);
			} else {
				ViewGroup.LayoutParams l = mWebView.getLayoutParams();
				l.height = WindowManagerUtil.dip2px(VideoInfoActivity.this, 30);
				mWebView.setLayoutParams(l);
				showMore = false;
				showMoreImgView.setImageResource(R.drawable.show_more);

			}
		}
	}

	/**
	 * 作品详情
	 */
	private String zpId;
	/**
	 * Server time from the detail response, passed with createTime to DateUtil.InitRq when the
	 * header time is formatted.
	 */
	private String nowDate;

	/**
	 * Posts memId and worksId. On an "OK" response the worker thread stores nowDate, the work, the
	 * gift senders and the comments, then sends code 1. A response that is not OK sends 0, and a
	 * null body or any exception sends -1. myHandler cancels the dialog for every code but only
	 * updates views for 1.
	 */
	public void queryDate() {
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					String memberId = (String) PreferencesUtils.getPfValue(
							VideoInfoActivity.this, PreferenceKeys.memId,
							"String");

					// The request is sent even when no member is logged in; memId is then whatever
					// preferences returned.
					params.put("memId", memberId);
					params.put("worksId", zpId);
					String url = Urls.circleWorkDetail;
					String code = PostUtil.post(url, params);
					if (code == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						CircleWorkInfoResponseBean resBean = gson.fromJson(
								code, CircleWorkInfoResponseBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							msg.what = 1;
							// The fields are written before sendMessage, so myHandler reads the
							// new values when code 1 arrives.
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
			}
		}.start();
	}

	/**
	 * 礼物列表
	 */
	public void giftList() {
		// Posts only memId and, on "OK", stores the gift kinds and surplusWaterNum for the popup
		// before sending 1 to giftHandler. Failures send 0 or -1, which giftHandler only uses to
		// cancel the dialog.
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();

					String memberId = (String) PreferencesUtils.getPfValue(
							VideoInfoActivity.this, PreferenceKeys.memId,
							"String");
					params.put("memId", memberId);
					String url = Urls.circleGiftList;
					String code = PostUtil.post(url, params);
					if (code == null) {
						giftHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						GiftResponseBean resBean = gson.fromJson(code,
								GiftResponseBean.class);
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
			}
		}.start();
	}

	/**
	 * Copied into the popup's syTV each time showWindow runs; it is null until giftList() has
	 * succeeded.
	 */
	private String surplusWaterNum;

	/**
	 * 显示礼物弹出框
	 */
	private void showWindow(View parent) {
		// The popup and its views are built once, sized to the content area's drawing rect, with
		// an adapter over the giftList of that moment. Every later call still resets the text,
		// recomputes the height, shows the popup and reattaches its listeners.
		if (null == popupWindow) {
			LayoutInflater layoutInflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = layoutInflater
					.inflate(R.layout.popup_act_gift, null, false);
			giftGridView = (GridView) view.findViewById(R.id.gridView1);
			bgRl = (RelativeLayout) view
					.findViewById(R.id.popup_moment_more_comment);
			cancleRl = (RelativeLayout) view
					.findViewById(R.id.relativeLayout41);
			giveBtn = (Button) view.findViewById(R.id.button2);
			syTV = (TextView) view.findViewById(R.id.textView1);
			czBtn = (RelativeLayout) view.findViewById(R.id.relativeLayout42);

			Rect frame = new Rect();
			getWindow().findViewById(Window.ID_ANDROID_CONTENT)
					.getDrawingRect(frame);
			popupWindow = new PopupWindow(view, frame.width(), frame.height());
			mAdapter = new CircleVideoGiftAdapter(this, giftList);
			giftGridView.setAdapter(mAdapter);
		}
		syTV.setText(surplusWaterNum);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		ViewGroup.LayoutParams lp1 = (ViewGroup.LayoutParams) bgRl
				.getLayoutParams();
		// The height of bgRl is sized to fit the gift grid: four columns, each cell as tall as it
		// is wide plus 50dp, and rows rounded up.
		int columns = 4;
		int size = columns;
		// For example, on a 1080px-wide window where dip2px gives 210 for 70dp and 150 for 50dp:
		// width = (1080 - 210) / 4 = 217 and height = 217 + 150 = 367.
		int width = (int) (WindowManagerUtil.getWindowWidth(VideoInfoActivity.this) - WindowManagerUtil.dip2px(this, 70))
				/ size;

		int height = width + WindowManagerUtil.dip2px(this, 50);
		// With 10 gifts, line = 2 and remainder = 2, so line becomes 3. With the numbers above,
		// lp1.height = 3 * 367 + 150 = 1251px. An empty list gives only the extra 50dp.
		int line = giftList.size() / columns;
		int remainder = giftList.size() % columns;

		if (remainder > 0) {
			line = line + 1;
		}
		lp1.height = line * height + WindowManagerUtil.dip2px(this, 50);
		bgRl.setLayoutParams(lp1);
		// A background together with focusable and outside-touchable makes a touch outside the
		// popup, or the back key, dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// 显示窗口
		popupWindow.showAsDropDown(parent, 0,
				-WindowManagerUtil.dip2px(VideoInfoActivity.this, 5)); // 设置layout在PopupWindow中显示的位置
		// The listeners are set again on every show; each new one replaces the last, so no
		// handlers pile up.
		cancleRl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		giveBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Sends the selected gift; activityAttention does nothing while giftIndex is still
				// -1.
				activityAttention();
			}
		});

		czBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(VideoInfoActivity.this,
						SDCZActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * 赠送礼物
	 */
	public void activityAttention() {
		// giftIndex is public. Inside this class it is only ever reset to -1 by giftHandler, so a
		// gift can only be sent once something else has set it to a valid position.
		if (giftIndex != -1) {
			// The bean is taken on the main thread before the worker starts, so a later giftList
			// replacement cannot change which gift is sent.
			final GiftBean bean = giftList.get(giftIndex);
			new Thread() {
				public void run() {
					try {
						HashMap<String, String> params = new HashMap<String, String>();
						String memberId = (String) PreferencesUtils.getPfValue(
								VideoInfoActivity.this, PreferenceKeys.memId,
								"String");
						params.put("memId", memberId);
						params.put("worksId", zpId);
						params.put("giftClassesId", bean.giftClassesId);
						String url = Urls.circleWorksGift;
						String code = PostUtil.post(url, params);
						if (code == null) {
							attResHandler.sendEmptyMessage(-1);
						} else {
							Gson gson = new Gson();
							AttentionResBean resBean = gson.fromJson(code,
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
				}
			}.start();
		}
	}

	/**
	 * 圈子点赞
	 */
	public void circleLikes() {
		// Posts memId and the work id as busId. Success sends 1 to tpHandler, which marks the work
		// as liked and adds one to the count.
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					String memberId = (String) PreferencesUtils.getPfValue(
							VideoInfoActivity.this, PreferenceKeys.memId,
							"String");
					params.put("memId", memberId);
					params.put("busId", zpId);
					String url = Urls.circleLikes;
					String code = PostUtil.post(url, params);
					if (code == null) {
						tpHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						AttentionResBean resBean = gson.fromJson(code,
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
			}
		}.start();
	}

	/**
	 * Same request shape as circleLikes but a different URL. Success sends 2 rather than 1, which
	 * is how tpHandler tells an unlike from a like.
	 */
	private void circleUnLike() {
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					String memberId = (String) PreferencesUtils.getPfValue(
							VideoInfoActivity.this, PreferenceKeys.memId,
							"String");
					params.put("memId", memberId);
					params.put("busId", zpId);
					String url = Urls.circleUnLike;
					String code = PostUtil.post(url, params);
					if (code == null) {
						tpHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						AttentionResBean resBean = gson.fromJson(code,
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
			}
		}.start();
	}

	/**
	 * 显示泡泡侯菜单
	 */
	private void showZPMenu(View parent) {
		// The menu needs the loaded work, because both the collect label and the share text are
		// read from it. The popup is a fixed 80 by 100dp and opens 50dp to the left of the anchor.
		if (mWorkInfoBean == null) {
			return;
		}
		if (null == popupWindow1) {
			LayoutInflater layoutInflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.popup_zpinfo, null, false);
			collectionBtn = (RelativeLayout) view
					.findViewById(R.id.popup_moment_more_comment2);
			shareBtn = (RelativeLayout) view
					.findViewById(R.id.popup_moment_more_comment);
			collectionTV = (TextView) view.findViewById(R.id.textView1);

			Rect frame = new Rect();
			getWindow().findViewById(Window.ID_ANDROID_CONTENT)
					.getDrawingRect(frame);
			popupWindow1 = new PopupWindow(view,
					WindowManagerUtil.dip2px(VideoInfoActivity.this, 80),
					WindowManagerUtil.dip2px(VideoInfoActivity.this, 100));

		}
		// The label is chosen on every show, so it reflects whatever isCollect value cHandler
		// stored last.
		if ("0".equals(mWorkInfoBean.isCollect)) {
			collectionTV.setText("收藏");
		} else {
			collectionTV.setText("取消收藏");
		}
		popupWindow1.setFocusable(true);
		popupWindow1.setOutsideTouchable(true);
		popupWindow1.setBackgroundDrawable(new BitmapDrawable());
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		popupWindow1.showAsDropDown(
				parent,
				-WindowManagerUtil.dip2px(VideoInfoActivity.this, 50),
				0);
		collectionBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupWindow1.dismiss();
				// isCollect is read at click time, so collect and uncollect alternate as cHandler
				// updates the flag.
				if ("0".equals(mWorkInfoBean.isCollect)) {
					workCollect();
				} else {
					workUnCollect();
				}
			}
		});
		shareBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The shared link is Urls.workshare followed by zpId; the text and title come from
				// the loaded work.
				umengShareUtils = new UmengShareUtils(VideoInfoActivity.this,
						mWorkInfoBean.shareIntroduce, mWorkInfoBean.worksTitle,
						Urls.workshare + zpId);
				umengShareUtils.share();
				popupWindow1.dismiss();
			}
		});
	}

	/**
	 * Activity results are handed to the share helper that the menu's share button created.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		umengShareUtils.authSSO(requestCode, resultCode, data);
	}

	/**
	 * 收藏
	 */
	public void workCollect() {
		// Collects the work by busId. Success sends 1 to cHandler, which adds one to likeTV and
		// broadcasts "com.collection".
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					String memberId = (String) PreferencesUtils.getPfValue(
							VideoInfoActivity.this, PreferenceKeys.memId,
							"String");
					params.put("memId", memberId);
					params.put("busId", zpId);
					String url = Urls.circleWorkCollect;
					String code = PostUtil.post(url, params);
					if (code == null) {
						cHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						AttentionResBean resBean = gson.fromJson(code,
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
			}
		}.start();
	}

	/**
	 * 取消收藏
	 */
	public void workUnCollect() {
		// Mirror of workCollect against the uncollect URL. Success sends 2, so cHandler subtracts
		// one and sets isCollect to "0".
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					String memberId = (String) PreferencesUtils.getPfValue(
							VideoInfoActivity.this, PreferenceKeys.memId,
							"String");
					params.put("memId", memberId);
					params.put("busId", zpId);
					String url = Urls.circleWorkUnCollect;
					String code = PostUtil.post(url, params);
					if (code == null) {
						cHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						AttentionResBean resBean = gson.fromJson(code,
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
			}
		}.start();
	}

	/**
	 * Fills a new mBundle with playMode 10000, the given uuid and vuid, and fixed flags. The
	 * bundle has no "path" key, so initData leaves mPlayUrl null and initView passes this bundle
	 * to setDataSource.
	 */
	private void startLecloudVod(String uml, String vui) {
		mBundle = new Bundle();
		mBundle.putInt("playMode", 10000);
		mBundle.putString("uuid", uml);
		mBundle.putString("vuid", vui);
		mBundle.putString("checkCode", "");
		mBundle.putString("payname", "0");
		mBundle.putString("userkey", "YOUR_LECLOUD_USER_KEY");
		// With IS_SAAS at its initial false, businessline is "101".
		mBundle.putString("businessline", IS_SAAS ? "120" : "101");
		mBundle.putBoolean("pano", false);
		mBundle.putBoolean("hasSkin", true);
	}

	/**
	 * Copies "path" and "playMode" out of mBundle. When called right after startLecloudVod, this
	 * gives a null mPlayUrl and mPlayMode 10000; a null bundle only produces a toast.
	 */
	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			if (mBundle == null) {
				Toast.makeText(this, "no data", Toast.LENGTH_LONG).show();
			} else {
				mPlayUrl = mBundle.getString("path");
				mPlayMode = mBundle.getInt("playMode", -1);
			}
		}
	}

	/**
	 * Creates the player view for mPlayMode, attaches the listener and adds it to videoContainer
	 * at a 16:9 size from VideoLayoutParams. It then sets the source and passes a portrait
	 * configuration through onConfigurationChanged so the title and bottom bars start out visible.
	 */
	private void initView() {

		switch (mPlayMode) {
		case 10000:
			videoView = mHasSkin ? (mPano ? new UIPanoVodVideoView(this)
					: new UIVodVideoView(this)) : (mPano ? new PanoVodVideoView(
					this) : new VodVideoView(this));
			break;
		default:
			videoView = new BaseMediaDataVideoView(this);
			break;
		}
		videoView.setVideoViewListener(mVideoViewListener);
		RelativeLayout videoContainer = (RelativeLayout) findViewById(R.id.videoContainer);
		videoContainer.addView((View) videoView,
				VideoLayoutParams.computeContainerSize(this, 16, 9));

		// An empty or null mPlayUrl, as with every bundle from startLecloudVod, falls through to
		// the bundle source.
		if (!TextUtils.isEmpty(mPlayUrl)) {
			videoView.setDataSource(mPlayUrl);
		} else {
			videoView.setDataSource(mBundle);
		}
		// This configuration is built by hand rather than read from the device, so the first
		// layout is always treated as portrait.
		Configuration c = new Configuration();
		c.orientation = Configuration.ORIENTATION_PORTRAIT;
		onConfigurationChanged(c);
	}

	/**
	 * The player only follows activity resume once myHandler has built it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (videoView != null) {
			videoView.onResume();
		}
	}

	/**
	 * Pause is forwarded the same way, and skipped while no player exists.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (videoView != null) {
			videoView.onPause();
		}
	}

	/**
	 * Unregisters the receiver from onCreate before tearing down, then destroys the player if one
	 * was built.
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(myBroadcastReceiver);
		super.onDestroy();
		if (videoView != null) {
			videoView.onDestroy();
		}
	}

	/**
	 * The configuration is forwarded to the player first. Portrait then shows the title and bottom
	 * bars, and landscape hides both.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (videoView != null) {
			videoView.onConfigurationChanged(newConfig);
		}
		if (newConfig.orientation == newConfig.ORIENTATION_PORTRAIT) {
			titleRl.setVisibility(View.VISIBLE);
			bottomRl.setVisibility(View.VISIBLE);
		}
		if (newConfig.orientation == newConfig.ORIENTATION_LANDSCAPE) {
			bottomRl.setVisibility(View.GONE);
			titleRl.setVisibility(View.GONE);
		}
	}

	/**
	 * Only state 208 is handled, by calling videoView.onStart(); every other state is ignored.
	 */
	private void handlePlayerEvent(int state, Bundle bundle) {
		switch (state) {
		case 208:
			if (videoView != null) {
				videoView.onStart();
			}
			break;
		default:
			break;
		}
	}

	// ////////// LiveVodEvent ///////////
	private void handleLiveEvent(int state, Bundle bundle) {

	}

	// //////////// VideoInfoEvent /////////
	private void handleVideoInfoEvent(int state, Bundle bundle) {

	}

	// 数据返回
	public Handler myHandler = new Handler() {
		// Runs for every detail reload, not just the first. The dialog is always cancelled, and
		// only code 1 with a loaded work rebuilds the header, both adapters and the description.
		public void handleMessage(Message msg) {
			cancelDialog();
			switch (msg.what) {
			case 1:
				if (mWorkInfoBean != null) {

					mLoader.loadImage(mWorkInfoBean.headUrl, logoImgView);
					titleTV.setText(mWorkInfoBean.worksTitle);
					userNameTV.setText(mWorkInfoBean.nickName);
					// Combines the work's createTime with the server's nowDate from the same
					// response.
					String time = DateUtil.InitRq(mWorkInfoBean.createTime,
							nowDate);
					timeTV.setText(time);
					zanTV.setText(mWorkInfoBean.tightTotal);
					showTV.setText(mWorkInfoBean.browseNum);
					likeTV.setText(mWorkInfoBean.collectTotal);
					if ("1".equals(mWorkInfoBean.isTight)) {
						zanImgView.setImageResource(R.drawable.comment_zan_s);
					}
					gxAdapter = new HXZPInfoGXtAdapter(VideoInfoActivity.this,
							gxList);
					gxGridView.setAdapter(gxAdapter);
					commentAdapter = new HXCommentAdapter(
							VideoInfoActivity.this, commentList);
					mListView.setAdapter(commentAdapter);
					// The HTML description is loaded with no base URL and with JavaScript turned
					// off.
					mWebView.loadDataWithBaseURL(null,
							mWorkInfoBean.worksIntroduce, "text/html",
							"utf-8", null);
					mWebView.getSettings().setJavaScriptEnabled(false);
					mWebView.setWebChromeClient(new WebChromeClient());
					// videoPlay keeps the player from being built more than once. This handler
					// runs on every reload: after a gift is sent and on each comment update
					// broadcast. The text and lists above are still refreshed each time. A screen
					// that is closing builds no player.
					if (!videoPlay && !isFinishing()) {
						// uid stays empty when videoUnique is null or empty, and that empty value
						// is still passed as the vuid.
						String uid = "";
						if (mWorkInfoBean.videoUnique != null
								&& !"".equals(mWorkInfoBean.videoUnique)) {
							uid = mWorkInfoBean.videoUnique;
						}
						startLecloudVod("YOUR_LECLOUD_UUID", uid);
						initData();
						initView();
					}
					// Set even when the screen was finishing and no player was built, so later
					// reloads never try again.
					videoPlay = true;
				}

				break;
			default:
				break;
			}
		};
	};

	// 数据返回
	public Handler giftHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The gift data is stored by the worker thread itself; an open popup's grid is given the
			// new list.
			cancelDialog();
			switch (msg.what) {
			case 1:
				if (giftGridView != null) {
					// The adapter is rebuilt over the new list, so the old selection index is
					// cleared. Before the first popup giftGridView is null and nothing is rebuilt.
					giftIndex = -1;
					mAdapter = new CircleVideoGiftAdapter(VideoInfoActivity.this, giftList);
					giftGridView.setAdapter(mAdapter);
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Message text from the last action response; worker threads write it and the handlers show it
	 * for code 0.
	 */
	private String mMsg;
	private int count = 1;

	public Handler zsHandler = new Handler() {
		public void handleMessage(Message msg) {
			giveBtn.setBackgroundColor(getResources().getColor(R.color.txt_red));
		}
	};
	/**
	 * Position of the selected gift in giftList, or -1 for none.
	 */
	public int giftIndex = -1;

	/**
	 * On success the popup closes, and the detail and gift list are fetched again so the gift
	 * senders and surplusWaterNum refresh. Code 0 shows the server message, and -1 is dropped
	 * without a toast.
	 */
	public Handler attResHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				toastMessage("礼物赠送成功");
				popupWindow.dismiss();
				queryDate();
				giftList();
			} else if (msg.what == 0) {
				toastMessage(mMsg);
			}
		};
	};

	/**
	 * Code 1: the work is marked liked and the shown count goes up by one, for example "12" to
	 * "13", with parse errors ignored. Code 2: the reverse. Code 0: the server message. Anything
	 * else (-1): a network toast.
	 */
	public Handler tpHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				toastMessage("成功点赞");
				mWorkInfoBean.isTight = "1";
				try {
					int like = Integer.parseInt(zanTV.getText().toString());
					like++;
					zanTV.setText(like + "");
					zanImgView.setImageResource(R.drawable.comment_zan_s);
				} catch (Exception e) {

				}
			} else if (msg.what == 0) {
				toastMessage(mMsg);
			} else if (msg.what == 2) {
				mWorkInfoBean.isTight = "0";
				toastMessage("取消成功");
				int like = Integer.parseInt(zanTV.getText().toString());
				like--;
				zanTV.setText(like + "");
				zanImgView.setImageResource(R.drawable.comment_zan);
			} else {
				toastMessage("请检查网络链接状态！");
			}
		};
	};

	/**
	 * Collect (1) and uncollect (2) change isCollect and likeTV by one in each direction, and both
	 * broadcast "com.collection". Code 0 shows the server message, and -1 shows nothing.
	 */
	public Handler cHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				toastMessage("收藏成功");
				mWorkInfoBean.isCollect = "1";
				int like = Integer.parseInt(likeTV.getText().toString());
				like++;
				likeTV.setText(like + "");
				Intent intent = new Intent("com.collection");
				sendBroadcast(intent);
			} else if (msg.what == 0) {
				toastMessage(mMsg);
			} else if (msg.what == 2) {
				toastMessage("取消成功");
				int like = Integer.parseInt(likeTV.getText().toString());
				like--;
				likeTV.setText(like + "");
				mWorkInfoBean.isCollect = "0";
				Intent intent = new Intent("com.collection");
				sendBroadcast(intent);
			}
		};
	};

	/**
	 * 监听 评论刷新
	 */
	private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {

		// Each matching broadcast reloads the whole detail, including the comment list, through
		// queryDate and myHandler.
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.circle.comentupdate")) {
				queryDate();
			}
		}
	};

}
