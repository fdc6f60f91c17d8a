/*
 * Response envelope for the fans list; TAFansActivity reads Content only when success equals "OK".
 */
package com.ab.artbud.mycenter.tafans.bean;

import java.util.List;

public class TAFansRequestBean {

	public String success;
	public String msg;

	public List<TAFansBean> Content;
}
