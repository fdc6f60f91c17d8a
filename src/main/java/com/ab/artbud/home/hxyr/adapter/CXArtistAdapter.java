/*
 * Shows each ArtistBean of a supplied list as a single head image in a reusable row, and opens
 * MyCenterActivity for that artist when the image is tapped. getView inflates cxartist_item only
 * when no recycled view is given, caches its ImageView in a ViewHolder stored as the view's tag,
 * then reloads the image and rebinds the click listener on every call. The constructor keeps the
 * caller's list by reference, so later changes to it show after notifyDataSetChanged.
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
import com.ab.artbud.home.hxyr.bean.ArtistBean;
import com.ab.artbud.mycenter.activity.MyCenterActivity;

import java.util.ArrayList;
import java.util.List;

public class CXArtistAdapter extends BaseAdapter {
	Activity mContext;

	/**
	 * The empty default is replaced by the constructor argument, so getCount needs that argument
	 * to be non-null.
	 */
	private List<ArtistBean> mList = new ArrayList<ArtistBean>();
	private LoadImageUtil mLoader = new LoadImageUtil();

	public CXArtistAdapter(Activity context, List<ArtistBean> list) {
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
		final ArtistBean bean = mList.get(position);

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.cxartist_item, null);

			holder.iv = (ImageView) convertView.findViewById(R.id.Img);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The image load and the listener sit outside the inflate branch because a recycled row
		// still carries the image and listener of the position it showed before.
		mLoader.loadImage(bean.headUrl, holder.iv);
		onClick(holder.iv, position);

		return convertView;
	}

	/**
	 * Replaces any earlier listener on the view. The handler reads mList at the captured position
	 * when tapped and sends that entry's memId under the "taMemId" extra.
	 */
	private void onClick(View v, final int position) {
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ArtistBean bean = mList.get(position);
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
