/*
 * Response wrapper whose Content list holds PLBean comments and starts empty before parsing.
 */
package com.ab.artbud.video.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * FileName: PLRequestBean.java
 * Description: 评论
 */

public class PLRequestBean
{
	public String msg;
	public String success;
	
	public List<PLBean> Content = new ArrayList<PLBean>();
	
	public String attributes;

}
