/*
 * Binds each activity record to a list row and opens the matching detail screen when a row is
 * tapped. The adapter keeps the list it was given rather than a copy, so callers that change that
 * list only need notifyDataSetChanged. getView inflates a row once, caches its views in a
 * ViewHolder tag for recycled rows, and fills in the title, status label, image and date text. It
 * then calls onClick to attach the tap handler for that position.
 */
package com.ab.artbud.mycenter.myactivities.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.artbud.R;
import com.ab.artbud.common.utils.DateUtil;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.home.dshd.activity.DSJSActivity;
import com.ab.artbud.home.dshd.activity.DSJXZActivity;
import com.ab.artbud.home.dshd.activity.DSYRActivity;
import com.ab.artbud.home.hxyr.activity.HXJSActivity;
import com.ab.artbud.home.hxyr.activity.HXJXZActivity;
import com.ab.artbud.home.hxyr.activity.HXYRActivity;
import com.ab.artbud.mycenter.myactivities.bean.MyActivitiesBean;

import java.util.ArrayList;
import java.util.List;

public class MyActivitiesAdapter extends BaseAdapter {

    Context mContext;
    List<MyActivitiesBean> mList = new ArrayList<MyActivitiesBean>();
    private LoadImageUtil mImageUtil = new LoadImageUtil();

    public MyActivitiesAdapter(Context pContext, List<MyActivitiesBean> pList) {
        this.mContext = pContext;
        mList = pList;
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem always returns null and getItemId always returns 0; getView and the click
        // handler read rows from mList by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        final MyActivitiesBean bean = mList.get(position);
        // Only a fresh row inflates the layout and looks up its views; a recycled convertView
        // reuses the holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.myactivities_item, null);

            holder.UserImg = (ImageView) convertView
                    .findViewById(R.id.gift_tx);
            holder.titleName = (TextView) convertView
                    .findViewById(R.id.tv_gift_title);
            holder.publishDate = (TextView) convertView
                    .findViewById(R.id.tv_gift_time);
            holder.drip = (TextView) convertView
                    .findViewById(R.id.tv_gift_creattime);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.titleName.setText(bean.activityTitle);
        // Status maps to a label and color: "0" gets the gray first label, "1" gets the red second
        // label, and any other value, including null, falls through to the gray ended label.
        if (bean.activityStatus == "0" || "0".equals(bean.activityStatus)) {
            holder.publishDate.setText("预热");
            holder.publishDate.setTextColor(mContext.getResources().getColor(R.color.like_gray));
        } else if (bean.activityStatus == "1" || "1".equals(bean.activityStatus)) {
            holder.publishDate.setText("进行中");
            holder.publishDate.setTextColor(mContext.getResources().getColor(R.color.txt_red));
        } else {
            holder.publishDate.setText("已结束");
            holder.publishDate.setTextColor(mContext.getResources().getColor(R.color.like_gray));
        }

        mImageUtil.loadImage(bean.activityImg, holder.UserImg);

        // The date text is computed by DateUtil.InitRq from the record's activityStartTime and
        // nowDate fields.
        holder.drip.setText(DateUtil.InitRq(bean.activityStartTime, bean.nowDate));
        // The listener is set again on every bind, replacing the one a recycled row had, so a tap
        // always uses the row's current position.
        onClick(convertView, position);
        return convertView;

    }

    public class ViewHolder {
        public ImageView UserImg;

        public TextView titleName;

        public TextView publishDate;

        public TextView drip;

    }

    /**
     * Routes a tap by activity type and status. Type "2" opens one of the HX screens and any other
     * type opens one of the DS screens, with status "0", "1" or "2" picking the not-started,
     * running or ended screen. Each screen gets activityInfoId as the ACTID extra, and a status
     * outside those three starts nothing.
     */
    public void onClick(View convertView, final int position) {

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The bean is fetched again at tap time, so the list as it stands at that moment
                // is used.
                MyActivitiesBean bean = mList.get(position);
                if ("2".equals(bean.activityType)) {
                    if ("0".equals(bean.activityStatus)) {//未开始
                        Intent intent = new Intent(mContext, HXYRActivity.class);
                        intent.putExtra("ACTID", bean.activityInfoId);
                        mContext.startActivity(intent);
                    } else if ("1".equals(bean.activityStatus)) {//进行中
                        Intent intent = new Intent(mContext, HXJXZActivity.class);
                        intent.putExtra("ACTID", bean.activityInfoId);
                        mContext.startActivity(intent);
                    } else if ("2".equals(bean.activityStatus)) {//已结束
                        Intent intent = new Intent(mContext, HXJSActivity.class);
                        intent.putExtra("ACTID", bean.activityInfoId);
                        mContext.startActivity(intent);
                    }
                } else {
                    if ("0".equals(bean.activityStatus)) {//未开始
                        Intent intent = new Intent(mContext, DSYRActivity.class);
                        intent.putExtra("ACTID", bean.activityInfoId);
                        mContext.startActivity(intent);
                    } else if ("1".equals(bean.activityStatus)) {//进行中
                        Intent intent = new Intent(mContext, DSJXZActivity.class);
                        intent.putExtra("ACTID", bean.activityInfoId);
                        mContext.startActivity(intent);
                    } else if ("2".equals(bean.activityStatus)) {//已结束
                        Intent intent = new Intent(mContext, DSJSActivity.class);
                        intent.putExtra("ACTID", bean.activityInfoId);
                        mContext.startActivity(intent);
                    }
                }

            }

        });

    }

}
