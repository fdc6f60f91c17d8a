/*
 * Holds one group, with every value kept as a String, including the member count and join flag.
 */
package com.ab.artbud.circle.team.bean;

public class CircleTeamBean {
	public String groupId;
	public String groupName;
	public String groupImg;
	public String groupType;
	public String memberNum;
	public String isJoin;
}
