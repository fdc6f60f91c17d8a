/*
 * Shows an order passed in through the intent and pays for it from the member's balance. onCreate
 * fills the labels from the BuyResBean and shows a top-up notice when the total exceeds the
 * balance. The pay button repeats that check before ticketBuyed posts the purchase on a worker
 * thread. The thread reports to buyHandler with what 1 for success, 0 for a server refusal (text
 * in mMsg) and -1 for a network or parsing failure.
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
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;

import java.util.HashMap;

public class DreamPayActivity extends BaseActivity{
	
	private BuyResBean buyBean;
	private TextView nameTV,priceTV,countTV,sumTV,myWaterTV,notEnoughTV;
	private String dreamId;
	public Button payBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dream_order_pay);
		kJCountDownTimer = new GPWCountDownTimer
		(mSetTotalTime, mSetDownValue, mHandler);//初始化倒计时器
		buyBean = (BuyResBean)getIntent().getSerializableExtra("BEAN");
	    dreamId = getIntent().getStringExtra("ID");
		nameTV = (TextView)findViewById(R.id.textView2);
		priceTV = (TextView)findViewById(R.id.textView4);
		countTV = (TextView)findViewById(R.id.textView6);
		sumTV = (TextView)findViewById(R.id.textView8);
		myWaterTV = (TextView)findViewById(R.id.textView10);
		payBtn = (Button)findViewById(R.id.button1);
		notEnoughTV = (TextView)findViewById(R.id.textView11);
		
		
		nameTV.setText(buyBean.busName);
		priceTV.setText(buyBean.waterNum);
		countTV.setText("X"+buyBean.orderNum);
		sumTV.setText(buyBean.orderSum);
		myWaterTV.setText(buyBean.surWaterNum);
		try{
			// The amounts are strings, so they are parsed as doubles; orderSum "30" against
			// surWaterNum "20" shows the notice, and a value that fails to parse leaves it hidden.
			double allP = Double.parseDouble(buyBean.orderSum);
			double myMoney = Double.parseDouble(buyBean.surWaterNum);
			if(allP>myMoney)notEnoughTV.setVisibility(View.VISIBLE);
		}catch(Exception e){
			
		}
		
		
		
		setTitle("订单支付");
		payBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The balance is checked again here; if either amount fails to parse, the
				// exception is swallowed and the tap does nothing.
				try{
				double allP = Double.parseDouble(buyBean.orderSum);
				double myMoney = Double.parseDouble(buyBean.surWaterNum);
				if(allP>myMoney) {
					toastMessage("余额不足");
				}else{
				ticketBuyed();
				}}catch (Exception e){
					
				}
			}});
		
		notEnoughTV.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// This screen is finished, so it is not left on the back stack under the top-up
				// screen.
				Intent intent = new Intent(DreamPayActivity.this, SDCZActivity.class);
				startActivity(intent);
				finish();
			}});
		
	}
	
	

	/**向服务器提交购买 */
	private void ticketBuyed() {
		showDialog("正在支付");
		new Thread() {
			public void run(){
				try{
				HashMap<String, String> params = new HashMap<String, String>();
				// The request carries the member id from stored preferences, the item id from the
				// ID extra and the quantity from the bean.
				String memId = (String)PreferencesUtils.getPfValue(
						DreamPayActivity.this, PreferenceKeys.memId, "String");
				params.put("memId", memId);
				params.put("busId", dreamId);
				params.put("orderNum", buyBean.orderNum);
				String url = Urls.goodsBuy;
				String request = PostUtil.post(url, params);
				if (request == null){	
					buyHandler.sendEmptyMessage(-1);
				}else{
					Gson gson = new Gson();
					BuyFinshBean resBean = gson.fromJson(request,
							BuyFinshBean.class);
					Message msg = new Message();
					// Only a success field exactly equal to "OK" counts as a purchase; any other
					// value is a refusal.
					if(resBean!=null&&resBean.success!=null&&"OK".equals(resBean.success)){
						msg.what = 1;
						// mMsg is written before sendMessage, so the UI-thread handler reads the
						// server text when it handles the message.
						mMsg = resBean.msg;
					}else{
						msg.what = 0;
						// If Gson yields null, a fixed network-error text is used instead of a
						// server message.
						mMsg = resBean != null ? resBean.msg : "网络异常，请稍后重试";
					}
					buyHandler.sendMessage(msg);
				}				
				}catch(Exception e){
					buyHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();

	}

	private String mMsg;
	public Handler buyHandler = new Handler() {
		public void handleMessage(Message msg) {
			cancelDialog();
			if(msg.what==1){
				// Listeners for this action are told that the payment completed before this screen
				// closes.
				Intent intent = new Intent("com.dream.paysuccess");
				sendBroadcast(intent);
				toastMessage("购买成功");
				finish();
			}else{
				toastMessage(msg.what == -1 ? "网络异常，请稍后重试" : mMsg);
			}
		}
	};
	
	
	private String showTimer;// 要显示的倒计时
	private GPWCountDownTimer kJCountDownTimer;// 倒计时器
	private long mSetTotalTime = 15 * 60 * 1000;// 设置滴答总时间为15分钟
	private long mSetDownValue = 1000;// 设置滴答间隔为1秒
	private static final int UI_KAI_JIANG_DAO_JI_SHI_MSG = 0x1;
	private static final int UI_KAI_JIANG_ZHONG_MSG = 0x2;
	/** UI线程的UI处理者 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case UI_KAI_JIANG_DAO_JI_SHI_MSG:// 倒计时更新
				// The remaining milliseconds arrive as msg.obj and are kept as formatted text.
				showTimer = changeTimerFormat(Long.parseLong(msg.obj
						.toString()));
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Splits milliseconds into zero-padded minutes and seconds and appends a fixed ":00". For
	 * example, 125000 gives minute 2 and second 5, so "02:05:00". Minutes are not capped, so the
	 * full 15 minutes gives "15:00:00".
	 */
	public static String changeTimerFormat(long time_long) {
		String showTimer;
		String min;
		String second;
		long minute = time_long / 60000;
		long second1 = time_long % 60000 / 1000;

		if (minute < 10) {
			min = "0" + minute;
		} else {
			min = "" + minute;
		}
		if (second1 < 10) {
			second = "0" + second1;
		} else {
			second = "" + second1;
		}

		showTimer = min + ":" + second+ ":00";
		return showTimer;
	}
}
