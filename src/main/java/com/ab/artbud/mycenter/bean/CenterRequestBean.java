/*
 * Response holder for the personal-center reply: status strings plus a ContentBean with the user's
 * info and lists of teams, fans, activities and works.
 */
package com.ab.artbud.mycenter.bean;

import com.ab.artbud.mycenter.myactivities.bean.MyActivitiesBean;
import com.ab.artbud.mycenter.myfans.bean.MyFansBean;
import com.ab.artbud.mycenter.myteam.bean.MyTeamBean;
import com.ab.artbud.mycenter.mywork.bean.MyWorkBean;

import java.util.ArrayList;
import java.util.List;

public class CenterRequestBean {
	public String success;
	public String msg;
	public String attributes;
	public ContentBean Content;// 返回正确结果的话

	/**
	 * Non-static inner class, so each ContentBean instance belongs to an enclosing
	 * CenterRequestBean; its lists start empty and userInfo starts null.
	 */
	public class ContentBean {
		public UserInfoBean userInfo = null;
		public List<MyTeamBean> groupList = new ArrayList<MyTeamBean>();
		public List<MyFansBean> fanList = new ArrayList<MyFansBean>();
		public List<MyActivitiesBean> activityList = new ArrayList<MyActivitiesBean>();
		public List<MyWorkBean> worksList = new ArrayList<MyWorkBean>();
	}
}
