/*
 * Groups one ActInfoBean with lists of joined artists, works and audition entries; each list
 * starts empty, not null.
 */
package com.ab.artbud.home.hxyr.bean;

import java.util.ArrayList;
import java.util.List;

public class ContentBean {
	public ActInfoBean activityDetail;

	public List<ArtistBean> joinList = new ArrayList<ArtistBean>();
	
	public List<ActWorkBean> workList = new ArrayList<ActWorkBean>();
	public List<HXResBean> auditionList = new ArrayList<HXResBean>();
}
