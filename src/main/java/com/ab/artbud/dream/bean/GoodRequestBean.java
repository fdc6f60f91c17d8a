/*
 * Response shape carrying a single goods detail in Content, plus status fields.
 */
package com.ab.artbud.dream.bean;

public class GoodRequestBean {
	
	public String attributes;
	public String success;
	public String msg;
	public GoodBean Content;
}
