/*
 * Holds one advertisement entry from a parsed response, with every field kept as a string.
 */
package com.ab.artbud.video.bean;

/**
 * FileName: AdvertBean.java
 * Description: 广告
 */

public class AdvertBean
{

	public String advertId;
	public String showType;
	public String isAdvert;
	public String des;
	public String outUrl;
	public String picPath;
}
