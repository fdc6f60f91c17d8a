/*
 * Reply wrapper whose Content holds the DSActInfoBean; DSYRActivity uses Content only when success
 * equals "OK".
 */
package com.ab.artbud.home.dshd.bean;

public class DSResponseBean 
{
	/**
	 * success
	 */
	public String success;
	/**
	 * msg返回错误信息
	 */
	public String msg;
	
	public DSActInfoBean Content;
}
