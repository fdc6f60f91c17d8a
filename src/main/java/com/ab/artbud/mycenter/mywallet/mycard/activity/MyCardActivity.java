/*
 * Loads the member's bank cards from the card-list URL on a worker thread and shows them in a
 * GridView through MyCardAdapter, which also receives the cardid extra. myHandler gets the
 * outcome: 1 installs the list, and any other value toasts an error. Loading starts in onCreate
 * and again in onRestart, so returning from AddCardActivity shows the new card.
 */
package com.ab.artbud.mycenter.mywallet.mycard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.mycenter.mywallet.mycard.adapter.MyCardAdapter;
import com.ab.artbud.mycenter.mywallet.mycard.bean.MyCardBean;
import com.ab.artbud.mycenter.mywallet.mycard.bean.MyCardRequestBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyCardActivity extends BaseActivity {
	/**
	 * The worker replaces this with resBean.Content, and handleMessage reads it after the message
	 * arrives.
	 */
	private List<MyCardBean> mList = new ArrayList<MyCardBean>();
	private GridView mListView;
	private MyCardAdapter mAdapter;
	private String memId;
	private String mMsg;
	private String cardId;
	
	@Override
	protected void onRestart() {
		// onRestart runs when this screen returns from being stopped, for example after
		// AddCardActivity closes, so the list reloads.
		super.onRestart();
		showDialog("正在获取银行卡列表");
		getMyCaedList();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycard_activity);
		setTitle("选择银行卡");

		mListView = (GridView) findViewById(R.id.listView1);

		memId = (String) PreferencesUtils.getPfValue(this, PreferenceKeys.memId,"String");
		// The cardid extra is null when the caller omits it, and is passed to the adapter
		// unchanged.
		cardId=getIntent().getStringExtra("cardid");
		showDialog("正在获取银行卡列表");
		getMyCaedList();
	}

	public Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			cancelDialog();
			if (msg.what == 1) {
				// A new adapter is built on each successful load because mList now points to a new
				// list object.
				mAdapter = new MyCardAdapter(MyCardActivity.this, mList,cardId);
				mListView.setAdapter(mAdapter);
			} else {
				// -1 covers a null response and any exception; 0 shows the server's msg.
				Toast.makeText(MyCardActivity.this, msg.what == -1 ? "当前网络不可用！" : mMsg, Toast.LENGTH_SHORT)
						.show();
			}
		}
	};

	public void getMyCaedList() {
		new Thread() {
			@Override
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("memId",memId);

					String request = PostUtil.post(Urls.mycanrd, params);
					if (request == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						MyCardRequestBean resBean = gson.fromJson(request,
								MyCardRequestBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {
							msg.what = 1;
							mList = resBean.Content;
						} else {
							msg.what = 0;
							// A null parse result makes this line throw, and the catch sends -1
							// instead.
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

	public void onClick(View view) {
		switch (view.getId()) {
		// Opens the add screen; when it closes, onRestart reloads this list.
		case R.id.button1:
			Intent intent = new Intent(this, AddCardActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
