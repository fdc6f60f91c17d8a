/*
 * Serializable holder of an order record returned for a recharge, every field kept as a string.
 */
package com.ab.artbud.common.bean;

import java.io.Serializable;

public class CZResBean implements Serializable{
	public String orderId;
	public String busId;
	public String busName;
	public String orderNum;
	public String orderStatus;
	public String orderSum;
	public String orderType;
	public String surWaterNum;
	public String waterNum;
	public String nowDate;
}
