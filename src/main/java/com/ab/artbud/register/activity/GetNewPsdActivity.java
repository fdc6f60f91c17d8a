/*
 * Lets the user set a new password for the phone number passed in by ForgetPsdActivity. onClick
 * requires both fields to be at least six characters and equal. ResetPsd then posts the number and
 * password on a worker thread, and myHandler turns the parsed reply into UI work on the main
 * thread. On success, both this screen and the forgot-password screen are finished. Otherwise a
 * toast reports a network error or the server's message.
 */
package com.ab.artbud.register.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.login.bean.ThirdLoginRequestBean;
import com.google.gson.Gson;

import java.util.HashMap;

public class GetNewPsdActivity extends BaseActivity {

	private TextView ts;

	private EditText psd2;

	private View parentView;

	private String mobilePhone;

	private String memId;

	private EditText psd1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parentView = getLayoutInflater().inflate(R.layout.psdbinding_activity,
				null);
		setContentView(parentView);

		setTitle("设置新密码");

		psd1 = (EditText) findViewById(R.id.psd1);
		psd2 = (EditText) findViewById(R.id.psd2);
		ts = (TextView) findViewById(R.id.ts);

		Intent intent = getIntent();
		// Set by ForgetPsdActivity from the phone number the verified code was requested for.
		mobilePhone = intent.getStringExtra("mobilePhone");
		memId = intent.getStringExtra("memId");
	}

	public void onClick(View v) {

		if (v.getId() == R.id.button1) {
			// The length check runs before the equality check. For example, "abc" in both fields
			// gets the length toast, not the mismatch hint.
			if (psd2.getText().toString().length() < 6
					|| psd1.getText().toString().length() < 6) {
				Toast toast = Toast.makeText(this, "密码长度应大于等于6", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				if (psd1.getText().toString()
						.equals(psd2.getText().toString())) {
					showDialog("正在设置");
					ResetPsd();
				} else {
					ts.setVisibility(View.VISIBLE);
				}
			}
		}

	}

	public void ResetPsd() {
		// The password is read on the calling thread and captured by the worker, so the EditText
		// is not touched off the main thread.
		String password = psd1.getText().toString();
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("mobilePhone", mobilePhone);
					map.put("password", password);
					String res = PostUtil.post(Urls.resetPsd, map);
					if (res == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						ThirdLoginRequestBean requestBean = gson.fromJson(res,
								ThirdLoginRequestBean.class);
						Message msg = new Message();
						if (requestBean != null && "OK".equals(requestBean.success)) {
							msg.what = 1;
							mMsg = requestBean.msg;
						} else {
							msg.what = 0;
							// Fallback text used when the reply does not parse into a bean.
							mMsg = requestBean != null ? requestBean.msg : "注册失败";
						}
						myHandler.sendMessage(msg);
					}
				} catch (Exception e) {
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
			// What is shown depends on the message: 1 means success, 0 shows the server message,
			// and -1 (null reply or exception) shows a fixed network-error text.
			if (msg.what == 1) {
				if (ForgetPsdActivity.activity != null) {
					// Closes the earlier screen through its static handle, so finishing here
					// leaves neither step of the reset flow open.
					ForgetPsdActivity.activity.finish();
				}
				GetNewPsdActivity.this.finish();

			} else {
				Toast toast = Toast.makeText(GetNewPsdActivity.this, msg.what == -1 ? "网络异常，请稍后重试" : mMsg, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}

		}
	};

	private String mMsg;

}
