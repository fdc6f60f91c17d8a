/*
 * Response shape for the dream home request: status fields plus an Info object holding the lists
 * of dream categories, goods and adverts.
 */
package com.ab.artbud.dream.bean;

import java.util.ArrayList;
import java.util.List;

public class DreamRequestBean {
		
	public String attributes;
	public String success;
	public String msg;
	public Info Content;

	public class Info{
		
		public List<DreamFlBean> dreamClassesList = new ArrayList<DreamFlBean>();
		public List<DreamBean> goodsList = new ArrayList<DreamBean>();
		public List<AdvertBean> advertList = new ArrayList<AdvertBean>();
		
		
	}
	
}
