/*
 * Binds each gift bean to a mygift_item row: an image, the gift description, a date rewritten as
 * year/month/day, and the water count. Views are looked up once per inflated row and kept in a
 * ViewHolder tag, so recycled rows skip the lookups. Rows get no click handling here.
 */
package com.ab.artbud.mycenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.artbud.R;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.mycenter.bean.GiftBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的礼券
 */
public class GiftAdapter extends BaseAdapter {

	Context mContext;
	/**
	 * Replaced by the caller's list in the constructor; getCount and getView read it directly.
	 */
	List<GiftBean> gList = new ArrayList<GiftBean>();

	public GiftAdapter(Context context, List<GiftBean> list) {
		mContext = context;
		gList = list;
	}

	private LoadImageUtil mImageUtil = new LoadImageUtil();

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
		ViewHolder viewHolder = null;
		GiftBean mItemData = gList.get(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.mygift_item, null);
			viewHolder.UserImg = (ImageView) convertView
					.findViewById(R.id.gift_tx);
			viewHolder.titleName = (TextView) convertView
					.findViewById(R.id.tv_gift_title);
			viewHolder.publishDate = (TextView) convertView
					.findViewById(R.id.tv_gift_time);
			viewHolder.drip = (TextView) convertView
					.findViewById(R.id.tv_gift_drip);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The image is requested on every bind, so a recycled row shows this item's picture rather
		// than the previous one's.
		mImageUtil.loadImage(mItemData.headUrl, viewHolder.UserImg);
		viewHolder.titleName.setText(mItemData.giftDescribe);

		// Dashes, spaces and colons are stripped so the first eight characters are the year, month
		// and day digits; for example, text of the form yyyy-MM-dd HH:mm:ss becomes
		// yyyyMMddHHmmss, and characters 0-4, 4-6 and 6-8 are joined as yyyy/MM/dd.
		String s = mItemData.giftDate.replaceAll("[- :]", "");
		// With fewer than eight digits the date view is cleared, so a recycled row does not keep
		// the previous item's date.
		if (s.length() >= 8) {
			viewHolder.publishDate.setText(s.substring(0,4)+"/"+s.substring(4,6)+"/"+s.substring(6,8));
		} else {
			viewHolder.publishDate.setText("");
		}
		// The water count is set as given, with no formatting.
		viewHolder.drip.setText(mItemData.waterNum);
		return convertView;
	}

	public class ViewHolder {
		public ImageView UserImg;
		public TextView titleName;
		public TextView publishDate;
		public TextView drip;
	}
}
