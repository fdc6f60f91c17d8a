/*
 * Detail record of one activity with every value a string. DSYRActivity reads its title, image,
 * start time, HTML introduction and groupId, and sets attention to "0" or "1" after a follow
 * request.
 */
package com.ab.artbud.home.dshd.bean;

public class DSActInfoBean 
{

	/**
	 * 导师计划id
	 */
	public String activityInfoId;
	/**
	 * 导师计划标题
	 */
	public String activityTitle;
	/**
	 * 导师计划图片
	 */
	public String activityImg;
	/**
	 * 导师计划开始时间
	 */
	public String activityStartTime;
	public String activityStatus;
	/**
	 * 导师计划内容
	 */
	public String activityIntroduce;
	public String ticketNum;
	/**
	 * 已经抢过多少次水
	 */
	public String userWaterNum;
	public String robbedTicketNum;
	/**
	 * 导师计划剩余水量
	 */
	public String waterNum;
	/**
	 * 是否收藏 0~否，1~是
	 */
	public String attention;
	public String nowDate;
	public String surplusTicketNum;
	/**
	 * 自己团队id
	 */
	public String groupId;
	/**
	 * 导师计划结束时间
	 */
	public String activityEndTime;
	/**
	 * 导师计划活动类型
	 */
	public String activityType;

}
