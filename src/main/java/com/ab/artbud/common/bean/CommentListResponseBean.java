/*
 * Response wrapper carrying a success flag and the list of comments.
 */
package com.ab.artbud.common.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论结果JAVABEAN
 * 
 */
public class CommentListResponseBean {
	public List<CommentBean> Content = new ArrayList<CommentBean>();
	public String success;
	
}
