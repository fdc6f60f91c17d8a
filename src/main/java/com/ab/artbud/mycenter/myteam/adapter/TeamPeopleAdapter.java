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
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.mycenter.activity.MyCenterActivity;
import com.ab.artbud.mycenter.myteam.bean.TeamPeopleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 小组成员Adapter，点击打开成员主页
 */
public class TeamPeopleAdapter extends BaseAdapter{
	List<TeamPeopleBean> gList=new ArrayList<TeamPeopleBean>();
	Context mContext;
	private LoadImageUtil mImageUtil = new LoadImageUtil();

	public TeamPeopleAdapter(Context mContext,List<TeamPeopleBean> mList) {
		this.mContext=mContext;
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
		TeamPeopleBean bean=gList.get(position);
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.myteampeople_item, null);
			holder.UserImg = (ImageView)view.findViewById(R.id.gift_tx);
			holder.titleName = (TextView)view.findViewById(R.id.textView1);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		mImageUtil.loadImage(bean.headUrl, holder.UserImg);
		holder.titleName.setText(bean.nickName);
		onClick(view, position);
		return view;
	}
	
	public void onClick(View view,final int position){
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext,MyCenterActivity.class);
				intent.putExtra("taMemId", gList.get(position).memId);
				mContext.startActivity(intent);
			}
		});
	}
}
