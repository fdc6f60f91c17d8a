/*
 * One comment record as bound by PLAdapter; childContent nests replies of the same type, so
 * comments can form a tree of any depth.
 */
package com.ab.artbud.video.bean;

import java.util.List;

/**
 * FileName: PLBean.java
 * Description: 评论
 */

public class PLBean
{

	public String evaluationId;
	public String memId;
	public String headUrl;
	public String nickName;
	public String isFans;
	public String content;
	public String createTime;
	public String nowDate;
	public String isStar;

	public String tightTotal;
	
	public String isTeacher;

	public List<PLBean> childContent;
	

	
}
