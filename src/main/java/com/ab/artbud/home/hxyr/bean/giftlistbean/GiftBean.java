/*
 * One gift choice with four string fields and a selected flag that defaults to false.
 */
package com.ab.artbud.home.hxyr.bean.giftlistbean;

public class GiftBean {

	public String giftImg,giftClassesId,giftName,waterNum;
	public boolean selected = false;
}
