/*
 * Collects a real name, an ID number and an ID photo, then submits them for real-name
 * certification. The photo comes from the camera or an album screen through a popup, and
 * onActivityResult stores its path in imgPath. Submit validates the fields in order, then
 * Certification posts a multipart form on a worker thread. The worker reports back through
 * myHandler, using mMsg to carry the server's text. The activity closes only when the server
 * accepts.
 */
package com.ab.artbud.mycenter.certification;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.king.photo.activity.AlbumActivity;
import com.king.photo.util.Bimp;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

/**
 * 实名认证
 * 
 */
public class CertificationActivity extends BaseActivity {
	private View parentView;
	private ImageView selectimg;
	private EditText realName;
	private EditText idCard;
	private LinearLayout ll_popup;
	private PopupWindow popPhoto = null;
	/**
	 * Request code 1 separates the camera result from the album request, which uses code 0.
	 */
	private static final int TAKE_PICTURE = 1;//拍照
	/**
	 * Empty means no photo chosen yet; submit is refused until onActivityResult sets a path.
	 */
	private String imgPath = "";
	private String memId;
	/**
	 * Written by the worker thread just before it sends what 0, then read by the handler.
	 */
	private String mMsg;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parentView = getLayoutInflater().inflate(R.layout.certification_activity, null);
		setContentView(parentView);
		setTitle("实名认证");
		setRightTitle("提交");
		selectimg = (ImageView) findViewById(R.id.imageView2);
		realName = (EditText) findViewById(R.id.editText1);
		idCard = (EditText) findViewById(R.id.editText2);
		memId = (String) PreferencesUtils.getPfValue(CertificationActivity.this, PreferenceKeys.memId, "String");
	}
	
	public void onClick(View v) {
		
		// A fresh popup is built on every tap; InitPhotoPopupwindow must run first because it
		// assigns popPhoto and ll_popup.
		if (v.getId() == R.id.relativeLayout4) {//上传照片
			InitPhotoPopupwindow();
			ll_popup.startAnimation(AnimationUtils.loadAnimation(CertificationActivity.this, R.anim.activity_translate_in));
			popPhoto.showAtLocation(parentView, Gravity.CENTER, 0, 0);
		}

		if (v.getId() == R.id.login) {
			
			// Checks run in order: name non-empty, ID characters, ID non-empty, photo present; the
			// first failure shows a toast and stops.
			if (!realName.getText().toString().equals("")) {
				String cardNo = idCard.getText().toString();
				char[] card = cardNo.toCharArray();
				// 身份证号除最后一位外必须为数字，最后一位可为X
				for (int i = 0; i < card.length; i++) {
					// The last character may be a digit, X or x; for example "12345X" passes,
					// while "12A45" fails at index 2.
					if (i == card.length - 1) {
						String temp = String.valueOf(card[i]);
						try {
							// parseInt on a one-character string succeeds only for a digit, so the
							// exception marks a non-digit.
							Integer.parseInt(temp);
						} catch (Exception e) {
							if ("X".equals(temp) || "x".endsWith(temp)) {

							}else {
								toastMessage("身份证号输入不正确");
								return;
							}
						}
					} else {
						String temp = String.valueOf(card[i]);
						try {
							Integer.parseInt(temp);
						} catch (Exception e) {
							toastMessage("身份证号输入不正确");
							return;
						}
					}
				}
			
				// An empty ID has no characters, so the loop above accepts it and this check is
				// what rejects it.
				if (idCard.getText().toString().equals("")) {
					Toast toast = Toast.makeText(CertificationActivity.this, "请输入身份证号!", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}
				if (imgPath.equals("")) {
					Toast toast = Toast.makeText(CertificationActivity.this, "请上传身份证照片!", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}
				Certification();
			} else {
				Toast toast = Toast.makeText(CertificationActivity.this, "请输入姓名!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}

	}
	
	/**
	 * Runs on the UI thread: what 1 shows success and finishes, -1 shows a generic failure, and 0
	 * shows the server's mMsg; the dialog is cancelled first in every case.
	 */
	@SuppressLint("HandlerLeak")
	public Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			cancelDialog();
			if (msg.what == 1) {
				Toast toast = Toast.makeText(CertificationActivity.this, "提交成功，请等待审核!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				finish();
			}else {
				String text = msg.what == -1 ? "提交失败，请稍后重试!" : mMsg;
				Toast toast = Toast.makeText(CertificationActivity.this, text, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	};
	
	//自定义弹出窗口
	public void InitPhotoPopupwindow() {
		// The background drawable, together with focusable and outside-touchable, lets a touch
		// outside the content dismiss the full-screen popup.
		popPhoto = new PopupWindow(CertificationActivity.this);
		View view = getLayoutInflater().inflate(R.layout.photo_popupwindows, null);
		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

		popPhoto.setWidth(LayoutParams.MATCH_PARENT);
		popPhoto.setHeight(LayoutParams.MATCH_PARENT);
		popPhoto.setBackgroundDrawable(new BitmapDrawable());
		popPhoto.setFocusable(true);
		popPhoto.setOutsideTouchable(true);
		popPhoto.setContentView(view);

		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		RelativeLayout bt1 = (RelativeLayout) view.findViewById(R.id.pzsc);
		RelativeLayout bt2 = (RelativeLayout) view.findViewById(R.id.bdtp);
	
		// Tapping the area around the options closes the popup without choosing a source.
		parent.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				popPhoto.dismiss();
				ll_popup.clearAnimation();
			}
		});

		bt1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				photo();
				popPhoto.dismiss();
				ll_popup.clearAnimation();
			}
		});

		bt2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The shared selection list is cleared so that index 0 holds the new pick when the
				// album returns with request code 0.
				Bimp.tempSelectBitmap.clear();
				Intent intent = new Intent(CertificationActivity.this, AlbumActivity.class);
				startActivityForResult(intent, 0);
				popPhoto.dismiss();
				ll_popup.clearAnimation();
			}
		});
	}
	
	//拍照
	public void photo() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			// The album signals a pick with result code 2 rather than RESULT_OK; its first entry
			// supplies both the preview and the path.
			if (resultCode == 2) { //调用相册返回
				Bitmap bt = Bimp.tempSelectBitmap.get(0).getBitmap();
				imgPath = Bimp.tempSelectBitmap.get(0).getImagePath();
				selectimg.setImageBitmap(bt);
			}
			break;
		case TAKE_PICTURE:// 拍照之后
			if (resultCode == Activity.RESULT_OK) {
				// With no output location given, the camera returns only a small bitmap in the
				// "data" extra.
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");
				selectimg.setImageBitmap(bitmap);
				FileOutputStream fos = null;
				try {
					// Each capture overwrites tx.jpg in an ArtBud folder on external storage; if
					// writing throws, imgPath keeps its earlier value.
					String path = Environment.getExternalStorageDirectory() + "/ArtBud";
					File file = new File(path);
					if (!file.exists()) {
						file.mkdir();
					}
					File f = new File(path, "tx.jpg");
					fos = new FileOutputStream(f);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
					imgPath = f.getPath();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The stream is closed in finally whether or not writing failed.
					if (fos != null) {
						try {
							fos.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
	
	public void Certification() {
		// Field text is read on the UI thread and captured as finals before the worker starts.
		final String name = realName.getText().toString();
		final String id = idCard.getText().toString();
		new Thread() {
			public void run() {

				try {
					String result = "";
					Gson gson = new Gson();
					HashMap<String, String> parame = new HashMap<String, String>();
					// Form fields go in parame, and the photo goes in a separate file map under
					// the key "file[]".
					HashMap<String, File> file = new HashMap<String, File>();
					parame.put("memId", memId);
					parame.put("realName", name);
					parame.put("idCard", id);
					
					if (!"".equals(imgPath)) {
						File pre = new File(imgPath);
						file.put("file[]", pre);
					}
	
					result = PostUtil.post(Urls.certification, parame, file);

					// A null result is treated as a network failure and reported as -1.
					if (result == null) {
						myHandler.sendEmptyMessage(-1);
						return;
					}
					
					CertificationBean resBean = gson.fromJson(result, CertificationBean.class);

					Message msg = new Message();

					// Any reply whose success is not exactly "OK" is reported as what 0 with the
					// server's message.
					if (resBean == null || resBean.success == null || !("OK".equals(resBean.success))) {
						msg.what = 0;
						mMsg = resBean.msg;
						myHandler.sendMessage(msg);
						return;
					}

					msg.what = 1; // 成功
					myHandler.sendMessage(msg);

				} catch (Exception e) {
					// Any exception, including a reply that cannot be parsed, ends as the generic
					// failure -1.
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();
	}
}
