/*
 * Reports whether external storage is mounted, comparing Environment's current state with
 * MEDIA_MOUNTED.
 */
package com.ab.artbud.common.utils;

import android.os.Environment;

/**
 * SDCard的帮助类
 */
public class SDCardUtil {

	/**
	 * 判断SDCard是否存在
	 * @return  是否存在
	 */
	public static boolean SDCardExist() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

}
