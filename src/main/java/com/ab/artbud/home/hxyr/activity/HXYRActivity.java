/*
 * Shows the details of one audition activity and lets the user follow or unfollow it and sign up
 * for it. onCreate reads the activity id from the ACTID extra and calls queryDate. Its worker
 * thread posts to the server and stores the parsed detail in mActInfoBean, then signals myHandler
 * to fill the views and the web view. Follow, unfollow and sign-up each run their own worker
 * thread that reads mActInfoBean, so they depend on the detail having loaded first; they report
 * back through attResHandler and aRHandler. Message code 1 means success, 0 means the server
 * refused, and -1 means no response or an exception.
 */
package com.ab.artbud.home.hxyr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.DateUtil;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.home.bean.AttentionResBean;
import com.ab.artbud.home.hxyr.bean.ActInfoBean;
import com.ab.artbud.home.hxyr.bean.ActInfoResponseBean;
import com.ab.artbud.home.update.activity.UpdateVedioActivity;
import com.ab.artbud.login.SecondLoginActivity;
import com.ab.artbud.mycenter.myteam.activity.MyTeamDetailActivity;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;

import java.util.HashMap;

/**
 * 海选预热页面
 */
public class HXYRActivity extends BaseActivity {
	/**
	 * Id of the audition activity, taken from the ACTID intent extra; it is sent with the detail
	 * query and passed on to the upload screen after sign-up.
	 */
	private String activityInfoId;
	private ImageView actLogoImgView;
	private TextView titleTV;
	private TextView valueTV;
	private WebView mWebView;
	private Button bmBtn;
	private RelativeLayout attentionNo;
	private RelativeLayout attentionYes;
	/**
	 * Detail from the last successful query; it is written on worker threads and read by the
	 * handlers and click paths, and stays null until a query succeeds.
	 */
	private ActInfoBean mActInfoBean;
	/**
	 * Server message from the last follow or sign-up reply, shown as a toast when the reply comes
	 * back with code 0.
	 */
	private String mMsg;	
	private View contentView;
	/**
	 * 图片加载
	 */
	private LoadImageUtil mLoader = new LoadImageUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = LinearLayout.inflate(this,
				R.layout.activity_hxyr, null);
		this.setContentView(contentView);
		activityInfoId = this.getIntent().getStringExtra("ACTID");
		actLogoImgView = (ImageView) this.findViewById(R.id.imageView1);
		titleTV = (TextView) this.findViewById(R.id.textView1);
		valueTV = (TextView) this.findViewById(R.id.textView5);
		attentionNo = (RelativeLayout) this.findViewById(R.id.attention_no);
		attentionYes = (RelativeLayout) this.findViewById(R.id.attention_yes);
		mWebView = (WebView) this.findViewById(R.id.webView1);
		bmBtn = (Button) this.findViewById(R.id.bmBtn);
		this.setTitle("海选预热");

