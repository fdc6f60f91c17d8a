// Stand-in for the share/sign-in SDK's service. No QQ, WeChat or Weibo servers are reached: a
// sign-in to a configured platform (see UMSsoHandler) completes with an account id made once for
// this install and platform (kept in the app's SharedPreferences) and a new access token, and
// getPlatformInfo answers a profile made from that id. A share to a configured platform is
// reported done (there is no outside app to hand it to). Listeners get onStart at once and their
// result posted on the main thread.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class UMSocialService {
	/** Status of a completed call. */
	private static final int OK = 200;
	/** Status of getPlatformInfo for a platform not signed in to. */
	private static final int NOT_AUTHORIZED = 401;
	/** Status of a share to a platform not configured, or with nothing to share. */
	private static final int NOT_SHARED = 400;
	private static final SHARE_MEDIA[] SHARE_PLATFORMS = { SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
			SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA };
	private static final String[] SHARE_NAMES = { "微信", "朋友圈", "QQ", "QQ空间", "新浪微博" };

	/** The service's settings. */
	public static class Config {
		/** Configures the handler's platform, as its addToSocialSDK() does. */
		public void setSsoHandler(UMSsoHandler handler) {
			handler.addToSocialSDK();
		}
	}

	private final Config config = new Config();
	private final Map<SHARE_MEDIA, String> tokens = new EnumMap<SHARE_MEDIA, String>(SHARE_MEDIA.class);
	private final Handler main = new Handler(Looper.getMainLooper());

	UMSocialService() {
	}

	public Config getConfig() {
		return config;
	}

	/** The account id of this install on the platform, made on first use. */
	private static String accountId(Context context, SHARE_MEDIA platform) {
		SharedPreferences sp = context.getApplicationContext().getSharedPreferences("social_standin", Context.MODE_PRIVATE);
		String id = sp.getString(platform.name(), null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString(platform.name(), id).commit();
		}
		return id;
	}

	public void doOauthVerify(final Activity activity, final SHARE_MEDIA platform,
			final SocializeListeners.UMAuthListener listener) {
		listener.onStart(platform);
		main.post(new Runnable() {
			public void run() {
				if (!UMSsoHandler.isAdded(platform)) {
					listener.onError(new SocializeException(platform + " 未配置"), platform);
					return;
				}
				String id = accountId(activity, platform);
				String token = UUID.randomUUID().toString().replace("-", "");
				synchronized (tokens) {
					tokens.put(platform, token);
				}
				Bundle value = new Bundle();
				value.putString("uid", id);
				value.putString("openid", id);
				value.putString("access_token", token);
				value.putString("expires_in", "7776000");
				listener.onComplete(value, platform);
			}
		});
	}

	public void getPlatformInfo(final Activity activity, final SHARE_MEDIA platform,
			final SocializeListeners.UMDataListener listener) {
		listener.onStart();
		main.post(new Runnable() {
			public void run() {
				boolean signedIn;
				synchronized (tokens) {
					signedIn = tokens.containsKey(platform);
				}
				if (!signedIn) {
					listener.onComplete(NOT_AUTHORIZED, null);
					return;
				}
				String id = accountId(activity, platform);
				Locale locale = Locale.getDefault();
				Map<String, Object> info = new HashMap<String, Object>();
				info.put("uid", id);
				info.put("openid", id);
				info.put("unionid", UUID.nameUUIDFromBytes(("union" + id).getBytes()).toString().replace("-", ""));
				info.put("nickname", "用户" + id.substring(0, 6));
				info.put("city", "");
				info.put("province", "");
				info.put("country", locale.getCountry());
				info.put("language", locale.toString());
				info.put("headimgurl", "");
				listener.onComplete(OK, info);
			}
		});
	}

	/**
	 * Shares title / text / url to the platform; the listener gets 200 if the platform was
	 * configured and there was a text or url, else 400.
	 */
	public void postShare(Activity activity, final SHARE_MEDIA platform, String title, final String text,
			final String url, final SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		main.post(new Runnable() {
			public void run() {
				boolean content = !TextUtils.isEmpty(text) || !TextUtils.isEmpty(url);
				listener.onComplete(platform, content && UMSsoHandler.isAdded(platform) ? OK : NOT_SHARED);
			}
		});
	}

	/** Shows a "分享到" list of the platforms; the one tapped gets the share (see postShare). */
	public void openShare(final Activity activity, final String title, final String text, final String url,
			final SocializeListeners.SnsPostListener listener) {
		new AlertDialog.Builder(activity).setTitle("分享到").setItems(SHARE_NAMES, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				postShare(activity, SHARE_PLATFORMS[which], title, text, url, listener);
			}
		}).setNegativeButton("取消", null).show();
	}
}
