/*
 * Shows the details of one activity, whose id comes from the "ACTID" intent extra, and lets the
 * signed-in member follow or unfollow it. onCreate shows a progress dialog and starts a background
 * request. The worker thread parses the JSON reply into the shared mActInfoBean and posts a code
 * to myHandler, which fills the views on the main thread. The follow views call activityAttention,
 * which reads mActInfoBean.activityInfoId, so it depends on the detail load having finished. On
 * success it flips mActInfoBean.attention and hands the outcome to attResHandler.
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

public class DSJSActivity extends BaseActivity {

	private RelativeLayout attentionNo;
	private RelativeLayout attentionYes;
	private TextView titleTV;
	private ImageView actLogoImgView;

	private LoadImageUtil mLoader = new LoadImageUtil();
	private WebView mWebView;
	/**
	 * Written by the worker threads and read by both handlers and onClick; stays null until a
	 * detail load succeeds.
	 */
	private DSActInfoBean mActInfoBean;
	private TextView pCountTV;
	private String activityInfoId;
	/**
	 * Server message from the last follow request; attResHandler shows it when the reply is not
	 * OK.
	 */
	private String mMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dsjs);
		this.setTitle("导师计划");
		// Sent as activityInfoId in the detail request; null if the extra is missing.
		activityInfoId = getIntent().getStringExtra("ACTID");

		actLogoImgView = (ImageView) this.findViewById(R.id.imageView1);
		titleTV = (TextView) this.findViewById(R.id.textView1);
		attentionNo = (RelativeLayout) this.findViewById(R.id.attention_no);
		attentionYes = (RelativeLayout) this.findViewById(R.id.attention_yes);
		mWebView = (WebView) this.findViewById(R.id.webView1);
		pCountTV = (TextView) this.findViewById(R.id.textView6);

		// myHandler dismisses this dialog for every message it receives, whatever the outcome.
		showDialog("正在获取数据");
		queryDate();
	}

	/**
	 * Runs the request off the main thread. Message codes are -1 for no reply or an exception, 0
	 * for a reply whose success field isn't "OK", and 1 for success.
	 */
	public void queryDate() {
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					String memId = (String) PreferencesUtils.getPfValue(
							DSJSActivity.this, PreferenceKeys.memId, "String");
					params.put("memId", memId);
					params.put("activityInfoId", activityInfoId);
					String result = PostUtil.post(Urls.tActivityDetail, params);

					if (result == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						DSResponseBean bean = gson.fromJson(result,
								DSResponseBean.class);
						Message msg = new Message();
						if (bean != null && bean.success != null
								&& "OK".equals(bean.success)) {
							msg.what = 1;
							// Assigned before the message is sent, so the handler sees the new
							// bean when it runs.
							mActInfoBean = bean.Content;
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
	 * Built during field initialisation on the main thread, so it runs on the main looper and may
	 * touch views. Only code 1 updates the screen; codes 0 and -1 only close the dialog.
	 */
	public Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			cancelDialog();
			if (msg.what == 1) {
				if (mActInfoBean == null) {
					return;
				}
				mLoader.loadImage(mActInfoBean.activityImg, actLogoImgView);
				titleTV.setText(mActInfoBean.activityTitle);
				pCountTV.setText(mActInfoBean.robbedTicketNum);

				// "1" marks the activity as followed; any other value, including null, shows the
				// follow button instead.
				if ("1".equals(mActInfoBean.attention)) {
					attentionYes.setVisibility(View.VISIBLE);
					attentionNo.setVisibility(View.GONE);
				} else {
					attentionYes.setVisibility(View.GONE);
					attentionNo.setVisibility(View.VISIBLE);
				}

				// The introduction is an HTML string, loaded with no base URL.
				mWebView.loadDataWithBaseURL(null,
						mActInfoBean.activityIntroduce, "text/html", "utf-8",
						null);
				mWebView.getSettings().setJavaScriptEnabled(true);
				mWebView.setWebChromeClient(new WebChromeClient());

			}

		};
	};

	/**
	 * Both follow actions send a member with no stored memId to the login screen instead of making
	 * a request.
	 */
	public void onClick(View v) {
		if (v.getId() == R.id.button1) {
			String userId = (String) PreferencesUtils.getPfValue(this,
					PreferenceKeys.memId, "String");
			if (userId == null || "".equals(userId)) {
				Intent intent = new Intent(this, SecondLoginActivity.class);
				this.startActivity(intent);
			} else {
				// false selects the follow endpoint.
				activityAttention(false);
			}
		} else if (v.getId() == R.id.attention_yes) {
			String userId = (String) PreferencesUtils.getPfValue(this,
					PreferenceKeys.memId, "String");
			if (userId == null || "".equals(userId)) {
				Intent intent = new Intent(this, SecondLoginActivity.class);
				this.startActivity(intent);
			} else {
				// true selects the unfollow endpoint; attention_yes is visible only while the
				// activity is followed.
				activityAttention(true);
			}
		} else if (v.getId() == R.id.relativeLayout4) {
			if (mActInfoBean == null) {
				return;
			}
			Intent intent = new Intent(this, MyTeamDetailActivity.class);
			// Opens the team screen for the loaded activity's group; the click is ignored until
			// the details have loaded.
			intent.putExtra("groupId", mActInfoBean.groupId);
			this.startActivity(intent);
		}
	}

	/**
	 * collected is true when the activity is currently followed. On an OK reply the local flag
	 * becomes "0" after an unfollow or "1" after a follow, before attResHandler redraws from it.
	 */
	public void activityAttention(final boolean collected) {
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					String memId = (String) PreferencesUtils.getPfValue(
							DSJSActivity.this, PreferenceKeys.memId, "String");
					params.put("memId", memId);
					params.put("busId",
							mActInfoBean.activityInfoId);
					String url = Urls.activityAttention;
					if (collected) {
						url = Urls.activityUnAttention;
					}

					String result = PostUtil.post(url, params);

					// A null reply goes to myHandler with -1, which only closes the dialog. An
					// exception goes to attResHandler with -1, which does nothing.
					if (result == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						AttentionResBean bean = gson.fromJson(result,
								AttentionResBean.class);
						Message msg = new Message();
						if (bean != null && bean.success != null
								&& "OK".equals(bean.success)) {
							msg.what = 1;
							if (collected) {
								mActInfoBean.attention = "0";
							} else {
								mActInfoBean.attention = "1";
							}
							mMsg = bean.msg;
						} else {
							msg.what = 0;
							mMsg = bean.msg;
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
	 * Code 1 redraws the toggle from the updated flag, shows a toast and broadcasts the
	 * "com.attention" action in both directions. Code 0 shows the server's message.
	 */
	public Handler attResHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if ("1".equals(mActInfoBean.attention)) {
					attentionYes.setVisibility(View.VISIBLE);
					attentionNo.setVisibility(View.GONE);
					DSJSActivity.this.toastMessage("已关注");
					Intent intent = new Intent("com.attention");
					DSJSActivity.this.sendBroadcast(intent);
				} else {
					attentionYes.setVisibility(View.GONE);
					attentionNo.setVisibility(View.VISIBLE);
					DSJSActivity.this.toastMessage("取消关注");
					Intent intent = new Intent("com.attention");
					DSJSActivity.this.sendBroadcast(intent);
				}
			} else if (msg.what == 0) {
				DSJSActivity.this.toastMessage(mMsg);
			}
		}

	};

}
