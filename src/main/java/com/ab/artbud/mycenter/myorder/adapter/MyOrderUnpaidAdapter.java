/*
 * Turns a list of unpaid MyOrderBean orders into rows of the myorderunpaid_item layout, recycling
 * rows through a ViewHolder kept in the view tag. On every bind, payOnclick attaches a listener to
 * zfBtn, then the texts, date, the bf icon and the image are filled. A tap reads the row's
 * orderType. Type "1" is handed back to the owning MyOrderUnpaidActivity through its dshdHandler.
 * Type "4" opens SDCZPayActivity with a CZResBean built from the order.
 */
package com.ab.artbud.mycenter.myorder.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.SDCZPayActivity;
import com.ab.artbud.common.bean.CZResBean;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.mycenter.myorder.activity.MyOrderUnpaidActivity;
import com.ab.artbud.mycenter.myorder.bean.MyOrderBean;

import java.util.ArrayList;
import java.util.List;

public class MyOrderUnpaidAdapter extends BaseAdapter {
    /**
     * Typed as MyOrderUnpaidActivity rather than Context because the click listener posts to that
     * activity's dshdHandler field.
     */
    MyOrderUnpaidActivity mContext;
    List<MyOrderBean> mList = new ArrayList<MyOrderBean>();
    private LoadImageUtil mImageUtil = new LoadImageUtil();

    public MyOrderUnpaidAdapter(MyOrderUnpaidActivity context, List<MyOrderBean> list) {
        mContext = context;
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
        // Lookups run once per inflated row; recycled rows reuse their holder, so every field is
        // rewritten below.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.myorderunpaid_item, null);
            viewHolder.bf = (ImageView) convertView.findViewById(R.id.bf);
            viewHolder.UserImg = (ImageView) convertView.findViewById(R.id.img);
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
        // The listener is attached for every row, whatever its type; this adapter never changes
        // zfBtn visibility, so the layout decides whether it is shown.
        payOnclick(viewHolder.zfBtn, position);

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
        // bf shows only when orderType is "2" and showType is "1"; every other row hides it.
        if (bean.orderType == "2" || "2".equals(bean.orderType)) {
            if (bean.showType == "1" || "1".equals(bean.showType)) {
                viewHolder.bf.setVisibility(View.VISIBLE);
            } else {
                viewHolder.bf.setVisibility(View.GONE);
            }

        } else {
            viewHolder.bf.setVisibility(View.GONE);
        }

        viewHolder.titleName.setText(bean.busName);
        // Unlike the other order lists, the sum here is prefixed with a currency sign, e.g. "10"
        // shows as "￥10".
        viewHolder.ze.setText("￥" + bean.orderSum);
        mImageUtil.loadImage(bean.busImg, viewHolder.UserImg);

        return convertView;
    }

    public void payOnclick(View button, final int position) {

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The bean is read from mList at tap time by the captured position.
                final MyOrderBean bean = mList.get(position);
                if ("1".equals(bean.orderType)) {
                    // Sends an empty message whose what field is the row position, leaving the
                    // action to the activity's handler.
                    mContext.dshdHandler.sendEmptyMessage(position);
                } else if (!"3".equals(bean.orderType)) {
                    if ("4".equals(bean.orderType)) {
                        // Copies the five fields that SDCZPayActivity receives under the "BEAN"
                        // extra; passing it through putExtra requires CZResBean to be Serializable
                        // or Parcelable.
                        CZResBean czBean = new CZResBean();
                        czBean.waterNum = bean.waterNum;
                        czBean.orderNum = bean.orderNum;
                        czBean.busName = bean.busName;
                        czBean.orderId = bean.orderId;
                        czBean.orderSum = bean.orderSum;
                        Intent intent = new Intent(mContext, SDCZPayActivity.class);
                        intent.putExtra("BEAN", czBean);
                        mContext.startActivity(intent);
                    }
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
