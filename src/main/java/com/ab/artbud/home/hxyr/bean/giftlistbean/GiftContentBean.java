/*
 * The remaining waterNum as a string, plus the gift choices in a list that starts empty.
 */
package com.ab.artbud.home.hxyr.bean.giftlistbean;

import java.util.ArrayList;
import java.util.List;

public class GiftContentBean {

	public String surplusWaterNum;
	public List<GiftBean> giftClassesList = new ArrayList<GiftBean>();
}
