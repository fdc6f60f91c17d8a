/*
 * One episode entry in SeriesReaquestBean.Info.episodeList; check is a boolean flag defaulting to
 * false.
 */
package com.ab.artbud.video.bean;

/**
 * FileName: JSBean.java
 * Description: 集数
 */

public class JSBean
{
	public String videoId;
	public String isLook;
	public String videoStatus;
	public String episodeId;
	public String videoUnique;
	public boolean check = false;

}
