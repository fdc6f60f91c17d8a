/*
 * Response holder with success, attributes and msg strings, and a Content list of
 * MyCollectWorkBean items.
 */
package com.ab.artbud.mycenter.mycollect.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏作品列表
 */
public class CollectWorkRequestBean {
    public String success;
    public String attributes;
    public String msg;
    public List<MyCollectWorkBean> Content = new ArrayList<MyCollectWorkBean>();


}
