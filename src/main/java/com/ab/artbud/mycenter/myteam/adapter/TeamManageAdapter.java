/*
 * List adapter that draws one row per TeamPeopleBean with the member's head picture and nickname.
 * The public constructor uses myteammanage_item, and subclasses pass their own row layout through
 * the protected one.
 */
package com.ab.artbud.mycenter.myteam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.artbud.R;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.mycenter.myteam.bean.TeamPeopleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员设置Adapter，行点击交给ListView的长按
 */
public class TeamManageAdapter extends BaseAdapter{
	/**
	 * Replaced by the constructor's list, which is held rather than copied; package access lets
	 * TeamPeopleAdapter read rows by position.
	 */
	List<TeamPeopleBean> gList=new ArrayList<TeamPeopleBean>();
	Context mContext;
	private LoadImageUtil mImageUtil = new LoadImageUtil();
	/**
	 * Row layout id, fixed at construction and inflated for each new row.
	 */
	private int layout;

	public TeamManageAdapter(Context mContext,List<TeamPeopleBean> mList) {
		this(mContext, mList, R.layout.myteammanage_item);
	}

	/** The same rows, drawn with another row layout (its gift_tx picture and textView1 name). */
	protected TeamManageAdapter(Context mContext,List<TeamPeopleBean> mList, int layout) {
		this.mContext=mContext;
		this.gList=mList;
		this.layout=layout;
	}

	@Override
	public int getCount() {
		return gList.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Rows are reached by position in gList, not through getItem or getItemId.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
	public class ViewHolder {
		public ImageView UserImg;
		public TextView titleName;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder holder;
		TeamPeopleBean bean=gList.get(position);
		// Inflate and look up views only for a new row; a recycled row reuses the holder in its
		// tag, and every row then gets a fresh picture and name.
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(layout, null);
			holder.UserImg = (ImageView)view.findViewById(R.id.gift_tx);
			holder.titleName = (TextView)view.findViewById(R.id.textView1);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		mImageUtil.loadImage(bean.headUrl, holder.UserImg);
		holder.titleName.setText(bean.nickName);
		return view;
	}
}
