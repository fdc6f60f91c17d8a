/*
 * A reply carrying success and msg plus a GXBean list that starts empty.
 */
package com.ab.artbud.home.hxyr.bean.giftlistbean;

import com.ab.artbud.home.hxyr.bean.GXBean;

import java.util.ArrayList;
import java.util.List;

public class GXListResponseBean {
	public String success,msg;
	public List<GXBean> Content = new ArrayList<GXBean>();
}
