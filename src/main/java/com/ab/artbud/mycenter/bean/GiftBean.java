/*
 * One gift entry: member id, head image URL, waterNum, date, description.
 */
package com.ab.artbud.mycenter.bean;

public class GiftBean {
	public String memId;
	public String headUrl;
	public String waterNum;
	public String giftDate;
	public String giftDescribe;
}
