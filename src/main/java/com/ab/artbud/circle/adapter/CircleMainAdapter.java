/*
 * Backs a list of circle feed rows, each shown either as a promotion block or as a work block
 * inside the same inflated row layout. getView reuses rows through a ViewHolder kept in the view
 * tag and fills whichever block the CircleListBean at that position needs. It then rebinds two
 * click listeners. One on the whole row opens a browser, the advert screen, the photo screen or
 * the video screen, chosen by isAdvert and showType. One on the author avatar opens the member
 * center. The list is kept by reference, so the caller's later edits show after
 * notifyDataSetChanged.
 */
package com.ab.artbud.circle.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.artbud.R;
import com.ab.artbud.circle.bean.CircleListBean;
import com.ab.artbud.circle.info.activity.AdvertInfoActivity;
import com.ab.artbud.circle.info.activity.PhotoInfoActivity;
import com.ab.artbud.circle.info.activity.VideoInfoActivity;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.mycenter.activity.MyCenterActivity;

import java.util.ArrayList;
import java.util.List;

public class CircleMainAdapter extends BaseAdapter {

	/**
	 * Host activity, used both to inflate rows and to start every screen a click opens.
	 */
	Activity mContext;
	/**
	 * The empty list is replaced by the constructor's list; getCount and getView index straight
	 * into whatever list was passed.
	 */
	List<CircleListBean> mList = new ArrayList<CircleListBean>();
	private LoadImageUtil mImageUtil = new LoadImageUtil();
	/**
	 * Forwarded as the "TYPE" extra, and only when a non-advert photo work is opened.
	 */
	private String mType;
	public CircleMainAdapter(Activity context,List<CircleListBean> list,String type){
		mContext = context;
		mList = list;
		mType = type;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final CircleListBean bean = mList.get(position);
		ViewHolder holder;
		// A null convertView means a new row, so views are looked up once and cached in a fresh
		// holder.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.circle_home_item, null);
			holder.titleImg = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.titleImg2 = (ImageView) convertView.findViewById(R.id.imageView11);
			holder.tgRl = (RelativeLayout) convertView.findViewById(R.id.tgRl);
			holder.circleRl = (RelativeLayout) convertView.findViewById(R.id.circleRl);
			holder.titleTV = (TextView) convertView.findViewById(R.id.textView1);
			holder.titleTV2 = (TextView) convertView.findViewById(R.id.textView11);
			holder.nameTV = (TextView) convertView.findViewById(R.id.textView3);
			holder.userImg = (ImageView) convertView.findViewById(R.id.imageView2);
			holder.showTV = (TextView) convertView.findViewById(R.id.textView2);
			holder.zanTV = (TextView) convertView.findViewById(R.id.textView5);
			holder.likeTV = (TextView) convertView.findViewById(R.id.textView6);
			holder.playImgView = (ImageView) convertView.findViewById(R.id.imageView6);
			holder.lineRl = (RelativeLayout) convertView.findViewById(R.id.line);
			// Storing the holder in the tag lets recycled rows skip the findViewById calls.
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The top row hides the separator line; the else branch is needed because a recycled row
		// may come from a hidden top row.
		if(position==0){
			holder.lineRl.setVisibility(View.GONE);
		}
		else{
			holder.lineRl.setVisibility(View.VISIBLE);
		}
		// Reset on every bind, since a recycled row may have shown the play icon; only a
		// non-advert row with showType "1" turns it back on.
		holder.playImgView.setVisibility(View.GONE);
		// The collect count is set for both advert and work rows.
		holder.likeTV.setText(bean.collectTotal);
		// Only the exact string "1" marks an advert row: it shows tgRl, hides circleRl and fills
		// picPath and des; "0", null or any other value takes the work branch.
		if("1".equals(bean.isAdvert)){
			holder.tgRl.setVisibility(View.VISIBLE);
			holder.circleRl.setVisibility(View.GONE);
			mImageUtil.loadImage(bean.picPath, holder.titleImg2);
			holder.titleTV2.setText(bean.des);
		}else{
			if("1".equals(bean.showType)){
				holder.playImgView.setVisibility(View.VISIBLE);
			}
			holder.tgRl.setVisibility(View.GONE);
			holder.circleRl.setVisibility(View.VISIBLE);
			
			mImageUtil.loadImage(bean.worksImg, holder.titleImg);
			mImageUtil.loadImage(bean.headUrl, holder.userImg);
			
			holder.titleTV.setText(bean.worksTitle);
			holder.nameTV.setText(bean.nickName);
			holder.showTV.setText(bean.browseNum);
			holder.zanTV.setText(bean.tightTotal);
		}
		// Both listeners are set again on each bind, so a recycled view's old listener is replaced
		// and the captured position matches the current row.
		onClick(convertView,position);
		// Set even for advert rows, where the avatar sits inside the hidden circleRl block.
		userOnclick(holder.userImg,position);
		return convertView;
	}
	/**
	 * Reads the bean from mList at click time by the captured position and passes its memId to
	 * MyCenterActivity as the "taMemId" extra.
	 */
	private void userOnclick(View convertView, final int position) {
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CircleListBean bean = mList.get(position);
				Intent intent = new Intent(mContext, MyCenterActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("taMemId", bean.memId);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
	}
	/**
	 * Routing on click. Example: isAdvert "1" with showType "1" opens outUrl outside the app, and
	 * any other showType opens AdvertInfoActivity with "ADID". For isAdvert "0", showType "2"
	 * opens PhotoInfoActivity with "ZPID" and "TYPE". Any other showType, including "1" or null,
	 * opens VideoInfoActivity with only "ZPID".
	 */
	private void onClick(View view,final int position){
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CircleListBean bean = mList.get(position);
				if("1".equals(bean.isAdvert)){
					if("1".equals(bean.showType)){//外链
						String url = bean.outUrl;
						if(!url.contains("https://") && !url.contains("http://")){
							url = "https://"+url;
						}
						Intent intent = new Intent();        
						// The same action as Intent.ACTION_VIEW, so the system picks an app that
						// can show the URI.
						intent.setAction("android.intent.action.VIEW");    
						Uri content_url = Uri.parse(url);   
						intent.setData(content_url);   
						mContext.startActivity(intent);
					}else{//内链
						Intent intent = new Intent(mContext, AdvertInfoActivity.class);
						intent.putExtra("ADID", bean.advertId);
						mContext.startActivity(intent);
					}
				}else{
					if("2".equals(bean.showType)){//图片
						Intent intent = new Intent(mContext, PhotoInfoActivity.class);
						intent.putExtra("ZPID", bean.worksId);
						intent.putExtra("TYPE", mType);
						mContext.startActivity(intent);
					}else{//视频
						Intent intent = new Intent(mContext, VideoInfoActivity.class);
						intent.putExtra("ZPID", bean.worksId);
						mContext.startActivity(intent);
					}
				}
			}
		});
	}
    public void attention(TextView attentionBtn,ImageView collectionImg ,
    		final int position){
    	CircleListBean bean1 = mList.get(position);
    	collectionImg.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    		}
    	});
    	attentionBtn.setOnClickListener(new View.OnClickListener() {
			@Override
    		public void onClick(View v) {
    		}
    	});
    }
	/**
	 * Caches one row's views: tgRl holds the advert block, circleRl the work block, and lineRl the
	 * separator above the row.
	 */
	public class ViewHolder{
		public ImageView titleImg;
		public ImageView titleImg2;
		public RelativeLayout tgRl;
		public RelativeLayout circleRl;
		public TextView titleTV;
		public TextView titleTV2;
		public TextView nameTV;
		public ImageView userImg;
		public TextView showTV;
		public TextView zanTV;
		public TextView likeTV;
		public ImageView playImgView;
		public RelativeLayout lineRl;
	}

}
