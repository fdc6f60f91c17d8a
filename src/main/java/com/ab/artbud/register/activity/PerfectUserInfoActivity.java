/*
 * Collects the details that complete a registration: a stage name, a password entered twice, and
 * an optional avatar from the camera or a photo album. Tapping the avatar builds a popup offering
 * both sources. onActivityResult stores the chosen image's path in imgPath and displays it. The
 * submit button validates the input, and then UpdateUserInfo posts the phone number, password and
 * name, plus the image file if there is one, on a worker thread. myHandler reacts on the main
 * thread: on success it closes the register and login screens, starts a fresh login screen and
 * finishes itself; on failure it toasts mMsg.
 */
package com.ab.artbud.register.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.login.LoginActivity;
import com.ab.artbud.register.bean.ChangeUserInfoReq;
import com.google.gson.Gson;
import com.king.photo.activity.AlbumActivity;
import com.king.photo.util.Bimp;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

public class PerfectUserInfoActivity extends BaseActivity {

	private PopupWindow popPhoto = null;

	private View parentView;

	private EditText psd2;

	private LinearLayout ll_popup;

	private EditText psd1;

	private ImageView selectimg;

	private EditText ym;

	/**
	 * Request code for the camera intent. The album uses 0, so onActivityResult can tell the two
	 * sources apart.
	 */
	private static final int TAKE_PICTURE = 1;

	private String mobilePhone;

	/**
	 * Path of the avatar to upload. It stays null if no picture was taken or chosen, and then no
	 * file part is sent.
	 */
	private String imgPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parentView = getLayoutInflater().inflate(
				R.layout.perfectuserinfo_activity, null);
		setContentView(parentView);

		selectimg = (ImageView) findViewById(R.id.user_img);

		setTitle("完善信息");

