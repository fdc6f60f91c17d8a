/*
 * Runs the first step of registration: check that the phone field holds 11 characters, request an
 * SMS code for it, and compare what the user types with the returned code. GetYZM posts with
 * business type "1" on a background thread and reports to myHandler with what = 1, 0 or -1,
 * passing the code and error text through the yzm and mMsg fields. A successful request starts a
 * 60 s countdown whose messages to mHandler show the seconds left on the send button; when it ends
 * the stored code is cleared, so an old code no longer passes. A matching code opens
 * PerfectUserInfoActivity with the phone number.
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
import com.ab.artbud.login.LoginActivity;
import com.ab.artbud.mycenter.mianze.MianZeActivity;
import com.ab.artbud.register.bean.YZMRequestBean;
import com.google.gson.Gson;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity {

	/**
	 * Static handle to the current instance; onDestroy clears it only when it is still this one.
	 */
	public static RegisterActivity activity;

	private Button getYZMBtn;

	private EditText phoneET, //手机号输入框
					 YZMET;   //验证码输入框
	
	private String mMsg;
	
	/**
	 * Null until a request succeeds and again after the countdown ends, which is what the
	 * next-button check relies on.
	 */
	private String phone, // 手机号
				   yzm=null;// 验证码

	private TextView yzmts; //验证码提示

	// 定义 UI消息 的类型定义
    private static final int UI_KAI_JIANG_DAO_JI_SHI_MSG = 1; // 倒计时刷新
    private static final int UI_KAI_JIANG_ZHONG_MSG = 2; // 倒计时结束
    private GPWCountDownTimer kJCountDownTimer;
    private String showTimer;
 // 倒计时总时长1分钟，间隔1秒。
 	private long mSetTotalTime = 1 * 60 * 1000;
 	private long mSetDownValue = 1 * 1000;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_activity);
		activity=this;
		setTitle("注册");
		setTitleImg(R.drawable.x);
		yzmts = (TextView) findViewById(R.id.textView2);
		phoneET=(EditText) findViewById(R.id.editText1);
		YZMET=(EditText) findViewById(R.id.editText4);
		getYZMBtn=(Button) findViewById(R.id.zfBtn);
		// 60000 ms in 1000 ms steps; mHandler receives the ticks and the end signal.
		kJCountDownTimer = new GPWCountDownTimer(mSetTotalTime, mSetDownValue,
				mHandler);
		// Hides the wrong-code hint as soon as the user edits the code, so it only reflects the
		// last attempt.
		YZMET.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				yzmts.setVisibility(View.INVISIBLE);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}

	public void onClick(View v) {
		if(v.getId()==R.id.zfBtn){
				// Only the length is checked: any 11 characters pass, and anything else shows a
				// toast without a request.
				if (phoneET.getText().toString().length() != 11) {
					Toast toast = Toast.makeText(RegisterActivity.this,
							"请输入11位手机号！", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					showDialog("正在获取验证码");
					GetYZM();
				}
		}
		if(v.getId()==R.id.login){
			Intent intent = new Intent(this,LoginActivity.class);
			startActivity(intent);
		}
		if(v.getId()==R.id.button1){
			// The null check makes the button fail when no code was requested or the last one
			// expired.
			if(yzm != null && yzm.equals(YZMET.getText().toString())){
				yzmts.setVisibility(View.INVISIBLE);
				Intent intent = new Intent(this,PerfectUserInfoActivity.class);
				// phone is the number captured when the code was requested, not the field's
				// current text.
				intent.putExtra("mobilePhone", phone);
				startActivity(intent);
			}else{
				yzmts.setVisibility(View.VISIBLE);
			}
			
			
			
		}
		if(v.getId()==R.id.xy){
			Intent intent = new Intent(this,MianZeActivity.class);
			startActivity(intent);
		}
		
	}

	public void GetYZM() {
		// Read on the UI thread before the worker starts, so the thread never touches the view.
		phone = phoneET.getText().toString();
		new Thread() {
			@Override
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("mobilePhone", phone);
					params.put("bustype", "1");
					String json = PostUtil.post(Urls.Captchas, params);

					if (json == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						YZMRequestBean yzmRequestBean = gson.fromJson(json,
								YZMRequestBean.class);
						
						Message msg = new Message();
						// 处理返回参数
						if (yzmRequestBean != null && yzmRequestBean.success != null && "OK".equals(yzmRequestBean.success)) {
							msg.what = 1;
							// Written on the worker thread and read by the UI thread only after
							// myHandler receives the message below.
							yzm=yzmRequestBean.Content;
						} else {
							msg.what = 0;
							mMsg = yzmRequestBean.msg;
						}
						myHandler.sendMessage(msg);
						
					}
				} catch (Exception e) {
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();
	}

	@SuppressLint("HandlerLeak")
	public Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			cancelDialog();
			switch (msg.what) {
			case 1:
				kJCountDownTimer.start();
				getYZMBtn.setClickable(false);
				getYZMBtn.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.newloginbtn_corner_bg2));
				getYZMBtn.setTextColor(getResources().getColor(R.color.black));

				break;
			default:
				// A -1 means no reply or an exception, so a fixed network message is shown; for 0
				// the server's msg is used.
				Toast toast = Toast.makeText(RegisterActivity.this,
						msg.what == -1 ? "网络异常，请稍后重试" : mMsg,
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				break;
			}
		};
	};
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UI_KAI_JIANG_DAO_JI_SHI_MSG:
				// Example: obj 30000 becomes "30", and the button shows "30S".
				showTimer = changeTimerFormat(Long.parseLong(msg.obj.toString()));
				getYZMBtn.setText(showTimer + "S");
				break;
			// Ending the countdown clears yzm, so a code typed after 60 s fails the check until a
			// new one is requested.
			case UI_KAI_JIANG_ZHONG_MSG:
				// 倒计时结束，验证码失效并恢复发送按钮。
			    yzm = null;
				getYZMBtn.setText("重新发送");
				getYZMBtn.setClickable(true);
				getYZMBtn.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.btn_order_bg));
				getYZMBtn.setTextColor(getResources().getColor(R.color.txt_red));
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Comparing with this keeps a newer instance's reference when an older one is destroyed
		// later.
		if (activity == this) {
			activity = null;
		}
	}

	/**
	 * Turns milliseconds into whole seconds by integer division, e.g. 1500 gives "1".
	 */
	public static String changeTimerFormat(long l) {
		l = l/1000;
		return l  + "";
	}
}
