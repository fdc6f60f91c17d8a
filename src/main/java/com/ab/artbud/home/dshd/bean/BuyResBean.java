/*
 * Serializable order record for a contest or mentor-plan item, holding ids, price, status, server
 * time and water counts. Every value is kept as a string, so callers parse numbers and times
 * themselves.
 */
package com.ab.artbud.home.dshd.bean;

import java.io.Serializable;

public class BuyResBean implements Serializable
{
	/**
	 * 海选/大赛/导师计划编号id
	 */
	public String busId;
	/**
	 * 名称
	 */
	public String busName;
	/**
	 * 订单类型
	 */
	public String orderType;
	/**
	 * 订单号id
	 */
	public String orderId;
	/**
	 *订单号
	 */
	public String orderNum;
	/**
	 *订单价格
	 */
	public String orderSum;
	/**
	 *订单状态
	 */
	public String orderStatus;
	/**
	 *服务器当前时间
	 */
	public String nowDate;
	/**
	 *剩余水量
	 */
	public String surWaterNum;
	/**
	 *（水量）
	 */
	public String waterNum;
	/**
	 *（剩余时间）
	 */
	public String surplusTime;
}
