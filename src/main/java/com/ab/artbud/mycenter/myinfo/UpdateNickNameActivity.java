/*
 * Lets the member change their nickname. onCreate reads memId from preferences and prefills the
 * field from the nickName extra. A save click trims the text, refuses an empty name, shows a
 * progress dialog and posts memId and the new name from a worker thread. The worker parses the
 * reply with Gson and reports to myHandler on the main thread, which closes the dialog and then
 * either returns the name with result code 3 and finishes, or shows mMsg in a centred toast.
 */
package com.ab.artbud.mycenter.myinfo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.register.bean.ChangeUserInfoReq;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;

import java.util.HashMap;

public class UpdateNickNameActivity extends BaseActivity{
	private EditText et;
	/**
	 * onClick sets nickNameNew before the worker starts, and the handler reads it back to build
	 * the result; mMsg carries the failure text from the worker to the handler.
	 */
	private String memId,nickNameNew ;
	private String mMsg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.updatenickname_activity);
		et = (EditText) findViewById(R.id.editText1);
		memId = (String) PreferencesUtils.getPfValue(this, PreferenceKeys.memId, "String");
		String nickName = getIntent().getStringExtra("nickName");
		et.setText(nickName);
	}

	public void onClick(View view) {
		if (view.getId() == R.id.save) {
			nickNameNew = et.getText().toString().trim();
			// Because the text is trimmed first, a name made only of spaces also becomes empty and
			// is refused with a toast.
			if("".equals(nickNameNew)){
				toastMessage("艺名不能为空");
				
			}else{
				showDialog("正在修改");
				UpdateUserInfo();
			}
		}
	}

	public void UpdateUserInfo() {
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("memId",memId);
					params.put("nickName",nickNameNew);
					String request = PostUtil.post(Urls.updateUserInfo,params);
					// A null reply from the post is treated as a failure and reported as -1.
					if (request == null) {
						mMsg = "修改失败";
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						ChangeUserInfoReq resBean = gson.fromJson(request,
								ChangeUserInfoReq.class);
						Message msg = new Message();
						// Only an OK reply counts as saved.
						if (resBean != null && "OK".equals(resBean.success)) {
							msg.what = 1;
						} else {
							msg.what = 0;
							mMsg = "修改失败";
						}
						myHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					mMsg = "修改失败";
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();

	}

	@SuppressLint("HandlerLeak")
	public Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			cancelDialog();
			// Only what == 1 returns a result. Both 0 and -1 show mMsg.
			if (msg.what == 1) {
				Intent mIntent=new Intent();
				mIntent.putExtra("nickName", nickNameNew);
				setResult(3,mIntent);
				finish();
			} else {
				Toast toast = Toast.makeText(UpdateNickNameActivity.this, mMsg,
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		};
	};

}
