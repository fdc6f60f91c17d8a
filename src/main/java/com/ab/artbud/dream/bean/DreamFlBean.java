package com.ab.artbud.dream.bean;

import android.graphics.Bitmap;

public class DreamFlBean {
	
	//愿望分类ID
	public String dreamClassesId;
	//愿望分类名称
	public String dreamName;
	//愿望分类  	分类图片	
	public String dreamImg;
	//愿望分类   	选择分类	选中          	
	public String dreamCheckImg;
	public Bitmap bmp1;
	public Bitmap bmp2;
	/**
	 * Starts false, so a freshly parsed category is unselected until the user picks it.
	 */
	public boolean selected = false;

}
