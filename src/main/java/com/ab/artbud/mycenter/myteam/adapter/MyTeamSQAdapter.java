/*
 * Shows the applicants for a group, each row holding the avatar from headUrl and the nickName in
 * the myconcern_item layout. No click handling is set here; MyTeamSQActivity's long-press popup
 * drives the decisions.
 */
package com.ab.artbud.mycenter.myteam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.artbud.R;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.mycenter.myteam.bean.SQPeopleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请加入小组的成员Adapter
 */
public class MyTeamSQAdapter extends BaseAdapter{
	List<SQPeopleBean> gList=new ArrayList<SQPeopleBean>();
	Context mContext;
	private LoadImageUtil mImageUtil = new LoadImageUtil();

	public MyTeamSQAdapter(Context mContext,List<SQPeopleBean> mList) {
		this.mContext=mContext;
		// Shares the activity's list. MyTeamSQActivity removes decided requests from it and then
		// calls notifyDataSetChanged.
		this.gList=mList;
	}

	@Override
	public int getCount() {
		return gList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
	public class ViewHolder {
		public ImageView UserImg;
		public TextView titleName;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder holder;
		SQPeopleBean bean=gList.get(position);
		// Only a new row inflates the layout and caches its two views; recycled rows reuse the
		// holder from the tag.
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.myconcern_item, null);
			holder.UserImg = (ImageView)view.findViewById(R.id.gift_tx);
			holder.titleName = (TextView)view.findViewById(R.id.textView1);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		mImageUtil.loadImage(bean.headUrl, holder.UserImg);
		holder.titleName.setText(bean.nickName);
		
		return view;
	}
}
