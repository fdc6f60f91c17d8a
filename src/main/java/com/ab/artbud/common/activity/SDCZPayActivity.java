package com.ab.artbud.common.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import billing.PayStandIn;

import com.ab.artbud.R;
import com.ab.artbud.common.bean.CZResBean;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.jalvatro.util.PreferencesUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 水滴充值--支付。Shows the recharge order (extra BEAN), asks the server for the payment package,
 * hands it to the payment service and, when it answers paid, confirms the order and shows the new
 * balance.
 */
public class SDCZPayActivity extends BaseActivity {
	private CZResBean czBean;
	private TextView stateTV;
	private Button payBtn;
	private String mMsg, content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sdczpay_activity);
		setTitle("确认支付");
		czBean = (CZResBean) getIntent().getSerializableExtra("BEAN");
		((TextView) findViewById(R.id.textView2)).setText(czBean.busName);
		((TextView) findViewById(R.id.textView4)).setText(czBean.waterNum);
		((TextView) findViewById(R.id.textView6)).setText("X" + czBean.orderNum);
		((TextView) findViewById(R.id.textView8)).setText("￥" + czBean.orderSum);
		stateTV = (TextView) findViewById(R.id.textView10);
		stateTV.setText("待支付");
		payBtn = (Button) findViewById(R.id.button1);
	}

	public void payOnclick(View v) {
		if (v.getId() == R.id.button1) {
			showDialog("正在支付");
			postOrder(Urls.createBizPackage, 1);
		}
	}

	/**
	 * Posts the order to the server: Urls.createBizPackage answers the payment package (what 1),
	 * Urls.rechargeConfirm confirms a paid order and answers the new balance (what 2).
	 */
	private void postOrder(final String url, final int okWhat) {
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					String memId = (String) PreferencesUtils.getPfValue(SDCZPayActivity.this, PreferenceKeys.memId, "String");
					params.put("memId", memId);
					params.put("orderId", czBean.orderId);
					String request = PostUtil.post(url, params);
					if (request == null) {
						payHandler.sendEmptyMessage(-1);
					} else {
						JSONObject jsObj = new JSONObject(request);
						Message msg = new Message();
						if ("OK".equals(jsObj.optString("success"))) {
							msg.what = okWhat;
							content = jsObj.getString("Content");
						} else {
							msg.what = 0;
							mMsg = jsObj.optString("msg");
						}
						payHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					payHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			};
		}.start();
	}

	/** Codes: 1 package received (pay it), 2 order confirmed, 0 refused with the server msg, -1 no reply. */
	public Handler payHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				PayStandIn.pay(SDCZPayActivity.this, content, new PayStandIn.Callback() {
					public void onResult(boolean paid, String message) {
						if (paid) {
							postOrder(Urls.rechargeConfirm, 2);
						} else {
							cancelDialog();
							stateTV.setText(message);
							toastMessage(message);
						}
					}
				});
				return;
			}
			cancelDialog();
			if (msg.what == 2) {
				stateTV.setText("充值成功，当前水滴：" + content);
				payBtn.setEnabled(false);
				toastMessage("充值成功");
			} else if (msg.what == 0) {
				toastMessage(mMsg);
			} else {
				toastMessage("当前网络不可用！");
			}
		};
	};
}
