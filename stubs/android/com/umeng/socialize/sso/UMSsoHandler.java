// Stand-in for the share/sign-in SDK's platform handler: configures one platform (with the
// app's id and key for it). A platform can be signed in to or shared to only once its handler
// was added, by addToSocialSDK() or the service config's setSsoHandler().
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumSet;
import java.util.Set;

public abstract class UMSsoHandler {
	private static final Set<SHARE_MEDIA> added = EnumSet.noneOf(SHARE_MEDIA.class);

	final String appId, appKey;

	protected UMSsoHandler(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	/** The platform this handler configures. */
	public abstract SHARE_MEDIA getPlatform();

	public void addToSocialSDK() {
		synchronized (added) {
			added.add(getPlatform());
		}
	}

	/** Whether a handler for the platform was added in this process. */
	public static boolean isAdded(SHARE_MEDIA platform) {
		synchronized (added) {
			return added.contains(platform);
		}
	}
}
