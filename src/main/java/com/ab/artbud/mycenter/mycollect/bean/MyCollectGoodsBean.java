package com.ab.artbud.mycenter.mycollect.bean;

/**
 * 我的收藏-商品列表
 */
public class MyCollectGoodsBean{
    public String goodsImg;//图片
    public String goodsName;//名称
    /**
     * Held as a String like every other field, so parse it before any arithmetic.
     */
    public String waterNum;//水滴数量
    public String createDate;//参与时间
    public String dreamId;//梦想id
}
