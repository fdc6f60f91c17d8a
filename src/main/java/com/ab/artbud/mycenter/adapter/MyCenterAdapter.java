/*
 * Builds the personal center menu. Each menu bean supplies an icon, a label and a flag for a
 * section header above its row, and the row at position 5 can show an unread message badge. A tap
 * opens a screen chosen only by the row's position, 0 to 9, so the order of the menu list must
 * match the branches in onClick. Position 9 logs out by clearing stored login state and opening
 * the third-party login screen. getView resets header and badge visibility and the click listener
 * on every bind, because rows are recycled.
 */
package com.ab.artbud.mycenter.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.artbud.ABMainTabbar;
import com.ab.artbud.ArtBudApplication;
import com.ab.artbud.R;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.login.ThirdLoginActivity;
import com.ab.artbud.mycenter.about.AboutActivity;
import com.ab.artbud.mycenter.activity.MyGiftActivity;
import com.ab.artbud.mycenter.bean.MenuBean;
import com.ab.artbud.mycenter.certification.CertificationActivity;
import com.ab.artbud.mycenter.mianze.MianZeActivity;
import com.ab.artbud.mycenter.mycollect.activity.MyCollectMainActivity;
import com.ab.artbud.mycenter.myconcern.activity.MyConcernMainActivity;
import com.ab.artbud.mycenter.mynews.activity.MyNewsMainActivity;
import com.ab.artbud.mycenter.myorder.activity.MyOrderMainActivity;
import com.ab.artbud.mycenter.mywallet.activity.MyWallteActivity;
import com.jalvatro.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的主页面
 */
public class MyCenterAdapter extends BaseAdapter {

	Activity mContext;

	List<MenuBean> mList = new ArrayList<MenuBean>();

	public MyCenterAdapter(Activity context, List<MenuBean> list) {
		mContext = context;
		mList = list;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		MenuBean menuBean = mList.get(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.mycenter_item, null);
			viewHolder.titleImg = (ImageView) convertView
					.findViewById(R.id.img);
			viewHolder.nameTV = (TextView) convertView.findViewById(R.id.tv1);
			viewHolder.msgNum = (TextView) convertView.findViewById(R.id.tv2);
			viewHolder.sessionRl = (RelativeLayout) convertView
					.findViewById(R.id.section);
			viewHolder.r1 = (RelativeLayout) convertView
					.findViewById(R.id.xxs);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// section为true
		if (menuBean.isSection == true) {
			viewHolder.sessionRl.setVisibility(View.VISIBLE);
		} else {
			viewHolder.sessionRl.setVisibility(View.GONE);
		}

		// 未读消息
		if (position == 5) {
			if (!menuBean.msgNum.equals("0")) {
				viewHolder.r1.setVisibility(View.VISIBLE);
				viewHolder.msgNum.setText(menuBean.msgNum);
			} else {
				viewHolder.r1.setVisibility(View.GONE);
			}
		} else {
			// Every other row hides the badge, so a view recycled from position 5 does not carry
			// it over.
			viewHolder.r1.setVisibility(View.GONE);
		}

		// menuBean.img is used as a drawable resource id and set as the icon's background.
		viewHolder.titleImg.setBackgroundResource(menuBean.img);
		viewHolder.nameTV.setText(menuBean.name);
		// The listener is rebound with the current position, since routing depends only on that
		// number.
		onClick(convertView, position);
		return convertView;
	}

	private void onClick(View view, final int position) {

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each position from 0 to 8 starts one fixed activity, except position 6, which
				// checks a flag first; positions outside 0 to 9 do nothing.
				if (position == 0) {
					// 我的关注
					Intent intent = new Intent(mContext,
							MyConcernMainActivity.class);
					mContext.startActivity(intent);
				} else if (position == 1) {
					// 我的订单
					Intent intent = new Intent(mContext,
							MyOrderMainActivity.class);
					mContext.startActivity(intent);
				} else if (position == 2) {
					// 我的收藏
					Intent intent = new Intent(mContext,
							MyCollectMainActivity.class);
					mContext.startActivity(intent);
				} else if (position == 3) {
					// 我的礼券
					Intent intent = new Intent(mContext, MyGiftActivity.class);
					mContext.startActivity(intent);
				} else if (position == 4) {
					// 我的钱包
					Intent intent = new Intent(mContext, MyWallteActivity.class);
					mContext.startActivity(intent);
				} else if (position == 5) {
					// 我的消息
					Intent intent = new Intent(mContext,
							MyNewsMainActivity.class);
					mContext.startActivity(intent);
				} else if (position == 6) {
					// 实名认证
					if (mList.get(6).clickable) {
						Intent intent = new Intent(mContext,
								CertificationActivity.class);
						mContext.startActivity(intent);
					} else {
						Toast.makeText(mContext, "已认证", Toast.LENGTH_SHORT)
								.show();
					}

				} else if (position == 7) {
					// 关于我们
					Intent intent = new Intent(mContext, AboutActivity.class);
					mContext.startActivity(intent);
				} else if (position == 8) {
					// 免责声明
					Intent intent = new Intent(mContext, MianZeActivity.class);
					mContext.startActivity(intent);
				} else if (position == 9) {
					// 退出
					// 下面是登录状态的跳转
					PreferencesUtils.setPfValue(mContext,
							PreferenceKeys.isLogin, "0", "String");
					PreferencesUtils.setPfValue(mContext,
							PreferenceKeys.memId, "", "String");
					// This activity is handed to the application's addActivity before the login
					// screen starts, and the shared static index_b is set back to 0 afterwards.
					ArtBudApplication.getInstance().addActivity(mContext);
					Intent intent = new Intent(mContext,
							ThirdLoginActivity.class);
					mContext.startActivity(intent);
					ABMainTabbar.index_b = 0;
				}

			}
		});
	}

	public class ViewHolder {
		public RelativeLayout sessionRl;// 分组
		public ImageView titleImg;// 图标
		public TextView nameTV;// 文字
		/**
		 * Text of the unread count, shown only while r1 is visible.
		 */
		public TextView msgNum;
		public RelativeLayout r1;// 消息
	}

}
