/*
 * User profile fields, all held as strings, including attention, praise and fan flags and counts.
 */
package com.ab.artbud.mycenter.bean;

public class UserInfoBean {
	public String memId;
	public String nickName;
	public String headUrl;
	public String babySex;
	public String age;
	public String area;
	public String isAttention;
	public String isPraise;
	public String isFans;
	public String isStar;
	public String isTeacher;
	public String attentionNum;
	public String praiseNum;
}
