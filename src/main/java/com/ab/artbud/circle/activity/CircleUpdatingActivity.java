/*
 * Uploads the local video named by CircleUpdateVedioActivity.FILE_PATH through LCUploader, draws
 * the progress, and then registers the work with the server. onCreate first saves the shared cover
 * bitmap to a file and starts the upload. The callback's handleInit stores the token and video
 * ids, handleProgress drives the bar through myHandler, and a completion with code 0 triggers
 * activityAttention. A successful registration broadcasts "com.circle.update" and closes both
 * screens.
 */
package com.ab.artbud.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.DateUtil;
import com.ab.artbud.common.utils.MediaUtil;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.home.bean.AttentionResBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.jalvatro.util.WindowManagerUtil;
import com.tallalix.BlockCallback;
import com.tallalix.LCUploader;

import java.io.File;
import java.util.HashMap;

public class CircleUpdatingActivity extends BaseActivity {
	private String title;
	private String content;
	private String activityInfoId;
	private String updateType;
	private String typeId;
	/**
	 * Full width of the progress bar, computed on the first progress message as the window width
	 * minus 50dp.
	 */
	private float pWidth;
	RelativeLayout pBar;
	TextView rateTV;
	private String mVideoId;
	private String videoUnique;
	
	private String uploadType;
	
