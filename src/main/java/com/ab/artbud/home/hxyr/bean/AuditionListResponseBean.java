/*
 * A reply carrying success and msg plus an HXResBean list that starts empty.
 */
package com.ab.artbud.home.hxyr.bean;

import java.util.ArrayList;
import java.util.List;

public class AuditionListResponseBean {

	public String success,msg;
	public List<HXResBean> Content = new ArrayList<HXResBean>();
}
