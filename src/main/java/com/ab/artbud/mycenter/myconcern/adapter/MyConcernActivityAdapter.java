/*
 * Renders each followed activity as a list row showing its image, its title, its start date as
 * year/month/day, and a status label with its own colour. getView builds or reuses a row and fills
 * it from the bean at that position. A ViewHolder stored in the row's tag caches the child views
 * between uses. onClick, called separately for a row view and position, attaches a listener that
 * opens one of six detail screens. The screen is chosen by activityType and activityStatus, and
 * activityInfoId is passed under the extra "ACTID".
 */
package com.ab.artbud.mycenter.myconcern.adapter;

import android.annotation.SuppressLint;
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
import com.ab.artbud.home.dshd.activity.DSJSActivity;
import com.ab.artbud.home.dshd.activity.DSJXZActivity;
import com.ab.artbud.home.dshd.activity.DSYRActivity;
import com.ab.artbud.home.hxyr.activity.HXJSActivity;
import com.ab.artbud.home.hxyr.activity.HXJXZActivity;
import com.ab.artbud.home.hxyr.activity.HXYRActivity;
import com.ab.artbud.mycenter.myconcern.bean.MyConcernActivityBean;

import java.util.ArrayList;
import java.util.List;

public class MyConcernActivityAdapter extends BaseAdapter {
	Context mContext;
	/**
	 * The constructor points this field at the caller's list, so the empty list created here is
	 * replaced and the adapter renders the caller's own list.
	 */
	List<MyConcernActivityBean> gList = new ArrayList<MyConcernActivityBean>();
	private LoadImageUtil mImageUtil = new LoadImageUtil();

	public MyConcernActivityAdapter(Context context,
			List<MyConcernActivityBean> giftList) {
		mContext = context;
		gList = giftList;

	}

	public int getCount() {
		return gList.size();
	}

	public Object getItem(int i) {
		return null;
	}

	public long getItemId(int i) {
		return 0;
	}

	@SuppressLint("ResourceAsColor")
	public View getView(final int position, View view, ViewGroup parent) {

		ViewHolder viewHolder = null;
		// The bean is read before the recycling check, so position must lie below getCount().
		final MyConcernActivityBean item = gList.get(position);

		// A row is inflated and looked up only when the list has no recycled view; a recycled view
		// brings its holder back through the tag.
		if (view == null) {
			viewHolder = new ViewHolder();

			view = LayoutInflater.from(mContext).inflate(
					R.layout.myconceractivity_item, null);

			viewHolder.UserImg = (ImageView) view.findViewById(R.id.gift_tx);
			viewHolder.titleName = (TextView) view
					.findViewById(R.id.tv_gift_title);
			viewHolder.publishDate = (TextView) view
					.findViewById(R.id.tv_gift_time);
			// This view shows the formatted start date, while publishDate below shows the status
			// label.
			viewHolder.drip = (TextView) view.findViewById(R.id.textView1);

			view.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) view.getTag();

		}

		mImageUtil.loadImage(item.activityImg, viewHolder.UserImg);
		viewHolder.titleName.setText(item.activityTitle);
		String startTime = item.activityStartTime;
		// A value in yyyy-MM-dd HH:mm:ss form loses its dashes, spaces and colons, leaving
		// fourteen digits whose first eight are year, month and day.
		startTime = startTime.replaceAll("[- :]", "");
		// Values shorter than eight digits clear the date view. activityStartTime must not be
		// null.
		if (startTime.length() >= 8) {
			String year = startTime.substring(0, 4);
			String month = startTime.substring(4, 6);
			String day = startTime.substring(6, 8);
			viewHolder.drip.setText(year + "/" + month + "/" + day);
		} else {
			viewHolder.drip.setText("");
		}

		// Status "0" gets a gray label and "1" a red one; any other value, unknown ones included,
		// falls to the gray completed label. activityStatus must not be null, since equals is
		// called on it.
		if (item.activityStatus.equals("0") || "0" == item.activityStatus) {
			viewHolder.publishDate.setText("预热");
			viewHolder.publishDate.setTextColor(mContext.getResources()
					.getColor(R.color.like_gray));
		} else if (item.activityStatus.equals("1") || "1" == item.activityStatus) {
			viewHolder.publishDate.setText("进行中");
			viewHolder.publishDate.setTextColor(mContext.getResources()
					.getColor(R.color.txt_red));
		} else {
			viewHolder.publishDate.setText("已完成");
			viewHolder.publishDate.setTextColor(mContext.getResources()
					.getColor(R.color.like_gray));
		}

		return view;
	}

	public class ViewHolder {
		public ImageView UserImg;
		public TextView titleName;
		public TextView drip;
		public TextView publishDate;

	}

	/**
	 * Any earlier listener on the view is replaced. The position is fixed now, but the bean is
	 * looked up only at click time, so the list must still hold that index then.
	 */
	public void onClick(View view, final int position) {
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MyConcernActivityBean bean = gList.get(position);
				// Only type "2" opens the HX screens; any other type, null included, opens the DS
				// screens.
				if ("2".equals(bean.activityType)) {

					/* activityStatus 0.预热 1.进行中 2.结束 */
					if ("0".equals(bean.activityStatus)) {
						Intent intent = new Intent(mContext,
								HXYRActivity.class);
						intent.putExtra("ACTID", bean.activityInfoId);
						mContext.startActivity(intent);
					} else if ("1".equals(bean.activityStatus)) {
						Intent intent = new Intent(mContext,
								HXJXZActivity.class);
						intent.putExtra("ACTID", bean.activityInfoId);
						mContext.startActivity(intent);
					} else if ("2".equals(bean.activityStatus)) {
						// A status other than "0", "1" or "2" matches no branch, so the click
						// starts nothing.
						Intent intent = new Intent(mContext, HXJSActivity.class);
						intent.putExtra("ACTID", bean.activityInfoId);
						mContext.startActivity(intent);
					}

				} else {
					if ("0".equals(bean.activityStatus)) {
						Intent intent = new Intent(mContext,
								DSYRActivity.class);
						intent.putExtra("ACTID", bean.activityInfoId);
						mContext.startActivity(intent);
					} else if ("1".equals(bean.activityStatus)) {
						Intent intent = new Intent(mContext,
								DSJXZActivity.class);
						intent.putExtra("ACTID", bean.activityInfoId);
						mContext.startActivity(intent);
					} else if ("2".equals(bean.activityStatus)) {
						Intent intent = new Intent(mContext, DSJSActivity.class);
						intent.putExtra("ACTID", bean.activityInfoId);
						mContext.startActivity(intent);
					}

				}

			}
		});
	}

}
