/*
 * Public String fields only; cardNo, bankNo and idcardno are kept as text, not numbers.
 */
package com.ab.artbud.mycenter.mywallet.mycard.bean;

/**
 * 银行卡
 */
public class MyCardBean {
	public String cardId;
	public String cardName;
	public String cardNo;
	public String bankNo;
	public String idcardno;
	public String openBank;
}
