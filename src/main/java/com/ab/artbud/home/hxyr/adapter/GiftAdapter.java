/*
 * Renders GiftBean entries as selectable tiles with an image, a waterNum count and a background
 * that marks the chosen gift, and reports the chosen index to the owning HXZPInfoActivity.
 * Selection lives in each bean's selected flag. A tap clears every flag, sets the tapped one,
 * writes the position into the activity's giftIndex and calls notifyDataSetChanged, after which
 * getView repaints each tile's background from its flag. Rows are inflated from gift_item once and
 * reused through a ViewHolder tag.
 */
package com.ab.artbud.home.hxyr.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.artbud.R;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.home.hxyr.activity.HXZPInfoActivity;
import com.ab.artbud.home.hxyr.bean.giftlistbean.GiftBean;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends BaseAdapter {
	/**
	 * Typed as HXZPInfoActivity, not a plain Activity, because the click handler writes giftIndex
	 * on it.
	 */
	HXZPInfoActivity mContext;

	private List<GiftBean> mList = new ArrayList<GiftBean>();
	private LoadImageUtil mLoader = new LoadImageUtil();

	public GiftAdapter(HXZPInfoActivity context, List<GiftBean> list) {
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
		GiftBean bean = mList.get(position);

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.gift_item, null);

			holder.iv = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.countTV = (TextView) convertView
					.findViewById(R.id.textView1);
			holder.bgRl = (RelativeLayout) convertView.findViewById(R.id.bgRl);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		mLoader.loadImage(bean.giftImg, holder.iv);
		holder.countTV.setText(bean.waterNum);
		// Both branches set a background, so a recycled tile never keeps the highlight of the gift
		// it showed before.
		if (bean.selected) {
			holder.bgRl.setBackgroundResource(R.drawable.gift_bg_s);
		} else {
			holder.bgRl.setBackgroundResource(R.drawable.gift_bg);
		}

		// The listener goes on the whole row rather than the image, so a tap anywhere on the tile
		// selects it.
		onClick(convertView, position);

		return convertView;
	}

	public void onClick(View v, final int position) {
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Clearing every flag first keeps at most one gift selected. For example, with
				// three gifts and index 2 selected, tapping index 0 leaves only index 0 true and
				// sets giftIndex to 0.
				for (int i = 0; i < mList.size(); i++) {
					mList.get(i).selected = false;
				}

				mList.get(position).selected = true;
				mContext.giftIndex = (position);
				notifyDataSetChanged();
			}
		});

	}

	public class ViewHolder {
		public ImageView iv;
		public TextView countTV;
		public RelativeLayout bgRl;
	}
}
