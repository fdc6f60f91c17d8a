// Stand-in for the video-cloud player skin's panorama on-demand view: the stand-in on-demand
// player, labelled as panorama.
package com.lecloud.skin.videoview.pano.vod;

import android.content.Context;

import com.lecloud.sdk.videoview.vod.VodVideoView;

public class PanoVodVideoView extends VodVideoView {
	public PanoVodVideoView(Context context) {
		super(context);
	}

	@Override
	protected String kind() {
		return "全景点播";
	}
}
