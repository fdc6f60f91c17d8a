/*
 * One work in a group page's worksList; every field is a string.
 */
package com.ab.artbud.mycenter.myteam.bean;

/**
 * 小组作品 showType 1视频 其他图片
 */
public class MyTeamDetailBean {
	public String worksId;
	public String worksImg;
	public String worksTitle;
	public String createTime;
	public String showType;
}
