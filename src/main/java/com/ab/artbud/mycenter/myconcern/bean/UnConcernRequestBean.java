/*
 * Reply holder with the same status, message and attributes fields, but with Content held as one
 * string rather than a list.
 */
package com.ab.artbud.mycenter.myconcern.bean;

public class UnConcernRequestBean {

	public String success; // 是否成功
	public String msg; // 错误或返回信息
	public String attributes;
    public String Content;
}
