/*
 * Response wrapper whose Content list holds HotSeaBean entries and starts empty, not null, before
 * parsing.
 */
package com.ab.artbud.video.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * FileName: HotSeaRequestBean.java
 * Description: 热门作品
 */

public class HotSeaRequestBean
{
	public String msg;
	public String success;
	
	public List<HotSeaBean> Content = new ArrayList<HotSeaBean>();
	
	public String attributes;

}
