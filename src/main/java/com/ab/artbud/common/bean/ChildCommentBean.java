/*
 * One reply under a comment; CommentAdapter shows only its nickName and content.
 */
package com.ab.artbud.common.bean;

public class ChildCommentBean {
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

}
