/*
 * Grid adapter that binds each HotSeaBean to a hotsea_item cell with its picture, title and
 * votedTotal text. Recycled cells reuse the views kept in a ViewHolder tag. A tap listener is set
 * again on every bind.
 */
package com.ab.artbud.video.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.artbud.R;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.home.hxyr.activity.HXZPInfoActivity;
import com.ab.artbud.video.bean.HotSeaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of hot audition works. A tap opens the work detail under "ZPID".
 */
public class HotSeaAdapter extends BaseAdapter {
	/**
	 * Kept as an Activity, so the tap can start the detail screen without a new-task flag.
	 */
	Activity mContext;
	/**
	 * Replaced by the constructor's list, which is held rather than copied.
	 */
	private List<HotSeaBean> mList = new ArrayList<HotSeaBean>();
	private LoadImageUtil mImageUtil = new LoadImageUtil();

	public HotSeaAdapter(Activity context, List<HotSeaBean> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Cells read their data by position from mList, not through getItem or getItemId.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HotSeaBean bean = mList.get(position);
		ViewHolder holder;
		// Inflate and look up views only for a new cell; a recycled one takes its holder from the
		// tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.hotsea_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.titleTV = (TextView) convertView.findViewById(R.id.tv1);
			holder.voteTV = (TextView) convertView.findViewById(R.id.tv2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		mImageUtil.loadImage(bean.worksImg, holder.img);
		holder.titleTV.setText(bean.worksTitle);
		holder.voteTV.setText(bean.votedTotal);
		// Rebinding replaces the listener, so a recycled cell opens the work now at its position.
		onClick(convertView, position);
		return convertView;
	}

	public void onClick(View view, final int position) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, HXZPInfoActivity.class);
				// The list is read at tap time, so the id comes from whatever mList holds at that
				// position then.
				intent.putExtra("ZPID", mList.get(position).worksId);
				mContext.startActivity(intent);
			}
		});
	}

	public class ViewHolder {
		public ImageView img;
		public TextView titleTV;
		public TextView voteTV;
	}
}
