// Stand-in for the video-cloud player skin's panorama on-demand view with controls: the
// stand-in panorama player with a play / pause button.
package com.lecloud.skin.videoview.pano.vod;

import android.content.Context;

public class UIPanoVodVideoView extends PanoVodVideoView {
	public UIPanoVodVideoView(Context context) {
		super(context);
		addControls();
	}
}
