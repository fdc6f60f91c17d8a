/*
 * Gson target for a group list, with success, msg and a MyTeamBean list in Content.
 */
package com.ab.artbud.mycenter.myteam.bean;

import java.util.ArrayList;
import java.util.List;

public class MyTeamRequestBean {
	public String success;
	public String msg;
	public List<MyTeamBean> Content = new ArrayList<MyTeamBean>();
}
