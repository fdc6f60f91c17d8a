/*
 * Turns each MyCollectWorkBean into a row with its cover image, title and a time text from
 * DateUtil.InitRq; the play mark shows only when showType is "1". Rows are reused through the
 * ViewHolder kept in the view's tag.
 */
package com.ab.artbud.mycenter.mycollect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.artbud.R;
import com.ab.artbud.common.utils.DateUtil;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.mycenter.mycollect.bean.MyCollectWorkBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的作品Adapter，点击和长按由列表处理
 */
public class MyCollectWorkAdapter extends BaseAdapter{
	List<MyCollectWorkBean> gList=new ArrayList<MyCollectWorkBean>();
	Context mContext;
	private LoadImageUtil mImageUtil = new LoadImageUtil();

	public MyCollectWorkAdapter(Context mContext,List<MyCollectWorkBean> mList) {
		this.mContext=mContext;
		// The caller's list is used as is, so the caller must call notifyDataSetChanged after
		// changing it.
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
		public ImageView UserImg,bf;
		public TextView titleName,publishDate;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder holder;
		MyCollectWorkBean bean=gList.get(position);
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.mycollectwork_item, null);
			holder.UserImg = (ImageView)view.findViewById(R.id.gift_tx);
			holder.bf = (ImageView)view.findViewById(R.id.bf);
			holder.titleName = (TextView)view.findViewById(R.id.tv_gift_title);
			holder.publishDate = (TextView)view.findViewById(R.id.tv_gift_time);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Both branches set the visibility, so a reused row that last showed a "1" item does not
		// keep the play mark.
		if("1".equals(bean.showType)){
			holder.bf.setVisibility(View.VISIBLE);
		}else{
			holder.bf.setVisibility(View.GONE);
		}
		// A null or empty workImg leaves the reused row's previous image, because loadImage
		// returns without changing the view.
		mImageUtil.loadImage(bean.workImg, holder.UserImg);
		holder.titleName.setText(bean.worksTitle);
		// InitRq is given both createTime and the bean's own nowDate, so the time text comes from
		// values in the reply rather than from the device clock here.
		holder.publishDate.setText(DateUtil.InitRq(bean.createTime,bean.nowDate));
		return view;
	}
}
