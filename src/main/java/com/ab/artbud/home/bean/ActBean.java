package com.ab.artbud.home.bean;

/**
 * 首页的描述
 */

public class ActBean {
    public String activityTitle;// #{活动标题},
    public String activityEndTime;// #{活动结束时间},
    public String activityStartTime;// #{活动开始时间},
    /**
     * Status string: "0" warm-up, "1" in progress, "2" finished.
     */
    public String activityStatus;// #{活动状态},
    /**
     * Type "2" is a performance activity. Any other value means ticket grabbing.
     */
    public String activityType;// #{活动类型},
    public String activityInfoId;// #{活动id},
    public String activityImg;// #{活动图片},
    public String attention;// #{关注},
    public String ticketNum;// #{票数},
    public String surplusTicketNum;// #{剩余票数},
    public String robbedTicketNum;// #{已抢票数},
    public String nowDate;// #{现在时间}
    
    public String timeDic = "";// 差值
    public boolean flag = false;// true表示已经赋值过，false表示没有赋值
    
}
