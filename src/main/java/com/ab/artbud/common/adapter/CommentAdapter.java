/*
 * Fills a list of comments, one row per CommentBean, each row showing avatar, name, content, time,
 * like count and a block of replies. getView reuses rows through a ViewHolder kept in the view
 * tag, rebinds every field, rebuilds the reply block, then attaches three click listeners again.
 * Each listener sends the row position, as the message what, to a handler supplied by the host:
 * one for a tap on the whole row, one for the reply button and one for the like area. The adapter
 * holds the caller's list by reference, so changes to that list appear on the next redraw.
 */
package com.ab.artbud.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.CommentActivity;
import com.ab.artbud.common.bean.ChildCommentBean;
import com.ab.artbud.common.bean.CommentBean;
import com.ab.artbud.common.utils.DateUtil;
import com.ab.artbud.common.utils.LoadImageUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {
	private List<CommentBean> mList = new ArrayList<CommentBean>();
	private LoadImageUtil mLoader=new LoadImageUtil();
	Context mContext;
	private LayoutInflater mInflater;
	private Handler hideHandler, replyOnclickHandler, zanHandler;
	public CommentAdapter(CommentActivity context, List<CommentBean> list) {
		// Reads the three handlers from CommentActivity's fields once, at construction; if the
		// activity later assigns new handlers to those fields, this adapter keeps the old ones.
		this(context, list, context.hideHandler, context.replyOnclickHandler, context.zanHandler);
	}

	/** Rows post their position to these handlers: hide a comment's replies, reply, like. */
	protected CommentAdapter(Context context, List<CommentBean> list, Handler hideHandler,
			Handler replyOnclickHandler, Handler zanHandler) {
		this.hideHandler = hideHandler;
		this.replyOnclickHandler = replyOnclickHandler;
		this.zanHandler = zanHandler;
		mContext = context;
		mInflater=LayoutInflater.from(mContext);
		mList = list;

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

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView,ViewGroup parent) {
		final ViewHolder holder;
		CommentBean bean = mList.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			// Runs only when no recycled row is available; the views found below are cached in the
			// holder so later binds skip findViewById.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.comment_item,null);
			holder.replyLL = (LinearLayout)convertView.findViewById(R.id.replyView);
			holder.replyRl = (RelativeLayout) convertView.findViewById(R.id.replyRl);
			holder.userLogo = (ImageView)convertView.findViewById(R.id.imageView2);
			holder.nameTV = (TextView)convertView.findViewById(R.id.textView1);
			holder.contentTV = (TextView)convertView.findViewById(R.id.textView3);
			holder.timeTV = (TextView)convertView.findViewById(R.id.textView2);
			holder.zanTV = (TextView)convertView.findViewById(R.id.textView5);
			holder.replyBtn = (RelativeLayout)convertView.findViewById(R.id.relativeLayout2);
			holder.zanRl = (RelativeLayout)convertView.findViewById(R.id.zan);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The image load is requested on every bind, recycled rows included, so the avatar follows
		// the comment now at this position.
		mLoader.loadImage(bean.headUrl, holder.userLogo);
        holder.nameTV.setText(bean.nickName);
        holder.contentTV.setText(bean.content);
        holder.timeTV.setText(DateUtil.InitRq(bean.createTime, bean.nowDate));
        // The test is on string length, not numeric value: "12345" has five characters and shows
        // as 9999+, while "9999" is shown unchanged.
        if(bean.tightTotal.length()>=5){
        	holder.zanTV.setText("9999+");	
        }else{
        	holder.zanTV.setText(bean.tightTotal);
        }
        // A recycled row still holds the replies of the comment it showed before; without this
        // clear, replies would pile up across binds.
        holder.replyLL.removeAllViews();
        // A null or empty reply list hides the whole reply block.
        if(bean.childContent==null||bean.childContent.size()==0){
        	holder.replyRl.setVisibility(View.GONE);
        }else{
        	holder.replyRl.setVisibility(View.VISIBLE);
        	for(int i=0;i<bean.childContent.size();i++){
        		ChildCommentBean cBean = bean.childContent.get(i);
        		// Each reply gets a newly inflated view showing nickname, a colon, then the
        		// content, e.g. Ann:nice; adding at index i keeps the list order.
        		View rView = mInflater.inflate(R.layout.comment_item_reply,null);
        		TextView tv =(TextView)rView.findViewById(R.id.textView1);
        		tv.setText(cBean.nickName+":"+cBean.content);
        		holder.replyLL.addView(rView, i);
        	}
        }
        // Listeners are set again on every bind because a recycled row would otherwise keep
        // posting the position it was first bound to.
        hideOnclick(convertView,position);
        replyOnClick(holder.replyBtn,position);
        zanOnclick(holder.zanRl,position);
		return convertView;
	}
    /**
     * 条目点击监听
     * @param image
     * @param position
     */
    private void hideOnclick(View image,final int position){
    	// The captured final position makes the message what equal the adapter position at bind
    	// time.
    	image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hideHandler.sendEmptyMessage(position);
			}
		});
    }
    /**
     * 回复监听
     * @param view
     * @param position
     */
    private void replyOnClick(View view,final int position){
    	view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				replyOnclickHandler.sendEmptyMessage(position);
			}
		});
    }
    
    /**
     * 赞监听
     * @param view
     * @param position
     */
    private void zanOnclick(View view,final int position){
    	view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				zanHandler.sendEmptyMessage(position);
			}
		});
    }
	/**
	 * Holds the row's child views in the view tag so a recycled row can be rebound without looking
	 * them up again.
	 */
	public class ViewHolder {
		LinearLayout replyLL;
		RelativeLayout replyRl;
		ImageView userLogo;
		TextView nameTV;
		TextView contentTV;
		TextView timeTV;
		TextView zanTV;
		RelativeLayout replyBtn;
		RelativeLayout zanRl;
	}
}
