/*
 * Binds notification items into rows showing a title, the content, a year/month/day date and an
 * icon chosen from the numeric message type, and turns a tap on a row into navigation. The click
 * handler parses msgType again and opens the screen for that type. It passes busId under the extra
 * key used for that screen, or, for type 5, inside a BuyResBean in a Bundle. For types 3 and 10,
 * the busAlert string chooses between screens. Rows are recycled through a ViewHolder in the
 * view's tag, and the row listener is reattached on every bind.
 */
package com.ab.artbud.mycenter.mynews.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.artbud.R;
import com.ab.artbud.circle.info.activity.PhotoInfoActivity;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.dream.activity.ActPayActivity;
import com.ab.artbud.home.dshd.activity.DSJSActivity;
import com.ab.artbud.home.dshd.activity.DSJXZActivity;
import com.ab.artbud.home.dshd.activity.DSYRActivity;
import com.ab.artbud.home.dshd.bean.BuyResBean;
import com.ab.artbud.home.hxyr.activity.HXJSActivity;
import com.ab.artbud.home.hxyr.activity.HXJXZActivity;
import com.ab.artbud.home.hxyr.activity.HXZPInfoActivity;
import com.ab.artbud.mycenter.activity.MyCenterActivity;
import com.ab.artbud.mycenter.activity.MyGiftActivity;
import com.ab.artbud.mycenter.certification.CertificationActivity;
import com.ab.artbud.mycenter.mynews.bean.MyNewsBean;
import com.ab.artbud.mycenter.myorder.paymentdetails.PaymentDetailsActivity;
import com.ab.artbud.mycenter.myteam.activity.MyTeamDetailActivity;
import com.ab.artbud.mycenter.mywallet.activity.MyWallteActivity;
import com.ab.artbud.video.activity.VideoInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class MyNewsNotifyAdapter extends BaseAdapter{
	Context mContext;
	List<MyNewsBean> gList = new ArrayList<MyNewsBean>();
	private LoadImageUtil mImageUtil = new LoadImageUtil();
	
	public MyNewsNotifyAdapter(Context context,
			 List<MyNewsBean> list) {
		this.mContext = context;
		// Keeps the caller's list object itself; MyNewsNotifyActivity appends load-more pages into
		// this same list and then calls notifyDataSetChanged.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
	    final MyNewsBean bean = gList.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.mynewnotify_item, null);
			viewHolder.titleName = (TextView) convertView.findViewById(R.id.textView1);
			viewHolder.content = (TextView) convertView.findViewById(R.id.textView3);
			viewHolder.time = (TextView) convertView.findViewById(R.id.textView2);
			viewHolder.head = (ImageView) convertView.findViewById(R.id.gift_tx);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.content.setText(bean.msgContent);
		// Strips dashes, spaces and colons. There is no length check here, so sendTime must leave
		// at least eight characters or substring throws. For example, yyyy-MM-dd HH:mm:ss becomes
		// yyyyMMddHHmmss and is shown as yyyy/MM/dd.
		String time = bean.sendTime.replaceAll("[- :]", "");
		viewHolder.time.setText(time.substring(0,4) + "/" + time.substring(4,6) + "/" + time.substring(6,8));
		viewHolder.titleName.setText(bean.msgTitile);
		//消息类型
		if(bean.msgType != "" && !"".equals(bean.msgType))
		{
			int msgType = Integer.parseInt(bean.msgType);
			if (msgType >= 1 && msgType <= 7) {
				viewHolder.head.setImageResource(R.drawable.xx3);
			}
			else if (msgType >= 10 && msgType <= 18) {
				viewHolder.head.setImageResource(R.drawable.xx2);
			}
			else {
				viewHolder.head.setImageResource(R.drawable.xx1);
			}
		}
		else {
			viewHolder.head.setImageResource(R.drawable.xx1);
		}
		// Reattached on every bind, so a recycled row opens the item it now shows rather than the
		// one it showed before.
		onClick(convertView,position);
		return convertView;
	}
	
	private void onClick(View v,final int position) {
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The item is looked up by position when the click happens, from the same list the
				// adapter displays.
				MyNewsBean bean = gList.get(position);
				// Parsed again on click; an empty msgType does nothing, otherwise it must be numeric.
				// Types 12, 14, 18 and any number not listed do nothing.
				if ("".equals(bean.msgType)) {
					return;
				}
				int msgType = Integer.parseInt(bean.msgType);
				if (msgType == 1) {
					//普通活动集合
					Intent intent = new Intent(mContext,HXJXZActivity.class);
					intent.putExtra("ACTID", bean.busId);
					mContext.startActivity(intent);
				}else if (msgType == 2) {
					//普通活动详情
					Intent intent = new Intent(mContext,HXJSActivity.class);
					intent.putExtra("ACTID", bean.busId);
					mContext.startActivity(intent);
				}else if (msgType == 3) {
					//大师讲堂、课程/视频监听/问答课程
					if ("0".equals(bean.busAlert)) {
						Intent intent = new Intent(mContext,DSYRActivity.class);
						intent.putExtra("ACTID", bean.busId);
						mContext.startActivity(intent);
					}else  if ("1".equals(bean.busAlert)) {
						Intent intent = new Intent(mContext,DSJXZActivity.class);
						intent.putExtra("ACTID", bean.busId);
						mContext.startActivity(intent);
					}else  if ("2".equals(bean.busAlert)) {
						Intent intent = new Intent(mContext,DSJSActivity.class);
						intent.putExtra("ACTID", bean.busId);
						mContext.startActivity(intent);
					}
				}else if (msgType == 4) {
					//预约审核成功
					Intent intent = new Intent(mContext,PaymentDetailsActivity.class);
					// Types 4 and 19 both open the payment details screen with busId as orderId.
					intent.putExtra("orderId", bean.busId);
					mContext.startActivity(intent);
				}else if (msgType == 5) {
					//活动支付成功
					Intent intent = new Intent(mContext,ActPayActivity.class);
					// Type 5 passes only the order id, set on a new BuyResBean that is put into a
					// Bundle under BEAN.
					BuyResBean buyBean = new BuyResBean();
					buyBean.orderId = bean.busId;
					Bundle bundle = new Bundle();
					bundle.putSerializable("BEAN", buyBean);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}else if (msgType == 6) {
					//视频系列剧
					Intent intent = new Intent(mContext,VideoInfoActivity.class);
					intent.putExtra("seriesId", bean.busId);
					mContext.startActivity(intent);
				}else if (msgType == 7) {
					//活动审核成功
					Intent intent = new Intent(mContext,HXJSActivity.class);
					intent.putExtra("ACTID", bean.busId);
					mContext.startActivity(intent);
				}else if (msgType == 8) {
					//相约币转账成功
					Intent intent = new Intent(mContext,MyWallteActivity.class);
					// Types 8, 9 and 16 open their screens with no extras.
					mContext.startActivity(intent);
				}else if (msgType == 9) {
					//用相约币赠送礼物
					Intent intent = new Intent(mContext,MyGiftActivity.class);
					mContext.startActivity(intent);
				}else if (msgType == 10) {
					//话题详情
					if ("2".equals(bean.busAlert)) {
						// Only busAlert "2" opens the photo screen, tagged with TYPE "circle". Any
						// other value, null included, opens the circle package's
						// VideoInfoActivity, which is a different screen from the one type 6
						// opens.
						Intent intent = new Intent(mContext,PhotoInfoActivity.class);
						intent.putExtra("ZPID", bean.busId);
						intent.putExtra("TYPE", "circle");
						mContext.startActivity(intent);
					}else {
						Intent intent = new Intent(mContext,com.ab.artbud.circle.info.activity.VideoInfoActivity.class);
						intent.putExtra("ZPID", bean.busId);
						mContext.startActivity(intent);
					}
				}else if (msgType == 11) {
					//画作详情
					Intent intent = new Intent(mContext,HXZPInfoActivity.class);
					intent.putExtra("ZPID", bean.busId);
					mContext.startActivity(intent);
				}
				else if (msgType == 12) {
					//用户留言
					
				}else if (msgType == 13) {
					//接受好友
					Intent intent = new Intent(mContext,MyCenterActivity.class);
					intent.putExtra("taMemId", bean.busId);
					mContext.startActivity(intent);
				}else if (msgType == 14) {
					//创建设计部
					
				}else if (msgType == 15) {
					//接受加入设计部申请
					Intent intent = new Intent(mContext,MyTeamDetailActivity.class);
					// Types 15 and 17 both open the team detail screen with busId as groupId.
					intent.putExtra("groupId", bean.busId);
					mContext.startActivity(intent);
				}else if (msgType == 16) {
					//认证审核成功
					Intent intent = new Intent(mContext,CertificationActivity.class);
					mContext.startActivity(intent);
				}else if (msgType == 17) {
					//接受加入报名申请
					Intent intent = new Intent(mContext,MyTeamDetailActivity.class);
					intent.putExtra("groupId", bean.busId);
					mContext.startActivity(intent);
				}else if (msgType == 18) {
					//被@
					
				}else if (msgType == 19) {
					//团队请假审核成功
					Intent intent = new Intent(mContext,PaymentDetailsActivity.class);
					intent.putExtra("orderId", bean.busId);
					mContext.startActivity(intent);
				}
			}
		});
	}

	public class ViewHolder {
		public TextView titleName;//标题
		public TextView content;//消息内容
		public TextView time;//时间
		public ImageView head;//消息类型图标
	}
}
