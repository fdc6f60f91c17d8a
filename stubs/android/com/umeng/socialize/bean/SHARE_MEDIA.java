// Stand-in for the share/sign-in SDK's platform names: the platforms the app configures
// (QQ and QQ zone, WeChat and WeChat moments, Weibo).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA
}
