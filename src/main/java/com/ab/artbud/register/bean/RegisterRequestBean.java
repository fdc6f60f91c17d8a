/*
 * A flat set of public string fields for one member's profile, with the same field names as
 * Content.
 */
package com.ab.artbud.register.bean;

public class RegisterRequestBean {
	public String memId;
	public String memName;
	public String mobilePhone;
	public String area;
	public String realName;
	public String isValidate;
	public String regTime;
	public String groupRole;
	public String realStatus;
	public String iosChannelId;
	public String androidChannelId;
	public String nickName;
	public String babySex;
	public String headUrl;
	public String birthday;
}
