/*
 * One audition entry: member fields plus votes, selection and three grade strings.
 */
package com.ab.artbud.home.hxyr.bean;

public class HXResBean {
	public String headUrl, nickName,memId,votedTotal,isSelected,gradeTotal,
	gradeExpert,gradeTutor,isFans,isStar,isTeacher;
}
