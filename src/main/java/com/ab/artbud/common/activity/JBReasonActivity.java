/*
 * Sends a report about one item to the server using text the user types. onCreate reads the item
 * id and the report code from the launching intent. A click on the submit view runs
 * activityRecord, which posts on a worker thread and passes the outcome to aRHandler; on success
 * aRHandler closes this screen and the instance stored in JBActivity.activity.
 */
package com.ab.artbud.common.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.ab.artbud.R;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.home.bean.AttentionResBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;

import java.util.HashMap;

/**
 * 选择举报原因Activity
 */
public class JBReasonActivity extends BaseActivity {
	private EditText contentET;
	private String mMsg;
	/**
	 * Static and set from outside this class: "2" selects the circle works report URL, and any
	 * other value, null included, selects the works report URL.
	 */
	public static String jbType;
	
	/**
	 * Filled from the intent extras "ZPID" and "VALUE" and sent as worksId and reportCode; each is
	 * null if its extra was absent.
	 */
	private String zpId,values;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_jbres_activity);
		contentET = (EditText) findViewById(R.id.editText1);
		zpId = getIntent().getStringExtra("ZPID");
		values = getIntent().getStringExtra("VALUE");
		setTitle("举报");
	}
	
	public void activityRecord(){
		final String content = contentET.getText().toString();
		// Empty text sends nothing and shows no message.
		if(!"".equals(content)){
			showDialog("正在提交");
			new Thread(){
				public void run() {
					try{
						HashMap<String, String> params = new HashMap<String, String>();
						String memId = (String) PreferencesUtils.getPfValue(JBReasonActivity.this, PreferenceKeys.memId,"String");
						params.put("memId", memId);
						params.put("worksId", zpId);
						params.put("reportContent", content);
						params.put("reportCode", values);
						
						String url;
						if("2".equals(jbType)){
							url = Urls.circleworksReport;
						}else{
							url = Urls.worksReport;
						}
						
						String request = PostUtil.post(url,params);
						// A null reply and any exception both post -1, which only dismisses the
						// dialog.
						if(request == null){
							aRHandler.sendEmptyMessage(-1);
						}else {
							Gson gson = new Gson();
							AttentionResBean resBean = gson.fromJson(request,AttentionResBean.class);
							Message msg = new Message();
							if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {
								msg.what = 1;
								// mMsg is written before sendMessage, so the handler reads the
								// server's message after it is set.
								mMsg = resBean.msg;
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
	
	public Handler aRHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			cancelDialog();
			if (msg.what == 1) {
				toastMessage("举报成功，我们会尽快核实");
				// Null-checked because the static reference may be unset when this screen is
				// opened.
				if (JBActivity.activity != null) {
					JBActivity.activity.finish();
				}
				JBReasonActivity.this.finish();
			} else if (msg.what == 0) {
				toastMessage(mMsg);
			}
		};
	};
	
	public void onClick(View view) {
		if(view.getId() == R.id.login){
			activityRecord();
		}
	}
}
