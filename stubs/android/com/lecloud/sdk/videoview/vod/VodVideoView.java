// Stand-in for the video-cloud player's on-demand view: the base stand-in player
// (BaseMediaDataVideoView), labelled as on-demand.
package com.lecloud.sdk.videoview.vod;

import android.content.Context;

import com.lecloud.sdk.videoview.base.BaseMediaDataVideoView;

public class VodVideoView extends BaseMediaDataVideoView {
	public VodVideoView(Context context) {
		super(context);
	}

	@Override
	protected String kind() {
		return "点播";
	}
}
