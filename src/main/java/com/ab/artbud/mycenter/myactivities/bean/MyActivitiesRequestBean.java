/*
 * Holds a parsed reply: a list of activity rows, a message and a success flag.
 */
package com.ab.artbud.mycenter.myactivities.bean;

import java.util.List;

public class MyActivitiesRequestBean {

	public List<MyActivitiesBean>Content;
	public String msg;
	public String success;
}
