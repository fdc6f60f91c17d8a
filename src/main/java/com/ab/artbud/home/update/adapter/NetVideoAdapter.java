/*
 * Binds the member's uploaded videos to grid rows: thumbnail, title, and a selected or plain
 * background chosen from each bean's selected flag. A tap clears every flag, sets the tapped one,
 * writes its index to NetVideoListActivity.position and redraws, so after any tap exactly one row
 * is selected.
 */
package com.ab.artbud.home.update.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.NetVideoListActivity;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.home.update.bean.VideoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the member's uploaded videos; a tap selects one and records its index on the activity.
 */
public class NetVideoAdapter extends BaseAdapter {

	NetVideoListActivity mContext;
	private List<VideoBean> mList = new ArrayList<VideoBean>();
	private LoadImageUtil mLoader = new LoadImageUtil();

	public NetVideoAdapter(NetVideoListActivity context, List<VideoBean> list) {
		mContext = context;
		// The caller's list instance replaces the empty default. Flag changes made here are
		// visible to the caller, and the caller's changes appear after notifyDataSetChanged.
		mList = list;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		VideoBean bean = mList.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.netvideo_item, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.titleTV = (TextView) convertView.findViewById(R.id.textView1);
			holder.bgRl = (RelativeLayout) convertView.findViewById(R.id.bgRl);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// LoadImageUtil shows only the latest URL asked for a view, so a recycled row never
		// receives the previous item's late picture. A null or empty worksImg, though, leaves
		// whatever the row showed before.
		mLoader.loadImage(bean.worksImg, holder.iv);
		holder.titleTV.setText(bean.worksTitle);
		if (bean.selected) {
			holder.bgRl.setBackgroundResource(R.drawable.gift_bg_s);
		} else {
			holder.bgRl.setBackgroundResource(R.drawable.gift_bg);
		}
		// The listener is set on every bind because a reused row view now stands for this
		// position, and the closure captures it.
		onClick(convertView, position);
		return convertView;
	}

	public void onClick(View v, final int position) {
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				for (int i = 0; i < mList.size(); i++) {
					mList.get(i).selected = false;
				}
				mList.get(position).selected = true;
				mContext.position = position;
				notifyDataSetChanged();
			}
		});
	}

	public class ViewHolder {
		public ImageView iv;
		public TextView titleTV;
		public RelativeLayout bgRl;
	}
}
