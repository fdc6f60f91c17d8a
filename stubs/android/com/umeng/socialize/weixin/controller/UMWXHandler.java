// Stand-in for the share/sign-in SDK's WeChat handler: configures the WEIXIN platform, or
// WEIXIN_CIRCLE (moments) after setToCircle(true).
package com.umeng.socialize.weixin.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
	private boolean toCircle;
	private boolean refreshTokenAvailable = true;

	public UMWXHandler(Activity activity, String appId, String appSecret) {
		super(appId, appSecret);
	}

	public void setToCircle(boolean toCircle) {
		this.toCircle = toCircle;
	}

	/** Whether a sign-in may reuse a token by refreshing it; this stand-in makes a new token at every sign-in. */
	public void setRefreshTokenAvailable(boolean available) {
		this.refreshTokenAvailable = available;
	}

	@Override
	public SHARE_MEDIA getPlatform() {
		return toCircle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN;
	}
}
