/*
 * Gson target for the reply with one order's details. The order sits in the nested Info under
 * Content, and success holds the status string that callers compare with "OK".
 */
package com.ab.artbud.mycenter.myorder.paymentdetails;

public class PayRequestBean {
	public String attributes;
	public Info Content;
	class Info {
		public String busId;
		public String busImg;
		public String busName;
		public String nowDate;
		public String orderId;
		public String orderNum;
		public String orderPayment; //支付方式
		public String orderSn; //订单号
		public String orderSum;
		public String orderTime;
		public String orderType;
		public String showType;
		public String waterNum;
		public String worksType;
	}
	public String msg;
	public String success;
}
