package com.ab.artbud.video.adapter;

import com.ab.artbud.common.bean.CommentBean;
import com.ab.artbud.video.activity.MorePLActivity;

import java.util.List;

/**
 * Adapter for the series comment list in MorePLActivity: the common comment rows, posting the row
 * position to that activity's handlers.
 */
public class CommentAdapter extends com.ab.artbud.common.adapter.CommentAdapter {
	public CommentAdapter(MorePLActivity context, List<CommentBean> list) {
		super(context, list, context.hideHandler, context.replyOnclickHandler, context.zanOnclickHandler);
	}
}
