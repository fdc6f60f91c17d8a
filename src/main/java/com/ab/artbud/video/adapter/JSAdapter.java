/*
 * Drives a numbered episode grid whose only state is the check flag on each JSBean in the given
 * list. getView paints a cell red or black from that flag and binds a click that moves the flag,
 * redraws the grid and hands the position to the activity.
 */
package com.ab.artbud.video.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ab.artbud.R;
import com.ab.artbud.video.activity.VideoInfoActivity;
import com.ab.artbud.video.bean.JSBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Episode grid of the series detail. A tap marks the episode as checked and asks the screen to play
 * it through jsHandler, with the index as the message's what.
 */
public class JSAdapter extends BaseAdapter {
	VideoInfoActivity mContext;
	private List<JSBean> mList = new ArrayList<JSBean>();

	public JSAdapter(VideoInfoActivity context, List<JSBean> list) {
		mContext = context;
		// The list is kept by reference, so flags set on tap are seen by whoever owns it.
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.selectlist_item, null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.textView1);
		// Cells count from 1, so position 0 shows "1".
		tv.setText(String.valueOf(position + 1));
		if (mList.get(position).check) {
			tv.setTextColor(mContext.getResources().getColor(R.color.txt_red));
		} else {
			tv.setTextColor(mContext.getResources().getColor(R.color.color_black));
		}
		// Binding on every call keeps a recycled convertView from reporting the position it was
		// first built for.
		onClick(convertView, position);
		return convertView;
	}

	public void onClick(View view, final int position) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing every flag first leaves a single checked episode.
				for (int i = 0; i < mList.size(); i++) {
					mList.get(i).check = false;
				}
				mList.get(position).check = true;
				notifyDataSetChanged();
				mContext.jsHandler.sendEmptyMessage(position);
			}
		});
	}
}
