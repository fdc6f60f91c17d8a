/*
 * Builds RelativeLayout params for a video container spanning the screen width.
 */
package com.ab.utils;

import android.content.Context;
import android.widget.RelativeLayout;

public class VideoLayoutParams {

	/**
	 * 播放器容器：屏幕全宽，高按 width:height 的比例（如 16:9）
	 */
	public static RelativeLayout.LayoutParams computeContainerSize(Context context, int width, int height) {
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// Integer math truncates: 1080 px wide at 16:9 gives 1080*9/16 = 607, and a width of 0
		// throws ArithmeticException.
		return new RelativeLayout.LayoutParams(screenWidth, screenWidth * height / width);
	}
}
