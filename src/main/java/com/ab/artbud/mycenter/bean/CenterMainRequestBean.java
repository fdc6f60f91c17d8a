/*
 * Response wrapper holding status strings and one MainBean in Content.
 */
package com.ab.artbud.mycenter.bean;

public class CenterMainRequestBean {
	public String success;
	public String msg;
	public String attributes;
	public MainBean Content;
}
