/*
 * Reply shape: a success flag, msg text and one MyCardBean under Content.
 */
package com.ab.artbud.mycenter.mywallet.mycard.bean;

public class AddMyCardRequestBean {
	public String success;
	public String msg;
	public MyCardBean Content;
}
