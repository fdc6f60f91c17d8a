/*
 * Response shape whose Content is a list of dream items, alongside the usual status fields.
 */
package com.ab.artbud.dream.bean;

import java.util.ArrayList;
import java.util.List;

public class DreamRequestByidBean {
		
	public String attributes;
	public String success;
	public String msg;
	public List<DreamBean> Content = new ArrayList<DreamBean>();

}
