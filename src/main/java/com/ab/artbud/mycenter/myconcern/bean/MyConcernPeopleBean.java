/*
 * One followed person; MyConcernAdapter shows nickName and headUrl, and its listener passes memId
 * on.
 */
package com.ab.artbud.mycenter.myconcern.bean;

public class MyConcernPeopleBean {
	
	public String memId ;
    public String nickName ;
    public String headUrl ;
    public String isFans ;
    public String isStar ;
    public String isTeacher ;
}
