/*
 * Holds the fan-list response: a success flag, a message and the entries in Content.
 */
package com.ab.artbud.mycenter.myfans.bean;

import java.util.List;

public class MyFansRequestBean {
	public String success;
	public String msg;
	public List<MyFansBean> Content;

}
