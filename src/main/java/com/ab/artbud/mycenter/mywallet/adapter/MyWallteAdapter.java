/*
 * Binds a list of wallet records to rows of the mywallte_item layout, reusing row views through a
 * ViewHolder kept in each view's tag. getView reads the record at the position and makes three
 * choices: whether to show the header block, which badge and label to show for orderType, and
 * whether to show the amount. It then writes the date, business name and waterNum.
 */
package com.ab.artbud.mycenter.mywallet.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.artbud.R;
import com.ab.artbud.mycenter.activity.MyGiftActivity;
import com.ab.artbud.mycenter.mycollect.activity.MyCollectMainActivity;
import com.ab.artbud.mycenter.myconcern.activity.MyConcernMainActivity;
import com.ab.artbud.mycenter.mywallet.bean.WallteBean;

import java.util.ArrayList;
import java.util.List;

public class MyWallteAdapter extends BaseAdapter {
	Activity mContext;
	/**
	 * The constructor replaces this empty list with the caller's list object, so later changes to
	 * that list show up after notifyDataSetChanged.
	 */
	List<WallteBean> mList = new ArrayList<WallteBean>();

	public MyWallteAdapter(Activity context, List<WallteBean> list) {
		mContext = context;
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
	public View getView(int position, View contentView, ViewGroup arg2) {
		ViewHolder holder;
		WallteBean bean = mList.get(position);
		// Only a new row is inflated and searched with findViewById. A recycled row brings its
		// holder back from the tag, so each row view runs these lookups once.
		if (contentView == null) {
			holder = new ViewHolder();
			contentView = LayoutInflater.from(mContext).inflate(
					R.layout.mywallte_item, null);
			holder.section = (RelativeLayout) contentView
					.findViewById(R.id.section);
			holder.r1 = (RelativeLayout) contentView.findViewById(R.id.r1);
			holder.r4 = (RelativeLayout) contentView.findViewById(R.id.r4);
			holder.title = (TextView) contentView.findViewById(R.id.tv1);
			holder.time = (TextView) contentView.findViewById(R.id.tv4);
			holder.water = (TextView) contentView.findViewById(R.id.tv3);
			holder.t1 = (TextView) contentView.findViewById(R.id.t1);
			holder.t2 = (TextView) contentView.findViewById(R.id.t2);
			holder.t5 = (TextView) contentView.findViewById(R.id.tv5);
			holder.t6 = (TextView) contentView.findViewById(R.id.tv6);
			
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		
		// Both branches set visibility because a recycled row may come from a header row. Without
		// the else, a plain record would show a stale header.
		if (bean.isTop) {
			holder.section.setVisibility(View.VISIBLE);
			holder.r1.setVisibility(View.VISIBLE);
			holder.t1.setText(bean.topTitle);
			// The int is joined with "" so setText gets text. A bare int would be taken as a
			// string resource id.
			holder.t2.setText(bean.waterNumSum+"");
		} else {
			holder.section.setVisibility(View.GONE);
			holder.r1.setVisibility(View.GONE);
		}
		// Each branch sets t6 again for the same recycling reason. For example, type 1 (ticket
		// purchase) hides the amount, while 4 (recharge) shows "￥" plus orderSum. A null or
		// unknown type matches nothing and falls to the final withdrawal branch.
		if(bean.orderType==("1")||"1".equals(bean.orderType)){
			holder.r4.setBackgroundResource(R.drawable.gp_bg);
			holder.t5.setText(" 购票 ");
			holder.t6.setVisibility(View.GONE);
		}else if(bean.orderType==("2")||"2".equals(bean.orderType)){
			holder.r4.setBackgroundResource(R.drawable.sl_bg);
			holder.t5.setText(" 送礼 ");
			holder.t6.setVisibility(View.GONE);
		}else if(bean.orderType==("3")||"3".equals(bean.orderType)){
			holder.r4.setBackgroundResource(R.drawable.sp_bg);
			holder.t5.setText(" 购买商品 ");
			holder.t6.setVisibility(View.GONE);
		}else if(bean.orderType==("4")||"4".equals(bean.orderType)){
			holder.r4.setBackgroundResource(R.drawable.cz_bg);
			holder.t5.setText(" 充值 ");
			holder.t6.setVisibility(View.VISIBLE);
			// String joining turns a null orderSum into "￥null".
			holder.t6.setText("￥"+bean.orderSum);
		}else if(bean.orderType==("5")||"5".equals(bean.orderType)){
			holder.r4.setBackgroundResource(R.drawable.shouli_bg);
			holder.t5.setText(" 收礼 ");
			holder.t6.setVisibility(View.GONE);
		}else{
			holder.r4.setBackgroundResource(R.drawable.cz_bg);
			holder.t5.setText(" 提现 ");
			holder.t6.setVisibility(View.VISIBLE);
			holder.t6.setText("￥"+bean.orderSum);
		}
		
		// Dashes, spaces and colons are stripped, so "yyyy-MM-dd HH:mm" becomes yyyyMMddHHmm and
		// is shown as yyyy/MM/dd. A null orderTime throws here. With fewer than 8 digits, the
		// date is left blank.
		String time = bean.orderTime.replaceAll("[- :]", "");
		if (time.length() >= 8) {
			holder.time.setText(time.substring(0, 4) + "/"
					+ time.substring(4, 6) + "/" + time.substring(6, 8));
		} else {
			holder.time.setText("");
		}
		holder.title.setText(bean.busName);
		holder.water.setText(bean.waterNum);
		return contentView;
	}

	/**
	 * Caches one row's views. section and r1 form the header, r4 and t5 the type badge, t6 the
	 * amount, and title, time and water show busName, the date and waterNum.
	 */
	public class ViewHolder {
		public RelativeLayout section;
		public RelativeLayout r1;
		public RelativeLayout r4;
		public TextView t1;
		public TextView t2;
		public TextView title;
		public TextView time;
		public TextView water;
		public TextView t5;
		public TextView t6;
	}

	private void onClick(View view, final int position) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (position == 3) {
					Intent intent = new Intent(mContext, MyGiftActivity.class);
					mContext.startActivity(intent);
				} else if (position == 0) {
					Intent intent = new Intent(mContext,
							MyConcernMainActivity.class);
					mContext.startActivity(intent);
				} else if (position == 2) {
					Intent intent = new Intent(mContext,
							MyCollectMainActivity.class);
					mContext.startActivity(intent);
				}
			}
		});
	}

}
