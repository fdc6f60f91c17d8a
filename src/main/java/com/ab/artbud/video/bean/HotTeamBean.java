/*
 * String fields for one series entry, as listed in VideoRequestBean.Info.seriesWorkList.
 */
package com.ab.artbud.video.bean;

/**
 * FileName: HotTeamBean.java
 * Description: 热门剧组
 */

public class HotTeamBean
{

	public String seriesTitle;
	public String filmCompany;
	public String coversImg;
	public String seriesId;
	public String playTotal;
	
	
}
