/*
 * Gson target whose Content is a list of TeamPeopleBean, with success and msg.
 */
package com.ab.artbud.mycenter.myteam.bean;

import java.util.ArrayList;
import java.util.List;

public class TeamManageRequestBean {
	public String success;
	public String msg;
	public List<TeamPeopleBean> Content = new ArrayList<TeamPeopleBean>();
}
