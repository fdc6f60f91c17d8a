package com.ab.artbud.circle.bean;

import android.graphics.Bitmap;

/**
 * Circle category entry with its normal and selected image URLs.
 */
public class CircleTypeBean {
	public Bitmap bmp1;
	public Bitmap bmp2;
	
	public String worldClassesId;//圈子分类ID \n
	public String worldName;//圈子名 \n
	public String worldImg;//圈子主页图片url \n
	public String worldCheckImg;//圈子选中时图片url \n
}
