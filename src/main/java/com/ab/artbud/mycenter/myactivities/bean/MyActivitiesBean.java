/*
 * Holds one activity row as plain public string fields, with the current date carried alongside.
 */
package com.ab.artbud.mycenter.myactivities.bean;

public class MyActivitiesBean {

	public String activityImg;
	public String activityInfoId;
	public String activityStartTime;
	public String activityStatus;
	public String activityTitle;
	public String activityType;
	
	public String nowDate;
}
