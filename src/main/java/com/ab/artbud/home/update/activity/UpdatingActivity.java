/*
 * Runs a two-stage upload as soon as the screen opens. onCreate saves the cover as a JPEG and
 * starts LCUploader, whose callbacks store the cloud ids and progress in fields and signal
 * myHandler. When the uploader reports code 0, myHandler calls workAdd, which posts the work with
 * those ids and the cover file and answers on attResHandler. The callbacks only set fields and
 * send messages, so every view change happens inside the two handlers.
 */
package com.ab.artbud.home.update.activity;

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
import com.ab.artbud.home.hxyr.activity.HXJXZActivity;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.jalvatro.util.WindowManagerUtil;
import com.tallalix.BlockCallback;
import com.tallalix.LCUploader;

import java.io.File;
import java.util.HashMap;

/**
 * Progress of an audition work's upload: the video at UpdateVedioActivity.FILE_PATH goes to the
 * video cloud through LCUploader, then the work (with the cover UpdateVedioActivity.imgBmp) to
 * workAdd. Extras TITLE, CONTENT, ACTID.
 */
public class UpdatingActivity extends BaseActivity {
	private String title;
	private String content;
	private String activityInfoId;
	private float pWidth;
	RelativeLayout pBar;
	TextView rateTV;
	private String mVideoId;
	private String videoUnique;
	private String uploadType;
	private String token;
	private String mMsg;
	HashMap<String, File> fileMap = new HashMap<String, File>();
	private double mProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updating);
		pBar = (RelativeLayout) findViewById(R.id.relativeLayout1);
		title = getIntent().getStringExtra("TITLE");
		content = getIntent().getStringExtra("CONTENT");
		activityInfoId = getIntent().getStringExtra("ACTID");
		rateTV = (TextView) findViewById(R.id.textView1);
		// saveBitmap returns null when there is no cover bitmap or it can't be written. The null
		// entry then goes into fileMap, and the multipart post leaves worksImg out. The file name
		// comes from the current time.
		File file = MediaUtil.saveBitmap(UpdateVedioActivity.imgBmp, DateUtil.getCurrentDateStr("yyyyMMddHHmmss"));
		fileMap.put("worksImg", file);
		// The upload starts in onCreate with no check for an earlier run, so each new instance of
		// this screen uploads again.
		update();
		setTitle("上传视频");
	}

	/**
	 * 1: progress (mProgress); 2: the video is in the cloud, post the work; 3: the upload failed.
	 */
	public Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// The cast truncates, so a progress of 99.9 shows "99%".
				rateTV.setText((int) mProgress + "%");
				// The layout params and the full bar width are fetched once, on the first tick;
				// the width is the window width less dip2px(50). With a pWidth of 930 and
				// mProgress 40.0, the bar becomes 372 px wide.
				if (params == null) {
					params = pBar.getLayoutParams();
					pWidth = WindowManagerUtil.getWindowWidth(UpdatingActivity.this) - WindowManagerUtil.dip2px(UpdatingActivity.this, 50);
				}
				params.width = (int) (pWidth * (mProgress / 100));
				pBar.setLayoutParams(params);
			} else if (msg.what == 2) {
				showDialog("请稍等...");
				// The dialog opened here is dismissed by attResHandler when workAdd answers.
				workAdd();
			} else if (msg.what == 3) {
				toastMessage("上传失败");
			}
		};
	};
	ViewGroup.LayoutParams params;

	private void update() {
		LCUploader uploader = LCUploader.create("YOUR_LETV_USER_UNIQUE", "YOUR_LETV_SECRET_KEY");
		BlockCallback callback = new BlockCallback() {
			@Override
			public void handleInit(String token, String video_unique, String videoId, String uploadtype) {
				// These ids are sent later by workAdd. If completion arrives without handleInit,
				// they stay null, and PostUtil drops those fields.
				videoUnique = video_unique;
				UpdatingActivity.this.token = token;
				mVideoId = videoId;
				uploadType = uploadtype;
			}

			@Override
			public void handleComplete(int code, String message, String url) {
				// Only code 0 counts as success. Any other code shows the failure toast, and the
				// work is not posted.
				myHandler.sendEmptyMessage(code == 0 ? 2 : 3);
			}

			@Override
			public void handleProgress(double progress, double rate) {
				mProgress = progress;
				myHandler.sendEmptyMessage(1);
			}
		};
		uploader.tryUpload(UpdateVedioActivity.FILE_PATH, "222.222.222.2222", "0", callback);
	}

	public Handler attResHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Every outcome of workAdd closes the dialog, including the exception path that sends
			// -1.
			cancelDialog();
			if (msg.what == 1) {
				toastMessage(mMsg);
				// On success, the upload chain is closed too: the two static screen references,
				// when set, and then this screen.
				if (UpdateVedioActivity.activity != null) {
					UpdateVedioActivity.activity.finish();
				}
				if (HXJXZActivity.activity != null) {
					HXJXZActivity.activity.finish();
				}
				finish();
			} else if (msg.what == 0) {
				toastMessage(mMsg);
			} else if (msg.what == -1) {
				toastMessage("上传失败");
			}
		}
	};

	public void workAdd() {
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					String memId = (String) PreferencesUtils.getPfValue(UpdatingActivity.this, PreferenceKeys.memId, "String");
					params.put("memId", memId);
					params.put("activityInfoId", activityInfoId);
					params.put("worksTitle", title);
					params.put("videoId", mVideoId);
					params.put("worksIntroduce", content);
					// An empty string is not null, so videoUrl is still sent as an empty field.
					params.put("videoUrl", "");
					params.put("videoUnique", videoUnique);
					params.put("uploadtype", uploadType);
					params.put("token", token);
					String result = PostUtil.post(Urls.workAdd, params, fileMap);
					if (result == null) {
						attResHandler.sendEmptyMessage(-1);
					} else {
						AttentionResBean res = new Gson().fromJson(result, AttentionResBean.class);
						Message msg = new Message();
						// Success requires success to be exactly "OK"; any other value, or no
						// value, goes to the refusal branch.
						if (res != null && res.success != null && "OK".equals(res.success)) {
							msg.what = 1;
						} else {
							msg.what = 0;
						}
						// The server's msg is shown for both success and refusal. It falls back to
						// the fixed text only when Gson returned null. Invalid JSON throws and
						// lands in the -1 branch instead.
						mMsg = res != null ? res.msg : "上传失败";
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
