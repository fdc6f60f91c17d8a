/*
 * Runs the forgot-password screen. The user enters an 11-digit phone number, and a background
 * thread posts it to the captcha endpoint. The code returned in the response is kept in memory. A
 * successful request starts a countdown: its handler messages relabel the send button each second,
 * and when it ends they clear the stored code and re-enable the button. On submit, the typed code
 * must match the stored one and the phone field must still equal the number the code was requested
 * for. Only then is GetNewPsdActivity opened with that number.
 */
package com.ab.artbud.register.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.common.view.GPWCountDownTimer;
import com.ab.artbud.register.bean.YZMRequestBean;
import com.google.gson.Gson;

import java.util.HashMap;

public class ForgetPsdActivity extends BaseActivity {

	/**
	 * Static handle to the live instance, so GetNewPsdActivity can finish this screen after a
	 * reset succeeds. onDestroy clears it only if it still points to this instance.
	 */
	public static ForgetPsdActivity activity;

	private TextView yzmts;

	private EditText phoneET;

	private EditText YZMET;

	private Button getYZMBtn;

	/**
	 * Holds the code from the server, or the literal string "null" when no usable code is held.
	 * The submit check treats that literal as nothing to compare against.
	 */
	private String yzm = "null";

	private String phone = "";

	private String showTimer;

	/**
	 * Message codes for mHandler: 1 carries the remaining milliseconds in obj, and 2 marks the end
	 * of the countdown.
	 */
	private static final int UI_KAI_JIANG_DAO_JI_SHI_MSG = 1;

	private static final int UI_KAI_JIANG_ZHONG_MSG = 2;

	/**
	 * Sixty seconds in total, ticking every second, so the button label counts down in whole
	 * seconds.
	 */
	private long mSetTotalTime = 60 * 1000;// 设置的倒计时总时间

	/** 设置倒计时间隔时间 */
	private long mSetDownValue = 1 * 1000;

	private GPWCountDownTimer kJCountDownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpsd_activity);
		activity = this;

		yzmts = (TextView) findViewById(R.id.textView2);
		phoneET = (EditText) findViewById(R.id.editText1);
		YZMET = (EditText) findViewById(R.id.editText4);
		getYZMBtn = (Button) findViewById(R.id.zfBtn);

		setTitle("忘记密码");

		kJCountDownTimer = new GPWCountDownTimer(mSetTotalTime, mSetDownValue,
				mHandler);

		YZMET.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any edit to the code field hides the mismatch hint that a failed submit shows.
				yzmts.setVisibility(View.INVISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (activity == this) {
			activity = null;
		}
	}

	/**
	 * Integer division truncates milliseconds to whole seconds. For example, 59999 becomes "59",
	 * and the handler shows it as "59S".
	 */
	public static String changeTimerFormat(long time) {
		long valueSec = time / 1000;
		return valueSec + "";
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UI_KAI_JIANG_DAO_JI_SHI_MSG:
				showTimer = changeTimerFormat(Long.parseLong(msg.obj.toString()));
				getYZMBtn.setText(showTimer + "S");
				break;
			case UI_KAI_JIANG_ZHONG_MSG:

				// When the countdown ends, the received code is also invalidated. A code typed
				// after that fails the check until a new one is requested.
				yzm = "null";

				getYZMBtn.setText("重新发送");
				getYZMBtn.setClickable(true);
				getYZMBtn.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.btn_order_bg));
				getYZMBtn.setTextColor(getResources().getColor(
						R.color.txt_red));
				break;
			}
		}
	};

	/**
	 * Dispatches by view id: the send button requests a code and button1 verifies it. The phone is
	 * captured at request time for the later comparison.
	 */
	public void onClick(View v) {

		if (v.getId() == R.id.zfBtn) {
			phone = phoneET.getText().toString();
			if (phone.length() == 11) {
				showDialog("正在获取验证码");
				GetYZM();
			} else {
				Toast.makeText(this, "请输11位手机号", Toast.LENGTH_SHORT).show();
			}

		}
		if (v.getId() == R.id.button1) {
			// Checking the sentinel first stops a typed "null" from passing when no code was
			// received.
			if (!"null".equals(yzm) && yzm.equals(YZMET.getText().toString())) {
				String t = phoneET.getText().toString();
				// Rejects a number edited after the code was sent, so the reset uses the number
				// the code was issued for.
				if(phone.equals(t)){
					yzmts.setVisibility(View.INVISIBLE);
					Intent intent = new Intent(this, GetNewPsdActivity.class);
					intent.putExtra("mobilePhone", phone);
					startActivity(intent);
				}else{
					toastMessage("获取验证码手机号与当前输入手机号不一致！");
				}
			} else {
				yzmts.setVisibility(View.VISIBLE);
			}
		}

	}

	public void GetYZM() {
		// 发送验证码
		phone = phoneET.getText().toString();
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("mobilePhone", phone);
					map.put("bustype", "2");
					String res = PostUtil.post(Urls.Captchas, map);
					// A null response and any exception both become message -1. That message falls
					// into the default branch and shows whatever mMsg currently holds.
					if (res == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						YZMRequestBean requestBean = gson.fromJson(res,
								YZMRequestBean.class);
						Message msg = new Message();
						if (requestBean != null && requestBean.success != null
								&& "OK".equals(requestBean.success)) {
							msg.what = 1;
							// The code is stored here from the worker thread and read by onClick
							// on the main thread during submit.
							yzm = requestBean.Content;
						} else {
							msg.what = 0;
							// The server's failure text, shown by the default branch of myHandler.
							mMsg = requestBean.msg;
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
			switch (msg.what) {
			case 1:
				// 开始倒计时
				kJCountDownTimer.start();
				getYZMBtn.setClickable(false);
				getYZMBtn.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.newloginbtn_corner_bg2));
				getYZMBtn.setTextColor(getResources().getColor(R.color.black));

				break;
			default:
				Toast toast = Toast.makeText(ForgetPsdActivity.this, mMsg, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				break;
			}

		}
	};

	private String mMsg;

}
