/*
 * Carries one withdrawal order's applicant, amount, card and handling details, all as strings.
 */
package com.ab.artbud.mycenter.mywallet.withdrawals.bean;

public class WithdrawBean {
	
	public String orderId,memId,memName,memPhone,applyDate,applySum,cardId,handleDate,handleId,handleName,
	              handleStatus,remark;
}
