/*
 * Composes a private message from the current member to the receiveId passed in the intent and
 * sends it. Tapping the control with id login reads the text and calls WriteMsg. WriteMsg posts
 * sendId, receiveId and msgContent to Urls.letterAdd on a background thread and parses the reply
 * as SQBean. The handler shows mMsg centered on screen; only on code 1 does it also close the
 * screen, so on failure the typed text stays for another try.
 */
package com.ab.artbud.mycenter.activity;

import android.annotation.SuppressLint;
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
import com.ab.artbud.mycenter.myteam.bean.SQBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;

import java.util.HashMap;

public class WriteMsgActivity extends BaseActivity {
	
	private EditText ly; //留言内容
	
	/**
	 * Read on the UI thread in WriteMsg before the worker starts, then read by the worker for the
	 * request.
	 */
	private String msgContent;
	//数据
	private String memId;
	private String receiveId;
	private String mMsg;
	
	@SuppressLint("HandlerLeak")
	public Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			cancelDialog();
			if (msg.what == 1) {
				Toast toastCenter = Toast.makeText(WriteMsgActivity.this, mMsg,
						Toast.LENGTH_SHORT);
				toastCenter.setGravity(Gravity.CENTER, 0, 0);
				toastCenter.show();
				finish();
			} else {
				Toast toastCenter = Toast.makeText(WriteMsgActivity.this, mMsg,
						Toast.LENGTH_SHORT);
				toastCenter.setGravity(Gravity.CENTER, 0, 0);
				toastCenter.show();
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.writemsg_activity);
		setTitle("写私信");
		setRightTitle("发送");
		ly = (EditText) findViewById(R.id.ly);
		// Set by the caller through the "receiveId" extra.
		receiveId = this.getIntent().getStringExtra("receiveId");
		memId=(String) PreferencesUtils.getPfValue(WriteMsgActivity.this, PreferenceKeys.memId, "String");
	}

	public void onClick(View view) {
		//提交
		if (view.getId() == R.id.login) {
			WriteMsg();
		}
		//返回
		if (view.getId() == R.id.back) {
			finish();
		}
	}
	
	public void WriteMsg() {
		// The text is captured before the thread starts, so the worker never touches the EditText.
		msgContent = ly.getText().toString();
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("sendId",memId);
					params.put("receiveId", receiveId);
					params.put("msgContent", msgContent);
					String request = PostUtil.post(
							Urls.letterAdd, params);
					if (request == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						SQBean resBean = gson.fromJson(request,
								SQBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							msg.what = 1;
							mMsg = resBean.msg;
						} else {
							msg.what = 0;
							// Falls back to a fixed text when the reply is null or carries no
							// message.
							mMsg = (resBean != null && resBean.msg != null) ? resBean.msg : "发送失败";
						}
						myHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					// Code -1 sets no new mMsg, so the handler shows whatever mMsg already held.
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();
	}
	
}
