/*
 * Shows search categories in a grid and highlights the one whose lb equals the static
 * SearchActivity.lb. getView recomputes each bean's ischeck from that static value, overwriting
 * whatever was stored. A tap moves the mark, sets SearchActivity.lb to position plus one and posts
 * a message to the handler supplied by the activity.
 */
package com.ab.artbud.common.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.SearchActivity;
import com.ab.artbud.common.bean.SearchFLBean;

import java.util.ArrayList;
import java.util.List;

public class SearchGvAdapter extends BaseAdapter {
	private List<SearchFLBean> mList = new ArrayList<SearchFLBean>();
	/**
	 * Icons for the selected state, looked up by the same position as mList, so it needs an entry
	 * for every shown category.
	 */
	private List<Integer> imgList = new ArrayList<Integer>();
	Activity mContext;
	/**
	 * Index of the item most recently marked by a tap; starts at 0.
	 */
	private int num;
	Handler myHandler;
	public SearchGvAdapter(Activity context, List<SearchFLBean> list,
			List<Integer> imgList, Handler handler) {
		mContext = context;
		mList = list;
		this.imgList = imgList;
		myHandler = handler;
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

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		SearchFLBean bean = mList.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.search_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.tabbar_img);
			holder.tv = (TextView) convertView.findViewById(R.id.tabbar_txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if(SearchActivity.lb==bean.lb){
			bean.ischeck = true;
		}else{
			bean.ischeck = false;
		}
		holder.tv.setText(bean.text);
		
		// A checked row takes its icon from imgList at this position and the selected text color;
		// an unchecked row uses the bean's own icon and the normal color.
		if (bean.ischeck) { // 选中切换图标
			holder.img.setImageResource(imgList.get(position));
			holder.tv.setTextColor(mContext.getResources().getColor(R.color.tabbar_color_s));
		} else { // 未选中切换图标
			holder.img.setImageResource(bean.img);
			holder.tv.setTextColor(mContext.getResources().getColor(R.color.tabbar_color));
		}
		holder.tv.setText(bean.text);
		onClick(convertView, position);
		return convertView;
	}

	public void onClick(View image, final int position) {
		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only a tap on an unchecked item moves the mark: the item at num is cleared, then
				// num becomes this position. Tapping the checked item skips this step but still
				// redraws and posts the message.
				if (mList.get(position).ischeck == false) {
					mList.get(num).ischeck = false;
					num = position;
					mList.get(position).ischeck = true;
				}
				notifyDataSetChanged();
				Message msg = new Message();
				msg.what = 6;
				// Stores the category as position plus one, e.g. the third cell sets lb to 3,
				// which lines up with a bean only when bean lb values count from 1 in grid order.
				SearchActivity.lb = position+1;
				myHandler.sendMessage(msg);
			}
		});
	}
	public class ViewHolder {
		public ImageView img;
		public TextView tv;
	}
	
}
