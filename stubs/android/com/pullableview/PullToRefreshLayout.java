// Stand-in for the pull-to-refresh library's layout: a vertical LinearLayout that holds the
// screen's list (declared as its child in the layout). It watches the touches that pass through
// it: a drag down while the child is at its top, released past a threshold, calls
// RefreshListener.onRefresh; a drag up while the child is at its end calls onLoadMore. A text
// line above or below the child shows the state until refreshFinish / loadmoreFinish ends it.
package com.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PullToRefreshLayout extends LinearLayout {
	/** Finish state of a refresh or load that worked. Other values show a short message. */
	public static final int SUCCEED = 0;

	private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

	private RefreshListener listener;
	private TextView head, foot;
	private View content;
	private int state = IDLE;
	private float downY;
	private int pull; // 1 = pulling down at the top, -1 = pulling up at the end, 0 = none
	private final float threshold;

	public PullToRefreshLayout(Context context) {
		this(context, null);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		threshold = 60 * context.getResources().getDisplayMetrics().density;
		head = line(context);
		foot = line(context);
	}

	private static TextView line(Context context) {
		TextView t = new TextView(context);
		t.setGravity(Gravity.CENTER);
		int p = (int) (12 * context.getResources().getDisplayMetrics().density);
		t.setPadding(p, p, p, p);
		t.setVisibility(View.GONE);
		return t;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		content = getChildCount() > 0 ? getChildAt(0) : null;
		if (content != null) {
			// The child takes the room left by the state lines instead of pushing them out.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f);
			content.setLayoutParams(lp);
		}
		addView(head, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(foot, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnRefreshListener(RefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pull = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (state != IDLE) {
				break;
			}
			float dy = ev.getY() - downY;
			if (dy > 0 && !canScroll(-1)) {
				pull = 1;
				show(head, dy > threshold ? "松开刷新" : "下拉刷新");
			} else if (dy < 0 && !canScroll(1)) {
				pull = -1;
				show(foot, -dy > threshold ? "松开加载更多" : "上拉加载更多");
			} else if (pull != 0) {
				pull = 0;
				head.setVisibility(View.GONE);
				foot.setVisibility(View.GONE);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (pull != 0 && state == IDLE) {
				float d = ev.getY() - downY;
				boolean down = pull == 1 && d > threshold;
				boolean up = pull == -1 && -d > threshold;
				pull = 0;
				if (down || up) {
					// The list must not take the release as a tap on a row.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(cancel);
					cancel.recycle();
					start(down);
					return true;
				}
				head.setVisibility(View.GONE);
				foot.setVisibility(View.GONE);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (pull != 0 && state == IDLE) {
				head.setVisibility(View.GONE);
				foot.setVisibility(View.GONE);
			}
			pull = 0;
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean canScroll(int direction) {
		return content != null && content.canScrollVertically(direction);
	}

	private void start(boolean refresh) {
		if (refresh) {
			state = REFRESHING;
			show(head, "正在刷新...");
			if (listener != null) {
				listener.onRefresh(this);
			}
		} else {
			state = LOADING;
			show(foot, "正在加载...");
			if (listener != null) {
				listener.onLoadMore(this);
			}
		}
	}

	private static void show(TextView t, String text) {
		t.setText(text);
		t.setVisibility(View.VISIBLE);
	}

	/** Ends a refresh; safe to call when none runs (screens call it after every load). */
	public void refreshFinish(int refreshResult) {
		boolean running = state == REFRESHING;
		if (running) {
			state = IDLE;
		}
		end(head, !running || refreshResult == SUCCEED ? null : "刷新失败");
	}

	/** Ends a load; 2 means there is nothing more to load. Safe to call when none runs. */
	public void loadmoreFinish(int refreshResult) {
		boolean running = state == LOADING;
		if (running) {
			state = IDLE;
		}
		end(foot, !running || refreshResult == SUCCEED ? null : refreshResult == 2 ? "没有更多了" : "加载失败");
	}

	private void end(final TextView t, String message) {
		if (message == null) {
			t.setVisibility(View.GONE);
			return;
		}
		show(t, message);
		postDelayed(new Runnable() {
			public void run() {
				if (state == IDLE && pull == 0) {
					t.setVisibility(View.GONE);
				}
			}
		}, 1000);
	}
}
