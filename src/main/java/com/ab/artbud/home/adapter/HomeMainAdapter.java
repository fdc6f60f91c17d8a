/*
 * Binds a list of ActBean activities to the rows of the home list and wires up each row's taps.
 * getView fills a recycled row through ViewHolder, choosing labels and values by activityType ("2"
 * for the audition-performance branch, anything else for ticket grabbing) and by activityStatus
 * ("0", "1", "2"). onClick sends a row tap to one of six detail screens, chosen by the same two
 * fields. attention lets a logged-in user toggle the row's follow state on screen at once and
 * passes the row position to the host HomeMainActivity's payAttentionHandler. Followed rows show
 * the image at headUrl, which is read from preferences when the adapter is built.
 */
package com.ab.artbud.home.adapter;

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
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.view.TimeTextView;
import com.ab.artbud.home.activity.HomeMainActivity;
import com.ab.artbud.home.bean.ActBean;
import com.ab.artbud.home.dshd.activity.DSJSActivity;
import com.ab.artbud.home.dshd.activity.DSJXZActivity;
import com.ab.artbud.home.dshd.activity.DSYRActivity;
import com.ab.artbud.home.hxyr.activity.HXJSActivity;
import com.ab.artbud.home.hxyr.activity.HXJXZActivity;
import com.ab.artbud.home.hxyr.activity.HXYRActivity;
import com.ab.artbud.login.LoginActivity;
import com.ab.artbud.login.SecondLoginActivity;
import com.jalvatro.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页的item的adapter
 */

public class HomeMainAdapter extends BaseAdapter {
    /**
     * The host activity. It is the Context for inflating rows and starting screens, and its
     * payAttentionHandler receives follow taps.
     */
    HomeMainActivity mContext;
    /**
     * Holds the caller's list itself, since the constructor replaces this initial ArrayList.
     * Changes the caller makes to that list therefore show up here once the adapter is refreshed.
     */
    List<ActBean> mList = new ArrayList<ActBean>();
    private LoadImageUtil mImageUtil = new LoadImageUtil();
    /**
     * The image shown in place of the follow icon for followed rows. It is read once in the
     * constructor, so this adapter never sees a later change in preferences.
     */
    private String headUrl;
    
    public HomeMainAdapter(HomeMainActivity context, List<ActBean> list) {
        this.mContext = context;
        this.mList = list;
        headUrl = (String) PreferencesUtils.getPfValue(mContext, PreferenceKeys.headUrl, "String");
    }
    
    @Override
    public int getCount() {
        return mList.size();
    }
    
    /**
     * Returns null here, and getItemId returns 0, for every position. Rows reach their data
     * through mList by position instead.
     */
    @Override
    public Object getItem(int arg0) {
        return null;
    }
    
    @Override
    public long getItemId(int arg0) {
        return 0;
    }
    
