/*
 * Holds one work's details: the work's info, a nowDate string, and comment and gift lists that
 * start empty rather than null.
 */
package com.ab.artbud.circle.info.bean;

import com.ab.artbud.common.bean.CommentBean;
import com.ab.artbud.home.hxyr.bean.GXBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的作品圈 作品内容
 * 
 */
public class CircleWorkContentBean {
    public CircleWorkInfoBean worksInfo;
    public String nowDate;
    public List<CommentBean> evaluationList = new ArrayList<CommentBean>();
    public List<GXBean> giftList = new ArrayList<GXBean>();
}
