/*
 * Pay screen for an order passed in as the serializable "BEAN" extra. onCreate starts a countdown
 * whose ticks mHandler turns into mm:ss text, then loads the order on a worker thread. That thread
 * stores the result in buyBean and reports through buyHandler, which fills the views on the main
 * thread and only then wires the pay button. Paying posts the order on another worker thread. Its
 * outcome returns to buyHandler, which closes the screen on success and on any failure.
 */
package com.ab.artbud.dream.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.activity.SDCZActivity;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.common.view.GPWCountDownTimer;
import com.ab.artbud.home.dshd.bean.BuyFinshBean;
import com.ab.artbud.home.dshd.bean.BuyResBean;
import com.ab.artbud.home.dshd.bean.BuyResponseBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;

import java.util.HashMap;

public class ActPayActivity extends BaseActivity {
	public Button payBtn;
	private TextView nameTV, priceTV, countTV, sumTV, myWaterTV, djsTV,
			notEnoughTV;
	/**
	 * buyBean starts empty and is replaced by the server's content once the order loads; buyBean1
	 * only supplies the orderId for that request.
	 */
	private BuyResBean buyBean = new BuyResBean(), buyBean1;
	private GPWCountDownTimer kJCountDownTimer;

	// 计时器要显示的时间
	private String showTimer;
	// 总时间，单位是毫秒
	private long mSetTotalTime = 15 * 60 * 1000;
	// 时间的间隔，单位是毫秒
	private long mSetDownValue = 1 * 1000;
	// 开奖倒计时 Handler 消息
	private static final int UI_KAI_JIANG_DAO_JI_SHI_MSG = 1;
	// 开奖中 Handler 消息
	private static final int UI_KAI_JIANG_ZHONG_MSG = 2;

