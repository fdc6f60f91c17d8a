/*
 * The follow or unfollow response: msg, a success flag and an attributes string, all held as text.
 */
package com.ab.artbud.home.bean;

/**
 * 
 * @ClassName: AttentionResBean
 * @Description: 关注和取消关注的返回值
 * 
 */

public class AttentionResBean {
    
    public String msg;
    public String success;
    public String attributes;
    
}
