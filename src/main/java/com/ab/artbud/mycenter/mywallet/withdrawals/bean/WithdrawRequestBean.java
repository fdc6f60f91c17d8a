/*
 * Wraps one withdrawal order with the response's message and success text.
 */
package com.ab.artbud.mycenter.mywallet.withdrawals.bean;

public class WithdrawRequestBean {
	public String msg,success;
	public WithdrawBean Content;
}
