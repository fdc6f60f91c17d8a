/*
 * Gson target whose Content is a list of SQPeopleBean, with success and msg.
 */
package com.ab.artbud.mycenter.myteam.bean;

import java.util.ArrayList;
import java.util.List;

public class SQRequestBean {
	public String success;
	public String msg;
	public List<SQPeopleBean> Content = new ArrayList<SQPeopleBean>();
}
