/*
 * Like the add reply, but Content is a list of cards that starts empty rather than null.
 */
package com.ab.artbud.mycenter.mywallet.mycard.bean;

import java.util.ArrayList;
import java.util.List;

public class MyCardRequestBean {
	public String success;
	public String msg;
	public List<MyCardBean> Content = new ArrayList<MyCardBean>();
}
