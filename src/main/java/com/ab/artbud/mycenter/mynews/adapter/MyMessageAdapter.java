/*
 * Binds MyMessageBean messages for MyMessageActivity into rows showing avatar, sender nickname,
 * content, a year/month/day date and a reply button. Rows are recycled through a ViewHolder kept
 * in the view's tag. For a message not yet answered, tapping the reply button sends the row
 * position to the activity's replyOnclickHandler. Answered messages show the reply text and the
 * receiver's name instead.
 */
package com.ab.artbud.mycenter.mynews.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.artbud.R;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.mycenter.mynews.activity.MyMessageActivity;
import com.ab.artbud.mycenter.mynews.bean.MyMessageBean;

import java.util.ArrayList;
import java.util.List;

public class MyMessageAdapter extends BaseAdapter {
	MyMessageActivity mContext;
	List<MyMessageBean> gList = new ArrayList<MyMessageBean>();
	private LoadImageUtil mImageUtil = new LoadImageUtil();
	
	public MyMessageAdapter(MyMessageActivity context,
			 List<MyMessageBean> list) {
		this.mContext = context;
		// Keeps the caller's list object itself, so later changes to that list show after a
		// notifyDataSetChanged.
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
	    final MyMessageBean bean = gList.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.mymessage_item, null);
			viewHolder.titleName = (TextView) convertView.findViewById(R.id.tv1);
			viewHolder.content = (TextView) convertView.findViewById(R.id.tv3);
			viewHolder.time = (TextView) convertView.findViewById(R.id.tv4);
			viewHolder.hf = (TextView) convertView.findViewById(R.id.tv2);
			viewHolder.head = (ImageView) convertView.findViewById(R.id.gift_tx);
			viewHolder.hfnr = (TextView) convertView.findViewById(R.id.tv6);
			viewHolder.hfr= (TextView) convertView.findViewById(R.id.tv5);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		mImageUtil.loadImage(bean.headUrl, viewHolder.head);
		viewHolder.content.setText(bean.msgContent);
		// Dashes, spaces and colons are stripped so that the first eight characters are the year,
		// month and day digits. For example, a sendTime of the form yyyy-MM-dd HH:mm:ss becomes
		// yyyyMMddHHmmss and is shown as yyyy/MM/dd.
		String time = bean.sendTime.replaceAll("[- :]", "");
		// Values shorter than eight characters are shown as sent.
		if(time.length() >= 8)
		{
			viewHolder.time.setText(time.substring(0,4) + "/" + time.substring(4,6) + "/" + time.substring(6,8));
		} else {
			viewHolder.time.setText(bean.sendTime);
		}
		viewHolder.titleName.setText(bean.nickName);
		// Only the string "1" counts as answered; any other value, null included, takes the else
		// branch and shows the red, clickable reply button.
		if(bean.isAnswer == "1" || "1".equals(bean.isAnswer))
		{
			viewHolder.hf.setText("已回复");
			// Rows are recycled, so both branches set the text, clickability, colour and
			// visibility of hf, hfnr and hfr; this keeps a row from showing state left over from
			// an earlier message.
			viewHolder.hf.setClickable(false);
			viewHolder.hf.setTextColor(mContext.getResources().getColor(R.color.like_gray));
			viewHolder.hfnr.setVisibility(View.VISIBLE);
			viewHolder.hfr.setVisibility(View.VISIBLE);
			viewHolder.hfnr.setText(bean.answerContent);
			viewHolder.hfr.setText(bean.receiveName + ":");
		}else {
			viewHolder.hf.setText("回复");
			viewHolder.hf.setClickable(true);
			viewHolder.hf.setTextColor(mContext.getResources().getColor(R.color.txt_red));
			viewHolder.hfnr.setVisibility(View.GONE);
			viewHolder.hfr.setVisibility(View.GONE);
			// The listener is bound again on each bind, so a recycled row reports its current
			// position.
			replyOnClick(viewHolder.hf, position);
		}
		return convertView;
	}
	/*
	 * 回复
	 */
	private void replyOnClick(View v,final int position) {
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row position is carried as the message code (what), not as an object.
				mContext.replyOnclickHandler.sendEmptyMessage(position);
			}
		});
	}
	public class ViewHolder {
		public TextView titleName;//昵称
		public TextView content;//消息内容
		public TextView time;//时间
		public TextView hf;//回复按钮
		public ImageView head;//头像
		public TextView hfnr;//回复内容
		public TextView hfr;//回复用户昵称
	}

}
