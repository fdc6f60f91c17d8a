/*
 * Binds a list of activity records to rows of the myactivities_item layout for a ListView. Each
 * row is inflated once and then recycled, with its child views cached in a ViewHolder stored in
 * the row's tag. Each bind sets three text fields and loads the image by URL. The view named
 * publishDate shows activityStatus, and drip shows activityStartTime.
 */
package com.ab.artbud.mycenter.taactivities.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.artbud.R;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.mycenter.taactivities.bean.TAActivitiesBean;

import java.util.ArrayList;
import java.util.List;

public class TAActivitiesAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this empty list with the caller's list and holds it by reference,
	 * so later changes the caller makes to that list show after notifyDataSetChanged.
	 */
	List<TAActivitiesBean> mList = new ArrayList<TAActivitiesBean>();
	Context mContext;

	private LoadImageUtil mImageUtil = new LoadImageUtil();

	public TAActivitiesAdapter(Context context, List<TAActivitiesBean> list) {
		mContext = context;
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

	/**
	 * Caches the row's child views so that a recycled row skips the findViewById lookups.
	 */
	public class ViewHolder {
		public ImageView UserImg;
		public TextView titleName, publishDate, drip;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		TAActivitiesBean bean = mList.get(position);
		// The layout is inflated only when the ListView has no recycled row to offer; otherwise
		// the holder saved in the tag is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.myactivities_item, null);
			holder.UserImg = (ImageView) convertView.findViewById(R.id.gift_tx);
			holder.titleName = (TextView) convertView
					.findViewById(R.id.tv_gift_title);
			holder.publishDate = (TextView) convertView
					.findViewById(R.id.tv_gift_time);
			holder.drip = (TextView) convertView
					.findViewById(R.id.tv_gift_creattime);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All fields are set on every call because a recycled row still shows the text and image
		// of the item it last displayed.
		holder.titleName.setText(bean.activityTitle);
		holder.publishDate.setText(bean.activityStatus);
		holder.drip.setText(bean.activityStartTime);
		mImageUtil.loadImage(bean.activityImg, holder.UserImg);

		return convertView;

	}

}
