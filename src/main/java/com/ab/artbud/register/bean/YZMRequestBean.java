/*
 * Holds a reply as four public strings: success, msg, Content and attributes.
 */
package com.ab.artbud.register.bean;

public class YZMRequestBean {
	public String success; 
	public String msg;
	public String Content;
	public String attributes;
}
