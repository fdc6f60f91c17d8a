/*
 * Shows a list of the user's works, each row with a title, a date text, a cover image and a bf
 * image for videos, and opens a detail screen when a row is tapped. getView inflates a row or
 * reuses one through the ViewHolder in its tag, fills it from the bean at that position, then
 * calls onClick to attach that position's listener.
 */
package com.ab.artbud.mycenter.mywork.adapter;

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
import com.ab.artbud.common.utils.DateUtil;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.home.hxyr.activity.HXZPInfoActivity;
import com.ab.artbud.mycenter.mywork.bean.MyWorkBean;

import java.util.ArrayList;
import java.util.List;

public class MyWorkAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this with the caller's list, so the adapter reads that same list
	 * object, and getCount and clicks see what it holds at call time.
	 */
	List<MyWorkBean> gList = new ArrayList<MyWorkBean>();
	Context mContext;
	private LoadImageUtil mImageUtil = new LoadImageUtil();
	
	
	public MyWorkAdapter(Context context, List<MyWorkBean> list){
		mContext = context;
		gList = list;
	}
	
	@Override
	public int getCount() {
		return gList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		MyWorkBean bean = gList.get(position);
		
		// A null convertView means there is no row to recycle; otherwise the holder stored by
		// setTag gives the child views without more lookups.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.mywork_item, null);
			holder.UserImg = (ImageView) convertView.findViewById(R.id.gift_tx);
			holder.bf = (ImageView) convertView.findViewById(R.id.bf);
			holder.titleName = (TextView) convertView.findViewById(R.id.tv_gift_title);
			holder.publishDate = (TextView) convertView.findViewById(R.id.tv_gift_time);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Only showType "1" (video, per the bean's note) shows bf, and every other value, null
		// included, hides it; both branches are needed because a recycled row keeps its last
		// visibility.
		if(bean.showType == "1" || "1".equals(bean.showType)){
			holder.bf.setVisibility(View.VISIBLE);
		}else{
			holder.bf.setVisibility(View.GONE);
		}
		holder.titleName.setText(bean.worksTitle);
		holder.publishDate.setText(DateUtil.InitRq(bean.createTime, bean.nowDate));
		mImageUtil.loadImage(bean.worksImg, holder.UserImg);
		// The listener is bound again on every call, because a recycled row may now stand for
		// another position.
		onClick(convertView, position);
		return convertView;
	}
	
    /** 
     * 点击事件 
     */  
    public void onClick(View mview, final int position) {  
    	mview.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				MyWorkBean bean = gList.get(position);
				// worksType "1" opens HXZPInfoActivity, while "2" and "3" pick the video or photo
				// screen by showType, and only "2" adds an empty TYPE extra. Null or any other
				// type opens the video package's VideoInfoActivity, with the id under seriesId
				// instead of ZPID.
				if (bean.worksType != null && "1".equals(bean.worksType)) {
					Intent intent = new Intent(mContext, HXZPInfoActivity.class);
					intent.putExtra("ZPID", bean.worksId);
					mContext.startActivity(intent);
				} else if (bean.worksType != null && "2".equals(bean.worksType)) {
					if ("1".equals(bean.showType)) {
						Intent intent = new Intent(mContext, VideoInfoActivity.class);
						intent.putExtra("ZPID", bean.worksId);
						mContext.startActivity(intent);
					} else {
						Intent intent = new Intent(mContext, PhotoInfoActivity.class);
						intent.putExtra("ZPID", bean.worksId);
						intent.putExtra("TYPE", "");
						mContext.startActivity(intent);
					}
				} else if (bean.worksType != null && "3".equals(bean.worksType)) {
					if ("1".equals(bean.showType)) {
						Intent intent = new Intent(mContext, VideoInfoActivity.class);
						intent.putExtra("ZPID", bean.worksId);
						mContext.startActivity(intent);
					} else {
						Intent intent = new Intent(mContext, PhotoInfoActivity.class);
						intent.putExtra("ZPID", bean.worksId);
						mContext.startActivity(intent);
					}
				}
				else {
					Intent intent = new Intent(mContext, com.ab.artbud.video.activity.VideoInfoActivity.class);
					intent.putExtra("seriesId", bean.worksId);
					mContext.startActivity(intent);
				}
			}
    		
    	});
    }
	
	public class ViewHolder {
		public ImageView UserImg, bf;
		public TextView titleName;
		public TextView publishDate;
	}
}
