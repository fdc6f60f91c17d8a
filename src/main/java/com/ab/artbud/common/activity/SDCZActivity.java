/*
 * Lets the member pick a number of water drops to recharge, shows the current rate and creates a
 * recharge order. onCreate runs query, which fetches a Content string of two colon-separated parts
 * on a worker thread and has qHandler display it. onClick either selects one of eight fixed
 * amounts, opens SDCZOtherActivity, or calls waterRecharge. waterRecharge posts the chosen
 * waterNum and, through aRHandler, opens SDCZPayActivity with the returned order bean and closes
 * this screen.
 */
package com.ab.artbud.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.ab.artbud.R;
import com.ab.artbud.common.bean.CZResBean;
import com.ab.artbud.common.bean.WaterRechargeResponse;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class SDCZActivity extends BaseActivity {
	
	/**
	 * tv1 to tv8 pair with moneyBtn1 to moneyBtn8 in onClick: the selected one is coloured txt_red
	 * and the other seven grgray.
	 */
	private TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8,moneyTV,textView1;
	
	/**
	 * Amount sent by waterRecharge; the default "10" is the same value a moneyBtn1 click sets.
	 */
	private String waterNum = "10";
	/**
	 * Raw Content string from query, written on the worker thread and read by qHandler only after
	 * message 1 arrives.
	 */
	String price;
	private String mMsg;
	/**
	 * Order returned by a successful waterRecharge, passed on to the pay screen as the "BEAN"
	 * extra.
	 */
	private CZResBean czBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_sdcz_activity);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);
		tv4 = (TextView) findViewById(R.id.tv4);
		tv5 = (TextView) findViewById(R.id.tv5);
		tv6 = (TextView) findViewById(R.id.tv6);
		tv7 = (TextView) findViewById(R.id.tv7);
		tv8 = (TextView) findViewById(R.id.tv8);
		moneyTV = (TextView) findViewById(R.id.textView2);
		textView1 = (TextView) findViewById(R.id.textView1);
		query();
		setTitle("水滴充值");
	}
	
	public void onClick(View view) {
		// btn5 submits whatever waterNum holds at that moment.
		if (view.getId() == R.id.btn5) {
			waterRecharge();
		}else if(view.getId() == R.id.moneyBtn1){
			waterNum = "10";
			tv1.setTextColor(getResources().getColor(R.color.txt_red));
			tv2.setTextColor(getResources().getColor(R.color.grgray));
			tv3.setTextColor(getResources().getColor(R.color.grgray));
			tv4.setTextColor(getResources().getColor(R.color.grgray));
			tv5.setTextColor(getResources().getColor(R.color.grgray));
			tv6.setTextColor(getResources().getColor(R.color.grgray));
			tv7.setTextColor(getResources().getColor(R.color.grgray));
			tv8.setTextColor(getResources().getColor(R.color.grgray));
		}else if(view.getId() == R.id.moneyBtn2){
			waterNum = "25";
			tv2.setTextColor(getResources().getColor(R.color.txt_red));
			tv1.setTextColor(getResources().getColor(R.color.grgray));
			tv3.setTextColor(getResources().getColor(R.color.grgray));
			tv4.setTextColor(getResources().getColor(R.color.grgray));
			tv5.setTextColor(getResources().getColor(R.color.grgray));
			tv6.setTextColor(getResources().getColor(R.color.grgray));
			tv7.setTextColor(getResources().getColor(R.color.grgray));
			tv8.setTextColor(getResources().getColor(R.color.grgray));
		}else if(view.getId() == R.id.moneyBtn3){
			waterNum = "50";
			tv3.setTextColor(getResources().getColor(R.color.txt_red));
			tv2.setTextColor(getResources().getColor(R.color.grgray));
			tv1.setTextColor(getResources().getColor(R.color.grgray));
			tv4.setTextColor(getResources().getColor(R.color.grgray));
			tv5.setTextColor(getResources().getColor(R.color.grgray));
			tv6.setTextColor(getResources().getColor(R.color.grgray));
			tv7.setTextColor(getResources().getColor(R.color.grgray));
			tv8.setTextColor(getResources().getColor(R.color.grgray));
		}else if(view.getId() == R.id.moneyBtn4){
			waterNum = "100";
			tv4.setTextColor(getResources().getColor(R.color.txt_red));
			tv2.setTextColor(getResources().getColor(R.color.grgray));
			tv3.setTextColor(getResources().getColor(R.color.grgray));
			tv1.setTextColor(getResources().getColor(R.color.grgray));
			tv5.setTextColor(getResources().getColor(R.color.grgray));
			tv6.setTextColor(getResources().getColor(R.color.grgray));
			tv7.setTextColor(getResources().getColor(R.color.grgray));
			tv8.setTextColor(getResources().getColor(R.color.grgray));
		}else if(view.getId() == R.id.moneyBtn5){
			waterNum = "500";
			tv5.setTextColor(getResources().getColor(R.color.txt_red));
			tv2.setTextColor(getResources().getColor(R.color.grgray));
			tv3.setTextColor(getResources().getColor(R.color.grgray));
			tv4.setTextColor(getResources().getColor(R.color.grgray));
			tv1.setTextColor(getResources().getColor(R.color.grgray));
			tv6.setTextColor(getResources().getColor(R.color.grgray));
			tv7.setTextColor(getResources().getColor(R.color.grgray));
			tv8.setTextColor(getResources().getColor(R.color.grgray));
		}else if(view.getId() == R.id.moneyBtn6){
			waterNum = "1000";
			tv6.setTextColor(getResources().getColor(R.color.txt_red));
			tv2.setTextColor(getResources().getColor(R.color.grgray));
			tv3.setTextColor(getResources().getColor(R.color.grgray));
			tv4.setTextColor(getResources().getColor(R.color.grgray));
			tv5.setTextColor(getResources().getColor(R.color.grgray));
			tv1.setTextColor(getResources().getColor(R.color.grgray));
			tv7.setTextColor(getResources().getColor(R.color.grgray));
			tv8.setTextColor(getResources().getColor(R.color.grgray));
		}else if(view.getId() == R.id.moneyBtn7){
			waterNum = "5000";
			tv7.setTextColor(getResources().getColor(R.color.txt_red));
			tv2.setTextColor(getResources().getColor(R.color.grgray));
			tv3.setTextColor(getResources().getColor(R.color.grgray));
			tv4.setTextColor(getResources().getColor(R.color.grgray));
			tv5.setTextColor(getResources().getColor(R.color.grgray));
			tv6.setTextColor(getResources().getColor(R.color.grgray));
			tv1.setTextColor(getResources().getColor(R.color.grgray));
			tv8.setTextColor(getResources().getColor(R.color.grgray));
		}else if(view.getId() == R.id.moneyBtn8){
			waterNum = "10000";
			tv8.setTextColor(getResources().getColor(R.color.txt_red));
			tv2.setTextColor(getResources().getColor(R.color.grgray));
			tv3.setTextColor(getResources().getColor(R.color.grgray));
			tv4.setTextColor(getResources().getColor(R.color.grgray));
			tv5.setTextColor(getResources().getColor(R.color.grgray));
			tv6.setTextColor(getResources().getColor(R.color.grgray));
			tv7.setTextColor(getResources().getColor(R.color.grgray));
			tv1.setTextColor(getResources().getColor(R.color.grgray));
		}else if(view.getId() == R.id.moneyBtn9){
			waterNum = "10";
			tv2.setTextColor(getResources().getColor(R.color.grgray));
			tv3.setTextColor(getResources().getColor(R.color.grgray));
			tv4.setTextColor(getResources().getColor(R.color.grgray));
			tv5.setTextColor(getResources().getColor(R.color.grgray));
			tv6.setTextColor(getResources().getColor(R.color.grgray));
			tv7.setTextColor(getResources().getColor(R.color.grgray));
			tv8.setTextColor(getResources().getColor(R.color.grgray));
			tv1.setTextColor(getResources().getColor(R.color.grgray));
			Intent intent = new Intent(this, SDCZOtherActivity.class);
			startActivity(intent);
		}
	}
	
	public Handler qHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			cancelDialog();
			// Codes other than 1, such as -1 from a null reply or an exception, only dismiss the
			// dialog and leave the price texts as they were.
			if (msg.what == 1) {
				// Content is split on ':'. The first part is shown as the yuan amount and the
				// second as the selling price, so "1:10" displays "售价 10" and " =1元".
				String[] pArray = price.split(":");
				textView1.setText("售价 " + pArray[1]);
				moneyTV.setText(" =" + pArray[0] + "元");
			}
		};
	};
	
	/**
	 * Sends only memId. The reply is read with JSONObject and its Content string is kept as it is
	 * instead of being mapped by Gson.
	 */
	private void query(){
		showDialog("请稍等...");
		new Thread(){
			public void run() {
				try{
					HashMap<String, String> params = new HashMap<String, String>();
					String memId = (String) PreferencesUtils.getPfValue(SDCZActivity.this, PreferenceKeys.memId,"String");
					params.put("memId", memId);
					
					String url = Urls.rechargeOrderScale;
					String request = PostUtil.post(url,params);
					if(request == null){
						qHandler.sendEmptyMessage(-1);
					}else {
						JSONObject jsObj = new JSONObject(request);
						// getString throws if Content is missing, and the catch turns that into
						// -1.
						price = jsObj.getString("Content");
						qHandler.sendEmptyMessage(1);
					}
				}catch (Exception e) {
					qHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			};
		}.start();
	}
	
	public Handler aRHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			cancelDialog();
			if (msg.what == 1) {
				Intent intent = new Intent(SDCZActivity.this,SDCZPayActivity.class);
				// putExtra accepts czBean only as a Serializable or Parcelable, so CZResBean has
				// to be one of these.
				intent.putExtra("BEAN", czBean);
				startActivity(intent);
				// Because this screen finishes here, backing out of the pay screen does not return
				// to amount selection.
				SDCZActivity.this.finish();
			} else if (msg.what == 0) {
				// Shows the server's message for a rejected order; -1 shows nothing and only
				// dismisses the dialog.
				toastMessage(mMsg);
			}
		};
	};
	
	private void waterRecharge(){
		showDialog("请稍等...");
		new Thread(){
			public void run() {
				try{
					HashMap<String, String> params = new HashMap<String, String>();
					String memId = (String) PreferencesUtils.getPfValue(SDCZActivity.this, PreferenceKeys.memId,"String");
					params.put("memId", memId);
					// waterNum is read when the worker thread builds the request, which is after
					// the click that started it.
					params.put("waterNum", waterNum);
					
					String url = Urls.waterRecharge;
					String request = PostUtil.post(url,params);
					if(request == null){
						aRHandler.sendEmptyMessage(-1);
					}else {
						Gson gson = new Gson();
						WaterRechargeResponse resBean = gson.fromJson(request,WaterRechargeResponse.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {
							msg.what = 1;
							mMsg = resBean.msg;
							// Stored before sendMessage so aRHandler finds the order when it
							// starts the pay screen.
							czBean = resBean.Content;
						}else{
							msg.what = 0;
							mMsg = resBean.msg;
						}
						aRHandler.sendMessage(msg);
					}
				}catch (Exception e) {
					aRHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			};
		}.start();
	}
}
