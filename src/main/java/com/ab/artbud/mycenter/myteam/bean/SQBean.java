/*
 * Reply with only success and msg; callers treat "OK" as success.
 */
package com.ab.artbud.mycenter.myteam.bean;

/**
 * 只有结果的返回
 */
public class SQBean {
	public String success;
	public String msg;
}
