// Stand-in for the video-cloud player's base view. There is no video cloud here, so it plays
// nothing: it is a frame with a text line that shows which video it was given (the URL, or the
// "vuid" of a data-source Bundle) and the player state. Once a video is given it reports
// IMediaDataVideoView.EVENT_PREPARED to the listener (posted on the main thread); onStart then
// shows it as playing, onPause / onResume pause and resume it, onDestroy stops it and ends the
// reports.
package com.lecloud.sdk.videoview.base;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lecloud.sdk.videoview.IMediaDataVideoView;
import com.lecloud.sdk.videoview.VideoViewListener;

public class BaseMediaDataVideoView extends FrameLayout implements IMediaDataVideoView {
	private static final int IDLE = 0, PREPARED = 1, PLAYING = 2, PAUSED = 3, STOPPED = 4;

	private final TextView text;
	private VideoViewListener listener;
	private String source;
	private int state = IDLE;
	private boolean pausedWhilePlaying;
	private Button control;
	private final Handler main = new Handler(Looper.getMainLooper());

	public BaseMediaDataVideoView(Context context) {
		super(context);
		setBackgroundColor(Color.BLACK);
		text = new TextView(context);
		text.setTextColor(Color.WHITE);
		text.setGravity(Gravity.CENTER);
		addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		show();
	}

	/** Adds a play / pause button (the skinned players have one). */
	protected void addControls() {
		control = new Button(getContext());
		control.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (state == PLAYING) {
					state = PAUSED;
				} else if (state == PREPARED || state == PAUSED) {
					state = PLAYING;
				}
				show();
			}
		});
		addView(control, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.START));
		show();
	}

	/** The kind of player, shown before the video's name. */
	protected String kind() {
		return "视频";
	}

	private void show() {
		String s = state == IDLE ? (source == null ? "没有视频" : "正在加载") : state == PREPARED ? "准备就绪" : state == PLAYING ? "播放中"
				: state == PAUSED ? "已暂停" : "已停止";
		text.setText(source == null ? kind() + "：" + s : kind() + "：" + source + "\n" + s);
		if (control != null) {
			control.setText(state == PLAYING ? "暂停" : "播放");
			control.setEnabled(state == PREPARED || state == PLAYING || state == PAUSED);
		}
	}

	@Override
	public void setVideoViewListener(VideoViewListener listener) {
		this.listener = listener;
	}

	@Override
	public void setDataSource(String url) {
		load(url);
	}

	@Override
	public void setDataSource(Bundle bundle) {
		String vuid = bundle == null ? null : bundle.getString("vuid");
		load(vuid == null || vuid.length() == 0 ? null : vuid);
	}

	private void load(final String name) {
		if (state == STOPPED) {
			return;
		}
		source = name;
		state = IDLE;
		show();
		if (name == null) {
			return;
		}
		main.post(new Runnable() {
			public void run() {
				if (state != IDLE || !name.equals(source)) {
					return;
				}
				state = PREPARED;
				show();
				if (listener != null) {
					Bundle b = new Bundle();
					b.putString("source", name);
					listener.onStateResult(EVENT_PREPARED, b);
				}
			}
		});
	}

	@Override
	public void onStart() {
		if (state == PREPARED || state == PAUSED) {
			state = PLAYING;
			show();
		}
	}

	@Override
	public void onResume() {
		if (state == PAUSED && pausedWhilePlaying) {
			state = PLAYING;
			pausedWhilePlaying = false;
			show();
		}
	}

	@Override
	public void onPause() {
		if (state == PLAYING) {
			state = PAUSED;
			pausedWhilePlaying = true;
			show();
		}
	}

	@Override
	public void onDestroy() {
		state = STOPPED;
		listener = null;
		show();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
