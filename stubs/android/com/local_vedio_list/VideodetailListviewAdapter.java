// Stand-in for the local video list library's adapter: one row per BitmapEntity with its
// thumbnail (when it has one), title, size and duration.
package com.local_vedio_list;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

public class VideodetailListviewAdapter extends BaseAdapter {
	private final Context context;
	private final List<BitmapEntity> list;

	public VideodetailListviewAdapter(Context context, List<BitmapEntity> list) {
		this.context = context;
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	private int dp(int v) {
		return (int) (v * context.getResources().getDisplayMetrics().density);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(context);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(dp(8), dp(4), dp(8), dp(4));
			ImageView thumb = new ImageView(context);
			thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
			row.addView(thumb, new LinearLayout.LayoutParams(dp(96), dp(54)));
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(LinearLayout.VERTICAL);
			texts.setPadding(dp(8), 0, 0, 0);
			texts.addView(new TextView(context));
			texts.addView(new TextView(context));
			row.addView(texts);
		}
		BitmapEntity e = list.get(position);
		ImageView thumb = (ImageView) row.getChildAt(0);
		if (e.getUri_thumb() != null && e.getUri_thumb().length() > 0) {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inSampleSize = 4;
			thumb.setImageBitmap(BitmapFactory.decodeFile(e.getUri_thumb(), o));
		} else {
			thumb.setImageDrawable(null);
		}
		LinearLayout texts = (LinearLayout) row.getChildAt(1);
		((TextView) texts.getChildAt(0)).setText(e.name);
		long s = e.duration / 1000;
		((TextView) texts.getChildAt(1)).setText(String.format(Locale.US, "%.1f MB  %d:%02d",
				e.size / 1048576.0, s / 60, s % 60));
		return row;
	}
}
