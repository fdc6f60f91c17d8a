/*
 * Loads the withdrawal screen data and sends a withdrawal request. getInit posts memId to
 * Urls.waterPostalInit on a worker thread and stores the reply in info. myHandler then shows the
 * balance and receivedTime and, when a default bank exists, takes its cardId as the chosen card.
 * The card row opens AddCardActivity while no card is chosen, or MyCardActivity for a result that
 * replaces cardId. withdraw posts memId, cardId and the typed amount to Urls.withdraw and closes
 * the screen on success.
 */
package com.ab.artbud.mycenter.mywallet.withdrawals.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.ab.artbud.mycenter.mywallet.mycard.activity.AddCardActivity;
import com.ab.artbud.mycenter.mywallet.mycard.activity.MyCardActivity;
import com.ab.artbud.mycenter.mywallet.withdrawals.bean.WaterRequestBean;
import com.ab.artbud.mycenter.mywallet.withdrawals.bean.WithdrawRequestBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;

import java.util.HashMap;

/**
 * 提现：显示可提现金额和银行卡，选卡或添加卡，提交提现申请
 */
public class WithdrawalsActivity extends BaseActivity {
	private TextView money, time, card;
	private EditText sumET;
	private String memId;
	private String mMsg;
	/**
	 * Chosen card; null until the init reply has a defaultBank or the picker returns one. It
	 * decides where the card row leads and blocks submitting while null.
	 */
	private String cardId;
	/**
	 * Trimmed amount captured on submit; the worker thread reads this field, not the EditText.
	 */
	private String applySum;
	private WaterRequestBean.Info info;

	/**
	 * 从添加银行卡回来时重新获取
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloading would let the init reply overwrite cardId with the default card, so it runs
		// only while no card is chosen, as after returning from AddCardActivity.
		if (cardId == null) {
			getInit();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.withdrawals_activity);
		setTitle("提现");
		money = (TextView) findViewById(R.id.money);
		time = (TextView) findViewById(R.id.textView2);
		card = (TextView) findViewById(R.id.textView1);
		sumET = (EditText) findViewById(R.id.editText1);
		memId = (String) PreferencesUtils.getPfValue(this, PreferenceKeys.memId, "String");
		showDialog("正在获取提现信息");
		getInit();
	}

	/**
	 * 1 初始信息，2 提现已提交，-1 无网络，其他显示mMsg
	 */
	@SuppressLint("HandlerLeak")
	public Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Runs for every message, including reloads from onRestart that opened no dialog.
			cancelDialog();
			if (msg.what == 1) {
				money.setText(info.userMoney);
				time.setText(info.receivedTime);
				if (info.defaultBank != null) {
					// This is what makes cardId non-null on a first visit; without a defaultBank
					// the card text is left as is and the row leads to AddCardActivity.
					cardId = info.defaultBank.cardId;
					showCard(info.defaultBank.bankNo, info.defaultBank.cardNo);
				}
			} else if (msg.what == 2) {
				toastMessage("提现申请已提交");
				finish();
			} else if (msg.what == -1) {
				toastMessage("当前网络不可用！");
			} else {
				Toast.makeText(WithdrawalsActivity.this, mMsg, Toast.LENGTH_SHORT).show();
			}
		}
	};

	private void showCard(String bankNo, String cardNo) {
		// Shows only the last four characters: cardNo "1234567890" gives "尾号7890"; a shorter
		// number is shown whole because the start index is clamped at 0.
		card.setText(bankNo + " 尾号" + cardNo.substring(Math.max(0, cardNo.length() - 4)));
	}

	public void onClick(View v) {
		if (v.getId() == R.id.relativeLayout1) {
			// Adding a card expects no result, since onRestart reloads; the picker gets request
			// code 1 and the current cardid so it can mark that row.
			if (cardId == null) {
				startActivity(new Intent(this, AddCardActivity.class));
			} else {
				Intent intent = new Intent(this, MyCardActivity.class);
				intent.putExtra("cardid", cardId);
				startActivityForResult(intent, 1);
			}
		} else if (v.getId() == R.id.button1) {
			applySum = sumET.getText().toString().trim();
			// Only an empty amount is rejected here; any other text is sent as typed.
			if ("".equals(applySum)) {
				toastMessage("请输入提现金额");
			} else if (cardId == null) {
				toastMessage("请选择银行卡");
			} else {
				showDialog("正在提交");
				withdraw();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the picker's RESULT_OK with data replaces the card; backing out keeps the earlier
		// choice.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			cardId = data.getStringExtra("cardid");
			showCard(data.getStringExtra("bankNo"), data.getStringExtra("cardNo"));
		}
	}

	/**
	 * what 1 after info is set, 0 with mMsg when success isn't "OK", -1 for no response or any
	 * exception.
	 */
	public void getInit() {
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("memId", memId);
					String request = PostUtil.post(Urls.waterPostalInit, params);
					if (request == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						WaterRequestBean resBean = new Gson().fromJson(request, WaterRequestBean.class);
						Message msg = new Message();
						if (resBean != null && "OK".equals(resBean.success)) {
							info = resBean.Content;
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

	/**
	 * what 2 on an "OK" reply makes the handler toast and close the screen; otherwise 0 with the
	 * server's mMsg.
	 */
	public void withdraw() {
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("memId", memId);
					params.put("cardId", cardId);
					params.put("applySum", applySum);
					String request = PostUtil.post(Urls.withdraw, params);
					if (request == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						WithdrawRequestBean resBean = new Gson().fromJson(request, WithdrawRequestBean.class);
						Message msg = new Message();
						msg.what = resBean != null && "OK".equals(resBean.success) ? 2 : 0;
						mMsg = resBean.msg;
						myHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();
	}
}
