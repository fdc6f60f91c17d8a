/*
 * The home activity-list response: msg, a success flag, and the ActBean items in Content, which is
 * empty by default.
 */
package com.ab.artbud.home.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页活动列表的返回值
 */

public class ActHomeRequestBean {
    public String msg;
    public String success;
    public List<ActBean> Content = new ArrayList<ActBean>();
}
