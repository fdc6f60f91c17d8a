// Stand-in for the album picker library's picked-picture item: the picture's file path and its
// decoded bitmap, as put into Bimp.tempSelectBitmap by AlbumActivity.
package com.king.photo.util;

import android.graphics.Bitmap;

public class ImageItem {
	private final String imagePath;
	private final Bitmap bitmap;

	public ImageItem(String imagePath, Bitmap bitmap) {
		this.imagePath = imagePath;
		this.bitmap = bitmap;
	}

	public String getImagePath() {
		return imagePath;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
