/*
 * Pairs an ImageView with the Bitmap to be shown in it.
 */
package com.ab.artbud.common.bean;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class ImgBean {
	public ImageView imgView;
	public Bitmap bmp;
	public ImgBean(ImageView imgView,Bitmap bmp){
		this.imgView = imgView;
		this.bmp = bmp;
	}
}
