/*
 * Gson target for an order list reply: a status string, a message, and the orders in Content.
 */
package com.ab.artbud.mycenter.myorder.bean;

import java.util.ArrayList;
import java.util.List;

public class MyOrderRequestBean {
	public String attributes;
	public List<MyOrderBean> Content = new ArrayList<MyOrderBean>();
	public String msg;
	public String success;
}
