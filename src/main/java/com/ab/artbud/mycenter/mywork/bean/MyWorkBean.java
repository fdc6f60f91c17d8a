/*
 * One work row with its title, image, times, id and screen-choosing type codes.
 */
package com.ab.artbud.mycenter.mywork.bean;

public class MyWorkBean {
	public String showType;		//0 : 图片； 1 ： 视频；
	public String createTime;
	public String worksTitle;
	public String worksImg;
	public String worksType;	//作品类型
	public String worksId;
	public String nowDate;
}
