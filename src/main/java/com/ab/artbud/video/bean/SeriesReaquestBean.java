/*
 * Response for one series: Content is a single Info object, not a list, bundling the series
 * details, its episodes and its comments.
 */
package com.ab.artbud.video.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * FileName: SeriesReaquestBean.java
 * Description: 剧组
 */

public class SeriesReaquestBean
{
	public String msg;
	public String success;
	
	public Info Content;
	
	public String attributes;
	
	/**
	 * Inner class, so each Info instance belongs to an enclosing response; its fields start as
	 * empty objects and lists.
	 */
	public class Info
	{
		public SeriesInfoBean seriesInfo = new SeriesInfoBean();
		public List<JSBean> episodeList = new ArrayList<JSBean>();
		public List<PLBean> evaluationList = new ArrayList<PLBean>();

	}
	

}
