/*
 * Collects a title, a description and one video for an activity entry, then submits them. The
 * video comes from the camera (request 101), the local list (301) or a network list (201); the
 * gallery (102) only changes the cover. onActivityResult records the source in flag: "1" means a
 * local file at FILE_PATH, and "2" means a network video whose ids are kept in the public fields.
 * On submit, flag "1" passes the title, description and activity id to UpdatingActivity. Flag "2"
 * posts the work directly on a worker thread and reports back through attResHandler.
 */
package com.ab.artbud.home.update.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.activity.NetVideoListActivity;
import com.ab.artbud.common.utils.DateUtil;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.common.utils.MediaUtil;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.home.bean.AttentionResBean;
import com.ab.artbud.home.hxyr.activity.HXJXZActivity;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.king.photo.activity.AlbumActivity;
import com.king.photo.util.Bimp;

import java.io.File;
import java.util.HashMap;

public class UpdateVedioActivity extends BaseActivity {

	/**
	 * Static, so other classes can read the cover and the current instance. The instance is cleared
	 * when this screen is destroyed.
	 */
	public static Bitmap imgBmp;
	public static UpdateVedioActivity activity;
	
	/**
	 * Named once when the class loads. Repeat captures reuse that name, and a local pick
	 * reassigns it.
	 */
	public static String FILE_PATH=MediaUtil.MediaPath+DateUtil.getCurrentDateStr("yyyyMMddHHmmss")+".mp4";
	/**
	 * A fixed copy of the first generated name, so captures always write there even after a local
	 * pick moves FILE_PATH.
	 */
	private static final String CAPTURE_PATH = FILE_PATH;
	
