/*
 * A reply carrying success and msg plus an ActWorkBean list that starts empty.
 */
package com.ab.artbud.home.hxyr.bean;

import java.util.ArrayList;
import java.util.List;

public class HXWorkResponseBean {

	public String success,msg;
	public List<ActWorkBean> Content = new ArrayList<ActWorkBean>();
}
