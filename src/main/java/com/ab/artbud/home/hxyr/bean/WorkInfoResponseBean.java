/*
 * A reply with a success string and a WorkContentBean payload, but no msg field.
 */
package com.ab.artbud.home.hxyr.bean;

public class WorkInfoResponseBean {

	public String success;
	public WorkContentBean Content;
}
