/*
 * A reply with a success string and a GiftContentBean payload, but no msg field.
 */
package com.ab.artbud.home.hxyr.bean.giftlistbean;

public class GiftResponseBean {

	public String success;
	public GiftContentBean Content;
}