    @Override
    public View getView(final int position, View contentView, ViewGroup arg2) {
        final ViewHolder holder;
        final ActBean bean = mList.get(position);
        // A fresh row is inflated and its child views are cached in a ViewHolder stored as the
        // view's tag. A reused row gets its holder back from the tag, which skips the findViewById
        // lookups.
        if (contentView == null) {
            holder = new ViewHolder();
            contentView = LayoutInflater.from(mContext).inflate(
                    R.layout.homemain_item, null);
            holder.titleImg = (ImageView) contentView
                    .findViewById(R.id.imageView1);
            holder.titleName = (TextView) contentView
                    .findViewById(R.id.textView1);
            holder.publishDate = (TextView) contentView
                    .findViewById(R.id.textView2);
            holder.stateTV = (TextView) contentView.findViewById(R.id.textView4);
            holder.collectionImg = (ImageView) contentView
                    .findViewById(R.id.imageView2);
            holder.attectionBtn = (TextView) contentView
                    .findViewById(R.id.textView3);
            
            holder.valueTV = (TextView) contentView.findViewById(R.id.textView5);
            holder.tv7 = (TextView) contentView.findViewById(R.id.textView7);
            holder.tv8 = (TextView) contentView.findViewById(R.id.textView8);
            holder.tv9 = (TextView) contentView.findViewById(R.id.textView9);
            holder.timeTV = (TimeTextView) contentView.findViewById(R.id.textView6);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        
        mImageUtil.loadImage(bean.activityImg, holder.titleImg);
        holder.titleName.setText(bean.activityTitle);
        // Every bind first hides the optional views, because the row may be recycled from one that
        // showed them. The branches below then turn on only what their case needs.
        holder.timeTV.setVisibility(View.GONE);
        holder.tv7.setVisibility(View.GONE);
        holder.tv8.setVisibility(View.GONE);
        holder.tv9.setVisibility(View.GONE);
        if ("0".equals(bean.activityStatus)) {
            holder.stateTV.setText("预热");
            
        } else if ("1".equals(bean.activityStatus)) {
            holder.stateTV.setText("进行中");
           
        } else if ("2".equals(bean.activityStatus)) {
            holder.stateTV.setText("已完成");
            
        }
        
        // Follow state "1" shows the image at headUrl. Any other value, including null, shows the
        // default icon and 关注.
        if ("1".equals(bean.attention)) {
            // 显示已关注
            mImageUtil.loadImage(headUrl, holder.collectionImg);
            holder.attectionBtn.setText("已关注");
           
        } else {
            // 显示关注
            holder.collectionImg
                    .setImageResource(R.drawable.collection_normal);
            holder.attectionBtn.setText("关注");
           
        }
        // 海选演奏活动
        if ("2".equals(bean.activityType)) {
            // 预热
            if ("0".equals(bean.activityStatus)) {
                // 写成 活动时间：
                holder.publishDate.setText("活动时间：");
                // Cleared before parsing, so that if parsing throws, a recycled row shows no stale
                // date.
                holder.valueTV.setText("");
                // This expects getDateByDate to return digits starting with yyyyMMdd, e.g.
                // "20150711" gives "2015/07/11". A shorter string throws in substring, and the
                // catch leaves valueTV empty.
                try {
                    String date = DateUtil.getDateByDate(bean.activityStartTime);
                    date = date.substring(0, 4) + "/" + date.substring(4, 6)
                            + "/" + date.substring(6, 8);
                    String date1 = DateUtil
                            .getDateByDate(bean.activityEndTime);
                    date1 = date1.substring(0, 4) + "/" + date1.substring(4, 6)
                            + "/" + date1.substring(6, 8);
                    
                    // 写成 开始日期-结束日期，如 2015/07/11-2015/07/18
                    holder.valueTV.setText(date + "-" + date1);
                } catch (Exception e) {
                }
                
            } else {
                // Any status other than "0" (ongoing, finished or unknown) shows the sign-up count
                // taken from robbedTicketNum.
                holder.publishDate.setText("报名人数：");
                holder.valueTV.setText(bean.robbedTicketNum);
                //进行中，显示剩余时间
                if ("1".equals(bean.activityStatus)) {
                    // Only status "1" shows the remaining-time line. tv8 gets the text
                    // DateUtil.distanceToNow2 builds from the end time, while tv7 and tv9 keep the
                    // text they have in the layout.
                    holder.tv7.setVisibility(View.VISIBLE);
                    holder.tv8.setVisibility(View.VISIBLE);
                    holder.tv9.setVisibility(View.VISIBLE);
                    String date2 = DateUtil.getDateByDate(bean.activityEndTime);
                    String endTmie = DateUtil.distanceToNow2(date2);
                    holder.tv8.setText(endTmie);
                }
                
            }
            // 抢票活动
        } else {
            if ("0".equals(bean.activityStatus)) {
                // 写成 抢票时间：
                holder.publishDate.setText("抢票时间：");
                // Cleared before parsing, as in the audition branch. The start time needs at least
                // 12 digits: "201507111700" becomes "2015/07/11 17:00". Anything shorter throws in
                // substring and leaves the value empty.
                holder.valueTV.setText("");
                try {
                    String date = DateUtil.getDateByDate(bean.activityStartTime);
                    date = date.substring(0, 4) + "/" + date.substring(4, 6)
                            + "/" + date.substring(6, 8) + " " + date.substring(8, 10) + ":" + date.substring(10, 12);
                    
                    // 写成 2015/07/11 17:00
                    holder.valueTV.setText(date);
                } catch (Exception e) {
                }
                
            } else if ("1".equals(bean.activityStatus)) {
                // The countdown view is shown only for ongoing ticket grabs, and it is given the
                // row's position.
                holder.timeTV.setVisibility(View.VISIBLE);
                holder.timeTV.setPosition(position);
                boolean flag = bean.flag;
               
                // Ongoing grabs show the remaining tickets and finished ones show the sold count.
                // An unknown status in this branch sets neither publishDate nor valueTV.
                holder.publishDate.setText("剩余票数：");
                holder.valueTV.setText(bean.surplusTicketNum);
            } else if ("2".equals(bean.activityStatus)) {
                holder.publishDate.setText("售票数量：");
                holder.valueTV.setText(bean.robbedTicketNum);
            }
            
        }
        
        // The listeners are attached again on every bind, so a recycled row acts on its current
        // position and not on the one it was first built for.
        onClick(contentView, position);
        attention(holder.attectionBtn, holder.collectionImg, position);
        
        return contentView;
    }
    
    // 设置点击事件
    public void onClick(View view, final int position) {
        
        // The bean is looked up in mList by position when the tap happens, not when the row is
        // bound. The route therefore follows whatever the list holds at that index at tap time.
        view.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                // For type "2", statuses "0", "1" and "2" open HXYRActivity, HXJXZActivity and
                // HXJSActivity. Each passes activityInfoId under the key "ACTID". Any other status
                // makes the tap do nothing.
                ActBean bean = mList.get(position);
                
                // 演奏
                if ("2".equals(bean.activityType)) {
                    // 预热
                    if ("0".equals(bean.activityStatus)) {
                        Intent intent = new Intent(mContext,
                                HXYRActivity.class);
                        intent.putExtra("ACTID", bean.activityInfoId);
                        mContext.startActivity(intent);
                    }
                    // 进行中
                    else if ("1".equals(bean.activityStatus)) {
                        // 进入海选演奏进行中
                        Intent intent = new Intent(mContext,
                                HXJXZActivity.class);
                        intent.putExtra("ACTID", bean.activityInfoId);
                        mContext.startActivity(intent);
                    } else if ("2".equals(bean.activityStatus)) {
                        // 进入海选演奏 结束
                        Intent intent = new Intent(mContext,
                                HXJSActivity.class);
                        intent.putExtra("ACTID", bean.activityInfoId);
                        mContext.startActivity(intent);
                    }
                }
                // 抢票
                else {
                    // Every type other than "2" uses the ticket screens DSYRActivity,
                    // DSJXZActivity and DSJSActivity for statuses "0", "1" and "2", with the same
                    // "ACTID" extra.
                    if ("0".equals(bean.activityStatus)) {
                        Intent intent = new Intent(mContext,
                                DSYRActivity.class);
                        intent.putExtra("ACTID", bean.activityInfoId);
                        mContext.startActivity(intent);
                    }
                    // 进行中
                    else if ("1".equals(bean.activityStatus)) {
                        // 进入兑换进行中
                        Intent intent = new Intent(mContext,
                                DSJXZActivity.class);
                        intent.putExtra("ACTID", bean.activityInfoId);
                        mContext.startActivity(intent);
                    } else if ("2".equals(bean.activityStatus)) {
                        // 进入兑换 结束
                        Intent intent = new Intent(mContext,
                                DSJSActivity.class);
                        intent.putExtra("ACTID", bean.activityInfoId);
                        mContext.startActivity(intent);
                    }
                    
                    
                }
            }
        });
    }
    
    /**
     * 设置关注图片和关注按钮的点击事件
     */
    public void attention(final TextView attentionBtn,
            final ImageView collectionImg, final int position) {
        // Unlike onClick, this method captures the bean when the row is bound. Because getView
        // calls it on every bind, the bean matches the row's current item.
        final ActBean bean = mList.get(position);
        collectionImg.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                // 判断是否登录状态
                String isLogin = (String) PreferencesUtils.getPfValue(mContext,
                        PreferenceKeys.isLogin, "String");
                // Logged in means the stored isLogin is exactly "1". The row's look flips straight
                // away based on the bean's current attention value, and then the position is sent
                // as the message's what. This method never changes bean.attention itself.
                if (!"".equals(isLogin) && ("1".equals(isLogin))) {
                    if ("1".equals(bean.attention)) {
                        attentionBtn.setText("关注");
                        collectionImg
                                .setImageResource(R.drawable.collection_normal);
                    } else {
                        attentionBtn.setText("已关注");
                        
                        mImageUtil.loadImage(headUrl, collectionImg);
                    }
                    mContext.payAttentionHandler.sendEmptyMessage(position);
                } else {
                    // When the user is not logged in, the image tap opens SecondLoginActivity,
                    // while the text button below opens LoginActivity. Neither sends a message to
                    // the host.
                    Intent intent = new Intent(mContext,
                            SecondLoginActivity.class);
                    mContext.startActivity(intent);
                }
                
            }
        });
        
        // The text button repeats the image listener's logic, so keep the two in step when
        // changing either one.
        attentionBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                String isLogin = (String) PreferencesUtils.getPfValue(mContext,
                        PreferenceKeys.isLogin, "String");
                if (!"".equals(isLogin) && ("1".equals(isLogin))) {
                    if ("1".equals(bean.attention)) {
                        attentionBtn.setText("关注");
                        collectionImg
                                .setImageResource(R.drawable.collection_normal);
                    } else {
                        attentionBtn.setText("已关注");
                        mImageUtil.loadImage(headUrl, collectionImg);
                    }
                    mContext.payAttentionHandler.sendEmptyMessage(position);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
                
            }
        });
    }
    
    /**
     * Caches one row's child views so getView looks them up only when it inflates a row.
     * publishDate holds the label in front of valueTV, timeTV is the ticket countdown, and tv7 to
     * tv9 form the remaining-time line for ongoing auditions.
     */
    public class ViewHolder {
        public ImageView titleImg;// 图片
        public TextView titleName;// 名称
        public TextView  stateTV;
        public TextView publishDate;
        public ImageView collectionImg;// 关注图片
        public TextView attectionBtn;// 关注按钮
        public TimeTextView timeTV;
        
        public TextView valueTV;
        public TextView tv7;
        public TextView tv8;
        public TextView tv9;
    }
    
}
