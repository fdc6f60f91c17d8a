/*
 * Renders each followed person as a list row with an avatar loaded from headUrl and the nickname
 * as text. Rows are recycled through a ViewHolder kept in the view's tag. The private onClick
 * attaches a listener that opens that member's centre page and closes the current screen.
 */
package com.ab.artbud.mycenter.myconcern.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.artbud.R;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.mycenter.activity.MyCenterActivity;
import com.ab.artbud.mycenter.myconcern.bean.MyConcernPeopleBean;

import java.util.ArrayList;
import java.util.List;

public class MyConcernAdapter extends BaseAdapter {
	Context mContext;
	List<MyConcernPeopleBean> gList = new ArrayList<MyConcernPeopleBean>();
	private LoadImageUtil mImageUtil = new LoadImageUtil();

	public MyConcernAdapter(Context context, List<MyConcernPeopleBean> giftList) {
		mContext = context;
		// The caller's list is kept as is, so rows reflect whatever that list holds when the list
		// view redraws.
		gList = giftList;

	}

	public int getCount() {
		return gList.size();
	}

	public Object getItem(int i) {
		return null;
	}

	public long getItemId(int i) {
		return 0;
	}

	public View getView(final int position, View view, ViewGroup parent) {

		ViewHolder viewHolder = null;
		final MyConcernPeopleBean item = gList.get(position);

		// A row is inflated and its views are looked up only for a fresh row; recycled rows reuse
		// the holder.
		if (view == null) {
			viewHolder = new ViewHolder();

			view = LayoutInflater.from(mContext).inflate(
					R.layout.myconcern_item, null);

			viewHolder.UserImg = (ImageView) view.findViewById(R.id.gift_tx);
			viewHolder.titleName = (TextView) view
					.findViewById(R.id.textView1);

			view.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) view.getTag();

		}

		mImageUtil.loadImage(item.headUrl, viewHolder.UserImg);
		viewHolder.titleName.setText(item.nickName);

		return view;
	}

	public class ViewHolder {
		public ImageView UserImg;
		public TextView titleName;
	}

	private void onClick(View view, final int position) {
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The member id is passed under "taMemId". The cast on the next lines requires the
				// adapter's context to be an Activity.
				Intent i = new Intent(mContext, MyCenterActivity.class);
				i.putExtra("taMemId", gList.get(position).memId);
				mContext.startActivity(i);

				((Activity) mContext).finish();
			}
		});
	}

}
