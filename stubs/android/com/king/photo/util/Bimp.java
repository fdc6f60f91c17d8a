// Stand-in for the album picker library's selection holder: the pictures picked in
// AlbumActivity, read back by the screen that started it.
package com.king.photo.util;

import java.util.ArrayList;
import java.util.List;

public class Bimp {
	public static List<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
