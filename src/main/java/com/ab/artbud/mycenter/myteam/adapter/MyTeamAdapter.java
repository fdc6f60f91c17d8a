/*
 * Binds MyTeamBean rows into myteam_item, showing the image, name, member count and the InitRq
 * date text. Views are recycled through a ViewHolder tag. getView attaches no click listener.
 * onClick is a separate helper that, given a row view and its position, makes a tap open
 * MyTeamManageActivity for that group.
 */
package com.ab.artbud.mycenter.myteam.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.artbud.R;
import com.ab.artbud.common.utils.DateUtil;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.mycenter.myteam.activity.MyTeamManageActivity;
import com.ab.artbud.mycenter.myteam.bean.MyTeamBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的小组Adapter
 */
public class MyTeamAdapter extends BaseAdapter{
	List<MyTeamBean> gList=new ArrayList<MyTeamBean>();
	Context mContext;
	private LoadImageUtil mImageUtil = new LoadImageUtil();

	public MyTeamAdapter(Context mContext,List<MyTeamBean> mList) {
		this.mContext=mContext;
		// Stores the caller's list by reference, so its later changes appear after
		// notifyDataSetChanged.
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
		public TextView titleName,publishDate,drip;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder holder;
		final MyTeamBean bean=gList.get(position);
		// A fresh row inflates and caches its views in a holder; a recycled one takes the holder
		// back from its tag.
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.myteam_item, null);
			holder.UserImg = (ImageView)view.findViewById(R.id.gift_tx);
			holder.titleName = (TextView)view.findViewById(R.id.tv_gift_title);
			holder.publishDate = (TextView)view.findViewById(R.id.tv_gift_time);
			holder.drip = (TextView)view.findViewById(R.id.textView1);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		mImageUtil.loadImage(bean.groupImg, holder.UserImg);
		holder.titleName.setText(bean.groupName);
		holder.publishDate.setText("小组人数："+bean.groupPepoleTotal);
		holder.drip.setText(DateUtil.InitRq(bean.joinDate,bean.nowDate));
		return view;
	}
	
	/**
	 * Sets the listener on the given view. The groupId is read from gList at tap time, not when
	 * the listener is set.
	 */
	public void onClick(View view,final int position){
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext,MyTeamManageActivity.class);
				intent.putExtra("groupId", gList.get(position).groupId);
				mContext.startActivity(intent);
			}
		});
	}
}
