/*
 * Feeds a list view with one row per fan bean, showing only the fan's head image, and opens the
 * member center page for that fan when a row is tapped. getView inflates fs_item only when no
 * recycled view is given, keeps the image view in a ViewHolder stored as the view's tag, loads the
 * picture through the adapter's LoadImageUtil, then binds a click listener for the current
 * position.
 */
package com.ab.artbud.mycenter.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ab.artbud.R;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.mycenter.activity.MyCenterActivity;
import com.ab.artbud.mycenter.myfans.bean.MyFansBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的粉丝
 */
public class FSAdapter extends BaseAdapter {
	private List<MyFansBean> mList = new ArrayList<MyFansBean>();
	Activity mContext;
	private LoadImageUtil mImageUtil = new LoadImageUtil();

	public FSAdapter(Activity context, List<MyFansBean> list) {
		mContext = context;
		// The caller's list replaces the initial empty list and is held as given, so getCount and
		// getView read whatever it holds when the list view asks.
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
		MyFansBean mMyFansBean = mList.get(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.fs_item, null);
			viewHolder.iv = (ImageView) convertView
					.findViewById(R.id.Img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 图片展示
		mImageUtil.loadImage(mMyFansBean.headUrl, viewHolder.iv);
		// The listener is set on every bind, not only on inflate, because a recycled view would
		// otherwise still open the fan of the row it last showed.
		onClick(convertView, position);
		return convertView;
	}

	public class ViewHolder {
		public ImageView iv;
	}

	private void onClick(View view, final int position) {

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, MyCenterActivity.class);
				// The member id is read from the list at tap time, using the position captured at
				// bind time, and passed under the taMemId extra.
				intent.putExtra("taMemId", mList.get(position).memId);
				mContext.startActivity(intent);
			}
		});
	}
}
