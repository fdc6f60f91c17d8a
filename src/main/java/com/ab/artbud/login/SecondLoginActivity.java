/*
 * Signs a user in either by phone number and password or through a QQ, WeChat or Sina Weibo
 * authorization, and stores the returned profile in preferences. Each server login runs on a
 * background thread that writes its outcome into shared fields (userInfoBean, memId, mMsg) and
 * then posts a numeric code to myHandler. The handler reads those fields on the main thread: codes
 * 1 and 3 save the profile and close the screen, 2 opens phone binding, 0 shows the server message
 * inline, and any other code shows it as a toast. Third-party sign-in chains three steps: SDK
 * authorization, then the platform profile fetch, then the platform-specific server call.
 */
package com.ab.artbud.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.login.bean.LoginRequestBean;
import com.ab.artbud.login.bean.ThirdLoginRequestBean;
import com.ab.artbud.login.bean.UserInfoBean;
import com.ab.artbud.register.activity.ForgetPsdActivity;
import com.ab.artbud.register.activity.PhoneBindingActivity;
import com.ab.artbud.register.activity.RegisterActivity;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SecondLoginActivity extends BaseActivity {
	private EditText phoneEditText;
	private EditText psdEditText;

	/**
	 * phone and password are captured from the inputs before the login thread starts, so later
	 * edits do not change a request already in flight.
	 */
	private String phone;
	private String password;
	/**
	 * Set by the third-party login threads and read by the handler when it launches phone binding
	 * for code 2.
	 */
	private String memId;
	/**
	 * Message text handed from a worker thread to the handler; it must be assigned before the
	 * message is sent, because the handler only reads it.
	 */
	private String mMsg;
	private TextView ts;
	/**
	 * Profile from the last successful login, persisted by the handler for codes 1 and 3.
	 */
	private UserInfoBean userInfoBean;

	/**
	 * Social SDK controller shared by platform setup, authorization and profile fetches;
	 * configPlatforms must run before any login(SHARE_MEDIA) call.
	 */
	final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.login");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		phoneEditText = ((EditText) findViewById(R.id.editText1));
		psdEditText = ((EditText) findViewById(R.id.editText4));
		ts = ((TextView) findViewById(R.id.textView2));
		setTitle("登录");
		setTitleImg(R.drawable.x);
		// Platforms are registered here so that the third-party buttons work as soon as the screen
		// is shown.
		configPlatforms();
	}

	/**
	 * Reports the lifecycle to the push SDK; onPause below is its matching call.
	 */
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	};

	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	};

	/**
	 * Registers the single sign-on handlers with the controller: Sina through its SSO handler,
	 * then QQ and QZone, then WeChat.
	 */
	private void configPlatforms() {
		// sso 添加新浪微博的SSO授权回调支持
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		// 添加QQ/QZONE平台
		addQQQZonePlatform();
		addWXPlatform();
	}

	private void addWXPlatform() {
		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		// Two WeChat handlers are registered with the same credentials: the first for chat and the
		// second, with setToCircle(true), for the circle target.
		UMWXHandler wxHandler = new UMWXHandler(this, appId, appSecret);
		wxHandler.addToSocialSDK();

		UMWXHandler wxCircleHandler = new UMWXHandler(this, appId, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		wxHandler.setRefreshTokenAvailable(false);
	}

	private void addQQQZonePlatform() {
		String appId = "YOUR_QQ_APP_ID";
		String appKey = "YOUR_QQ_APP_KEY";
		// QQ and QZone share one app id and key pair.
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appId, appKey);
		qqSsoHandler.setTargetUrl("http://www.umeng.com");
		qqSsoHandler.addToSocialSDK();

		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, appId,
				appKey);
		qZoneSsoHandler.addToSocialSDK();
	}

	/**
	 * Routes each view id to its action; the checks are independent ifs, but only one id can match
	 * a given view.
	 */
	public void onClick(View v) {

		if (v.getId() == R.id.button1) {
			phone = phoneEditText.getText().toString();
			password = psdEditText.getText().toString();
			// Only the length is checked, not the digits: "1380013800" (10 chars) gets the toast,
			// while any 11 characters go on to the server.
			if (phone.length() == 11) {
				// The progress dialog opened here is closed by cancelDialog in the handler,
				// whatever code the thread posts.
				showDialog("正在登录");
				Login();
			} else {
				Toast.makeText(this, "请输11位手机号", Toast.LENGTH_SHORT).show();
			}
		}
		if (v.getId() == R.id.relativeLayout5) {
			Intent intent = new Intent(this, RegisterActivity.class);
			startActivity(intent);
		}
		if (v.getId() == R.id.textView6) {
			login(SHARE_MEDIA.QQ);
		}
		if (v.getId() == R.id.textView7) {
			login(SHARE_MEDIA.WEIXIN);
		}
		if (v.getId() == R.id.textView8) {

			login(SHARE_MEDIA.SINA);
		}
		if (v.getId() == R.id.textView4) {
			Intent intent = new Intent(this, ForgetPsdActivity.class);
			startActivity(intent);
		}
		if (v.getId() == R.id.back) {
			finish();
		}

	}

	/**
	 * Runs on the main thread and turns the worker threads' codes into UI and preference changes.
	 */
	@SuppressLint("HandlerLeak")
	public Handler myHandler = new Handler() {

		public void handleMessage(Message msg) {
			// Called for every code, including third-party results where no dialog was opened.
			cancelDialog();
			if (msg.what == 1) {
				PreferencesUtils.setPfValue(SecondLoginActivity.this,
						PreferenceKeys.memId, userInfoBean.memId, "String");
				PreferencesUtils.setPfValue(SecondLoginActivity.this,
						PreferenceKeys.birthday, userInfoBean.birthday, "String");
				PreferencesUtils.setPfValue(SecondLoginActivity.this,
						PreferenceKeys.headUrl, userInfoBean.headUrl, "String");
				PreferencesUtils.setPfValue(SecondLoginActivity.this,
						PreferenceKeys.groupRole, userInfoBean.groupRole,
						"String");
				// isLogin is written last, after memId, birthday, headUrl and groupRole are
				// stored.
				PreferencesUtils.setPfValue(SecondLoginActivity.this,
						PreferenceKeys.isLogin, "1", "String");
				finish();
			} else if (msg.what == 2) {// 三方登录,但无手机号，需要绑定手机号
				Intent intent = new Intent(SecondLoginActivity.this,
						PhoneBindingActivity.class);
				intent.putExtra("memId", memId);
				startActivity(intent);
			} else if (msg.what == 3) {
				PreferencesUtils.setPfValue(SecondLoginActivity.this,
						PreferenceKeys.memId, userInfoBean.memId, "String");
				PreferencesUtils.setPfValue(SecondLoginActivity.this,
						PreferenceKeys.birthday, userInfoBean.birthday, "String");
				PreferencesUtils.setPfValue(SecondLoginActivity.this,
						PreferenceKeys.headUrl, userInfoBean.headUrl, "String");
				PreferencesUtils.setPfValue(SecondLoginActivity.this,
						PreferenceKeys.groupRole, userInfoBean.groupRole,
						"String");
				PreferencesUtils.setPfValue(SecondLoginActivity.this,
						PreferenceKeys.isLogin, "1", "String");
				finish();
			} else if (msg.what == 0) {
				ts.setText(mMsg);
				ts.setVisibility(View.VISIBLE);
			} else {
				Toast.makeText(SecondLoginActivity.this, mMsg,
						Toast.LENGTH_SHORT).show();
			}

		};
	};

	/**
	 * Posts mobilePhone and password to Urls.login off the main thread; re-reads both inputs, so
	 * it also works when called directly.
	 */
	public void Login() {
		phone = phoneEditText.getText().toString();
		password = psdEditText.getText().toString();
		new Thread() {
			String request;

			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("mobilePhone", phone);
					params.put("password", password);

					request = PostUtil.post(Urls.login, params);
					// A null response is treated as a network failure.
					if (request == null) {
						mMsg = "网络异常，请稍后重试";
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						LoginRequestBean resBean = gson.fromJson(request,
								LoginRequestBean.class);
						Message msg = new Message();
						// Success requires success to equal "OK"; only then is the profile taken
						// from Content.
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							msg.what = 1;
							userInfoBean = resBean.Content;
						} else {
							msg.what = 0;
							mMsg = resBean.msg;
						}

						myHandler.sendMessage(msg);
					}

				} catch (Exception e) {
					mMsg = "登录失败";
					try {
						JSONObject jsonObject = new JSONObject(request);
						mMsg = jsonObject.getString("msg");
					} catch (JSONException e1) {

						e1.printStackTrace();
					}
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();

	}

	/**
	 * Runs the SDK authorization for the platform; only a completed result carrying a non-empty
	 * uid goes on to the profile fetch.
	 */
	private void login(SHARE_MEDIA platform) {
		mController.doOauthVerify(SecondLoginActivity.this, platform,
				new SocializeListeners.UMAuthListener() {
					@Override
					public void onStart(SHARE_MEDIA platform) {

					}

					@Override
					public void onError(SocializeException e,
							SHARE_MEDIA platform) {
						Toast.makeText(SecondLoginActivity.this, "授权失败",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onComplete(Bundle value, SHARE_MEDIA platform) {
						// An empty or absent uid counts as a failed authorization even though the
						// SDK called onComplete.
						String uid = value.getString("uid");
						if (!TextUtils.isEmpty(uid)) {
							getUserInfo(platform);
						} else {
							Toast.makeText(SecondLoginActivity.this, "授权失败...",
									Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onCancel(SHARE_MEDIA platform) {
						Toast.makeText(SecondLoginActivity.this, "授权取消",
								Toast.LENGTH_SHORT).show();
					}
				});

	}

	/**
	 * Fetches the platform profile and sends its identifier to the matching server endpoint: QQ
	 * uses "openid", Sina uses "uid", and WeChat forwards the whole map.
	 */
	private void getUserInfo(final SHARE_MEDIA platform) {

		mController.getPlatformInfo(SecondLoginActivity.this, platform,
				new SocializeListeners.UMDataListener() {
					@Override
					public void onStart() {

					}

					@Override
					public void onComplete(int status,
							Map<String, Object> info) {
						// A null map ends the flow with no message and no dialog change.
						if (info != null) {
							if (platform == SHARE_MEDIA.QQ
									|| SHARE_MEDIA.QQ.equals(platform)) {
								QQLogin(info.get("openid").toString());
							} else if (platform == SHARE_MEDIA.SINA
									|| SHARE_MEDIA.SINA.equals(platform)) {
								WbLogin(info.get("uid").toString());

							} else if (platform == SHARE_MEDIA.WEIXIN
									|| SHARE_MEDIA.WEIXIN.equals(platform)) {
								WeiXinLogin(info);
							}
						}

					}
				});

	}

	/**
	 * Server login by QQ openid; a success with a non-empty mobilePhone posts 3, while an empty
	 * one posts 2 so the user is sent to bind a phone; memId is stored in both cases.
	 */
	public void QQLogin(final String openid) {
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("openid", openid);
					String request = PostUtil.post(Urls.qqLogin, params);
					if (request == null) {
						mMsg = "网络异常，请稍后重试";
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						ThirdLoginRequestBean resBean = gson.fromJson(request,
								ThirdLoginRequestBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							if (!TextUtils.isEmpty(resBean.Content.mobilePhone)) {
								msg.what = 3;
								memId = resBean.Content.memId;
							} else {
								msg.what = 2;
								memId = resBean.Content.memId;
							}
							// The profile is kept even for code 2, although the handler saves it
							// only for codes 1 and 3.
							userInfoBean = resBean.Content;
						} else {
							msg.what = 0;
							mMsg = resBean.msg;
						}
						myHandler.sendMessage(msg);
					}

				} catch (Exception e) {

					// Unlike Login, every exception here reports a network error without reading
					// the response body.
					mMsg = "网络异常，请稍后重试";
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();
	}

	/**
	 * Same flow as QQLogin, but the Weibo uid is sent as "wbuuid" to Urls.WbLogin.
	 */
	public void WbLogin(final String uid) {
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("wbuuid", uid);
					String request = PostUtil.post(Urls.WbLogin, params);
					if (request == null) {
						mMsg = "网络异常，请稍后重试";
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						ThirdLoginRequestBean resBean = gson.fromJson(request,
								ThirdLoginRequestBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							// As in QQLogin: an empty phone leads to binding (2), and a present
							// one completes sign-in (3).
							if (!TextUtils.isEmpty(resBean.Content.mobilePhone)) {
								msg.what = 3;
								memId = resBean.Content.memId;
							} else {
								msg.what = 2;
								memId = resBean.Content.memId;
							}
							userInfoBean = resBean.Content;
						} else {
							msg.what = 0;
							mMsg = resBean.msg;
						}
						myHandler.sendMessage(msg);
					}

				} catch (Exception e) {
					mMsg = "网络异常，请稍后重试";
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();
	}

	/**
	 * Copies seven profile fields from the platform map into the request; any missing key throws
	 * inside toString and ends in the network error branch.
	 */
	public void WeiXinLogin(final Map<String, Object> info) {
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("openid", info.get("openid").toString());
					params.put("city", info.get("city").toString());
					params.put("country", info.get("country").toString());
					params.put("province", info.get("province").toString());
					params.put("language", info.get("language").toString());
					params.put("headimgurl", info.get("headimgurl").toString());
					params.put("unionid", info.get("unionid").toString());
					String request = PostUtil.post(Urls.weixinLogin, params);
					if (request == null) {
						mMsg = "网络异常，请稍后重试";
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						ThirdLoginRequestBean resBean = gson.fromJson(request,
								ThirdLoginRequestBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							// Same branching as the other third-party logins: 3 when a phone is on
							// file, 2 when it must be bound.
							if (!TextUtils.isEmpty(resBean.Content.mobilePhone)) {
								msg.what = 3;
								memId = resBean.Content.memId;
							} else {
								msg.what = 2;
								memId = resBean.Content.memId;
							}
							userInfoBean = resBean.Content;
						} else {
							msg.what = 0;
							mMsg = resBean.msg;
						}
						myHandler.sendMessage(msg);
					}

				} catch (Exception e) {
					// Any failure, including a missing profile field, is reported with the generic
					// network message.
					mMsg = "网络异常，请稍后重试";
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();
	}

}
