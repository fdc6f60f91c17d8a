package com.ab.artbud.common.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.widget.ImageView;

import com.ab.artbud.ArtBudApplication;
import com.ab.artbud.circle.bean.CircleTypeBean;
import com.ab.artbud.dream.bean.DreamFlBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 视频和图片文件的帮助类
 */
public class MediaUtil {

	/**
	 * Folder for recorded videos and saved covers, ending with a separator: the app's external
	 * files folder (its files folder when there is no external storage).
	 */
	public static String MediaPath = mediaPath();

	private static String mediaPath() {
		ArtBudApplication app = ArtBudApplication.getInstance();
		File dir = null;
		if (app != null) {
			dir = app.getExternalFilesDir(null);
			if (dir == null) {
				dir = app.getFilesDir();
			}
		} else {
			dir = new File(Environment.getExternalStorageDirectory(), "ArtBud");
		}
		return new File(dir, "media").getPath() + File.separator;
	}

	public static void createDir(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/**
	 * 视频缩略图；kind 为 MediaStore.Images.Thumbnails.MINI_KIND 等。取不到时返回 null
	 */
	public static Bitmap getVideoThumbnail(String videoPath, int width, int height, int kind) {
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
		if (bitmap != null) {
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
					ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		}
		return bitmap;
	}

	/**
	 * Writes the bitmap as MediaPath/name.jpg and returns the file; null when there is no bitmap
	 * or it can't be written.
	 */
	public static File saveBitmap(Bitmap bmp, String name) {
		if (bmp == null) {
			return null;
		}
		createDir(MediaPath);
		File file = new File(MediaPath, name + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
			return file;
		} catch (IOException e) {
			System.err.println(e);
			return null;
		}
	}

	/**
	 * 圈子分类的普通图片 -> bean.bmp1. The first button (index 0) starts selected, so only the
	 * others show it.
	 */
	public static void getBitmap(final String url, final ImageView imageView, final CircleTypeBean bean, final int index) {
		fetch(url, new Got() {
			public void got(Bitmap bmp) {
				bean.bmp1 = bmp;
				if (index != 0) {
					imageView.setImageBitmap(bmp);
				}
			}
		});
	}

	/**
	 * 圈子分类的选中图片 -> bean.bmp2, shown on the first button (index 0).
	 */
	public static void getBitmap2(final String url, final ImageView imageView, final CircleTypeBean bean, final int index) {
		fetch(url, new Got() {
			public void got(Bitmap bmp) {
				bean.bmp2 = bmp;
				if (index == 0) {
					imageView.setImageBitmap(bmp);
				}
			}
		});
	}

	/**
	 * 愿望分类图片 -> bean.bmp1 (used from the next bind on).
	 */
	public static void getBitmap(String url, final DreamFlBean bean) {
		fetch(url, new Got() {
			public void got(Bitmap bmp) {
				bean.bmp1 = bmp;
			}
		});
	}

	/**
	 * 愿望分类选中图片 -> bean.bmp2
	 */
	public static void getBitmap2(String url, final DreamFlBean bean) {
		fetch(url, new Got() {
			public void got(Bitmap bmp) {
				bean.bmp2 = bmp;
			}
		});
	}

	private interface Got {
		void got(Bitmap bmp);
	}

	// 后台下载，主线程回调；取不到图片时不回调
	private static void fetch(final String url, final Got got) {
		if (url == null || "".equals(url)) {
			return;
		}
		LoadImageUtil.pool.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bmp = LoadImageUtil.download(url);
				if (bmp != null) {
					LoadImageUtil.mainHandler.post(new Runnable() {
						@Override
						public void run() {
							got.got(bmp);
						}
					});
				}
			}
		});
	}
}
