/*
 * Shows HXResBean result rows. Each row has a medal for the first three positions, a head image,
 * gradeTotal, the nickname, the vote count, and the gradeExpert and gradeTutor scores. Tapping
 * anywhere on a row opens MyCenterActivity for that member. Rank comes only from list position, so
 * the list must already be ordered by the caller. Rows are inflated from hxjg_item only when no
 * recycled view is given and cached in a ViewHolder, and getView resets every field on each call
 * so recycled rows never keep old values.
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
import com.ab.artbud.home.hxyr.bean.HXResBean;
import com.ab.artbud.mycenter.activity.MyCenterActivity;

import java.util.ArrayList;
import java.util.List;

public class HXJGAdapter extends BaseAdapter {
	Activity mContext;

	private List<HXResBean> mList = new ArrayList<HXResBean>();
	private LoadImageUtil mLoader = new LoadImageUtil();

	public HXJGAdapter(Activity context, List<HXResBean> list) {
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
		HXResBean bean = mList.get(position);

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.hxjg_item, null);

			holder.iv = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.logImgView = (ImageView) convertView
					.findViewById(R.id.imageView2);
			holder.pointTV = (TextView) convertView.findViewById(R.id.textView2);
			holder.nameTV = (TextView) convertView.findViewById(R.id.textView3);
			holder.zjPointTV = (TextView) convertView
					.findViewById(R.id.textView4);
			holder.dyPointTV = (TextView) convertView
					.findViewById(R.id.textView5);
			holder.tpCountTV = (TextView) convertView
					.findViewById(R.id.textView6);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every branch sets the medal image, and rows past the third clear it to null instead of
		// hiding the view. A recycled view therefore never shows a stale medal, and its visibility
		// never has to be restored.
		if (position == 0) {
			holder.iv.setImageResource(R.drawable.top1);
		} else if (position == 1) {
			holder.iv.setImageResource(R.drawable.top2);
		} else if (position == 2) {
			holder.iv.setImageResource(R.drawable.top3);
		} else {
			holder.iv.setImageDrawable(null);
		}
		
		// The listener is bound to the whole row view, not just the head image.
		onClick(convertView, position);

		mLoader.loadImage(bean.headUrl, holder.logImgView);

		// gradeTotal is shown as is, while the vote count and both scores are wrapped in fixed
		// label text by concatenation. For example, a gradeExpert of "8" is shown between the
		// expert label and the unit.
		holder.pointTV.setText(bean.gradeTotal);
		holder.nameTV.setText(bean.nickName);
		holder.tpCountTV.setText(bean.votedTotal + "票");
		holder.zjPointTV.setText("专家" + bean.gradeExpert + "分");
		holder.dyPointTV.setText("导师" + bean.gradeTutor + "分");

		return convertView;
	}

	private void onClick(View v, final int position) {
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				HXResBean bean = mList.get(position);
				Intent intent = new Intent(mContext, MyCenterActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("taMemId", bean.memId);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});

	}

	/**
	 * Caches the seven child views found at inflation, so recycled rows are rebound without
	 * lookups.
	 */
	public class ViewHolder {
		public ImageView logImgView;
		public ImageView iv;
		public TextView nameTV;
		public TextView pointTV;
		public TextView zjPointTV;
		public TextView dyPointTV;
		public TextView tpCountTV;
	}
}
