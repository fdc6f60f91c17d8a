// Stand-in for the video-cloud player's listener: told the player's state changes (event codes
// in IMediaDataVideoView) and asked to choose a bit rate. This stand-in has no stream and offers
// no bit rates, so only onStateResult is called.
package com.lecloud.sdk.videoview;

import android.os.Bundle;

import java.util.LinkedHashMap;

public interface VideoViewListener {
	void onStateResult(int event, Bundle bundle);

	String onGetVideoRateList(LinkedHashMap<String, String> rates);
}
