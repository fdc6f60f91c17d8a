/*
 * Binds a list of PLBean comments to list rows, inflating R.layout.videopl_item only when no
 * recycled row is given and caching its child views in a ViewHolder stored as the row's tag. Each
 * row shows the avatar, nickname, content, the tightTotal count and a time string built by
 * DateUtil from createTime and nowDate. Tapping the count view sends the row position as an empty
 * message to the activity's zanHandler. Tapping the avatar passes the position to the
 * ScrollToPosition callback, which only the five-argument constructor sets.
 */
package com.ab.artbud.video.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.artbud.R;
import com.ab.artbud.common.utils.DateUtil;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.video.activity.VideoInfoActivity;
import com.ab.artbud.video.bean.PLBean;

import java.util.ArrayList;
import java.util.List;

public class PLAdapter extends BaseAdapter
{
	/**
	 * Typed as VideoInfoActivity rather than Context because the count click handler reaches its
	 * zanHandler field.
	 */
	VideoInfoActivity mContext;
	
	private ScrollToPosition move;
	/**
	 * The constructors replace this initial list with the caller's list by reference, so the
	 * adapter reflects later changes the caller makes to it.
	 */
	private List<PLBean> mList = new ArrayList<PLBean>();
	private LoadImageUtil mImageUtil  = new LoadImageUtil();
	
	
	private RelativeLayout showTalkView;
	 
	private EditText et_wenti_woshuo;
	
	public PLAdapter(VideoInfoActivity context, List<PLBean> list)
	{
		mContext = context;
		mList = list;
	}

	public PLAdapter(VideoInfoActivity context, List<PLBean> list,RelativeLayout showTalkView, EditText et_wenti_woshuo,ScrollToPosition move)
	{
		mContext = context;
		mList = list;
		this.showTalkView = showTalkView;
		this.et_wenti_woshuo = et_wenti_woshuo;
		this. move=  move;
	}

	@Override
	public int getCount()
	{
		// The row count is read from the shared list on each call.
		return mList.size();
	}

	@Override
	public Object getItem(int arg0)
	{
		return null;
	}

	@Override
	public long getItemId(int arg0)
	{
		return 0;
	}
	
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View arg1, ViewGroup arg2)
	{
		View view = arg1;
		final PLBean bean = mList.get(position); 
		ViewHolder holder;
		
		// A null view means no recycled row is available, so one is inflated and its holder
		// attached; otherwise the cached holder is reused and no lookups are repeated.
		if (view == null)
		{
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.videopl_item, null);
			holder.head = (ImageView) view.findViewById(R.id.tx);
			holder.name=(TextView) view.findViewById(R.id.name);
			holder.time=(TextView) view.findViewById(R.id.time);
			
			holder.count=(TextView) view.findViewById(R.id.count);
			holder.textView1=(TextView) view.findViewById(R.id.textView1);
			

			view.setTag(holder);
		} else
		{
			holder = (ViewHolder) view.getTag();
		}
		
		mImageUtil.loadImage( bean.headUrl, holder.head);
		holder.textView1.setText(bean.tightTotal);
		
		
	  	holder.name.setText(bean.nickName);
		holder.count.setText(bean.content);
		String 	timeString = bean.createTime;
		timeString = timeString.replaceAll("[- :]", "");
		String 	nowTime = bean.nowDate;
		// The displayed time comes from the raw createTime and the nowDate value carried with the
		// same bean.
		holder.time.setText(DateUtil.InitRq(bean.createTime,nowTime));
		
		// Both listeners are set again on every bind so that a recycled row reports its current
		// position, not the position it was created for.
		onClick(holder.textView1,position);
		holder.head.setOnClickListener(new View.OnClickListener()
		{
				@Override
				public void onClick(View arg0)
				{
					System.out.println("position："+position);
					move.moveToPosition(position);
				}
			});
		
		return view;
	}
	
	 
	 
	/**
	 * Wraps the click target so that a tap posts the position as the message's what value, leaving
	 * the action to the activity's handler.
	 */
	public void onClick(View view, final int position)
	{
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{	
				mContext.zanHandler.sendEmptyMessage(position);
			}
		});
	}
	
	public class ViewHolder
	{
	        public ImageView head;
			public TextView name;
			public TextView count;
			public TextView time;
			public TextView textView1;
		 
	}
	
	/**
	 * Implemented by the owner so an avatar tap can scroll or act on the given row position.
	 */
	public interface ScrollToPosition{
		public void moveToPosition(int position);
	}
	

}
