/*
 * Full details of one work, all as strings, including video, share and author fields.
 */
package com.ab.artbud.home.hxyr.bean;

public class WorkInfoBean {

	public String groupId, worksIntroduce,shareIntroduce,videoUrl,worksImg,worksTitle,headUrl,
	nickName,votedTotal,isCollection,createTime,worksId,memId,isFans,isStar,isTeacher,videoUnique;	
}
