/*
 * Holds one wallet record for the adapter. When isTop is true, the adapter also shows its topTitle
 * and waterNumSum as a header. The constructor leaves topTitle, orderSum and waterNumSum unset.
 */
package com.ab.artbud.mycenter.mywallet.bean;

public class WallteBean {
	public boolean isTop;
	public String topTitle;
	public int waterNumSum = 0;
	public String busId;
	public String busName;
	public String orderNum;
	public String orderSum;
	public String orderTime;
	public String orderType;
	public String waterNum;

	public WallteBean(boolean isTop,String waterNum,String busId,String orderNum,String orderTime,String busName,String orderType) {
		this.isTop = isTop;
		this.waterNum = waterNum;
		this.busId = busId;
		this.orderNum = orderNum;
		this.orderTime = orderTime;
		this.busName = busName;
		this.orderType = orderType;
	}
}
