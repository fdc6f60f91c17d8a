/*
 * Plain data holder for one advert entry, with all fields kept as strings.
 */
package com.ab.artbud.dream.bean;

public class AdvertBean {

	public String advertId;
	public String showType;
	public String isAdvert;
	public String outUrl;
	public String des;
	public String picPath;

}
