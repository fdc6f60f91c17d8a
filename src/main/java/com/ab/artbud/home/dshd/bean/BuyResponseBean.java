/*
 * Order reply wrapper: a success flag, an error message and the BuyResBean in Content.
 */
package com.ab.artbud.home.dshd.bean;

public class BuyResponseBean 
{
	/**
	 * success
	 */
	public String success;
	/**
	 * msg返回错误信息
	 */
	public String msg;
	
	public BuyResBean Content;

}