	/**
	 * Reuses the countdown codes: 1 means payment succeeded and 2 means the order loaded. Any
	 * other code, including the 0 and -1 the worker threads send on failure, shows the
	 * expired-order toast and closes the screen.
	 */
	public Handler buyHandler = new Handler() {
		public void handleMessage(Message msg) {
			cancelDialog();
			if (msg.what == UI_KAI_JIANG_DAO_JI_SHI_MSG) {
				toastMessage("抢票成功");
				finish();
			} else if (msg.what == UI_KAI_JIANG_ZHONG_MSG) {
				nameTV.setText(buyBean.busName);
				priceTV.setText(buyBean.waterNum);
				countTV.setText("X" + buyBean.orderNum);
				sumTV.setText(buyBean.orderSum);
				myWaterTV.setText(buyBean.surWaterNum);
				try {
					double allP = Double.parseDouble(buyBean.orderSum);
					double myMoney = Double.parseDouble(buyBean.surWaterNum);
					// Balances are compared as doubles; if either string fails to parse, the
					// warning stays hidden.
					if (allP > myMoney) {
						notEnoughTV.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
				}
				setTitle("订单支付");

				// The listener is attached only after the order has loaded, so earlier taps do
				// nothing.
				payBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							double allP = Double.parseDouble(buyBean.orderSum);
							double myMoney = Double
									.parseDouble(buyBean.surWaterNum);
							// The balance is checked again on click, and a parse failure returns
							// without paying.
							if (allP > myMoney) {
								toastMessage("余额不足");
								return;
							}
							ticketBuyed();

						} catch (Exception e) {
							return;
						}
					}
				});

			} else {
				toastMessage("订单已失效");
				finish();
			}
		}
	};
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UI_KAI_JIANG_DAO_JI_SHI_MSG: {

				// msg.obj is read as a millisecond count; for example, "125000" gives "02:05:00".
				showTimer = changeTimerFormat(Long.parseLong(msg.obj.toString()));
				djsTV.setText("" + showTimer);

				break;
			}
			case UI_KAI_JIANG_ZHONG_MSG: {

				djsTV.setText("支付时间到，请重新下单");
				break;
			}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_order_pay);
		kJCountDownTimer = new GPWCountDownTimer(mSetTotalTime, mSetDownValue,
				mHandler);
		// mHandler was built on the main thread, so its messages run there and reach djsTV only
		// after onCreate has returned and the views are bound.
		kJCountDownTimer.start();
		buyBean1 = (BuyResBean) getIntent().getSerializableExtra("BEAN");
		nameTV = (TextView) findViewById(R.id.textView2);
		priceTV = (TextView) findViewById(R.id.textView4);
		countTV = (TextView) findViewById(R.id.textView6);
		sumTV = (TextView) findViewById(R.id.textView8);
		myWaterTV = (TextView) findViewById(R.id.textView10);
		djsTV = (TextView) findViewById(R.id.textView12);
		payBtn = (Button) findViewById(R.id.button1);
		notEnoughTV = (TextView) findViewById(R.id.textView11);
		tutorTicketOrderInit(buyBean1.orderId);
		notEnoughTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(ActPayActivity.this,
						SDCZActivity.class);
				startActivity(it);
				ActPayActivity.this.finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown started in onCreate.
		kJCountDownTimer.cancel();
		super.onDestroy();
	}

	private String mMsg;

	/**
	 * 订单初始化
	 * 
	 */
	private void tutorTicketOrderInit(final String orderId) {

		// The dialog stays up until buyHandler calls cancelDialog on the reply.
		showDialog("请稍等...");
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					String memId = (String) PreferencesUtils.getPfValue(
							ActPayActivity.this, PreferenceKeys.memId, "String");
					params.put("memId", memId);
					params.put("orderId", orderId);
					String url = Urls.tutorTicketOrderInit;
					String request = PostUtil.post(url, params);
					// A null response is reported as -1, which closes the screen with the
					// expired-order toast.
					if (request == null) {
						buyHandler.sendEmptyMessage(-1);
						return;
					}
					Gson gson = new Gson();

					BuyResponseBean resBean = gson.fromJson(request,
							BuyResponseBean.class);
					Message msg = new Message();
					if (resBean != null && resBean.success != null
							&& "OK".equals(resBean.success)) {
						msg.what = UI_KAI_JIANG_ZHONG_MSG;
						mMsg = resBean.msg;
						// buyBean is assigned before sendMessage, so the handler reads the new
						// content.
						buyBean = resBean.Content;
					} else {
						msg.what = 0;
						mMsg = resBean.msg;
					}
					buyHandler.sendMessage(msg);

				} catch (Exception e) {
					buyHandler.sendEmptyMessage(-1);
					mMsg = "订单状态不正确";
					System.err.println(e);
				}
			};
		}.start();
	}

	/**
	 * 订单购买
	 * 
	 */
	private void ticketBuyed() {
		showDialog("正在支付");
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					String memId = (String) PreferencesUtils.getPfValue(
							ActPayActivity.this, PreferenceKeys.memId, "String");
					params.put("memId", memId);
					// Sends the orderId and orderNum from the loaded buyBean, not from the intent
					// extra.
					params.put("orderId", buyBean.orderId);
					params.put("orderNum", buyBean.orderNum);
					String url = Urls.tutorTicketConfirm;
					String request = PostUtil.post(url, params);
					if (request == null) {
						buyHandler.sendEmptyMessage(-1);
						return;
					}
					Gson gson = new Gson();
					BuyFinshBean resBean = gson.fromJson(request,
							BuyFinshBean.class);
					Message msg = new Message();
					if (resBean != null && resBean.success != null
							&& "OK".equals(resBean.success)) {
						msg.what = UI_KAI_JIANG_DAO_JI_SHI_MSG;
						mMsg = resBean.msg;
					} else {
						msg.what = 0;
						mMsg = resBean.msg;
					}
					buyHandler.sendMessage(msg);
				} catch (Exception e) {
					buyHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			};
		}.start();
	}

	/**
	 * 根据时间 = 毫秒数 赋予它合适的格式
	 * 
	 * @param millisecond 毫秒数
	 */
	public static String changeTimerFormat(long millisecond) {
		// Minutes are not capped at 60, so the 900000 ms total shows as "15:00:00"; the trailing
		// "00" is always appended.
		long min = millisecond / (1000 * 60);
		long second = (millisecond % (1000 * 60)) / 1000;
		String minStr = "";
		if (min < 10) {
			minStr = "0" + min;
		} else {
			minStr = "" + min;
		}

		String secondStr = "";
		if (second < 10) {
			secondStr = "0" + second;
		} else {
			secondStr = "" + second;
		}

		return minStr + ":" + secondStr + ":" + "00";
	}

}
