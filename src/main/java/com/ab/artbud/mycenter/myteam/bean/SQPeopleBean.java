/*
 * One applicant record: memId, groupApplyId, head picture and nickname, all strings.
 */
package com.ab.artbud.mycenter.myteam.bean;

/**
 * 申请加入小组的成员
 */
public class SQPeopleBean {
	public String memId;
	public String groupApplyId;
	public String headUrl;
	public String nickName;
}
