/*
 * One work entry: id, title, image and vote total, all as strings.
 */
package com.ab.artbud.home.hxyr.bean;

public class ActWorkBean {
	public String worksId,worksTitle,worksImg,votedTotal;
}
