/*
 * One top-level comment with its replies; childContent starts as an empty list, and CommentAdapter
 * hides the reply block when it is empty or null.
 */
package com.ab.artbud.common.bean;

import java.util.ArrayList;
import java.util.List;

public class CommentBean {
	public String evaluationId;
	public String memId;
	public String nickName;
	public String headUrl;
	public String content;
	public String createTime;
	public String tightTotal;// 赞数量
	public String isFans; // 是否关注
	public String isStar;// 赞
	public String isTeacher;// 是否老师身份
	public String nowDate;
	public List<ChildCommentBean> childContent = new ArrayList<ChildCommentBean>();
}
