/*
 * Plain data holder for one member's details, every field a public string with no parsing,
 * defaults or checks; whatever fills it decides the formats.
 */
package com.ab.artbud.login.bean;

public class UserInfoBean
{
	public String	memId;
	public String	isValidate;
	public String	memName;
	public String	regTime;
	public String	nickName;
	public String	headUrl;
	public String	androidChannelId;
	public String	iosChannelId;

	public String babySex;
	public String birthday;
	public String mobilePhone;
	public String realName;
	public String area;
	public String realStatus;
	public String groupRole;
}
