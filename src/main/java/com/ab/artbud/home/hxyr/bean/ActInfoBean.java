/*
 * Holds one activity's detail, with every field kept as a string.
 */
package com.ab.artbud.home.hxyr.bean;

public class ActInfoBean {
	public String success,msg,activityStatus,activityType,activityEndTime, activityTitle,
			activityIntroduce,ime,activityStartTime,content,groupId,nowDate,attributes,
			activityInfoId,activityImg,auditionList,joinList,attention,isReported,reportedNum,workList;
}