		// myHandler closes this dialog for every code the query sends, including -1.
		showDialog("正在获取数据");
		queryDate();
	}

	public Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			cancelDialog();

			// Codes 0 and -1 only close the dialog, so the views stay empty.
			if (msg.what == 1 && mActInfoBean != null) {
				mLoader.loadImage(mActInfoBean.activityImg, actLogoImgView);
				titleTV.setText(mActInfoBean.activityTitle);
				try {
					String date = DateUtil
							.getDateByDate(mActInfoBean.activityStartTime);
					// Takes the first eight characters of the DateUtil result as year, month and
					// day, so a value beginning abcdefgh becomes abcd/ef/gh. A shorter or null
					// result throws, and the empty catch leaves the date text unchanged.
					date = date.substring(0, 4) + "/" + date.substring(4, 6)
							+ "/" + date.substring(6, 8);
					String date1 = DateUtil
							.getDateByDate(mActInfoBean.activityEndTime);
					date1 = date1.substring(0, 4) + "/" + date1.substring(4, 6)
							+ "/" + date1.substring(6, 8);
					valueTV.setText(date + "-" + date1);
				} catch (Exception e) {
				}
				// Only the string 1 counts as followed; any other value, including null, shows the
				// not-followed layout.
				if ("1".equals(mActInfoBean.attention)) {
					attentionYes.setVisibility(View.VISIBLE);
					attentionNo.setVisibility(View.GONE);
				} else {
					attentionYes.setVisibility(View.GONE);
					attentionNo.setVisibility(View.VISIBLE);
				}
				
				// 加载活动详情
				mWebView.loadDataWithBaseURL(null,
						mActInfoBean.activityIntroduce, "text/html", "utf-8",
						null);
				// 设置WebView属性，能够执行Javascript脚本
				mWebView.getSettings().setJavaScriptEnabled(true);
				mWebView.setWebChromeClient(new WebChromeClient());
			}

		};

	};
	
	// 获取活动详情的线程
	public void queryDate() {
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();

					String memId = (String) PreferencesUtils.getPfValue(
							HXYRActivity.this, PreferenceKeys.memId, "String");
					params.put("memId", memId);
					params.put("activityInfoId", activityInfoId);

					// This is a blocking network call, so it runs off the main thread; a null
					// result is reported as -1.
					String result = PostUtil.post(Urls.auditionActivityDetail,
							params);
					if (result == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						ActInfoResponseBean resBean = gson.fromJson(result,
								ActInfoResponseBean.class);
						Message msg = new Message();

						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							msg.what = 1;
							// If Content is null this line throws, and the catch below reports -1.
							mActInfoBean = resBean.Content.activityDetail;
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
	

	/**************************************** 关注和取关的点击 ****************************************** */
	public void onClick(View v) {
		// Each action first checks for a stored member id; without one it opens the login screen
		// and makes no request.
		if (v.getId() == R.id.button1) {
				// 当前为未关注，登录后点击为关注
			String userId = (String) PreferencesUtils.getPfValue(
					HXYRActivity.this, PreferenceKeys.memId, "String");
			if (userId != null && !"".equals(userId)) {
				// false selects the follow URL; true selects the unfollow URL.
				activityAttention(false);
			} else {
				Intent intent = new Intent(HXYRActivity.this,
						SecondLoginActivity.class);
				startActivity(intent);
			}
		}else if(v.getId() == R.id.attention_yes){
				// 当前为已关注，登录后点击为取消关注
				String userId = (String) PreferencesUtils.getPfValue(
						HXYRActivity.this, PreferenceKeys.memId, "String");
				if (userId != null && !"".equals(userId)) {
					activityAttention(true);
				} else {
					Intent intent = new Intent(HXYRActivity.this,
							SecondLoginActivity.class);
					startActivity(intent);
			}
		}else if(v.getId() == R.id.bmBtn){
			String userId = (String) PreferencesUtils.getPfValue(
					HXYRActivity.this, PreferenceKeys.memId, "String");
			if (userId != null && !"".equals(userId)) {
				activityRecord();
			} else {
				Intent intent = new Intent(HXYRActivity.this,
						SecondLoginActivity.class);
				startActivity(intent);
		}
		}else if(v.getId() == R.id.relativeLayout4 && mActInfoBean != null){//跳到团队
			Intent it = new Intent(HXYRActivity.this, MyTeamDetailActivity.class);
			it.putExtra("groupId", mActInfoBean.groupId);
			startActivity(it);
		}
	}


	// 关注的操作类
	public void activityAttention(boolean collected) {
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();

					String memId = (String) PreferencesUtils.getPfValue(
							HXYRActivity.this, PreferenceKeys.memId, "String");
					params.put("memId", memId);
					// If mActInfoBean is still null this throws; the catch then sends -1 to
					// attResHandler, which has no branch for it.
					params.put("busId", mActInfoBean.activityInfoId);

					String url = Urls.activityAttention;
					if (collected) {
						url = Urls.activityUnAttention;
					}

					String result = PostUtil.post(url, params);
					if (result == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						AttentionResBean resBean = gson.fromJson(result,
								AttentionResBean.class);
						Message msg = new Message();

						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							msg.what = 1;
							// The local flag is flipped only after the server accepts, so
							// attResHandler can redraw from it.
							if (collected) {
								mActInfoBean.attention = "0";
							} else {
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
			};
		}.start();
	}

	// 关注后更改显示
	public Handler attResHandler = new Handler() {
		public void handleMessage(Message msg) {

			if (msg.what == 1) {
				// Reads the flag the worker just set, so a successful unfollow lands in the else
				// branch.
				if ("1".equals(mActInfoBean.attention)) {
					attentionYes.setVisibility(View.VISIBLE);
					attentionNo.setVisibility(View.GONE);
					toastMessage("已关注");
					// 关注成功后发送广播
					Intent intent = new Intent("com.attention");
					// Both branches send the same com.attention broadcast, whether the user
					// followed or unfollowed.
					sendBroadcast(intent);
				} else {
					attentionYes.setVisibility(View.GONE);
					attentionNo.setVisibility(View.VISIBLE);
					toastMessage("取消关注");
					// 取消关注成功后发送广播
					Intent intent = new Intent("com.attention");
					sendBroadcast(intent);
				}
			} else if (msg.what == 0) {
				toastMessage(mMsg);
			}
		}

	};

	// 报名线程
	public void activityRecord() {
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();

					String memId = (String) PreferencesUtils.getPfValue(
							HXYRActivity.this, PreferenceKeys.memId, "String");
					params.put("memId", memId);
					// Like activityAttention, this needs mActInfoBean to be loaded; if it is null
					// the catch sends -1, which aRHandler ignores.
					params.put("activityInfoId", mActInfoBean.activityInfoId);

					String url = Urls.activityRecord;
					String result = PostUtil.post(url, params);
					if (result == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						AttentionResBean resBean = gson.fromJson(result,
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
						aRHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					aRHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			};
		}.start();
	}

	// 报名后更改显示
	public Handler aRHandler = new Handler() {
		public void handleMessage(Message msg) {
			// On success the button text changes and JoinSuccessActivity opens with request code
			// 101, whose result onActivityResult handles.
			if (msg.what == 1) {
				bmBtn.setText("已报名");
				Intent intent = new Intent(HXYRActivity.this,
						JoinSuccessActivity.class);
				startActivityForResult(intent, 101);
			} else if (msg.what == 0) {
				toastMessage(mMsg);
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result that carries data moves on to the video upload screen with the same ACTID;
		// a result without data ends the flow here.
		if (requestCode == 101 && data != null) {
			Intent intent = new Intent(this, UpdateVedioActivity.class);
			intent.putExtra("ACTID", activityInfoId);
			this.startActivity(intent);
		}
	}
}
