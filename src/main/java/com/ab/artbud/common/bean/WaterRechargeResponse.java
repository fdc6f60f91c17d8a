/*
 * Recharge response holding a success flag, a message and the order record.
 */
package com.ab.artbud.common.bean;

public class WaterRechargeResponse {
	public  String success;
	
	public String msg;

	public CZResBean Content;
}
