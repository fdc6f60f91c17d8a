/*
 * Shows one video series: onCreate posts the member and series ids on a worker thread, the reply
 * is parsed into episode, comment and series-info fields, and message 1 to myHandler then builds
 * the player for the first episode, binds the episode grids and comment list, and fills the header
 * on the main thread. Episode taps and comment likes arrive as messages on jsHandler and
 * zanHandler. jsHandler replaces the player, while zanHandler starts a like request whose result
 * zHandler applies to the comment's count. Collect and uncollect requests follow the same
 * thread-then-handler path. A player is built by calling startLecloudVod, initData and initView in
 * that order, since each reads what the previous one set.
 */
package com.ab.artbud.video.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.UmengShareUtils;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.common.view.MyGridView;
import com.ab.artbud.home.bean.AttentionResBean;
import com.ab.artbud.home.hxyr.activity.HXJSActivity;
import com.ab.artbud.home.hxyr.activity.HXJXZActivity;
import com.ab.artbud.home.hxyr.activity.HXYRActivity;
import com.ab.artbud.login.SecondLoginActivity;
import com.ab.artbud.mycenter.myteam.activity.MyTeamDetailActivity;
import com.ab.artbud.mycenter.myteam.bean.SQBean;
import com.ab.artbud.video.adapter.JSAdapter;
import com.ab.artbud.video.adapter.PLAdapter;
import com.ab.artbud.video.bean.JSBean;
import com.ab.artbud.video.bean.PLBean;
import com.ab.artbud.video.bean.SeriesInfoBean;
import com.ab.artbud.video.bean.SeriesReaquestBean;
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
import java.util.Map;

public class VideoInfoActivity extends BaseActivity {
	public static final String DATA = "data";
	private ImageView showImgView;
	private RelativeLayout titleRl;
	private ImageView moreImgView;
	private MyGridView listview;// 评论列表
	/**
	 * Comes from the "seriesId" intent extra; it is sent with the info request and passed on to
	 * the more-comments screen.
	 */
	private String seriesId;
	/**
	 * A null or empty value means no member is logged in; onClick and zanHandler then open the
	 * login screen instead of acting.
	 */
	private String memId;
	private GridView xj1;
	private GridView xj2;
	private ImageView select;
	private TextView videotitle, playTotal, gs, teamname, showmore;
	private WebView teaminfo;
	/**
	 * Collapsed grid source: the first six episodes, or the very same list object as jslist2 when
	 * there are six or fewer.
	 */
	private List<JSBean> jslist1 = new ArrayList<JSBean>();
	private List<JSBean> jslist2 = new ArrayList<JSBean>();
	private JSAdapter jsAdapter1;
	private JSAdapter jsAdapter2;

	private PopupWindow pop = null;// 分享与收藏弹窗
	private List<PLBean> pllist = new ArrayList<PLBean>();
	private String mMsg;
	private int more = 0;// 选集状态 0收起 1展开

