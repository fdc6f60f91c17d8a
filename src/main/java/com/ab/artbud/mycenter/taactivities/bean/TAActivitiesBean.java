/*
 * Plain holder for one activity entry, whose public fields TAActivitiesAdapter reads when it fills
 * a list row.
 */
package com.ab.artbud.mycenter.taactivities.bean;

public class TAActivitiesBean {
	public String activityType;
	public String activityInfoId;
	public String activityStatus;
	public String activityTitle;
	public String activityStartTime;
	public String activityImg;
}
