// Stand-in for the video-cloud player skin's on-demand view: the stand-in on-demand player with
// a play / pause button.
package com.lecloud.skin.videoview.vod;

import android.content.Context;

import com.lecloud.sdk.videoview.vod.VodVideoView;

public class UIVodVideoView extends VodVideoView {
	public UIVodVideoView(Context context) {
		super(context);
		addControls();
	}
}