		ym = (EditText) findViewById(R.id.ym);
		psd1 = (EditText) findViewById(R.id.psd1);
		psd2 = (EditText) findViewById(R.id.psd2);
		Intent intent = getIntent();
		// Passed in by the previous step; it is the account identifier sent in the register
		// request.
		mobilePhone = intent.getStringExtra("mobilePhone");
	}

	public void onClick(View v) {

		if (v.getId() == R.id.user_img) {
			// The popup is rebuilt on every tap, so ll_popup is assigned here before the animation
			// is started on it.
			InitPhotoPopupwindow();
			Animation animation = AnimationUtils.loadAnimation(
					PerfectUserInfoActivity.this, R.anim.activity_translate_in);
			ll_popup.startAnimation(animation);
			popPhoto.showAtLocation(parentView, Gravity.CENTER, 0, 0);
		}
		if (v.getId() == R.id.button1) {
			// Checks run in order: the length of both passwords, then equality, then a non-empty
			// stage name. Only the first failure is reported.
			if (psd1.getText().toString().length() < 6
					|| psd2.getText().toString().length() < 6) {
				Toast toast = Toast.makeText(this, "密码长度应大于等于6", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				if (psd1.getText().toString()
						.equals(psd2.getText().toString())) {
					if (ym.getText().toString().equals("")
							|| ym.getText().toString() == null) {
						Toast toast = Toast.makeText(this, "艺名不能为空！", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} else {
						showDialog("正在注册");
						UpdateUserInfo();
					}
				} else {
					Toast toast = Toast.makeText(this, "两次输入的密码不一致！", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		}
	}

	public void InitPhotoPopupwindow() {
		popPhoto = new PopupWindow(this);
		View view = this.getLayoutInflater().inflate(
				R.layout.photo_popupwindows, null);
		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		popPhoto.setWidth(LayoutParams.MATCH_PARENT);
		popPhoto.setHeight(LayoutParams.MATCH_PARENT);
		// Giving the popup a background lets touches outside it dismiss it.
		popPhoto.setBackgroundDrawable(new BitmapDrawable());
		popPhoto.setFocusable(true);
		popPhoto.setOutsideTouchable(true);
		popPhoto.setContentView(view);

		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		RelativeLayout bt1 = (RelativeLayout) view.findViewById(R.id.pzsc);
		RelativeLayout bt2 = (RelativeLayout) view.findViewById(R.id.bdtp);
		// Tapping the backdrop closes the popup without choosing a source.
		parent.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				popPhoto.dismiss();
				ll_popup.clearAnimation();

			}
		});

		bt1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// 拍照
				photo();
				popPhoto.dismiss();
				// 动画
				ll_popup.clearAnimation();
			}
		});
		bt2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// The shared selection list is emptied before the album opens, so entry 0 on
				// return is the picture just picked.
				Bimp.tempSelectBitmap.clear();// 选择图片界面
				Intent intent = new Intent(PerfectUserInfoActivity.this,
						AlbumActivity.class);
				startActivityForResult(intent, 0);
				popPhoto.dismiss();
				// 动画
				ll_popup.clearAnimation();
			}
		});
	}

	public void photo() {
		// 调用摄像头
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			// This code treats result code 2 as "a picture was picked". Any other result leaves
			// the avatar unchanged.
			if (resultCode == 2) {
				Bitmap bit = Bimp.tempSelectBitmap.get(0).getBitmap();
				imgPath = Bimp.tempSelectBitmap.get(0).getImagePath();
				selectimg.setImageBitmap(bit);
			}
			break;
		case TAKE_PICTURE:
			if (resultCode == RESULT_OK) {
				// With no output file requested, the camera returns its bitmap in the "data"
				// extra.
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");
				FileOutputStream b = null;
				try {
					String saveDir = Environment.getExternalStorageDirectory()
							+ "/ArtBud";
					File dirs = new File(saveDir);
					if (!dirs.exists()) {
						dirs.mkdir();
					}
					// The file name is fixed, so each new photo overwrites the previous one in the
					// ArtBud folder on external storage.
					String filename = "tx.jpg";
					File file = new File(saveDir, filename);
					b = new FileOutputStream(file);
					// The bitmap is written in PNG format at quality 100. imgPath and the preview
					// are set only after the compress call returns without throwing.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, b);
					imgPath = file.getPath();
					selectimg.setImageBitmap(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
					Toast toast = Toast.makeText(this, "头像保存失败", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} finally {
					// The stream is closed on both success and failure paths; a failure to close
					// is only logged.
					if (b != null) {
						try {
							b.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			break;
		}
	}

	public void UpdateUserInfo() {
		// Field values are read on the main thread before the worker starts.
		String password = psd1.getText().toString();
		String nickName = ym.getText().toString();
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> map = new HashMap<String, String>();
					HashMap<String, File> maps = new HashMap<String, File>();
					map.put("mobilePhone", mobilePhone);
					map.put("password", password);
					map.put("nickName", nickName);

					// The image is added under the "file[]" key only when the path is non-empty.
					// The three text fields are sent either way.
					if (imgPath != null && !"".equals(imgPath)
							&& imgPath != "") {
						File file = new File(imgPath);
						maps.put("file[]", file);
					}

					String res = PostUtil.post(Urls.register, map, maps);
					if (res == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						ChangeUserInfoReq requestBean = gson.fromJson(res,
								ChangeUserInfoReq.class);
						Message msg = new Message();
						// Any reply other than "OK" gets the fixed failure text, and the server's
						// own message is not used.
						if (requestBean != null && "OK".equals(requestBean.success)) {
							msg.what = 1;
						} else {
							msg.what = 0;
							mMsg = "注册失败";
						}
						myHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					// A null reply or an exception sends -1, which shares the failure branch and
					// shows mMsg as it stands.
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			};
		}.start();
	}

	@SuppressLint("HandlerLeak")
	public Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			// 更新ui 或者其它操作
			cancelDialog();
			if (msg.what == 1) {
				// The earlier registration and login screens are finished through their static
				// handles before a new login screen is started.
				if (RegisterActivity.activity != null) {
					RegisterActivity.activity.finish();
				}
				if (LoginActivity.activity != null) {
					LoginActivity.activity.finish();
				}
				Toast toast = Toast.makeText(PerfectUserInfoActivity.this,
						"注册成功！", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				Intent i = new Intent(PerfectUserInfoActivity.this,
						LoginActivity.class);
				startActivity(i);
				PerfectUserInfoActivity.this.finish();
			} else {
				Toast toast = Toast
						.makeText(PerfectUserInfoActivity.this, mMsg, 0);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}

		}
	};

	private String mMsg;

}
