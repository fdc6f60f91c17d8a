/*
 * Collects five bank-card fields and posts them, with the stored memId, to the add-card URL on a
 * worker thread. The save button first shows a progress dialog. The thread then parses the reply
 * with Gson and sends the outcome to myHandler, which cancels the dialog. Success closes the
 * screen; other outcomes toast mMsg, which the thread sets before sending.
 */
package com.ab.artbud.mycenter.mywallet.mycard.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.mycenter.mywallet.mycard.bean.AddMyCardRequestBean;
import com.ab.artbud.mycenter.mywallet.mycard.bean.MyCardBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCardActivity extends BaseActivity {
	/**
	 * saveCard reads these in order as cardName, cardNo, bankNo, idcardno and openBank.
	 */
	private EditText editText1, editText2, editText3, editText4, editText5;
	private TextView save;
	private MyCardBean myCardBean;
	private String cardName;
	private String cardNo;
	private String bankNo;
	private String idcardno;
	private String openBank;
	private String memId;
	/**
	 * Written by the worker thread before it sends its message, and read in handleMessage as the
	 * toast text.
	 */
	private String mMsg;

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// R.id.login is the save TextView bound in onCreate.
			case R.id.login:
				showDialog("正在保存银行卡信息");
				saveCard();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The worker thread reports back through this handler so that dialog, toast and finish run on
	 * the UI thread. A what of 1 closes the screen. Any other value toasts mMsg, which every
	 * failure path sets.
	 */
	@SuppressLint("HandlerLeak")
	public Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			cancelDialog();
			if (msg.what == 1) {
				finish();
			} else {
				Toast.makeText(AddCardActivity.this, mMsg, Toast.LENGTH_SHORT)
						.show();
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addcard_activity);
		setTitle("绑定银行卡");
		setRightTitle("确定");

		editText1 = (EditText) findViewById(R.id.editText1);
		editText2 = (EditText) findViewById(R.id.editText2);
		editText3 = (EditText) findViewById(R.id.editText3);
		editText4 = (EditText) findViewById(R.id.editText4);
		editText5 = (EditText) findViewById(R.id.editText5);
		save = (TextView) findViewById(R.id.login);
		save.setOnClickListener(onClickListener);

		// memId is read once at creation and sent as the memId parameter on each save.
		memId = (String) PreferencesUtils.getPfValue(this, PreferenceKeys.memId,
				"String");
	}

	public void saveCard() {
		// The inputs are copied into fields on the UI thread, so the worker only reads strings and
		// never touches the EditTexts. Empty inputs are sent as empty strings without checks.
		cardName = editText1.getText().toString();
		cardNo = editText2.getText().toString();
		bankNo = editText3.getText().toString();
		idcardno = editText4.getText().toString();
		openBank = editText5.getText().toString();

		new Thread() {
			// The raw body is kept as a field of the thread so the catch block can still parse it
			// after a later step throws.
			String request;

			@Override
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("memId", memId);
					params.put("cardName", cardName);
					params.put("cardNo", cardNo);
					params.put("bankNo", bankNo);

					params.put("idcardno", idcardno);
					params.put("openBank", openBank);

					request = PostUtil.post(Urls.addCard, params);
					// A null response means the post failed.
					if (request == null) {
						mMsg = "当前网络不可用！";
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();

						AddMyCardRequestBean resBean = gson.fromJson(request,
								AddMyCardRequestBean.class);
						Message msg = new Message();
						// Only a success value of exactly "OK" counts; the returned card is then
						// kept in myCardBean.
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							msg.what = 1;
							myCardBean = resBean.Content;
						} else {
							msg.what = 0;
							// If Gson returns null, as it does for an empty body, reading msg
							// throws and the catch block below handles it.
							mMsg = resBean.msg;
						}
						myHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					// Fall back to reading the error message from the raw response
					mMsg = "绑定失败";
					try {
						// Only JSONException is caught here. If the body has no msg key, mMsg
						// stays 绑定失败.
						JSONObject jsonObject = new JSONObject(request);
						mMsg = jsonObject.getString("msg");
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					// The what value of -1 makes handleMessage toast mMsg instead of finishing.
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();
	}

}
