package com.ab.artbud.mycenter.myteam.bean;

/**
 * 小组成员 memRole 1创建者 2管理员 3成员
 */
public class TeamPeopleBean {
	public String groupMemId;
	public String memId;
	public String memRole;
	public String headUrl;
	public String nickName;
}
