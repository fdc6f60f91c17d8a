package com.ab.artbud.dream.bean;

/**
 * Detail view of one wish-market item. It adds the remaining drops and the collect flag, all kept
 * as strings.
 */
public class GoodBean {
	
	//愿望商品集市ID
	public String dreamId;
    //商品名称
	public String goodsName;
	//商品首页图
	public String goodsImg;
	//商品简介
	public String goodsIntroduce;
	//已筹水滴
	public String waterNum;
	//共需要的水滴
	public String soldNum;
	//剩余水滴
	public String surWaterNum;
	//是否收藏
	public String isCollect;

}
