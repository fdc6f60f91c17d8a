/*
 * Payload for a work page: the work's details, a GXBean list and a CommentBean list, both lists
 * starting empty.
 */
package com.ab.artbud.home.hxyr.bean;

import com.ab.artbud.common.bean.CommentBean;

import java.util.ArrayList;
import java.util.List;

public class WorkContentBean {

	public WorkInfoBean worksInfo;
	public List<GXBean> giftList = new ArrayList<GXBean>();
	public List<CommentBean> evaluationList = new ArrayList<CommentBean>();

}
