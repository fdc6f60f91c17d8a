/*
 * Holds a reply's status, message and attributes, with the followed people in Content, which
 * starts empty rather than null.
 */
package com.ab.artbud.mycenter.myconcern.bean;

import java.util.ArrayList;
import java.util.List;

public class ConcernPeoRequestBean {
	public String success; // 是否成功
	public String msg; // 错误或返回信息
	public String attributes;
	public List<MyConcernPeopleBean> Content = new ArrayList<MyConcernPeopleBean>();
}
