// Stand-in for the video-cloud player's view interface: what the video screens call on the
// player view they add to their layout.
package com.lecloud.sdk.videoview;

import android.content.res.Configuration;
import android.os.Bundle;

public interface IMediaDataVideoView {
	/** Event: the data source is loaded and the player is ready; the screens then call onStart(). */
	int EVENT_PREPARED = 208;

	void setVideoViewListener(VideoViewListener listener);

	void setDataSource(String url);

	void setDataSource(Bundle bundle);

	void onStart();

	void onResume();

	void onPause();

	void onDestroy();

	void onConfigurationChanged(Configuration newConfig);
}
