/*
 * Response with a success flag, a message and the work rows.
 */
package com.ab.artbud.mycenter.mywork.bean;

import java.util.List;

public class MyWorkRequestBean {
	public String success;
	public String msg;
	public List<MyWorkBean> Content;
}
