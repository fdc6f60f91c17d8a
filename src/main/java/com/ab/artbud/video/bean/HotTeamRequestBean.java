/*
 * Response wrapper whose Content list holds HotTeamBean entries and starts empty, not null, before
 * parsing.
 */
package com.ab.artbud.video.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * FileName: HotTeamRequestBean.java
 * Description: 热门作剧组
 */

public class HotTeamRequestBean
{
	public String msg;
	public String success;
	
	public List<HotTeamBean> Content = new ArrayList<HotTeamBean>();
	
	public String attributes;

}
