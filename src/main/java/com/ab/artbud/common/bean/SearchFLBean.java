/*
 * One search category: its lb value, unselected icon, label and checked flag.
 */
package com.ab.artbud.common.bean;

public class SearchFLBean {
	public int lb;
	public int img;
	public String text;
	public boolean ischeck =false;
	public SearchFLBean(int lb,int img,String text,boolean ischech){
		this.lb = lb;
		this.img = img;
		this.text = text;
		// The constructor argument replaces the field's false default.
		this.ischeck = ischech;
	}
}
