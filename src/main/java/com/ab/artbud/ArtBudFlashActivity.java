/*
 * Splash screen: queryData asks the server for a start-up image on a background thread and reports
 * the outcome to myHandler on the main thread. When success is "OK", the image from Content is
 * shown and the tab bar opens after 3 seconds. Any other success value leads to the login screen
 * after 3 seconds, while a null response or any exception only shows a network toast and leaves
 * the screen in place.
 */
package com.ab.artbud;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.ab.artbud.circle.bean.homerequest.ContentBean;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.login.LoginActivity;

import java.util.HashMap;

import org.json.JSONObject;

public class ArtBudFlashActivity extends BaseActivity{
	private ImageView adImgView;
	private LoadImageUtil mLoader=new LoadImageUtil();
	String imgUrl;
	ContentBean mBean=new ContentBean();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tvflash_activity);
		adImgView=(ImageView) findViewById(R.id.imageView2);
		queryData();
	}
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(ArtBudFlashActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(ArtBudFlashActivity.this);
	}
	/*查询content*/
	private void queryData() {
		new Thread() {
			@Override
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					String url = Urls.startUpPage;
					String request = PostUtil.post(url, params);
					// A null result from PostUtil.post is treated the same as a network failure
					// (-1).
					if (request == null) {
						myHandler.sendEmptyMessage(-1);
						return;
					}
					JSONObject jsObj = new JSONObject(request);
					// getString throws if the key is missing, which lands in the catch and sends
					// -1.
					String success = jsObj.getString("success");
					Message msg = new Message();
					if (success != null && "OK".equals(success)) {
						// Written on the worker thread before the message is sent, so the handler
						// reads it only after it has been set.
						imgUrl = jsObj.getString("Content");
						msg.what = 1;
					} else {
						msg.what = 0;
					}
					myHandler.sendMessage(msg);
				} catch (Exception e) {
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();
	}
	/**
	 * Created on the main thread together with the activity, so its messages and the delayed
	 * runnables run there and may touch views.
	 */
	public Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				mLoader.loadImage3(imgUrl, adImgView);
				// Image loading starts first; the image stays on screen for 3000 ms before the tab
				// bar replaces this activity.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(ArtBudFlashActivity.this,ABMainTabbar.class);  
						startActivity(intent);  
						finish();
					}
				}, 3000);
			} else if (msg.what == -1) {
				toastMessage("当前网络不可用！");
			} else {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(ArtBudFlashActivity.this,LoginActivity.class);  
						startActivity(intent);  
						finish();
					}
				}, 3000);  
			}
		}
	};
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		default:
			break;
		}
	}
}
