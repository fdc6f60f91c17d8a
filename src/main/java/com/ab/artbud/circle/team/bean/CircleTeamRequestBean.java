/*
 * Response envelope: success string, message, and the list of groups in Content.
 */
package com.ab.artbud.circle.team.bean;

import java.util.List;

public class CircleTeamRequestBean {
	public String success;
	public String msg;
	public List<CircleTeamBean> Content;
}
