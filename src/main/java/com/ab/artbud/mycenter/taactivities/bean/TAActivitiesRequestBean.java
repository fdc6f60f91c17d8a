/*
 * Response envelope for the activities list, holding a success flag, a message and the rows in
 * Content.
 */
package com.ab.artbud.mycenter.taactivities.bean;

import java.util.List;

public class TAActivitiesRequestBean {

	public String success;
	public String msg;

	public List<TAActivitiesBean> Content;
}
