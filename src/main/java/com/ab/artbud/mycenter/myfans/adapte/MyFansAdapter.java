/*
 * Binds a list of fan entries to rows that show each fan's nickname and avatar. Row views are
 * recycled through a ViewHolder kept in the view's tag. Tapping a row opens MyCenterActivity with
 * that entry's memId passed as "taMemId". The adapter keeps the caller's list by reference, so the
 * caller's later changes appear at the next refresh.
 */
package com.ab.artbud.mycenter.myfans.adapte;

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
import com.ab.artbud.mycenter.myfans.bean.MyFansBean;

import java.util.ArrayList;
import java.util.List;

public class MyFansAdapter extends BaseAdapter{
	Context mContext;
	/**
	 * The constructor replaces this empty list with the caller's list, so the initial value is
	 * never read after construction.
	 */
	List<MyFansBean> mList = new ArrayList<MyFansBean>();
	private LoadImageUtil mImageUtil = new LoadImageUtil();
	//初始化
	public MyFansAdapter(Context mContext,List<MyFansBean> mList){
		this.mContext = mContext;
		this.mList = mList;
	}
	public class ViewHolder{
		public ImageView UserImg;// 头像
		public TextView titleName;// 昵称
	}
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem always returns null and getItemId always returns 0, so code needing the entry
		// must read mList by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyFansBean entity = mList.get(position);
		ViewHolder viewHolder = null;
		// A row is inflated and its views looked up only when nothing is recycled; a recycled row
		// reuses the holder stored by setTag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.myfans_item, null);

			viewHolder.UserImg = (ImageView) convertView
					.findViewById(R.id.gift_tx);
			viewHolder.titleName = (TextView) convertView
					.findViewById(R.id.textView1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.titleName.setText(entity.nickName);
		mImageUtil.loadImage(entity.headUrl, viewHolder.UserImg);
		// The listener is reattached on every bind, so a recycled row opens the entry at its
		// current position rather than the one it first showed.
		onClick(convertView,position);
		return convertView;
	}
	private void onClick(View view,final int position){
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The entry is read when the click happens, so it reflects the list's contents at
				// that moment.
				MyFansBean bean = mList.get(position);
				Intent intent = new Intent(mContext, MyCenterActivity.class);
				intent.putExtra("taMemId", bean.memId);
				mContext.startActivity(intent);
			}
		});
	}
}
