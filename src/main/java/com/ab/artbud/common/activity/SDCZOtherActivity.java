/*
 * Collects a water-drop recharge amount, posts it to the recharge service and, on success, opens
 * the payment screen. A button click reads the typed amount and starts a background request that
 * sends the stored member id with that amount. The parsed reply is saved in the mMsg and czBean
 * fields, and a message code is then sent to aRHandler. The handler reads those fields on the main
 * thread to either launch the payment screen or show the message.
 */
package com.ab.artbud.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.ab.artbud.R;
import com.ab.artbud.common.bean.CZResBean;
import com.ab.artbud.common.bean.WaterRechargeResponse;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;

import java.util.HashMap;

/**
 * 水滴数充值--其他
 */
public class SDCZOtherActivity extends BaseActivity {
	/**数量**/
	private EditText countET;
	/**充值bean**/
	private CZResBean czBean;
	/**提示信息**/
	private String mMsg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.czother_activity);
        countET=(EditText) findViewById(R.id.editText3);
        setTitle("水滴充值");
    }
    
    /**
     * Only button1 triggers a request, and an empty field does nothing; otherwise the text is sent
     * exactly as typed.
     */
    public void payOnclick(View v){
    	
    	if(v.getId()==R.id.button1){
    		String count=countET.getText().toString();
    		if(!"".equals(count)){
    			waterRecharge(count);
    		}
    	}
    }
    
    /**
     * 水滴充值
     * @param waterNum
     */
    private void waterRecharge(final String waterNum) {
		showDialog("请稍等...");
				// The post runs off the main thread because Android rejects network calls on it.
				new Thread() {
					public void run() {
						try {
							HashMap<String, String> params = new HashMap<String, String>();
							String memId=(String) PreferencesUtils.getPfValue(SDCZOtherActivity.this, PreferenceKeys.memId, "String");
							params.put("memId", memId);
							params.put("waterNum", waterNum);
							String url = Urls.waterRecharge;
							String request = PostUtil.post(url, params);
							if (request != null) {
								Gson gson = new Gson();
								WaterRechargeResponse resBean = gson.fromJson(request,
										WaterRechargeResponse.class);
								Message msg = new Message();
								// Only a success field equal to "OK" counts as success; both
								// fields are set before sendMessage, so the handler sees them.
								if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {
									msg.what = 1;
									mMsg = resBean.msg;
									czBean=resBean.Content;
								} else {
									msg.what = 0;
									mMsg = resBean.msg;
								}
								aRHandler.sendMessage(msg);
							} else {
								// Code -1 covers a null reply or any exception; the handler then
								// just closes the dialog.
								aRHandler.sendEmptyMessage(-1);
							}
						} catch (Exception e) {
							aRHandler.sendEmptyMessage(-1);
							System.err.println(e);
						}
					};
				}.start();
			}
		
    /**
     * Created on the main thread, so handleMessage runs there; the dialog is cancelled for every
     * code.
     */
    public Handler aRHandler = new Handler() {
    	@Override
    	public void handleMessage(Message msg) {
    		cancelDialog();
    		if (msg.what == 1) {
    			Intent intent=new Intent(SDCZOtherActivity.this, SDCZPayActivity.class);
    			// The pay screen receives the bean under "BEAN", and finish drops this screen from
    			// the back stack.
    			intent.putExtra("BEAN", czBean);
    			startActivity(intent);
    			finish();
    		} else if (msg.what == 0) {
    			toastMessage(mMsg);
    		}
    	}
    };
}
