/*
 * Lists ArtistBean entries as ranked rows, each with a medal for the first three positions, a head
 * image, the nickname and the vote total. Tapping the head image opens MyCenterActivity for that
 * artist. Ranking comes only from list order: positions 0, 1 and 2 get top1, top2 and top3, and
 * every later row hides the medal, so the caller must pass the list already sorted. Rows come from
 * hxcxr_item and are recycled through a ViewHolder tag, so getView resets every visible field on
 * each call.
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
import android.widget.TextView;

import com.ab.artbud.R;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.home.hxyr.bean.ArtistBean;
import com.ab.artbud.mycenter.activity.MyCenterActivity;

import java.util.ArrayList;
import java.util.List;

public class HXCXRListAdapter extends BaseAdapter {
	Activity mContext;

	private List<ArtistBean> mList = new ArrayList<ArtistBean>();
	private LoadImageUtil mLoader = new LoadImageUtil();

	public HXCXRListAdapter(Activity context, List<ArtistBean> list) {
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
		ArtistBean bean = mList.get(position);

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.hxcxr_item, null);

			holder.iv = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.logImgView = (ImageView) convertView
					.findViewById(R.id.imageView2);
			holder.nameTV = (TextView) convertView.findViewById(R.id.textView1);
			holder.tpCountTV = (TextView) convertView
					.findViewById(R.id.textView3);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Visibility is restored before the branch because a recycled view from position 3 or
		// later was left INVISIBLE. Without this, a top-three row reusing such a view would show
		// no medal.
		holder.iv.setVisibility(View.VISIBLE);
		if (position == 0) {
			holder.iv.setImageResource(R.drawable.top1);
		} else if (position == 1) {
			holder.iv.setImageResource(R.drawable.top2);
		} else if (position == 2) {
			holder.iv.setImageResource(R.drawable.top3);
		} else {
			// INVISIBLE rather than GONE keeps the space the medal occupies in the layout.
			holder.iv.setVisibility(View.INVISIBLE);
		}

		// Only the head image is clickable. Its handler reads mList at tap time and passes that
		// entry's memId as "taMemId".
		onClick(holder.logImgView, position);

		mLoader.loadImage(bean.headUrl, holder.logImgView);

		holder.nameTV.setText(bean.nickName);
		holder.tpCountTV.setText(bean.votedTotal);

		return convertView;
	}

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

	/**
	 * Holds the four child views found once at inflation, so a recycled row skips the findViewById
	 * lookups.
	 */
	public class ViewHolder {
		public ImageView logImgView;
		public ImageView iv;
		public TextView nameTV;
		public TextView tpCountTV;
	}
}
