/*
 * Grid adapter that binds each HotTeamBean to a hotteam_item cell with its cover, series title,
 * film company and play total. Recycled cells reuse the views kept in a ViewHolder tag. On every
 * bind onClick sets a listener that opens VideoInfoActivity for the series at that position.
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
import com.ab.artbud.video.activity.VideoInfoActivity;
import com.ab.artbud.video.bean.HotTeamBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of series. A tap opens the series detail under "seriesId".
 */
public class HotTeamAdapter extends BaseAdapter {
	/**
	 * Kept as an Activity, so the tap can start the series screen without a new-task flag.
	 */
	Activity mContext;
	/**
	 * Replaced by the constructor's list, which is held rather than copied.
	 */
	private List<HotTeamBean> mList = new ArrayList<HotTeamBean>();
	private LoadImageUtil mImageUtil = new LoadImageUtil();

	public HotTeamAdapter(Activity context, List<HotTeamBean> list) {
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
		HotTeamBean bean = mList.get(position);
		ViewHolder holder;
		// Inflate and look up the four views only for a new cell; a recycled one takes its holder
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.hotteam_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.titleTV = (TextView) convertView.findViewById(R.id.tv1);
			holder.companyTV = (TextView) convertView.findViewById(R.id.tv2);
			holder.playTV = (TextView) convertView.findViewById(R.id.tv3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		mImageUtil.loadImage(bean.coversImg, holder.img);
		holder.titleTV.setText(bean.seriesTitle);
		holder.companyTV.setText(bean.filmCompany);
		holder.playTV.setText(bean.playTotal);
		// Rebinding replaces the listener, so a recycled cell opens the series now at its
		// position, not the one it first showed.
		onClick(convertView, position);
		return convertView;
	}

	public void onClick(View view, final int position) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, VideoInfoActivity.class);
				// The list is read at tap time, so the id comes from whatever mList holds at that
				// position then.
				intent.putExtra("seriesId", mList.get(position).seriesId);
				mContext.startActivity(intent);
			}
		});
	}

	public class ViewHolder {
		public ImageView img;
		public TextView titleTV;
		public TextView companyTV;
		public TextView playTV;
	}
}
