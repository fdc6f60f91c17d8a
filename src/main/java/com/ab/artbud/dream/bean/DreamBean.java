package com.ab.artbud.dream.bean;

/**
 * One wish-market item. The water-drop counts are strings, so parse them before comparing or doing
 * arithmetic.
 */
public class DreamBean {
	
	//愿望ID
	public String dreamId;
	
	//来自愿望集市	商品名称
	public String goodsName;
	//来自愿望集市	商品首页图
	public String goodsImg;
	//来自愿望集市	已筹水滴
	public String waterNum;
	//来自愿望集市	共需要的水滴
	public String soldNum;
	//来自愿望集市	商品简介
	public String goodsProfiles;

}
