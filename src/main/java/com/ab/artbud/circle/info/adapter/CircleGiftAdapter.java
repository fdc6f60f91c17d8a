/*
 * Lists the gifts offered on PhotoInfoActivity, each row showing the gift image, its waterNum text
 * and a background that reflects its selected flag. Tapping a row makes it the single selected
 * gift. All GiftBean flags are cleared and the tapped one is set. Its index is written to the
 * activity's giftIndex and sent as the message what to zsHandler, then the list is redrawn.
 * Selection lives on the shared beans, so it survives row recycling.
 */
package com.ab.artbud.circle.info.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.artbud.R;
import com.ab.artbud.circle.info.activity.PhotoInfoActivity;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.home.hxyr.bean.giftlistbean.GiftBean;

import java.util.ArrayList;
import java.util.List;

public class CircleGiftAdapter extends BaseAdapter {
	PhotoInfoActivity mContext;
	private List<GiftBean> mList = new ArrayList<GiftBean>();
	private LoadImageUtil mLoader = new LoadImageUtil();
	public CircleGiftAdapter(PhotoInfoActivity context, List<GiftBean> mList){
		this.mContext = context;
		this.mList = mList;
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
		GiftBean bean = mList.get(position);
		ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.gift_item, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.countTV = (TextView) convertView.findViewById(R.id.textView1);
			holder.bgRl = (RelativeLayout) convertView.findViewById(R.id.bgRl);
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}
		mLoader.loadImage(bean.giftImg, holder.iv);
		holder.countTV.setText(bean.waterNum);
		// The background is set on every bind in both branches, so a recycled row never keeps
		// another gift's highlight.
		if(bean.selected){
			holder.bgRl.setBackgroundResource(R.drawable.gift_bg_s);
		}else{
			holder.bgRl.setBackgroundResource(R.drawable.gift_bg);
		}
		onClick(convertView,position);
		return convertView;
	}
	/**
	 * Example: tapping position 2 of 4 clears all four flags, sets item 2, stores giftIndex 2, and
	 * sends an empty message with what 2. notifyDataSetChanged then redraws so only row 2 uses
	 * gift_bg_s. mContext must already have zsHandler set when a row is tapped.
	 */
	public void onClick(View view,final int position){
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for(int i=0;i<mList.size();i++){
					mList.get(i).selected = false;
				}
				mList.get(position).selected = true;
				mContext.giftIndex = position;
				mContext.zsHandler.sendEmptyMessage(position);
				notifyDataSetChanged();
				
			}
		});
	}
	public class ViewHolder{
		public ImageView iv;
		public TextView countTV;
		public RelativeLayout bgRl;
	}

}
