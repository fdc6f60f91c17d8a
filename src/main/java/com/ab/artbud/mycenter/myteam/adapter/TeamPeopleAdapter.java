/*
 * Reuses TeamManageAdapter's rows with the myteampeople_item layout and adds a tap that opens
 * MyCenterActivity with the member's memId as "taMemId".
 */
package com.ab.artbud.mycenter.myteam.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ab.artbud.R;
import com.ab.artbud.mycenter.activity.MyCenterActivity;
import com.ab.artbud.mycenter.myteam.bean.TeamPeopleBean;

import java.util.List;

/**
 * 小组成员Adapter，点击打开成员主页
 */
public class TeamPeopleAdapter extends TeamManageAdapter{

	public TeamPeopleAdapter(Context mContext,List<TeamPeopleBean> mList) {
		super(mContext, mList, R.layout.myteampeople_item);
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		view = super.getView(position, view, arg2);
		// The listener is replaced on every bind, so a recycled row opens the member now at this
		// position, not the one it first showed.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext,MyCenterActivity.class);
				intent.putExtra("taMemId", gList.get(position).memId);
				mContext.startActivity(intent);
			}
		});
		return view;
	}
}
