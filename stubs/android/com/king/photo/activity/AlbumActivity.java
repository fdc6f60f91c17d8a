// Stand-in for the album picker library's screen: lists the pictures on the device (the media
// store's images, plus picture files under the storage's Pictures and DCIM folders), one row per
// picture with a small preview. The tapped picture is decoded and put alone into
// Bimp.tempSelectBitmap, and the screen finishes with result code 2 and an Intent holding its
// path under "path". Back finishes with no result.
package com.king.photo.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.king.photo.util.Bimp;
import com.king.photo.util.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class AlbumActivity extends Activity {
	private final List<String> paths = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText("选择图片");
		title.setGravity(Gravity.CENTER);
		title.setPadding(0, dp(12), 0, dp(12));
		root.addView(title);
		TextView empty = new TextView(this);
		empty.setText("没有找到图片");
		empty.setGravity(Gravity.CENTER);
		ListView list = new ListView(this);
		root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		list.setEmptyView(empty);
		setContentView(root);

		paths.addAll(findPictures());
		list.setAdapter(new Rows());
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				pick(paths.get(position));
			}
		});
	}

	private void pick(String path) {
		Bitmap bitmap = decode(path, 1024);
		if (bitmap == null) {
			return;
		}
		Bimp.tempSelectBitmap.clear();
		Bimp.tempSelectBitmap.add(new ImageItem(path, bitmap));
		Intent data = new Intent();
		data.putExtra("path", path);
		setResult(2, data);
		finish();
	}

	private Set<String> findPictures() {
		Set<String> found = new LinkedHashSet<String>();
		Cursor c = null;
		try {
			c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA }, null, null,
					MediaStore.Images.Media.DATE_ADDED + " DESC");
			while (c != null && c.moveToNext()) {
				String p = c.getString(0);
				if (p != null && new File(p).isFile()) {
					found.add(p);
				}
			}
		} catch (RuntimeException e) {
			// No media store access here: the folders below still give the files.
		} finally {
			if (c != null) {
				c.close();
			}
		}
		File storage = Environment.getExternalStorageDirectory();
		if (storage != null) {
			scan(new File(storage, Environment.DIRECTORY_PICTURES), found, 3);
			scan(new File(storage, Environment.DIRECTORY_DCIM), found, 3);
		}
		return found;
	}

	private static void scan(File dir, Set<String> found, int depth) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			String n = f.getName().toLowerCase(Locale.US);
			if (f.isDirectory() && depth > 0) {
				scan(f, found, depth - 1);
			} else if (n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png") || n.endsWith(".webp")) {
				found.add(f.getAbsolutePath());
			}
		}
	}

	/** Decodes the file scaled down by powers of two until both sides fit in maxSide. */
	private static Bitmap decode(String path, int maxSide) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		int sample = 1;
		while (o.outWidth / sample > maxSide || o.outHeight / sample > maxSide) {
			sample *= 2;
		}
		o = new BitmapFactory.Options();
		o.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, o);
	}

	private int dp(int v) {
		return (int) (v * getResources().getDisplayMetrics().density);
	}

	private class Rows extends BaseAdapter {
		public int getCount() {
			return paths.size();
		}

		public Object getItem(int position) {
			return paths.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout row = (LinearLayout) convertView;
			if (row == null) {
				row = new LinearLayout(AlbumActivity.this);
				row.setGravity(Gravity.CENTER_VERTICAL);
				row.setPadding(dp(8), dp(4), dp(8), dp(4));
				ImageView img = new ImageView(AlbumActivity.this);
				img.setScaleType(ImageView.ScaleType.CENTER_CROP);
				row.addView(img, new LinearLayout.LayoutParams(dp(64), dp(64)));
				TextView name = new TextView(AlbumActivity.this);
				name.setPadding(dp(8), 0, 0, 0);
				row.addView(name);
			}
			String path = paths.get(position);
			((ImageView) row.getChildAt(0)).setImageBitmap(decode(path, 128));
			((TextView) row.getChildAt(1)).setText(new File(path).getName());
			return row;
		}
	}
}
