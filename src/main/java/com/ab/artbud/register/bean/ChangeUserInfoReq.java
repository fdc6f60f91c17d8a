/*
 * Holds a success status string together with a Content record.
 */
package com.ab.artbud.register.bean;

public class ChangeUserInfoReq {
	public String success;
	public Content Content;
}
