package com.ab.artbud.common.view;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 倒计时器。Every step it sends what=1 to the handler with obj = the milliseconds left (a Long),
 * the first one at once; when the time is up it sends what=2 and stops. The ticks run on the
 * handler's thread. start() again restarts from the full time.
 */
public class GPWCountDownTimer {
	private static final int MSG_TICK = 1;
	private static final int MSG_FINISH = 2;

	private final long mTotal;
	private final long mStep;
	private final Handler mHandler;
	private long mEnd;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			long left = mEnd - SystemClock.elapsedRealtime();
			if (left <= 0) {
				mHandler.sendEmptyMessage(MSG_FINISH);
				return;
			}
			Message msg = mHandler.obtainMessage(MSG_TICK, Long.valueOf(left));
			mHandler.sendMessage(msg);
			mHandler.postDelayed(this, Math.min(mStep, left));
		}
	};

	public GPWCountDownTimer(long total, long step, Handler handler) {
		mTotal = total;
		mStep = step;
		mHandler = handler;
	}

	public void start() {
		mHandler.removeCallbacks(mTick);
		mEnd = SystemClock.elapsedRealtime() + mTotal;
		mTick.run();
	}

	/** Stops the ticks; no finish message is sent. */
	public void cancel() {
		mHandler.removeCallbacks(mTick);
	}
}
