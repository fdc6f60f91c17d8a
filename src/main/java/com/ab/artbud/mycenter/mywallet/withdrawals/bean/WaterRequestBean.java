/*
 * Holds a response with status text, a message and content carrying a time, an id, a money amount
 * and a default bank card.
 */
package com.ab.artbud.mycenter.mywallet.withdrawals.bean;

import com.ab.artbud.mycenter.mywallet.mycard.bean.MyCardBean;

public class WaterRequestBean {
	
	public String attributes;
	public String msg;
	public String success;
	public Info Content;
	
	public class Info{
		public String receivedTime,openId="",userMoney;
		public MyCardBean defaultBank;
	}
}
