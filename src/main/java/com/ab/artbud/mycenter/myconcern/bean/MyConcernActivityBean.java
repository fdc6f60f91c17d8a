/*
 * Fields of one followed activity; MyConcernActivityAdapter reads all six, with type and status
 * kept as code strings.
 */
package com.ab.artbud.mycenter.myconcern.bean;

public class MyConcernActivityBean {
	public String activityImg;
	public String activityInfoId;
	public String activityStartTime;
	public String activityStatus;
	public String activityTitle;
	public String activityType;
}
