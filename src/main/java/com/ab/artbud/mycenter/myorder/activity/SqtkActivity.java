/*
 * Confirms a refund request for one order. The order id comes from the orderId extra of the
 * starting intent and the member id from preferences. Confirming posts both to the refund endpoint
 * on a worker thread, and myHandler shows the outcome and closes the screen.
 */
package com.ab.artbud.mycenter.myorder.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.mycenter.myconcern.bean.UnConcernRequestBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;

import java.util.HashMap;

public class SqtkActivity extends BaseActivity {
	private String orderId;
	private String memId;
	private String mMsg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sqtk_activity);
		orderId = getIntent().getStringExtra("orderId");
		
		memId = (String) PreferencesUtils.getPfValue(this, PreferenceKeys.memId,
				"String");
	}

	/**
	 * Dispatches by view id: the confirm button starts the refund behind a progress dialog, and
	 * the cancel button closes the screen without a request.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sureBtn:
			showDialog("正在退款");
			orderRefund();
			break;
		case R.id.cancle:
			finish();
			break;
		}
	}

	/**
	 * Only success and msg of the reply are read. Codes sent to myHandler: 1 accepted, 0 refused
	 * with mMsg set, -1 no body or an exception.
	 */
	@SuppressLint("HandlerLeak")
	public void orderRefund() {

		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					String url = Urls.orderRefund;
					params.put("memId", memId);
					params.put("orderId", orderId);
					String request = PostUtil.post(url, params);
					if (request == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						UnConcernRequestBean resBean = gson.fromJson(request,
								UnConcernRequestBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							msg.what = 1;
						} else {
							msg.what = 0;
							mMsg = resBean.msg;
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
		public void handleMessage(Message msg) {
			// Every outcome closes the dialog and then finishes the activity, so the user goes
			// back to the previous screen after the toast.
			cancelDialog();
			if (msg.what == 1) {
				Toast.makeText(SqtkActivity.this, "退款申请成功", Toast.LENGTH_SHORT).show();
			} else {
				// -1 gets a fixed network text, and a refusal shows the server message.
				Toast.makeText(SqtkActivity.this, msg.what == -1 ? "网络异常，请稍后重试" : mMsg,
						Toast.LENGTH_SHORT).show();
			}
			finish();
		};
	};
}
