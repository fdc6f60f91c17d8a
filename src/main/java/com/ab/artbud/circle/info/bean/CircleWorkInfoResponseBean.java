/*
 * Pairs a work's content under Content with a success string.
 */
package com.ab.artbud.circle.info.bean;

/**
 * 我的作品圈 作品信息回应
 * 
 */
public class CircleWorkInfoResponseBean {
    public CircleWorkContentBean Content;
    public String success;
}
