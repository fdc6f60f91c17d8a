/*
 * Has the same member fields as ArtistBean, with waterNum in place of a vote total.
 */
package com.ab.artbud.home.hxyr.bean;

public class GXBean {

	public String headUrl, nickName,memId,isFans,isStar,isTeacher;
	public String waterNum;
}
