/*
 * Holds the basic fields of one work as plain strings: the poster, the work's title, text, image
 * and video, its counts, and flags such as isCollect and isStar.
 */
package com.ab.artbud.circle.info.bean;

/**
 * 我的作品圈 作品基本信息
 * 
 */
public class CircleWorkInfoBean {
    public String memId;
    public String nickName;
    public String headUrl;
    public String isTeacher;
    public String createTime;
    public String browseNum;
    public String isCollect;
    public String isStar;
    public String isFans;
    public String worksId;
    public String worksTitle;
    public String showType;
    public String isTight;
    public String worksIntroduce;
    public String shareIntroduce;
    public String worksImg;
    public String videoUrl;
    public String videoUnique;
    public String collectTotal;
    public String videoId;
    public String tightTotal;
}
