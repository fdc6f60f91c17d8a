/*
 * Holds reassignable string constants, each equal to its field name, e.g. memId holds "memId".
 */
package com.ab.artbud.common.utils;

public class PreferenceKeys {

	//个人中心
	/*用户id*/
	public static String memId="memId";
	public static String birthday="birthday";
	/*用户头像*/
	public static String headUrl="headUrl";
	/*团队角色*/
	public static String groupRole="groupRole";
	public static String isLogin="isLogin";
}
