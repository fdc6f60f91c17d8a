/*
 * Holds a notification-list reply: status, message text and MyNewsBean entries.
 */
package com.ab.artbud.mycenter.mynews.bean;

import java.util.List;

public class MyNotifyRequestBean {
	
	public String success;
	public String msg;
	public List<MyNewsBean> Content;
	public String attributes;

}
