/*
 * Holds one fan entry; the adapter reads only memId, headUrl and nickName.
 */
package com.ab.artbud.mycenter.myfans.bean;

public class MyFansBean {
	public String memId;
	public String headUrl;
	public String nickName;
	public String isFans;
	public String isTeacher;
	public String isStar;
}
