/*
 * Draws each MyCardBean as bank text, card number and a marker shown only for the card whose
 * cardId matches the one given. Every bind sets a row tap that ends the hosting activity with
 * RESULT_OK and the cardid, cardNo and bankNo extras. These are the same keys WithdrawalsActivity
 * reads when its picker returns.
 */
package com.ab.artbud.mycenter.mywallet.mycard.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ab.artbud.R;
import com.ab.artbud.mycenter.mywallet.mycard.bean.MyCardBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择银行卡Adapter：标出当前的卡，点击一行把卡号返回给打开者
 */
public class MyCardAdapter extends BaseAdapter {
	List<MyCardBean> mList = new ArrayList<MyCardBean>();
	Context mContext;
	/**
	 * Id of the currently chosen card; null marks no row.
	 */
	String cardId;

	public MyCardAdapter(Context context, List<MyCardBean> list, String cardId) {
		this.mContext = context;
		this.mList = list;
		this.cardId = cardId;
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

	public class ViewHolder {
		public TextView bank, cardNo, selected;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder holder;
		MyCardBean bean = mList.get(position);
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.mycard_item, null);
			holder.bank = (TextView) view.findViewById(R.id.textView1);
			holder.cardNo = (TextView) view.findViewById(R.id.textView2);
			holder.selected = (TextView) view.findViewById(R.id.textView3);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// bankNo and openBank joined by one space.
		holder.bank.setText(bean.bankNo + " " + bean.openBank);
		holder.cardNo.setText(bean.cardNo);
		// The comparison starts from the bean, so a row with a null cardId is never marked; with
		// cardId "7" only the row whose bean.cardId is "7" shows the marker.
		holder.selected.setVisibility(bean.cardId != null && bean.cardId.equals(cardId) ? View.VISIBLE : View.GONE);
		onClick(view, position);
		return view;
	}

	/**
	 * mContext must be an Activity, since the tap casts it for setResult and finish; the row is
	 * read from mList by position at tap time.
	 */
	public void onClick(View view, final int position) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.putExtra("cardid", mList.get(position).cardId);
				intent.putExtra("cardNo", mList.get(position).cardNo);
				intent.putExtra("bankNo", mList.get(position).bankNo);
				((Activity) mContext).setResult(Activity.RESULT_OK, intent);
				((Activity) mContext).finish();
			}
		});
	}
}
