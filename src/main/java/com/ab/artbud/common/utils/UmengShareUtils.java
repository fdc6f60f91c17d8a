package com.ab.artbud.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

/**
 * 友盟分享：微信、朋友圈、QQ、QQ空间、新浪微博。
 * content is the text, title the heading, url the page the share links to.
 */
public class UmengShareUtils {
	private final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	private Activity mActivity;
	private String mContent;
	private String mTitle;
	private String mUrl;

	public UmengShareUtils(Activity activity, String content, String title, String url) {
		mActivity = activity;
		mContent = content;
		mTitle = title;
		mUrl = url;
		configPlatforms();
	}

	private void configPlatforms() {
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		// QQ 和 QQ空间
		String qqAppId = "YOUR_QQ_APP_ID";
		String qqAppKey = "YOUR_QQ_APP_KEY";
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(mActivity, qqAppId, qqAppKey);
		qqSsoHandler.setTargetUrl(mUrl);
		qqSsoHandler.addToSocialSDK();
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(mActivity, qqAppId, qqAppKey);
		qZoneSsoHandler.addToSocialSDK();
		// 微信和朋友圈
		String wxAppId = "YOUR_WECHAT_APP_ID";
		String wxAppSecret = "YOUR_WECHAT_APP_SECRET";
		UMWXHandler wxHandler = new UMWXHandler(mActivity, wxAppId, wxAppSecret);
		wxHandler.addToSocialSDK();
		UMWXHandler wxCircleHandler = new UMWXHandler(mActivity, wxAppId, wxAppSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 * 打开分享面板；the result is shown as a toast.
	 */
	public void share() {
		mController.openShare(mActivity, mTitle, mContent, mUrl, new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode) {
				Toast.makeText(mActivity, eCode == 200 ? "分享成功" : "分享失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Called from onActivityResult. The share SDK used here opens no other app, so no sign-in
	 * result comes back to hand over.
	 */
	public void authSSO(int requestCode, int resultCode, Intent data) {
	}
}
