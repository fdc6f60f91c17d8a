/*
 * Gson target for Urls.groupHomepage: success is "OK" on a good reply, msg holds server text, and
 * Content carries the Info that MyTeamDetailActivity draws and edits.
 */
package com.ab.artbud.mycenter.myteam.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 小组主页 memRole 1创建者 2管理员 3成员 0未加入
 */
public class MyTeamDetailRequestBean {
	public String success;
	public String msg;
	public Info Content;

	public class Info {
		public String groupId, groupName, groupImg, groupIntroduce, groupPepoleTotal;
		public String likeNum, isLike, isCollect, memRole, isApply;
		public List<MyTeamDetailBean> worksList = new ArrayList<MyTeamDetailBean>();
	}
}
