package com.ab.artbud.mycenter.mycollect.bean;

/**
 * Every field is a String, including type codes, ids and times.
 */
public class MyCollectWorkBean{
    public String showType;//作品类型
    public String nowDate;//多久之前
    public String createTime;//创建时间
    public String workImg;//作品图片
    public String collectType;//收藏类型
    public String busId;//作品id
    public String worksTitle;//作品标题
}
