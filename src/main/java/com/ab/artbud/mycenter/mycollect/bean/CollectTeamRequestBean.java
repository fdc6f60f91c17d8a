/*
 * Response holder with success, attributes and msg strings plus a Content list of MyTeamBean items
 * that starts empty.
 */
package com.ab.artbud.mycenter.mycollect.bean;

import com.ab.artbud.mycenter.myteam.bean.MyTeamBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏团队列表
 */
public class CollectTeamRequestBean {
    public String success;
    public String attributes;
    public String msg;
    public List<MyTeamBean> Content = new ArrayList<MyTeamBean>();


}