	/**
	 * Play parameters assembled by startLecloudVod; initData reads it, and initView hands it to
	 * the player when mPlayUrl is empty.
	 */
	private Bundle mBundle;
	/**
	 * Read from the bundle's "path" key in initData; when non-empty, initView plays it directly
	 * instead of passing the bundle.
	 */
	private String mPlayUrl;// url播放地址
	private boolean IS_SAAS = false;// 判断是否是SaaS云平台的用户
	private PLAdapter plAdapter;
	/**
	 * Written on the worker thread before message 1 is sent, so every main-thread use of it is
	 * only valid once the data has loaded.
	 */
	private SeriesInfoBean info;
	private UmengShareUtils umengShareUtils;
	public RelativeLayout showBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.videoxq_activity);
		showImgView = (ImageView) findViewById(R.id.showImgView);
		titleRl = (RelativeLayout) findViewById(R.id.titleRl);
		moreImgView = (ImageView) findViewById(R.id.moreImgView);
		listview = (MyGridView) findViewById(R.id.pl);
		seriesId = getIntent().getStringExtra("seriesId");
		memId = (String) PreferencesUtils.getPfValue(this,
				PreferenceKeys.memId, "String");
		xj1 = (GridView) findViewById(R.id.xj1);
		xj2 = (GridView) findViewById(R.id.xj2);
		select = (ImageView) findViewById(R.id.select);
		videotitle = (TextView) findViewById(R.id.videotitle);
		playTotal = (TextView) findViewById(R.id.playTotal);
		gs = (TextView) findViewById(R.id.gs);
		teamname = (TextView) findViewById(R.id.teamname);
		showmore = (TextView) findViewById(R.id.showmore);
		teaminfo = (WebView) findViewById(R.id.teaminfo);
		showBtn = (RelativeLayout) findViewById(R.id.showBtn);
		// The dialog stays up until myHandler receives its first message, whatever that message
		// is.
		this.showDialog("正在查询");
		GetMoreInfo();

	}

	/**
	 * Fills the header from info, so it may only run after message 1; with 12 episodes the count
	 * label reads "12集全".
	 */
	public void initViews() {
		videotitle.setText(info.activityTitle);
		playTotal.setText(info.playTotal);
		gs.setText(info.filmCompany);
		teamname.setText(info.seriesTitle);
		showmore.setText(jslist2.size() + "集全");
		teaminfo.loadData(info.seriesIntroduce,
				"text/html;charset=UTF-8", null);
		moreImgView.setImageResource(R.drawable.show_more);
	}

	/**
	 * Message codes: 1 means series data loaded, 2 means collected, 3 means collect removed, 0
	 * shows mMsg as a toast and -1 a network notice. The loading dialog is cancelled on every
	 * message, including the collect results.
	 */
	@SuppressLint("HandlerLeak")
	public Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			cancelDialog();
			if (msg.what == 1) {
				// The player is built only when at least one episode exists and the screen is not
				// closing. Otherwise videoView stays null and the lifecycle forwards skip it.
				if (jslist2.size() > 0 && !isFinishing()) {
					// Falls back to an empty id when the first episode has no videoUnique; the
					// player is still built with that empty id.
					String vid = "";
					if (jslist2.get(0).videoUnique != null
							&& !"".equals(jslist2.get(0).videoUnique)) {
						vid = jslist2.get(0).videoUnique;
					}
					startLecloudVod("p94tg27gs8", vid);
					initData();
					initView();
				}
				// The callback lets the adapter scroll the comment grid to a given row.
				plAdapter = new PLAdapter(VideoInfoActivity.this, pllist, null, null, new PLAdapter.ScrollToPosition() {
					public void moveToPosition(int position) { listview.setSelection(position); }
				});
				listview.setAdapter(plAdapter);
				listview.setFocusable(false);// 不显示自己选中
				// Marks the first episode as selected in both grids; when the lists are the same
				// object this sets the same bean twice.
				if (jslist1.size() > 0) {
					jslist1.get(0).check = true;
				}
				jsAdapter1 = new JSAdapter(VideoInfoActivity.this, jslist1);
				xj1.setAdapter(jsAdapter1);
				jsAdapter2 = new JSAdapter(VideoInfoActivity.this, jslist2);
				if (jslist2.size() > 0) {
					jslist2.get(0).check = true;
				}
				xj2.setAdapter(jsAdapter2);
				initViews();
			} else if (msg.what == 2) {
				// Collect results only flip this flag; the popup label reads it the next time the
				// popup is built.
				info.isCollect = "1";
			} else if (msg.what == 3) {
				info.isCollect = "0";
			} else {
				// Code 0 shows the server's message, while -1 shows the fixed network-error text.
				Toast.makeText(VideoInfoActivity.this, msg.what == -1 ? "网络异常，请稍后重试" : mMsg, Toast.LENGTH_SHORT)
						.show();
			}

		}
	};
	public void GetMoreInfo() {
		// The request runs off the main thread; PostUtil.post returning null is treated as a
		// network failure (-1).
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("memId", memId);
					params.put("seriesId", seriesId);
					String request = PostUtil.post(Urls.seriesWorkInfo, params);

					if (request == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						SeriesReaquestBean resBean = gson.fromJson(request,
								SeriesReaquestBean.class);
						Message msg = new Message();
						if ((resBean != null) && (resBean.success != null)
								&& ("OK".equals(resBean.success))) {
							msg.what = 1;
							// These fields are assigned before sendMessage, so the handler sees
							// them once message 1 is delivered.
							jslist2 = resBean.Content.episodeList;
							pllist = resBean.Content.evaluationList;
							info = resBean.Content.seriesInfo;
							// With 10 episodes the loop appends indices 0 to 5 to jslist1, so the
							// collapsed grid shows six; with 4, jslist1 simply becomes jslist2.
							if (jslist2.size() <= 6) {
								jslist1 = jslist2;
							} else {
								for (int i = 0; i < 6; i++) {
									jslist1.add(jslist2.get(i));
								}
							}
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

	public void onClick(View v) {
		if (v.getId() == R.id.select1) {
			// Re-read so that a login made after this screen opened is seen here.
			memId = (String) PreferencesUtils.getPfValue(this,
					PreferenceKeys.memId, "String");
			if (memId == null || "".equals(memId)) {
				Intent intent = new Intent(this, SecondLoginActivity.class);
				startActivity(intent);
			} else {
				InitPopupwindow();
				pop.showAtLocation(select, Gravity.BOTTOM, 0, 0);
			}
		} else if (v.getId() == R.id.back) {
			finish();
		} else if (v.getId() == R.id.tx) {

		} else if (v.getId() == R.id.showmore) {
			// showmore and showBtn run the same toggle: swap the six-item grid and the full grid,
			// flip the arrow icon and record the state in more.
			if (more == 0) {
				xj1.setVisibility(View.GONE);
				xj2.setVisibility(View.VISIBLE);
				showImgView
						.setImageResource(R.drawable.show_more_up);
				more = 1;
			} else {
				xj1.setVisibility(View.VISIBLE);
				xj2.setVisibility(View.GONE);
				showImgView
						.setImageResource(R.drawable.show_more);
				more = 0;
			}
		} else if (v.getId() == R.id.showBtn) {
			if (more == 0) {
				xj1.setVisibility(View.GONE);
				xj2.setVisibility(View.VISIBLE);
				showImgView
						.setImageResource(R.drawable.show_more_up);
				more = 1;
			} else {
				xj1.setVisibility(View.VISIBLE);
				xj2.setVisibility(View.GONE);
				showImgView
						.setImageResource(R.drawable.show_more);
				more = 0;
			}
		} else if (v.getId() == R.id.morepl) {
			Intent intent = new Intent(this, MorePLActivity.class);
			intent.putExtra("seriesId", seriesId);
			startActivity(intent);
		} else if (v.getId() == R.id.team) {
			Intent intent = new Intent(this,
					MyTeamDetailActivity.class);
			// Depends on info, so this only works after the series data has loaded.
			intent.putExtra("groupId", info.groupId);
			startActivity(intent);
		} else if (v.getId() == R.id.activity) {
			// activityStatus "0", "1" or "2" picks one of three activity screens, each given
			// ACTID; any other value does nothing.
			if ("0".equals(info.activityStatus)) {
				Intent intent = new Intent(this,
						HXYRActivity.class);
				intent.putExtra("ACTID", info.activityInfoId);
				startActivity(intent);
			} else if ("1".equals(info.activityStatus)) {
				Intent intent = new Intent(this,
						HXJXZActivity.class);
				intent.putExtra("ACTID", info.activityInfoId);
				startActivity(intent);
			} else if ("2".equals(info.activityStatus)) {
				Intent intent = new Intent(this,
						HXJSActivity.class);
				intent.putExtra("ACTID", info.activityInfoId);
				startActivity(intent);
			}
		}else if(v.getId() == R.id.showBtn2){
			// Toggles the introduction WebView between its full content height and a fixed 50dp,
			// with infoMore holding the current state.
			if (!infoMore) {
				ViewGroup.LayoutParams lp = teaminfo.getLayoutParams();
				lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				teaminfo.setLayoutParams(lp);
				moreImgView.setImageResource(R.drawable.show_more_up);
				infoMore = true;
			} else {

				ViewGroup.LayoutParams lp = teaminfo.getLayoutParams();
				lp.height = WindowManagerUtil.dip2px(this, 50);
				teaminfo.setLayoutParams(lp);
				moreImgView.setImageResource(R.drawable.show_more);
				infoMore = false;
			}
			
		}
	}

	// 创建分享与收藏弹窗
	public void InitPopupwindow() {
		// A new popup is inflated on each call, so its collect label always reflects the current
		// info.isCollect.
		View view = getLayoutInflater().inflate(R.layout.pop_video, null);
		pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false) {
			@Override
			public void dismiss() {
				super.dismiss();
			}
		};
		// Focusable, outside-touchable and a background drawable together let a tap outside the
		// popup or the back key dismiss it.
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		pop.setBackgroundDrawable(new BitmapDrawable());

		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		LinearLayout fx = (LinearLayout) view.findViewById(R.id.fx);
		LinearLayout sc = (LinearLayout) view.findViewById(R.id.sc);
		TextView tv = (TextView) view.findViewById(R.id.tv2);
		// Only "0" shows the collect label; any other value, null included, shows the collected
		// label.
		if (info.isCollect == "0" || "0".equals(info.isCollect)) {
			tv.setText("收藏");
		} else {
			tv.setText("已收藏");
		}
		
		// The full-width backdrop view closes the popup when tapped.
		parent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
		fx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The share link is Urls.videoshare followed by the series id, with the intro text
				// and series title as its text.
				umengShareUtils = new UmengShareUtils(VideoInfoActivity.this,
						info.shareIntroduce, info.seriesTitle, Urls.videoshare
								+ info.seriesId);
				umengShareUtils.share();
				pop.dismiss();
			}
		});
		sc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The same flag test picks collect or uncollect; the popup closes at once and the
				// result arrives later through myHandler.
				if (info.isCollect == "0" || "0".equals(info.isCollect)) {
					SC();
				} else {
					QXSC();
				}

				pop.dismiss();
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// umengShareUtils is assigned when the share row is tapped; results are forwarded to it
		// for its SSO login flow.
		umengShareUtils.authSSO(requestCode, resultCode, data);
	}
	/**
	 * Posts the member and series ids to the collect URL; success sends 2, a server refusal sends
	 * 0 with its message, and no reply sends -1.
	 */
	public void SC() {
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("memId", memId);
					params.put("busId", info.seriesId);
					String request = PostUtil.post(
							Urls.seriesCollect, params);
					if (request == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						SQBean resBean = gson.fromJson(
								request,
								SQBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							mMsg = resBean.msg;
							msg.what = 2;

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
	 * Mirror of SC against the uncollect URL, sending 3 on success so the flag returns to "0".
	 */
	public void QXSC() {
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("memId", memId);
					params.put("busId", info.seriesId);
					params.put("busId", info.seriesId);
					String request = PostUtil.post(Urls.seriesUnCollect,
							params);
					if (request == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						SQBean resBean = gson.fromJson(
								request,
								SQBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							mMsg = resBean.msg;
							msg.what = 3;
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
	// 重新计算listview的高度
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		// Sums every item's measured height and adds the dividers between them; for example, 3
		// items of 100px with a 2px divider give 300 + 2 × 2 = 304.
		int totalHeight = 0;
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED specs, so each item reports its natural size.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + listView.getDividerHeight()
				* (listAdapter.getCount() - 1);
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	/**
	 * Applies like results: message 1 carries the comment position in obj, and any other code
	 * shows a toast.
	 */
	public Handler zHandler = new Handler() {// 点赞

		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				int position = (Integer) msg.obj;
				PLBean bean = pllist.get(position);
				try {
					// A count of "7" becomes "8"; a count that is not a number is left unchanged,
					// and the error is ignored.
					int tt = Integer.parseInt(bean.tightTotal);
					tt = tt + 1;
					bean.tightTotal = tt + "";
					plAdapter.notifyDataSetChanged();
				} catch (Exception e) {

				}

			} else {

				toastMessage(msg.what == -1 ? "网络异常，请稍后重试" : mMsg);

			}

		}
	};

	/**
	 * Here msg.what is a comment's position in pllist, not a result code; the login check comes
	 * before any request.
	 */
	public Handler zanHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			String memId = (String) PreferencesUtils.getPfValue(
					VideoInfoActivity.this, PreferenceKeys.memId, "String");
			if (memId == null || "".equals(memId)) {
				Intent intent = new Intent(VideoInfoActivity.this,
						SecondLoginActivity.class);
				startActivity(intent);
			} else {
				// The comment's evaluationId is what gets sent as busId, and the position travels
				// along so zHandler can update that row.
				PLBean bean = pllist.get(msg.what);
				commentZan(bean.evaluationId, msg.what);
			}

		}

	};

	private void commentZan(final String busId, final int pos) {

		new Thread() {
			public void run() {
				try {

					HashMap<String, String> params = new HashMap<String, String>();
					// memId is read fresh from preferences rather than using the field, matching
					// the check made in zanHandler.
					String memId = (String) PreferencesUtils.getPfValue(
							VideoInfoActivity.this, PreferenceKeys.memId,
							"String");
					params.put("memId", memId);
					params.put("busId", busId);

					String request = PostUtil.post(Urls.commentLike, params);

					if (request == null) {
						zHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						AttentionResBean resBean = gson.fromJson(request,
								AttentionResBean.class);
						Message msg = new Message();
						if ((resBean != null) && (resBean.success != null)
								&& ("OK".equals(resBean.success))) {
							msg.what = 1;
							msg.obj = pos;
							mMsg = resBean.msg;
						} else {
							msg.what = 0;
							mMsg = resBean.msg;
						}
						zHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					zHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			};
		}.start();

	}

	/**
	 * Only fills mBundle and does not start playback; the player reads these keys when it receives
	 * the bundle through setDataSource.
	 */
	private void startLecloudVod(String uid, String vid) {
		// 组装点播参数
		mBundle = new Bundle();
		// This mode value is the one initView's switch matches to build the on-demand player.
		mBundle.putInt("playMode", 10000);
		mBundle.putString("uuid", uid);
		mBundle.putString("vuid", vid);
		mBundle.putString("checkCode", "");
		mBundle.putString("payname", "0");
		mBundle.putString("userkey", "844098");
		mBundle.putString("pu", "0");
		mBundle.putBoolean("pano", false);
		mBundle.putBoolean("hasSkin", true);
	}

	/**
	 * With a bundle from startLecloudVod, mPlayUrl ends up null because no "path" key is put, and
	 * mPlayMode ends up 10000.
	 */
	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			if (mBundle == null) {
				Toast.makeText(this, "no data", Toast.LENGTH_LONG).show();
			} else {
				this.mPlayUrl = mBundle.getString("path");
				this.mPlayMode = mBundle.getInt("playMode", -1);
			}
		}
	}

	private void initView() {
		// With mHasSkin true and mPano false, mode 10000 builds UIVodVideoView; any other mode
		// falls back to BaseMediaDataVideoView.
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
		videoContainer = (RelativeLayout) findViewById(R.id.videoContainer);
		// The container size comes from a 16:9 helper computed against this screen.
		videoContainer.addView(
				(View) videoView,
				VideoLayoutParams.computeContainerSize(this, 16, 9));

		if (!TextUtils.isEmpty(mPlayUrl)) {
			videoView.setDataSource(mPlayUrl);
		} else {
			videoView.setDataSource(mBundle);
		}

		// A synthetic portrait configuration is passed so the player and the title bar start in
		// their portrait layout.
		Configuration con = new Configuration();
		con.orientation = Configuration.ORIENTATION_PORTRAIT;
		onConfigurationChanged(con);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// videoView exists only after a series with at least one episode has loaded, so every
		// lifecycle forward checks for null.
		if (videoView != null) {
			videoView.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (videoView != null) {
			videoView.onPause();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (videoView != null) {
			videoView.onDestroy();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (videoView != null) {
			videoView.onConfigurationChanged(newConfig);
		}
		// The title bar is shown in portrait and hidden in landscape so the player can fill the
		// screen.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			titleRl.setVisibility(View.VISIBLE);
		}
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			titleRl.setVisibility(View.GONE);
		}
	}

	private void handleLiveEvent(int state, Bundle bundle) {

	}

	private void handleVideoInfoEvent(int state, Bundle bundle) {

	}

	private void handlePlayerEvent(int state, Bundle bundle) {
		switch (state) {
		// This is the only event code acted on: the player is started.
		case 208:
			if (videoView != null) {
				videoView.onStart();
			}
			break;

		default:
			break;
		}
	}

	VideoViewListener mVideoViewListener = new VideoViewListener() {

		@Override
		public void onStateResult(int event, Bundle bundle) {
			// Every state result fans out to all three handlers; only handlePlayerEvent does
			// anything.
			handleVideoInfoEvent(event, bundle);
			handlePlayerEvent(event, bundle);
			handleLiveEvent(event, bundle);
		}

		@Override
		public String onGetVideoRateList(LinkedHashMap<String, String> rates) {
			// Returns the key of the first rate labelled "高清"; iteration follows the
			// LinkedHashMap's insertion order.
			for (Map.Entry<String, String> entry : rates.entrySet()) {
				if (entry.getValue().equals("高清")) {
					return entry.getKey();
				}
			}
			return "";// 返回空字符串按照默认码率播放
		}
	};

	/**
	 * msg.what is the tapped episode's index in jslist2.
	 */
	public Handler jsHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			// The old player is paused, destroyed and removed from the container first, so the new
			// one never stacks on top of it.
			if (videoView != null) {
				videoView.onPause();
				videoView.onDestroy();
				videoView = null;
				videoContainer.removeAllViews();
			}
			String vid = "";
			if (jslist2.get(msg.what).videoUnique != null
					&& !"".equals(jslist2.get(msg.what).videoUnique)) {
				vid = jslist2.get(msg.what).videoUnique;
			}
			// Rebuilds through the same three steps used for the first episode.
			startLecloudVod("p94tg27gs8", vid);
			initData();
			initView();
		}

	};

	/**
	 * Stays null until the first build and is reset to null during each episode switch.
	 */
	private IMediaDataVideoView videoView;
	RelativeLayout videoContainer;
	private int mPlayMode;
	/**
	 * Together with mPano, this chooses which player class initView creates for mode 10000.
	 */
	private boolean mHasSkin = true;// 准备添加控制条
	private boolean mPano = false;// 是否全景视频
	/**
	 * True while the introduction WebView is expanded to its full content height.
	 */
	private boolean infoMore = false;
}
