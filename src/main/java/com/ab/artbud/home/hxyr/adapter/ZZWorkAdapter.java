/*
 * Shows a list of works, each row with a cover image, a title and a vote count. Tapping a row
 * opens HXZPInfoActivity with that work's worksId in the "ZPID" extra. getView reuses recycled
 * rows through a ViewHolder kept in the row's tag and fills the row from the bean at that
 * position. It rebinds the click listener on every call, so a recycled row always opens the work
 * now at its position.
 */
package com.ab.artbud.home.hxyr.adapter;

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
import com.ab.artbud.home.hxyr.activity.HXZPInfoActivity;
import com.ab.artbud.home.hxyr.bean.ActWorkBean;

import java.util.ArrayList;
import java.util.List;

public class ZZWorkAdapter extends BaseAdapter{

	Activity mContext;
	/**
	 * The constructor replaces this with the caller's list, so getCount and clicks read that same
	 * list object.
	 */
	private List<ActWorkBean> mList = new ArrayList<ActWorkBean>();
	private LoadImageUtil mLoader = new LoadImageUtil();
	public ZZWorkAdapter(Activity c,List<ActWorkBean> list){
		this.mContext= c;
		this.mList = list;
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
	public View getView(final int position, View contentView, ViewGroup arg2) {
		final ActWorkBean bean = mList.get(position);
		ViewHolder holder = null;
		if(contentView==null){
			holder = new ViewHolder();
			// The row is inflated with no parent. Its three child views are cached once in the
			// holder, so later binds of this row skip findViewById.
			contentView = LayoutInflater.from(mContext).inflate(R.layout.zzwork_item, null);
			holder.iv = (ImageView) contentView.findViewById(R.id.imageView1);
			holder.titleTV = (TextView) contentView.findViewById(R.id.textView1);
			holder.countTV = (TextView) contentView.findViewById(R.id.textView2);
			contentView.setTag(holder);
		}else{
			holder = (ViewHolder) contentView.getTag();
		}
		holder.titleTV.setText(bean.worksTitle);
		// The count is shown with a trailing vote label; for example, votedTotal "12" is shown as
		// "12 票".
		holder.countTV.setText(bean.votedTotal+" 票");
		mLoader.loadImage(bean.worksImg, holder.iv);
		
		onClick(contentView, position);
		return contentView;
	}
	public class ViewHolder{
		public ImageView iv;
		public TextView titleTV,countTV;
	}
	
	public void onClick(View view,final int position){
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The bean is looked up again at click time from the captured position, rather
				// than reusing the bean bound in getView.
				ActWorkBean bean = mList.get(position);
				Intent intent = new Intent(mContext,HXZPInfoActivity.class);
				intent.putExtra("ZPID", bean.worksId);
				mContext.startActivity(intent);
			}
		});
	}
	
}
