/*
 * The Gson target for the uploaded-video list reply: success and msg status plus the Content list.
 */
package com.ab.artbud.home.update.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of uploadedWorkList.
 */
public class NetVideoRequestBean {
	public String success, msg;
	public List<VideoBean> Content = new ArrayList<VideoBean>();
}
