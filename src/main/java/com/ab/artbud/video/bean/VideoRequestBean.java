/*
 * Response for the video home screen: Content is a single Info object holding three lists, namely
 * series, hot works and advertisements.
 */
package com.ab.artbud.video.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * FileName: VideoRequestBean.java
 * Description: 视频首页
 */

public class VideoRequestBean
{
	public String msg;
	public String success;
	
	public Info Content;
	
	public String attributes;
	
	/**
	 * Inner class whose three lists start empty, so a missing list in the parsed data still
	 * iterates without a null check.
	 */
	public class Info
	{
		public List<HotTeamBean> seriesWorkList = new ArrayList<HotTeamBean>();
		public List<HotSeaBean> hotWorkList = new ArrayList<HotSeaBean>();
		public List<AdvertBean> advertList = new ArrayList<AdvertBean>();

	}
	

	
}
