/*
 * Turns a list of MyOrderBean orders into rows of the myorderclose_item layout. getView reuses a
 * recycled row when there is one, through the ViewHolder kept in its tag. It then fills the text
 * fields and the image, and sets two visibilities from orderType and showType. When orderType is
 * "3", the row's zfBtn is shown, and onClick wires it to open DreamInfoActivity for that row's
 * busId.
 */
package com.ab.artbud.mycenter.myorder.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.artbud.R;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.dream.activity.DreamInfoActivity;
import com.ab.artbud.mycenter.myorder.bean.MyOrderBean;

import java.util.ArrayList;
import java.util.List;

public class MyOrderCloseAdapter extends BaseAdapter {
    Context mContext;
    List<MyOrderBean> mList = new ArrayList<MyOrderBean>();
    private LoadImageUtil mImageUtil = new LoadImageUtil();

    public MyOrderCloseAdapter(Context context, List<MyOrderBean> list) {
        mContext = context;
        // Keeps the caller's list itself rather than a copy, so getCount and getView see later
        // changes to it once the list view refreshes; a null list fails at the first getCount.
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int posistion) {
        // Gives null for every position; this adapter's own code reads rows by index from mList
        // instead.
        return null;
    }

    @Override
    public long getItemId(int posistion) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {

        final MyOrderBean bean = mList.get(position);
        ViewHolder viewHolder = null;
        // Inflation and the findViewById lookups happen only for a new row and are cached in the
        // tag; a recycled row gets its holder back, so every field below must be set again on each
        // bind.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.myorderclose_item, null);

            viewHolder.UserImg = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.bf = (ImageView) convertView.findViewById(R.id.bf);
            viewHolder.titleName = (TextView) convertView.findViewById(R.id.tv1);
            viewHolder.publishDate = (TextView) convertView.findViewById(R.id.tv7);

            viewHolder.drip = (TextView) convertView.findViewById(R.id.tv3);
            viewHolder.num = (TextView) convertView.findViewById(R.id.tv4);
            viewHolder.ze = (TextView) convertView.findViewById(R.id.tv5);

            viewHolder.zfBtn = (Button) convertView.findViewById(R.id.zfBtn);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // orderNum is prefixed with "X", e.g. "2" shows as "X2".
        viewHolder.num.setText("X" + bean.orderNum);
        viewHolder.drip.setText(bean.waterNum);

        // Strips '-', ' ' and ':' and keeps the first 8 digits, e.g. "yyyy-MM-dd HH:mm:ss" becomes
        // "yyyyMMddHHmmss", shown as "yyyy/MM/dd". With fewer than 8 characters left, this text is
        // cleared.
        String publishDate = bean.orderTime.replaceAll("[- :]", "");
        if (publishDate.length() >= 8) {
            StringBuilder builder = new StringBuilder();
            builder.append(publishDate.substring(0, 4));
            builder.append("/");
            builder.append(publishDate.substring(4, 6));
            builder.append("/");
            builder.append(publishDate.substring(6, 8));
            viewHolder.publishDate.setText(builder.toString());
        } else {
            viewHolder.publishDate.setText("");
        }
        viewHolder.titleName.setText(bean.busName);
        viewHolder.ze.setText(bean.orderSum);
        mImageUtil.loadImage(bean.busImg, viewHolder.UserImg);

        // The listener is attached again on each bind because a recycled button still carries the
        // position of the row it showed before.
        if (bean.orderType == "3" || "3".equals(bean.orderType)) {
            viewHolder.zfBtn.setVisibility(View.VISIBLE);
            onClick(viewHolder.zfBtn, position);
        } else {
            viewHolder.zfBtn.setVisibility(View.GONE);
        }

        // bf is visible only when orderType is "2" and showType is "1", e.g. type "2" with
        // showType "0" hides it; each branch sets a value so no recycled row keeps an old state.
        if (bean.orderType == "2" || "2".equals(bean.orderType)) {
            if (bean.showType == "1" || "1".equals(bean.showType)) {
                viewHolder.bf.setVisibility(View.VISIBLE);
            } else {
                viewHolder.bf.setVisibility(View.GONE);
            }

        } else {
            viewHolder.bf.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * The listener captures only the position and reads mList when the tap happens, sending that
     * row's busId as the "dreamId" extra.
     */
    public void onClick(View button, final int postion) {

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent intent = new Intent(mContext, DreamInfoActivity.class);
                intent.putExtra("dreamId", mList.get(postion).busId);
                mContext.startActivity(intent);

            }
        });

    }

    public class ViewHolder {
        public ImageView UserImg, bf;
        public TextView titleName;
        public Button zfBtn;

        public TextView drip, num, ze, publishDate;
    }

}
