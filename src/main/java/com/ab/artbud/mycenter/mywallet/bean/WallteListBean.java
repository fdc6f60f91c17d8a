/*
 * Holds the wallet payload: the record list plus balance and water as strings.
 */
package com.ab.artbud.mycenter.mywallet.bean;

import java.util.List;

public class WallteListBean {
	public List<WallteBean> walletList;
	public String userMoney;// 个人账户资金
	public String userWater;// 个人水滴
}
