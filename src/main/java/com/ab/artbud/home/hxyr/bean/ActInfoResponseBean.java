/*
 * Wraps an activity-detail reply: status strings plus one ContentBean payload.
 */
package com.ab.artbud.home.hxyr.bean;

public class ActInfoResponseBean {

	public String success,msg;
	public ContentBean Content;
}