	private EditText titleET;
	private MultiAutoCompleteTextView contentET;
	private	ImageView videoImgView,playImgView,coverImgView;
	private RelativeLayout changeRl;
	/**
	 * flag starts at "-1", meaning no video has been chosen yet. mMsg carries the server message
	 * from the upload thread to attResHandler.
	 */
	private String flag= "-1",activityInfoId,mMsg;
	private LoadImageUtil mImageUtil = new LoadImageUtil();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updatevideo);
		activity = this;
		// activityInfoId goes to every submission route: the network list, UpdatingActivity and
		// the direct post.
		activityInfoId = getIntent().getStringExtra("ACTID");
		videoImgView =(ImageView) findViewById(R.id.imageView6);
		playImgView =(ImageView) findViewById(R.id.imageView7);
		coverImgView =(ImageView) findViewById(R.id.imageView4);
		titleET = (EditText)findViewById(R.id.editText1);
		changeRl = (RelativeLayout)findViewById(R.id.changeRl);
		contentET = (MultiAutoCompleteTextView)findViewById(R.id.multiAutoCompleteTextView1);
		
		setTitle("上传视频");
		
		 // Makes sure the media directory exists before a capture writes into it.
		 MediaUtil.createDir(MediaUtil.MediaPath);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared only if it still points here, so a newer instance that was created before this
		// one is destroyed keeps its reference.
		if (activity == this) {
			activity = null;
		}
	}
	
	public void onClick(View view){
		if(view.getId()==R.id.makeBtn){

			Intent intent = new Intent();
			//设置捕获视频的种类
	        intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
	        intent.addCategory(Intent.CATEGORY_DEFAULT);
	        //创建保存路径
	        File file = new File(CAPTURE_PATH);
	        // Removes an older file at the fixed capture path before the camera is asked to write
	        // there.
	        if (file.exists()) {
	            file.delete();
	        }
	        Uri uri = Uri.fromFile(file);
	        //设置视频保存路径
	        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
	        // onActivityResult accepts this request only with RESULT_OK and then reads the file at
	        // CAPTURE_PATH.
	        startActivityForResult(intent, 101); 
		}else if(view.getId()==R.id.imageView7){
			//播放
        	File file = new File(FILE_PATH);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.putExtra("oneshot", 0);
			intent.putExtra("configchange", 0);
			Uri uri = Uri.fromFile(file);
			intent.setDataAndType(uri, "video/*");
			startActivity(intent);
		}else if(view.getId()==R.id.imageView5){
			Intent intent = new Intent(UpdateVedioActivity.this,AlbumActivity.class);
			// The gallery result sets only the cover, never flag, so a video must still be chosen
			// separately.
			startActivityForResult(intent, 102); 
		}else if(view.getId()==R.id.netBtn){
			Intent intent = new Intent(this,NetVideoListActivity.class);
			intent.putExtra("ACTID", activityInfoId);
			startActivityForResult(intent, 201);
		}else if(view.getId()==R.id.imageView1){
			String title = titleET.getText().toString();
			String content = contentET.getText().toString();
			// Checks run in order and stop at the first failure; for example, a 21-character title
			// is rejected before the description is looked at, and a video is only required once
			// both fields pass.
			if("".equals(title)){
				toastMessage("请输入标题");
			}else if(title.length()>20){
				toastMessage("标题不能超过20字哦！");
			}else if("".equals(content)){
				toastMessage("请输入描述");
			}else{
				if("-1".equals(flag)){
					toastMessage("请上传视频");
				}else if("1".equals(flag)){
					Intent intent = new Intent(this,UpdatingActivity.class);
					intent.putExtra("TITLE", title);
					intent.putExtra("CONTENT", content);
					intent.putExtra("ACTID", activityInfoId);
					startActivity(intent);
				}else if("2".equals(flag)){
					showDialog("正在上传");
					// The direct post uses the ids kept from the network pick under request 201.
					activityAttention(title, mVideoId, content, videoUnique, uploadType, "", worksImg);
				}
			}
		}else if(view.getId()==R.id.localBtn){
			//本地视频列表
			Intent intent = new Intent(this,LocalVideoActivity.class);
			startActivityForResult(intent, 301);
		}
	}
	public String videoUnique,uploadType,worksImg,mVideoId;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A capture counts when it returns RESULT_OK; other results that carry no data Intent are ignored.
		if (requestCode == 101 ? resultCode == RESULT_OK : data != null) {
			// 视频
			if (requestCode == 101) {
				try {
					// FILE_PATH goes back to CAPTURE_PATH, because an earlier local pick may have
					// moved it.
					FILE_PATH = CAPTURE_PATH;
					// If building the thumbnail throws, the steps after it are skipped, so flag
					// stays as it was and the capture is not used.
					Bitmap bmp = MediaUtil.getVideoThumbnail(FILE_PATH,200, 110, 1);
					videoImgView.setImageBitmap(bmp);
					playImgView.setVisibility(View.VISIBLE);
					changeRl.setVisibility(View.VISIBLE);
					coverImgView.setImageBitmap(bmp);
					flag = "1";
					imgBmp = bmp;
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}else if(requestCode == 102){
				// 图片
				if(Bimp.tempSelectBitmap.size() > 0){
					Bitmap bitmap = Bimp.tempSelectBitmap.get(0).getBitmap();
					coverImgView.setImageBitmap(bitmap);
					imgBmp = bitmap;
				}
			}else if(requestCode==201){
				// 网络视频数据
				flag = "2";
				playImgView.setVisibility(View.VISIBLE);
				changeRl.setVisibility(View.VISIBLE);
				
				mVideoId = data.getStringExtra("V1");
				videoUnique = data.getStringExtra("V2");
				uploadType = data.getStringExtra("V3");
				worksImg = data.getStringExtra("V4");
				String title = data.getStringExtra("V5");
				String content = data.getStringExtra("V6");
				
				// The network pick also fills the title and description, overwriting whatever was
				// typed.
				titleET.setText(title);
				contentET.setText(content);
				mImageUtil.loadImage(worksImg, coverImgView);
				mImageUtil.loadImage(worksImg, videoImgView);
				playImgView.setVisibility(View.VISIBLE);
			}else if(requestCode == 301){
				//本地视频数据
				String path = data.getStringExtra("PATH");
				// A local pick points FILE_PATH at the chosen file, which later play taps open.
				FILE_PATH = path;
				Bitmap bmp = MediaUtil.getVideoThumbnail(path,200, 110, 1);
				videoImgView.setImageBitmap(bmp);
				playImgView.setVisibility(View.VISIBLE);
				changeRl.setVisibility(View.VISIBLE);
				coverImgView.setImageBitmap(bmp);
				flag = "1";
				imgBmp = bmp;
			}
		}
	}
	/**
	 * 1 closes this screen and HXJXZActivity's static instance; 0 shows the server message; -1
	 * shows a network notice.
	 */
	public Handler attResHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Every outcome closes the progress dialog that was shown before activityAttention.
			cancelDialog();
			if (msg.what == 1) {
				toastMessage(mMsg);
				finish();
				if (HXJXZActivity.activity != null) HXJXZActivity.activity.finish();
			} else if (msg.what == 0) {
				toastMessage(mMsg);
			} else if (msg.what == -1) {
				toastMessage("网络异常，请稍后重试");
			}
		};
	};
	
	/**
	 * Runs the post on a new thread; its inputs are passed in or read when it runs, and the
	 * outcome returns through attResHandler.
	 */
	public void activityAttention(final String title,final String mVideoId,final String content,final String videoUnique,final String uploadType,
			final String token,final String worksImg){
		new Thread() {

			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					// memId is read from saved preferences, not from this screen.
					String memId = (String) PreferencesUtils.getPfValue(UpdateVedioActivity.this,
							PreferenceKeys.memId, "String");
					params.put("memId", memId);
					params.put("activityInfoId", activityInfoId);
					
					params.put("worksTitle", title);
					params.put("videoId", mVideoId);
					params.put("worksIntroduce", content);
					// videoUrl is always sent blank here.
					params.put("videoUrl", "");
					params.put("videoUnique", videoUnique);
					params.put("uploadtype", uploadType);
					params.put("token",token);
					params.put("worksImg",worksImg);
					String url =  Urls.workAdd;
					String request = PostUtil.post(url, params);
					// A null reply from PostUtil.post is handled like an exception, with message
					// -1.
					if (request == null) {
						attResHandler.sendEmptyMessage(-1);
					} else {

						Gson gson = new Gson();
						AttentionResBean resBean = gson.fromJson(request, AttentionResBean.class);
						Message msg = new Message();
						// Success needs the parsed bean and a success field equal to "OK"; any
						// other value takes the msg path with message 0.
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							msg.what = 1;
							// mMsg is set before the message is sent, so the handler shows this
							// reply's text.
							mMsg = resBean.msg;

						} else {
							msg.what = 0;
							mMsg = resBean.msg;
						}
						attResHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					// Any exception, including one raised while parsing the reply, ends in the
					// network notice.
					attResHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}

			};
		}.start();
	}
}
