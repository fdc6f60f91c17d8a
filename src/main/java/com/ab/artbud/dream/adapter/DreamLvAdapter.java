/*
 * Feeds a list of goods whose rows show an image, name, water price, profile text and sold count.
 * Tapping a row opens DreamInfoActivity for that item. Rows reuse their views through a ViewHolder
 * stored as the view's tag.
 */
package com.ab.artbud.dream.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.artbud.R;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.dream.activity.DreamInfoActivity;
import com.ab.artbud.dream.bean.DreamBean;

import java.util.ArrayList;
import java.util.List;

public class DreamLvAdapter extends BaseAdapter {


	private List<DreamBean> mList = new ArrayList<DreamBean>();

	private LoadImageUtil mImageUtil = new LoadImageUtil();
	Activity mContext;

	public DreamLvAdapter(Activity context, List<DreamBean> list) {
		this.mContext = context;
		// The caller's list is held directly, so changes made to it appear after the adapter is
		// notified.
		this.mList = list;
		

	}

	@Override
	public int getCount() {
		return mList.size();
	}

	/**
	 * No item or id is exposed; rows are reached only by their position in mList.
	 */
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
		// 自定义视图
		ViewHolder holder = null;
		DreamBean bean = mList.get(position);
		if (convertView == null) {
			holder = new ViewHolder();

			// 获取dreamlv_item布局文件的视图
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.dreamlv_item, null);
			// 获取控件对象
			holder.tx = (ImageView) convertView.findViewById(R.id.img);
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
			// The fourth holder field is bound to the view with id tv5, which displays soldNum.
			holder.tv4 = (TextView) convertView.findViewById(R.id.tv5);
			// 设置控件集到convertView
			convertView.setTag(holder);
		} else {
			// 获取控件集
			holder = (ViewHolder) convertView.getTag();
		}
		// loadImage is called on every bind, recycled rows included, with the current bean's URL.
		mImageUtil.loadImage(bean.goodsImg, holder.tx);

		// 设置数据
		holder.tv1.setText(bean.goodsName);
		holder.tv2.setText(bean.waterNum);
		holder.tv3.setText(bean.goodsProfiles);
		holder.tv4.setText(bean.soldNum);
		
		onClick(convertView, position);
		return convertView;
	}

	public void onClick(final View view, final int position) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					Intent intent = new Intent(mContext,DreamInfoActivity.class);
					// The id is read from the list at click time and passed under the key
					// "dreamId".
					intent.putExtra("dreamId",mList.get(position).dreamId);
					mContext.startActivity(intent);
			}
		});
	}

	/**
	 * 装配控件集
	 * 
	 * */
	public class ViewHolder {
		public ImageView tx;
		public TextView  tv1;
		public TextView  tv2;
		public TextView  tv3;
		public TextView  tv4;
	}
}
