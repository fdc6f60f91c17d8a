/*
 * Row data for a menu: icon resource id, label, section-header flag, clickability and a message
 * count string.
 */
package com.ab.artbud.mycenter.bean;

public class MenuBean {
	public int img;
	public String name;
	public boolean isSection;
	/**
	 * The default of true is replaced by the constructor argument.
	 */
	public boolean clickable=true;
	public String msgNum;
	public MenuBean(int img, String name, boolean isSection, boolean clickable, String msgNum) {
		super();
		this.img = img;
		this.name = name;
		this.isSection = isSection;
		this.clickable = clickable;
		this.msgNum = msgNum;
	}
}
