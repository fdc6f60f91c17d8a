/*
 * Response holder with success, attributes and msg strings plus a Content list of DreamBean items
 * that starts empty.
 */
package com.ab.artbud.mycenter.mycollect.bean;

import com.ab.artbud.dream.bean.DreamBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏-商品列表
 */
public class CollectGoodRequestBean {
    public String success;
    public String attributes;
    public String msg;
    public List<DreamBean> Content = new ArrayList<DreamBean>();


}
