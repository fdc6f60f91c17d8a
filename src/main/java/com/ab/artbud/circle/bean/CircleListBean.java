package com.ab.artbud.circle.bean;

/**
 * Feed item. Every field is a string, counts included, and counts are shown as is.
 */
public class CircleListBean {
	public String worksId;//作品ID
	public String worksTitle;//作品名称
	public String worksImg;//作品图片url
	public String videoUrl;//视频url
	public String showType;//展示类型 1 视频  2图片
	public String nickName;//昵称
	public String memId;//作者客户号
	public String headUrl;//作者头像
	public String browseNum;//浏览数
	public String tightTotal;//点赞数
	public String isAdvert;//是否是广告 0否  1是
	public String advertId;//广告id
	public String outUrl;//外链
	public String collectTotal;//收藏数量
	public String des;//广告描述
	public String picPath;
}
