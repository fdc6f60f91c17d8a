/*
 * Holds the content part of the circle home response: circle categories and the works feed, both
 * starting as empty lists.
 */
package com.ab.artbud.circle.bean.homerequest;

import com.ab.artbud.circle.bean.CircleListBean;
import com.ab.artbud.circle.bean.CircleTypeBean;

import java.util.ArrayList;
import java.util.List;

public class ContentBean {
	
	public List<CircleTypeBean>worldClassesList=new ArrayList<CircleTypeBean>();
	
	public List<CircleListBean>worksList=new ArrayList<CircleListBean>();
	
	

}
