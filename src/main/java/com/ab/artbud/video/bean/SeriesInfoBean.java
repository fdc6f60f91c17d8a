/*
 * Series details carried in SeriesReaquestBean.Info.seriesInfo; every field, including counts and
 * status flags such as playTotal and isCollect, is a string.
 */
package com.ab.artbud.video.bean;

/**
 * FileName: SeriesInfoBean.java
 * Description: 剧组信息
 */

public class SeriesInfoBean
{


	public String coversImg;
	public String seriesTitle;
	public String seriesIntroduce;
	public String filmCompany;
	public String shareIntroduce;
	public String playTotal;
	public String activityInfoId;
	public String activityTitle;
	public String activityStatus;
	public String isCollect;
	public String groupId;
	public String groupName;

	public String seriesId;
	

	
}
