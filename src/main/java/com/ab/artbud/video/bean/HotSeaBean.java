/*
 * String fields for one work, as listed in VideoRequestBean.Info.hotWorkList.
 */
package com.ab.artbud.video.bean;

/**
 * FileName: HotSeaBean.java
 * Description: 热门作品
 */

public class HotSeaBean
{

	public String worksTitle;
	public String worksImg;
	public String worksId;
	public String votedTotal;	
}
