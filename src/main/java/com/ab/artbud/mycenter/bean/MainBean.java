package com.ab.artbud.mycenter.bean;

/**
 * Profile summary for the center page. Counts and yes/no flags arrive as strings, not numbers or
 * booleans.
 */
public class MainBean {
	public String memId;//用户Id
	public String nickName;//昵称
	public String headUrl;//头像地址
	public String babySex;//宝宝性别
	public String age;//年龄
	public String area;//地区
	public String isFans;//是否收藏
	public String isStar;//是否认证明星
	public String isTeacher;//是否认证老师
	public String fanTotal;//我的粉丝
	public String groupTotal;//我的圈子
	public String activityTotal;//我的活动
	public String worksTotal;//我的作品
	public String messageNum;//消息提醒数量
	public String realStatus;// 实名认证状态
}
