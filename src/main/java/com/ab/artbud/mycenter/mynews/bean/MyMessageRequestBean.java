/*
 * Holds a message-list reply: status, message text and MyMessageBean entries.
 */
package com.ab.artbud.mycenter.mynews.bean;

import java.util.List;

public class MyMessageRequestBean {
	
	public String success;
	public String msg;
	public List<MyMessageBean> Content;
	public String attributes;

}
