/*
 * Holds a response with success and msg strings and a UserInfoBean payload in Content.
 */
package com.ab.artbud.login.bean;

public class LoginRequestBean
{
	public String	success;
	public String	msg;

	public UserInfoBean	Content;

	
}
