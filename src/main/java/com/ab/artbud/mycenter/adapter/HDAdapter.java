/*
 * Shows each activity bean in an hdlv_item row with its image, its title, a status label and its
 * start time. The status code is mapped to one of three fixed labels in getView. Views are found
 * once per inflated row and reused through a ViewHolder tag. Rows get no click handling here.
 */
package com.ab.artbud.mycenter.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.artbud.R;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.mycenter.myactivities.bean.MyActivitiesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的活动
 */
public class HDAdapter extends BaseAdapter {
	/**
	 * Replaced by the caller's list in the constructor; getCount and getView read it directly.
	 */
	private List<MyActivitiesBean> mList = new ArrayList<MyActivitiesBean>();
	Activity mContext;
	private LoadImageUtil mImageUtil = new LoadImageUtil();

	public HDAdapter(Activity context, List<MyActivitiesBean> list) {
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

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		MyActivitiesBean mMyActivitiesBean = mList.get(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.hdlv_item, null);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.Img);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.zt = (TextView) convertView.findViewById(R.id.zt);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 图片展示
		mImageUtil.loadImage(mMyActivitiesBean.activityImg, viewHolder.img);
		viewHolder.title.setText(mMyActivitiesBean.activityTitle);
		// Status "0" shows the warm-up label and "1" the in-progress label; any other value, null
		// included, falls through to the ended label. The == test matches only the same string
		// instance, and equals covers every other equal string.
		if (mMyActivitiesBean.activityStatus == "0"
				|| "0".equals(mMyActivitiesBean.activityStatus)) {
			viewHolder.zt.setText("预热");
		} else if (mMyActivitiesBean.activityStatus == "1"
				|| "1".equals(mMyActivitiesBean.activityStatus)) {
			viewHolder.zt.setText("进行中");
		} else {
			viewHolder.zt.setText("已结束");
		}
		// The start time string is shown unchanged, unlike the date that GiftAdapter reformats.
		viewHolder.time.setText(mMyActivitiesBean.activityStartTime);

		return convertView;
	}

	public class ViewHolder {
		public ImageView img;
		public TextView title;
		public TextView zt;
		public TextView time;

	}

}
