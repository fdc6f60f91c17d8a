/*
 * Carries a server reply's success flag and error message as plain string fields.
 */
package com.ab.artbud.home.dshd.bean;

public class BuyFinshBean 
{
	/**
	 * success
	 */
	public String success;
	/**
	 * msg返回错误信息
	 */
	public String msg;
}
