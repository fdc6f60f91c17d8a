/*
 * Renders a list of CircleTeamBean groups as rows, each showing the group image, the group name
 * and a member-count label. getView inflates the circleteam_item layout only when no recycled row
 * is passed in. It caches the row's child views in a ViewHolder kept as the row's tag, then fills
 * them from the bean at that position. The constructor stores the caller's list reference itself,
 * so the row count always follows that list's current size.
 */
package com.ab.artbud.circle.team.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.artbud.R;
import com.ab.artbud.circle.team.bean.CircleTeamBean;
import com.ab.artbud.common.utils.LoadImageUtil;

import java.util.ArrayList;
import java.util.List;

public class CircleTeamAdapter extends BaseAdapter {
	Context mContext;
	/**
	 * The constructor replaces this empty list with the caller's list, so the list passed in must
	 * not be null or getCount throws.
	 */
	List<CircleTeamBean> gList = new ArrayList<>();
	private LoadImageUtil mImageUtil = new LoadImageUtil();

	public CircleTeamAdapter(Context context, List<CircleTeamBean> list) {
		this.mContext = context;
		this.gList = list;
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
		// position comes from the list view and stays within 0..getCount()-1, so this lookup is in
		// range.
		CircleTeamBean bean = gList.get(position);
		ViewHolder holder;
		// A null convertView means no row is available for reuse, so one is inflated and its child
		// views are looked up once.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.circleteam_item, null);

			holder.cellRl = (RelativeLayout) convertView
					.findViewById(R.id.cellRl);
			holder.UserImg = (ImageView) convertView.findViewById(R.id.gift_tx);
			holder.titleName = (TextView) convertView
					.findViewById(R.id.tv_gift_title);
			holder.publishDate = (TextView) convertView
					.findViewById(R.id.tv_gift_time);

			// Storing the holder as the tag lets later calls for recycled rows skip the
			// findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Image, name and count are rebound on every call, recycled or not, so a reused row takes
		// this bean's values.
		mImageUtil.loadImage(bean.groupImg, holder.UserImg);
		holder.titleName.setText(bean.groupName);
		holder.publishDate.setText("小组人数：" + bean.memberNum);

		return convertView;
	}

	public class ViewHolder {
		public RelativeLayout cellRl;
		public ImageView UserImg;
		public TextView titleName;
		public TextView publishDate;
	}
}
