/*
 * Wraps a wallet reply; Gson matches the field names as written, including Content.
 */
package com.ab.artbud.mycenter.mywallet.bean;

public class WallteRequestBean {
	public WallteListBean Content;
	public String success;
	public String msg;
}
