/*
 * Runs the second step of phone binding: the user types a password twice, and the phone number and
 * memId received from PhoneBindingActivity are posted together with it to the binding endpoint on
 * a background thread. The worker reports to myHandler with what = 1, 0 or -1 and leaves the
 * returned user data in userInfoBean or the error in mMsg. On success myHandler closes the earlier
 * step, saves the user's memId, birthday, avatar URL and group role to preferences, marks the user
 * as logged in and opens the main tab screen.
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

import com.ab.artbud.ABMainTabbar;
import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.login.bean.ThirdLoginRequestBean;
import com.ab.artbud.login.bean.UserInfoBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;

import java.util.HashMap;

public class PsdBindingActivity extends BaseActivity {
	private EditText psd1, psd2;


	private String mMsg,
					mobilePhone, //手机号
					memId;
	
	private UserInfoBean userInfoBean; //用户信息bean
	
	private TextView ts;

	private View parentView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parentView = getLayoutInflater().inflate(R.layout.psdbinding_activity, null);
		setContentView(parentView);
		setTitle("绑定手机");
		psd1 = (EditText) findViewById(R.id.psd1);
		psd2 = (EditText) findViewById(R.id.psd2);
		ts= (TextView) findViewById(R.id.ts);
		Intent it = this.getIntent();
		mobilePhone=it.getStringExtra("mobilePhone");
		memId=it.getStringExtra("memId");
	}

	public void onClick(View v) {
		if(v.getId()==R.id.button1){
			// Both fields must hold the same text; two empty fields also count as matching.
			// Otherwise the mismatch hint is shown and nothing is sent.
			if(psd1.getText().toString().equals(psd2.getText().toString())||psd1.getText().toString()== psd2.getText().toString()){
				showDialog("正在绑定");
				BindingPhone();
				
			}else {
				ts.setVisibility(View.VISIBLE);
			}
		}
		
	}

	public void BindingPhone() {
		// Read here on the UI thread so the worker only uses the captured string.
		final String password = psd1.getText().toString();
		
		new Thread() {
			@Override
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("mobilePhone", mobilePhone);
					params.put("password", password);
					params.put("memId", memId);
					String json = PostUtil.post(Urls.bindingPhone, params);
					if (json == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						// 解析字符串
						Gson gson = new Gson();
						ThirdLoginRequestBean thirdLoginRequestBean = gson.fromJson(json,
								ThirdLoginRequestBean.class);
						Message msg = new Message();
						// 处理返回参数
						if (thirdLoginRequestBean != null
								&& (thirdLoginRequestBean.success == "OK" || "OK".equals(thirdLoginRequestBean.success))) {
							// 对返回参数进行逻辑处理。
							msg.what = 1;
							// Written by the worker and read by myHandler, which only sees it
							// after the message below is delivered.
							userInfoBean = thirdLoginRequestBean.Content;

						} else {
							msg.what = 0;
							mMsg = thirdLoginRequestBean.msg;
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
			// Hides the "正在绑定" dialog that onClick showed, whatever the outcome.
			cancelDialog();
			switch (msg.what) {
			case 1:
				// The static reference is null once that screen is destroyed, hence the check
				// before finishing it.
				if(PhoneBindingActivity.activity!=null){
				PhoneBindingActivity.activity.finish();
				}
				Intent intent = new Intent(PsdBindingActivity.this,ABMainTabbar.class);

				// These preference writes make the app treat the user as signed in; isLogin is
				// stored as the string "1".
				PreferencesUtils.setPfValue(PsdBindingActivity.this, PreferenceKeys.memId, userInfoBean.memId, "String");
				
				PreferencesUtils.setPfValue(PsdBindingActivity.this, PreferenceKeys.birthday, userInfoBean.birthday, "String");
				PreferencesUtils.setPfValue(PsdBindingActivity.this, PreferenceKeys.headUrl, userInfoBean.headUrl, "String");
				PreferencesUtils.setPfValue(PsdBindingActivity.this, PreferenceKeys.groupRole, userInfoBean.groupRole, "String");
				PreferencesUtils.setPfValue(PsdBindingActivity.this, PreferenceKeys.isLogin, "1", "String");
				startActivity(intent);
				// Finishing here, after PhoneBindingActivity was finished above, leaves the main
				// tab screen in front of the earlier screens in this flow.
				finish();
				break;
			default:
				// Network failures (-1) and refusals without text both fall back to the generic
				// "注册失败" message; a refusal with text shows the server's message.
				if(msg.what!=0||mMsg==null||mMsg.length()==0){
					mMsg="注册失败";
				}
				Toast toast = Toast.makeText(PsdBindingActivity.this, mMsg,
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				break;
			}
		};
	};

}
