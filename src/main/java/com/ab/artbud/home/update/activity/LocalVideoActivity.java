/*
 * Lists the videos in external storage so that one can be picked and handed back to the caller.
 * onCreate starts a worker thread that queries MediaStore for every video row, looks up each
 * video's thumbnail path and appends a BitmapEntity to the shared list bit. When the scan ends,
 * the thread posts message 1; the handler then builds the adapter and the item-click listener. A
 * tap returns the entry's getUri and getUri_thumb values with result code 301 and closes the
 * screen. If storage is not mounted or the query gives no cursor, no message is sent and the list
 * view never gets an adapter.
 */
package com.ab.artbud.home.update.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.local_vedio_list.BitmapEntity;
import com.local_vedio_list.VideodetailListviewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地视频列表
 */
@SuppressLint("ShowToast") public class LocalVideoActivity extends BaseActivity {
	private VideodetailListviewAdapter adapter;
	private ListView mListView;
	/**
	 * The worker thread fills this list; the handler and the click listener read it only after
	 * message 1 arrives.
	 */
	private List<BitmapEntity> bit = new ArrayList<BitmapEntity>();
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressLint("ShowToast")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (bit != null) {
					adapter = new VideodetailListviewAdapter(LocalVideoActivity.this, bit);// 适配器
					Toast.makeText(LocalVideoActivity.this, "视频总数:" + bit.size(), Toast.LENGTH_LONG);
					mListView.setAdapter(adapter);
					mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							if (bit.size() == 0) {
								
							} else {
								
								Intent intent = new Intent();
								// UpdateVedioActivity handles this result under its request code
								// 301 and reads only the "PATH" extra.
								intent.putExtra("PATH", bit.get(arg2).getUri());
								intent.putExtra("BMP", bit.get(arg2).getUri_thumb());
								setResult(301, intent);
								finish();
							}

						}

					});
					break;
				}

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_localvideolist);
		mListView = (ListView) findViewById(R.id.listview);
		setTitle("本地视频");
		Search_photo sp = new Search_photo();
		// The MediaStore scan runs off the main thread, and its results come back through
		// mHandler.
		sp.start();

	}

	class Search_photo extends Thread {
		public void run() {
			if (Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
				Uri originalUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				// 获得contentResolver
				ContentResolver contentResolver = getApplicationContext()
						.getContentResolver();
				// Queries every column of every external video, with no filter and no sort order.
				Cursor cursor = contentResolver.query(originalUri, null, null, null, null);
				
				String Video_uri = "";
				if (cursor != null) {
					cursor.moveToFirst();
					// 循环遍历
					while (!cursor.isAfterLast()) {
						// 获取视频的名称
						String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
						// 获取视频的路径
						String video_path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
						// 获取视频大小
						long Video_SIZE = cursor.getLong(cursor.getColumnIndexOrThrow("_size"));
						// 获取视频持续时间
						long video_duration = cursor.getInt(cursor.getColumnIndexOrThrow("duration"));
						long video_id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
						
						  // For each video, a second query finds thumbnail rows whose video_id
						  // equals this row's _id; only the first match's _data path is kept.
						  String[] thumbColumns = new String[] { "_data",
						  "video_id" }; 
						  String mediaid = video_id +"";
						  String[] selections = new String[] { mediaid }; 
						  String selection = "video_id=?";
						  Cursor thumb = contentResolver.query( MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, 
								  thumbColumns, selection, selections, null);
						  // Reset for each video, so a video with no thumbnail row does not
						  // inherit the previous video's path.
						  Video_uri = "";
						  if(thumb != null){
								  if(thumb.moveToFirst()){
										  Video_uri = thumb.getString(thumb.getColumnIndexOrThrow("_data"));
								  }
								  thumb.close();
						  }
						
						// 创建视频条目
						BitmapEntity bitmapEntity = new BitmapEntity(title,video_path, Video_SIZE, Video_uri, video_duration);
						bit.add(bitmapEntity);
						cursor.moveToNext();
					}
					if (cursor != null) {
						cursor.close();
						// Sent only after the whole cursor is consumed, so the handler sees the
						// complete list.
						mHandler.sendEmptyMessage(1);
					}
				}
			}
		}
	}
}
