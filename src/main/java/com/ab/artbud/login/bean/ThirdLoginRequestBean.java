/*
 * Same shape as LoginRequestBean, plus a separate attributes string held alongside the Content
 * payload.
 */
package com.ab.artbud.login.bean;

public class ThirdLoginRequestBean
{
	public String	success;
	public String	msg;
	
	public String attributes;
	public UserInfoBean	Content;

	
}
