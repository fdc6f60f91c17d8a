/*
 * Plain Gson target for one group entry; every field, including the member total and both dates,
 * is text.
 */
package com.ab.artbud.mycenter.myteam.bean;

/**
 * 小组列表项
 */
public class MyTeamBean {
	public String groupId;
	public String groupImg;
	public String groupName;
	public String groupPepoleTotal;
	public String joinDate;
	public String nowDate;
}
