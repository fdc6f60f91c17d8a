/*
 * Top-level response wrapper pairing a success flag string with its ContentBean payload.
 */
package com.ab.artbud.circle.bean.homerequest;

public class QueryTypeResponseBean {
	public String success;
	public ContentBean Content;
}
