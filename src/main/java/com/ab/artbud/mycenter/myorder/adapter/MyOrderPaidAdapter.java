/*
 * Turns a list of MyOrderBean orders into rows of the myorderpaid_item layout, recycling rows
 * through a ViewHolder kept in the view tag. Each bind fills the texts, date and image, then sets
 * the zfBtn and bf visibilities from orderType, orderStatus and showType. One onClick helper
 * attaches a listener that tells the image from the button by view id. Tapping the image opens
 * PaymentDetailsActivity; tapping the button opens SqtkActivity, both with the row's orderId.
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
import com.ab.artbud.mycenter.myorder.activity.SqtkActivity;
import com.ab.artbud.mycenter.myorder.bean.MyOrderBean;
import com.ab.artbud.mycenter.myorder.paymentdetails.PaymentDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class MyOrderPaidAdapter extends BaseAdapter {
    Context mContext;
    List<MyOrderBean> mList = new ArrayList<MyOrderBean>();
    private LoadImageUtil mImageUtil = new LoadImageUtil();

    public MyOrderPaidAdapter(Context context, List<MyOrderBean> list) {
        mContext = context;
        // Keeps the caller's list reference, not a copy; getCount and the click listeners read it
        // live.
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int posistion) {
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
        // Only a newly inflated row does the findViewById lookups; a recycled row takes its cached
        // holder, so each field below is overwritten on every bind.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.myorderpaid_item, null);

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

        // The button shows only for orderType "3" with an orderStatus other than "4": type "3"
        // with status "1" shows it, while type "3" with status "4" hides it.
        if (("3".equals(bean.orderType)) && !"4".equals(bean.orderStatus)) {
            viewHolder.zfBtn.setVisibility(View.VISIBLE);
            onClick(viewHolder.zfBtn, position);
        } else {
            viewHolder.zfBtn.setVisibility(View.GONE);
        }

        // bf shows only for orderType "2" with showType "1"; all other rows hide it explicitly so
        // recycled rows stay correct.
        if ("2".equals(bean.orderType)) {
            if ("1".equals(bean.showType)) {
                viewHolder.bf.setVisibility(View.VISIBLE);
            } else {
                viewHolder.bf.setVisibility(View.GONE);
            }

        } else {
            viewHolder.bf.setVisibility(View.GONE);
        }

        // The image gets a listener on every row, whatever its type, so every paid order can open
        // its payment details.
        onClick(viewHolder.UserImg, position);

        return convertView;
    }

    /**
     * A single listener serves both the image and the button, reading the orderId from mList at
     * tap time by the captured position.
     */
    public void onClick(View button, final int postion) {

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // A view has one id, so at most one of these two checks matches for a tap.
                if (arg0.getId() == R.id.img) {
                    Intent intent = new Intent(mContext, PaymentDetailsActivity.class);
                    intent.putExtra("orderId", mList.get(postion).orderId);
                    mContext.startActivity(intent);
                }
                if (arg0.getId() == R.id.zfBtn) {
                    // setClickable(false) stops more taps on this button instance once
                    // SqtkActivity starts; setOnClickListener in a later getView makes the view
                    // clickable again.
                    arg0.setClickable(false);
                    Intent intent = new Intent(mContext, SqtkActivity.class);
                    intent.putExtra("orderId", mList.get(postion).orderId);
                    mContext.startActivity(intent);
                }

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
