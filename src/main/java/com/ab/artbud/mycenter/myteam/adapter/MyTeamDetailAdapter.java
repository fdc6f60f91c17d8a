/*
 * Lists a group's works. Each row shows the work image, title and creation time, and a tap opens
 * the video or photo detail page for that work. getView binds the row data and then calls onClick
 * so every bound row carries a listener for its current position.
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
import com.ab.artbud.circle.info.activity.PhotoInfoActivity;
import com.ab.artbud.circle.info.activity.VideoInfoActivity;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.mycenter.myteam.bean.MyTeamDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 小组详细资料
 */
public class MyTeamDetailAdapter extends BaseAdapter{
	List<MyTeamDetailBean> mList=new ArrayList<MyTeamDetailBean>();
	Context mContext;
	private LoadImageUtil mImageUtil = new LoadImageUtil();
	public MyTeamDetailAdapter(Context mContext, List<MyTeamDetailBean> list) {
		this.mContext=mContext;
		// Keeps the caller's list reference instead of the empty default list, so both see the
		// same items.
		this.mList=list;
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
	
	public class ViewHolder {
		public ImageView titleImg;
		public TextView titleName,publishDate;
	}

	/**
	 * Reuses recycled rows through the ViewHolder tag. Only a fresh row inflates
	 * myteamdetail_item. The call throws if position is out of range.
	 */
	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder holder;
		MyTeamDetailBean bean=mList.get(position);
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.myteamdetail_item, null);
			holder.titleImg = (ImageView)view.findViewById(R.id.imageView1);
			holder.titleName = (TextView)view.findViewById(R.id.textView1);
			holder.publishDate = (TextView)view.findViewById(R.id.textView2);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		mImageUtil.loadImage(bean.worksImg, holder.titleImg);
		holder.titleName.setText(bean.worksTitle);
		holder.publishDate.setText(bean.createTime);
		// Rebinding the listener on each call matters because a recycled view may have come from
		// another position.
		onClick(view, position);
		return view;
	}
	
	public void onClick(View view,final int position){
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 小组作品：视频打开视频详情，其他打开图片详情
				MyTeamDetailBean bean = mList.get(position);
				// Only showType exactly "1" opens the video page; null or any other value opens
				// the photo page.
				Intent intent = new Intent(mContext, "1".equals(bean.showType) ? VideoInfoActivity.class : PhotoInfoActivity.class);
				// The detail page receives the worksId under ZPID and the fixed TYPE "team".
				intent.putExtra("ZPID", bean.worksId);
				intent.putExtra("TYPE", "team");
				mContext.startActivity(intent);
			}
		});
	}
}