	private String token;
	private String mMsg;
	/**
	 * Holds the saved cover under "worksImg"; it is sent as a file part with the registration
	 * post.
	 */
	HashMap<String, File> fileMap = new HashMap<String, File>();
	/**
	 * Written on the uploader's callback thread and read on the main thread when myHandler handles
	 * what 1.
	 */
	private double mProgress;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updating);
		pBar = (RelativeLayout) findViewById(R.id.relativeLayout1);
		title = getIntent().getStringExtra("TITLE");
		content = getIntent().getStringExtra("CONTENT");
		activityInfoId = getIntent().getStringExtra("ACTID");
		updateType = getIntent().getStringExtra("TYPE");
		typeId = getIntent().getStringExtra("ID");
		rateTV = (TextView) findViewById(R.id.textView1);
		// The cover file is made before the upload starts, so it is ready when registration runs.
		File file = MediaUtil.saveBitmap(CircleUpdateVedioActivity.imgBmp,DateUtil.getCurrentDateStr("yyyyMMddHHmmss"));
		fileMap.put("worksImg", file);
		update();
		setTitle("上传视频");
	}
	/**
	 * what 1 redraws progress, 2 means the upload finished and registration begins, 3 means the
	 * upload failed.
	 */
	public Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			if(msg.what==1){
				rateTV.setText((int)mProgress+"%");
				// The layout params and width are fetched once and reused for later updates.
				if(params==null){
					params = pBar.getLayoutParams();
					pWidth = WindowManagerUtil.getWindowWidth(CircleUpdatingActivity.this) - WindowManagerUtil.dip2px(CircleUpdatingActivity.this, 50);
				}
				// Example: a 1080px window at density 3 gives pWidth 1080 - 150 = 930; progress
				// 42.5 shows "42%" and a width of 395 (930 x 0.425 = 395.25, truncated).
				double currRate = (mProgress / 100);
				double currWidth = pWidth * currRate;
				int cWidth = (int) currWidth;
				params.width = cWidth;
				pBar.setLayoutParams(params);
			}else if(msg.what==2){
				showDialog("请稍等...");
				activityAttention();
			}else if(msg.what==3){
				toastMessage("上传失败");
			}
		};
	};
	ViewGroup.LayoutParams params;
	private void update(){
		LCUploader uploader = LCUploader.create("YOUR_LETV_USER_UNIQUE",
				"YOUR_LETV_SECRET_KEY");
		BlockCallback callback = new BlockCallback() {
			@Override
			public void handleInit(String token, String video_unique,
					String videoId, String uploadtype) {
				// These values are kept for the registration post, which sends them after
				// completion.
				videoUnique = video_unique;
				CircleUpdatingActivity.this.token = token;
				mVideoId = videoId;
				uploadType = uploadtype;
			}

			@Override
			public void handleComplete(int code, String message, String url) {

				System.out.println(String.format("%d, %s", code, message));
				// Only code 0 goes on to register the work; any other code tells of the failure and
				// leaves this screen showing its last progress.
				if (code == 0) {
					Message msg = new Message();
					msg.what=2;
					msg.obj=url;
					myHandler.sendMessage(msg);
				} else {
					myHandler.sendEmptyMessage(3);
				}

			}

			@Override
			public void handleProgress(double progress, double rate) {

				System.out.println(String.format("%f, %f", progress, rate));
				Message msg = new Message();
				msg.what=1;
				// The progress is stored before the message is sent, so the handler shows the
				// latest value when it runs.
				CircleUpdatingActivity.this.mProgress = progress;
				myHandler.sendMessage(msg);

			}
		};
		String sign_key = "222.222.222.2222";
		String activity_id = "0";
		// Uploads whichever path the static FILE_PATH holds when this runs.
		uploader.tryUpload(CircleUpdateVedioActivity.FILE_PATH, sign_key,
				activity_id, callback);
	}
	public Handler attResHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The dialog is closed for every outcome; -1 (no reply or an exception) toasts 上传失败.
			cancelDialog();
			if (msg.what == 1) {
				toastMessage(mMsg);
				// Listeners for "com.circle.update" learn that a new work was added.
				Intent intent = new Intent("com.circle.update");
				sendBroadcast(intent);
				if (CircleUpdateVedioActivity.activity != null) {
					CircleUpdateVedioActivity.activity.finish();
				}
				finish();
			} else if (msg.what == 0) {
				toastMessage(mMsg);
			} else if (msg.what == -1) {
				toastMessage("上传失败");
			}
		}
	};
	/**
	 * Team uploads go to the group endpoint, and a category is sent only when syncing to the
	 * circle is on. Other uploads always send the chosen category. Gives the address to post to.
	 */
	static String workUrl(HashMap<String, String> params, String updateType, String groupId, String typeId) {
		if("team".equals(updateType)){
			params.put("groupId", groupId);
			if(CircleUpdateVedioActivity.autoFlag){
				params.put("isSynCircle", "1");
				params.put("worldId", typeId);
			}
			return Urls.groupWorkAdd;
		}
		params.put("worldId", typeId);
		return Urls.circleWorkAdd;
	}
	public void activityAttention() {
			new Thread() {
				public void run() {
					try {
						HashMap<String, String> params = new HashMap<String, String>();
						String memId = (String) PreferencesUtils.getPfValue(CircleUpdatingActivity.this,
								PreferenceKeys.memId, "String");
						// workUrl fills the group or category fields and picks the endpoint before
						// the common fields are added.
						String url = workUrl(params, updateType, activityInfoId, typeId);
						params.put("memId", memId);
						params.put("worksTitle", title);
						params.put("videoId", mVideoId);
						params.put("worksIntroduce", content);
						params.put("videoUrl", "");
						params.put("videoUnique", videoUnique);
						params.put("uploadtype", uploadType);
						params.put("token", token);
						// The cover file in fileMap goes with the form fields in the same request.
						String result = PostUtil.post(url, params,fileMap);
						
						if (result == null) {
							attResHandler.sendEmptyMessage(-1);
						} else {
							Gson gson = new Gson();
							AttentionResBean res = gson.fromJson(result,
									AttentionResBean.class);
							Message msg = new Message();
							if (res != null && res.success!=null && "OK".equals(res.success)) {
								msg.what = 1;
								mMsg = res.msg;
								
							} else {
								msg.what = 0;
								mMsg = res != null ? res.msg : "网络异常，请稍后重试";
							}
							attResHandler.sendMessage(msg);
						}
					} catch (Exception e) {
						attResHandler.sendEmptyMessage(-1);
						System.err.println(e);
					}
				};
			}.start();
	}
	
}
