/*
 * Holds one member's profile as public string fields, such as names, phone, area, channel ids,
 * head image URL and birthday.
 */
package com.ab.artbud.register.bean;

public class Content {
	public String memName;
	public String groupRole;
	public String realName;
	public String birthday;
	public String regTime;
	public String mobilePhone;
	public String androidChannelId;
	public String isValidate;
	public String area;
	public String memId;
	public String realStatus;
	public String iosChannelId;
	public String headUrl;
	public String nickName;
	public String babySex;
}
