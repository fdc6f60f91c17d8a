/*
 * One fan entry, from which TAFansAdapter reads headUrl, nickName and memId.
 */
package com.ab.artbud.mycenter.tafans.bean;

public class TAFansBean {
	public String headUrl;
	public String nickName;
	public String memId;
	public String isStar;
	public String isTeacher;
	public String isFans;
}
