/*
 * One participant: avatar, nickname, member id, votes and three is-prefixed strings.
 */
package com.ab.artbud.home.hxyr.bean;

public class ArtistBean {

	public String headUrl, nickName,memId,votedTotal,isFans,isStar,isTeacher;
}
