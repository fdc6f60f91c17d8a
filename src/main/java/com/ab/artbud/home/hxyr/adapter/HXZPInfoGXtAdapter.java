/*
 * Shows GXBean entries as head images only, reusing the cxartist_item layout and its Img view.
 * Tapping a row opens MyCenterActivity with that entry's memId. getView inflates a row only when
 * no recycled view is given, takes the holder from the view's tag otherwise, and always rebinds
 * the listener and reloads the image.
 */
package com.ab.artbud.home.hxyr.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ab.artbud.R;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.home.hxyr.bean.GXBean;
import com.ab.artbud.mycenter.activity.MyCenterActivity;

import java.util.ArrayList;
import java.util.List;

public class HXZPInfoGXtAdapter extends BaseAdapter {
	Activity mContext;

	private List<GXBean> mList = new ArrayList<GXBean>();
	private LoadImageUtil mLoader = new LoadImageUtil();

	public HXZPInfoGXtAdapter(Activity context, List<GXBean> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		GXBean bean = mList.get(position);

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.cxartist_item, null);

			holder.iv = (ImageView) convertView.findViewById(R.id.Img);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The listener goes on the whole row, whereas CXArtistAdapter, which uses the same layout,
		// puts it only on the image.
		onClick(convertView, position);
		mLoader.loadImage(bean.headUrl, holder.iv);

		return convertView;
	}

	/**
	 * The handler reads mList at the captured position when tapped, so it uses whatever bean holds
	 * that slot at tap time.
	 */
	private void onClick(View v, final int position) {
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				GXBean bean = mList.get(position);
				Intent intent = new Intent(mContext, MyCenterActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("taMemId", bean.memId);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});

	}

	public class ViewHolder {
		public ImageView iv;
	}
}
