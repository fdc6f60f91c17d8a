/*
 * Response wrapper whose Content is a list of GiftBean, initially empty.
 */
package com.ab.artbud.mycenter.bean;

import java.util.ArrayList;
import java.util.List;

public class GiftRequestBean {
	public String success;
	public String msg;
	public String attributes;
	public List<GiftBean> Content = new ArrayList<GiftBean>();
}
