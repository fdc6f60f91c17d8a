/*
 * Holds one entry of the order list as plain text fields, which Gson fills from the server reply
 * by matching JSON names.
 */
package com.ab.artbud.mycenter.myorder.bean;

public class MyOrderBean {
    public String busId;
    public String busImg;
    public String busName;
    public String orderId;
    public String orderNum;
    public String orderStatus;
    public String orderSum;
    public String orderTime;
    public String orderType;
    public String showType; //展示类型  0图片形式 1视频
    public String userWaterNum;
    public String waterNum;
}
