package com.ab.artbud.home.update.bean;

/**
 * One video the member has already uploaded, as sent by uploadedWorkList.
 */
public class VideoBean {
	public String videoId, videoUnique, uploadType, worksImg, worksTitle, worksIntroduce;
	/**
	 * Local only: the video chosen in the grid.
	 */
	public boolean selected = false;
}
