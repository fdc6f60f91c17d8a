/*
 * Feeds a grid of categories in which a click leaves only the tapped item selected. getView draws
 * each cell with the plain or checked image and with black or red text, depending on the bean's
 * selected flag. The click listener moves the selection and redraws the grid. It then publishes
 * the chosen category through DreamMainActivity.dreamClassesId and sends message 2 to the handler
 * given to the constructor.
 */
package com.ab.artbud.dream.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.artbud.R;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.common.utils.MediaUtil;
import com.ab.artbud.dream.activity.DreamMainActivity;
import com.ab.artbud.dream.bean.DreamFlBean;

import java.util.ArrayList;
import java.util.List;

public class DreamGvAdapter extends BaseAdapter {


	private List<DreamFlBean> mList = new ArrayList<DreamFlBean>();

	private LoadImageUtil mImageUtil = new LoadImageUtil();
	Handler myHandler;
	Activity mContext;

	public DreamGvAdapter(Activity context, List<DreamFlBean> list,Handler handler) {
		this.mContext = context;
		// The caller's list is held directly, so the selection flags set here are visible to
		// whoever built it.
		this.mList = list;
		this.myHandler = handler;
		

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
		// 自定义视图
		ViewHolder holder = null;
		DreamFlBean bean = mList.get(position);
		if (convertView == null) {
			holder = new ViewHolder();

			// 获取dream_item布局文件的视图
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.dream_item, null);
			// 获取控件对象
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.tv = (TextView) convertView.findViewById(R.id.iv);
			// 设置控件集到convertView
			convertView.setTag(holder);
		} else {
			// 获取控件集
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			// bmp1 and bmp2 are cached on the bean, and MediaUtil is called only while a slot is
			// still null. Any exception it throws is ignored, so the cell still draws.
			if (bean.bmp1 == null){
				MediaUtil.getBitmap(bean.dreamImg,bean);
			}
			if (bean.bmp2 == null){
				MediaUtil.getBitmap2(bean.dreamCheckImg,bean);
			}
		} catch (Exception e) {
		}
		// 设置数据
		if (bean.selected == false){
			holder.tv.setTextColor(mContext.getResources().getColor(R.color.black));
			if (bean.bmp1 != null){
					holder.img.setImageBitmap(bean.bmp1);					
			}else{
				// Without a cached bitmap, the image is loaded from the bean's URL through
				// LoadImageUtil.
				mImageUtil.loadImage(bean.dreamImg, holder.img);
			}
		}else{
			holder.tv.setTextColor(mContext.getResources().getColor(R.color.txt_red));
			if (bean.bmp2 != null){
				holder.img.setImageBitmap(bean.bmp2);			
			}else{
				mImageUtil.loadImage(bean.dreamCheckImg, holder.img);
			}
		}
		holder.tv.setText(bean.dreamName);
		// The listener is bound again on every call because a recycled view comes back holding a
		// different position.
		onClick(convertView, position);
		return convertView;
	}

	public void onClick(final View view, final int position) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					DreamFlBean sBean = mList.get(position);
				for(int i=0;i<mList.size();i++){
					mList.get(i).selected = false;
				}
					sBean.selected = true;
					notifyDataSetChanged();					
					Message msg = new Message();
					msg.what = 2;
					// The static id is set before the message is sent, so the handler sees the new
					// category when it runs.
					DreamMainActivity.dreamClassesId = mList.get(position).dreamClassesId;
					myHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * 装配控件集
	 * 
	 * */
	public class ViewHolder {
		public ImageView img;
		public TextView tv;
	}
}
