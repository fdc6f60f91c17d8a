/*
 * Binds fan records to myfans_item rows that show a nickname and an avatar loaded by URL,
 * recycling rows through a ViewHolder kept in the view tag. Each bind also attaches a click
 * listener that opens MyCenterActivity for the tapped fan's member id. The adapter keeps the
 * caller's list itself, so rows that TAFansActivity appends to that list appear after
 * notifyDataSetChanged.
 */
package com.ab.artbud.mycenter.tafans.adapter;

import android.content.Context;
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
import com.ab.artbud.mycenter.activity.MyCenterActivity;
import com.ab.artbud.mycenter.tafans.bean.TAFansBean;

import java.util.ArrayList;
import java.util.List;

public class TAFansAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this default with the caller's list and holds it by reference
	 * rather than copying it.
	 */
	List<TAFansBean> mList = new ArrayList<TAFansBean>();
	Context mContext;

	private LoadImageUtil mImageUtil = new LoadImageUtil();

	public TAFansAdapter(Context context, List<TAFansBean> list) {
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
	 * Caches the avatar and nickname views so that a recycled row skips the findViewById lookups.
	 */
	public class ViewHolder {
		public ImageView UserImg;
		public TextView titleName;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		TAFansBean bean = mList.get(position);
		// The layout is inflated only when there is no recycled row; otherwise the holder stored
		// in the tag is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.myfans_item, null);
			holder.UserImg = (ImageView) convertView.findViewById(R.id.gift_tx);
			holder.titleName = (TextView) convertView
					.findViewById(R.id.textView1);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.titleName.setText(bean.nickName);
		mImageUtil.loadImage(bean.headUrl, holder.UserImg);
		// The listener is replaced on every bind, so a recycled row opens the fan at its current
		// position, not the fan it was first created for.
		onClick(convertView, position);

		return convertView;

	}

	/**
	 * The position is captured when the row is bound, and the bean is looked up from the list only
	 * when the row is clicked.
	 */
	private void onClick(View view, final int position) {
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TAFansBean bean = mList.get(position);
				Intent intent = new Intent(mContext, MyCenterActivity.class);
				Bundle bundle = new Bundle();
				// Sent under "taMemId", the key MyCenterActivity reads the member id from.
				bundle.putSerializable("taMemId", bean.memId);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
	}

}
