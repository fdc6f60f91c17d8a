package com.ab.artbud.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 网络图片加载：后台下载，主线程显示。
 * A view that is asked for a new URL before the old one arrives (a recycled list row) shows only
 * the latest one. A null or empty URL leaves the view as it is.
 */
public class LoadImageUtil {

	static final Handler mainHandler = new Handler(Looper.getMainLooper());
	static final ExecutorService pool = Executors.newFixedThreadPool(4, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "LoadImage");
			t.setDaemon(true);
			return t;
		}
	});
	// 每个 ImageView 最后请求的地址（只在主线程读写）
	private static final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();

	public void loadImage(final String url, final ImageView imageView) {
		if (url == null || "".equals(url) || imageView == null) {
			return;
		}
		wanted.put(imageView, url);
		pool.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bmp = download(url);
				if (bmp == null) {
					return;
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(wanted.get(imageView))) {
							wanted.remove(imageView);
							imageView.setImageBitmap(bmp);
						}
					}
				});
			}
		});
	}

	/**
	 * 启动页广告图
	 */
	public void loadImage3(String url, ImageView imageView) {
		loadImage(url, imageView);
	}

	/**
	 * Fetches and decodes a picture; null when it can't be had. Runs on a worker thread.
	 */
	static Bitmap download(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15 * 1000);
			conn.setReadTimeout(15 * 1000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			Bitmap bmp = BitmapFactory.decodeStream(in);
			in.close();
			return bmp;
		} catch (IOException e) {
			System.err.println(e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
