/*
 * Holds one list item: an int id plus title, image, time and dripNum strings.
 */
package com.ab.artbud.register.bean;

public class UserBean {
	public int id;
	public String title;
	public String img;
	public String time;
	public String dripNum;
}
