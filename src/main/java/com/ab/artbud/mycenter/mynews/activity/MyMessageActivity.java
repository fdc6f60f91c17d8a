/*
 * Shows the member's private messages (busType 2) with pull-to-refresh and load-more, and lets the
 * member reply to one message. GetMessages, referce and loadMore each post to Urls.message on a
 * worker thread and report to myHandler with a code in what: 1 first load, 2 refresh, 3 next page,
 * 0 server refusal, -1 no reply or exception. arg1 names the gesture whose animation must end.
 * Replying takes two steps: replyOnclickHandler takes a row index and opens the input bar, then
 * the send button calls commentAdd, whose result goes to addHandler, which reloads the list.
 * mList, page, mMsg and position are shared across these paths.
 */
package com.ab.artbud.mycenter.mynews.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.home.bean.AttentionResBean;
import com.ab.artbud.mycenter.mynews.adapter.MyMessageAdapter;
import com.ab.artbud.mycenter.mynews.bean.MyMessageBean;
import com.ab.artbud.mycenter.mynews.bean.MyMessageRequestBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.pullableview.PullToRefreshLayout;
import com.pullableview.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyMessageActivity extends BaseActivity {


	/**
	 * Rows on screen. The Content of a successful first load or refresh replaces it, and a
	 * load-more page extends it.
	 */
	private List<MyMessageBean> mList = new ArrayList<MyMessageBean>();
	private ListView mListView;
	private MyMessageAdapter mAdapter;
	/**
	 * Page last requested by load-more. It is raised before the call, set back to 1 after a full
	 * load or refresh, and lowered again if load-more fails. For example, from 1 a pull up asks
	 * for 2; a failure returns it to 1, so the next pull asks for 2 again.
	 */
	private  int page = 1;

	private String mMsg;
	private String memId;
	
	private Button sendBtn;
	private EditText contentET;

	/**
	 * bottomRl is the reply input bar, hidden until a row is chosen; touches anywhere in the
	 * ll_pinglun_root tree hide it.
	 */
	private RelativeLayout bottomRl,ll_pinglun_root;

	private PullToRefreshLayout refreshLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mynewsnotify_activity);
		
		memId = (String) PreferencesUtils.getPfValue(this,
				PreferenceKeys.memId, "String");
		contentET = (EditText) findViewById(R.id.editText1);
		sendBtn = (Button) findViewById(R.id.button1);
		mListView = (ListView) findViewById(R.id.ListView1);
		bottomRl = (RelativeLayout) findViewById(R.id.bottomRl);
		ll_pinglun_root = (RelativeLayout) findViewById(R.id.ll_pinglun_root);
		setupUI(ll_pinglun_root);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(new RefreshListener(){
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				referce();
			}
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				page++;
				loadMore();
			}
		});
		
		// cancelDialog at the top of myHandler closes this dialog, whatever code arrives.
		showDialog("正在查询");
		GetMessages();
		
		contentET.addTextChangedListener(new TextWatcher() {

			@SuppressLint("NewApi")
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Only emptiness is checked, so text made of spaces still lights the button.
				// setBackground needs API 16, hence the NewApi suppression.
				if (!"".equals(arg0.toString())) {
					sendBtn.setBackground(getResources().getDrawable(
							R.drawable.btn_login_bg_send));
				} else {
					sendBtn.setBackground(getResources().getDrawable(
							R.drawable.btn_login_bg_send_nomal));
				}

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
		
		sendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				String content = contentET.getText().toString();
				if("".equals(content)){
					return;
				}
				// position stays -1 until replyOnclickHandler picks a row, so text sent before a
				// message is chosen is dropped.
				if(position!=-1){
					MyMessageBean temp = mList.get(position);
					commentAdd(content, temp.msgId);
				}
				
				
				
				
			}
			

		});
		
	}

	private void commentAdd(final String content, final String msgId) {

		new Thread() {
			public void run() {
				try {
					// Only a successful reply refreshes the list, through GetMessages.
					HashMap<String, String> params = new HashMap<String, String>();
					String memId = (String) PreferencesUtils.getPfValue(
							MyMessageActivity.this, PreferenceKeys.memId,
							"String");
					params.put("memId", memId);
					params.put("msgId", msgId);
					params.put("answerContent", content);
					String url = Urls.messageAnswer;
					String request = PostUtil.post(url, params);
					if (request == null) {
						addHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						AttentionResBean resBean = gson.fromJson(request,
								AttentionResBean.class);
						Message msg = new Message();
						// mMsg takes the server's msg in both branches, so the toast shows the
						// server text on success and on refusal alike.
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							msg.what = 1;
							mMsg = resBean.msg;

						} else {
							msg.what = 0;
							mMsg = resBean.msg;
						}
						addHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					addHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();

	}
	
	/**
	 * Hides the keyboard for whichever view has focus. When no view has focus, getCurrentFocus
	 * returns null and the caught exception makes the call a no-op.
	 */
	public static void hideSoftKeyboard(Activity activity) {
		try {
			InputMethodManager inputMethodManager = (InputMethodManager) activity
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(activity
					.getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
		
		}

	}
	/**
	 * Walks the view tree depth first and gives every view that is not an EditText, groups
	 * included, a listener that hides the reply bar and the keyboard. The listener returns false,
	 * so the touch still reaches the view's own handling.
	 */
	public void setupUI(View view) {

		if (!(view instanceof EditText)) {
			view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					bottomRl.setVisibility(View.GONE);
					hideSoftKeyboard(MyMessageActivity.this);
					return false;
				}
			});
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View innerView = ((ViewGroup) view).getChildAt(i);
				setupUI(innerView);
			}
		}
	}
	public Handler addHandler = new Handler() {

		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				toastMessage(mMsg);

				// After a reply is sent, the bar, keyboard and text are cleared, and then
				// GetMessages reloads the list and resets page through code 1.
				bottomRl.setVisibility(View.GONE);

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(contentET.getWindowToken(), 0);
				contentET.setText("");
				
				GetMessages();
			} else {
				// -1 shows a fixed no-network text; 0 shows the server's msg.
				toastMessage(msg.what == -1 ? "当前网络不可用！" : mMsg);
			}
		}
	};
	/**
	 * Index in mList of the message being replied to; -1 means none has been chosen.
	 */
	private int position = -1;
	public Handler replyOnclickHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Here what carries a row index, not a status code, and it must be a valid index into
			// mList.
			MyMessageBean bean = mList.get(msg.what);
			position = msg.what;
			contentET.setHint("回复" + bean.nickName);
			bottomRl.setVisibility(View.VISIBLE);

			// Focus is taken first because showSoftInput opens the keyboard only for the focused
			// view.
			contentET.requestFocus();
			InputMethodManager inputManager = (InputMethodManager) contentET
					.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(contentET, 0);


		}
	};

	
	@SuppressLint("HandlerLeak")
	public Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			cancelDialog();
			if (msg.what == 1) {
				
				
				// A new adapter is built over the list object that mList now names.
				mAdapter = new MyMessageAdapter(MyMessageActivity.this, mList);
				mListView.setAdapter(mAdapter);
				page = 1;
			} else if (msg.what == 2) {

		

				mAdapter = new MyMessageAdapter(MyMessageActivity.this, mList);
				mListView.setAdapter(mAdapter);
				page = 1;

				refreshLayout.refreshFinish(0);
			} else if (msg.what == 3) {

				// The new rows are appended to mList here rather than replacing it. So only a change
				// notice is sent, followed by the end of the load-more animation.
				mList.addAll((List<MyMessageBean>) msg.obj);
				mAdapter.notifyDataSetChanged();

				refreshLayout.loadmoreFinish(0);
			} else {
				Toast.makeText(MyMessageActivity.this, msg.what == -1 ? "当前网络不可用！" : mMsg, Toast.LENGTH_SHORT)
						.show();
				// arg1 tells which gesture to stop: 2 for refresh, 3 for load-more. The first load
				// leaves it at 0, so only the toast shows.
				if (msg.arg1 == 2) {
					refreshLayout.refreshFinish(0);
				} else if (msg.arg1 == 3) {
					page--;
					refreshLayout.loadmoreFinish(0);
				}
			}
		};
	};

	

	/**
	 * Sends only memId and busType, with no page or count, and reports code 1 or 0 with no arg1.
	 */
	public void GetMessages() {
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("memId", memId);
					params.put("busType", "2");
					String request = PostUtil.post(Urls.message, params);
					if (request == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						MyMessageRequestBean resBean = gson.fromJson(request,
								MyMessageRequestBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							// mList is pointed at the server's Content.
							mList = resBean.Content;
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

	public void loadMore() {
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("memId", memId);
					params.put("page", page+"");
					// Ten rows per page. onLoadMore has already raised the page value before this
					// call.
					params.put("count", "10");
					params.put("busType", "2");
					String request = PostUtil.post(Urls.message, params);
					if (request == null) {
						// what -1 with arg1 3 makes the error branch end the load-more animation
						// and lower page.
						myHandler.obtainMessage(-1, 3, 0).sendToTarget();
					} else {
						Gson gson = new Gson();
						MyMessageRequestBean resBean = gson.fromJson(request,
								MyMessageRequestBean.class);
						Message msg = new Message();
						msg.arg1 = 3;
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {

							// The rows are appended to the current list on the UI thread rather
							// than replacing it. That is why this path reports 3, not 1 or 2.
							msg.obj = resBean.Content;

							msg.what = 3;
						} else {
							msg.what = 0;
							mMsg = resBean.msg;
						}
						myHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					myHandler.obtainMessage(-1, 3, 0).sendToTarget();
					System.err.println(e);
				}
			}
		}.start();

	}

	/**
	 * Sends the same request as GetMessages but is tagged 2, so the handler also ends the
	 * pull-down animation.
	 */
	public void referce() {
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("memId", memId);
					params.put("busType", "2");
					String request = PostUtil.post(Urls.message, params);
					if (request == null) {
						myHandler.obtainMessage(-1, 2, 0).sendToTarget();
					} else {
						Gson gson = new Gson();
						MyMessageRequestBean resBean = gson.fromJson(request,
								MyMessageRequestBean.class);
						Message msg = new Message();
						msg.arg1 = 2;
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							mList = resBean.Content;
							msg.what = 2;
						} else {
							msg.what = 0;
							mMsg = resBean.msg;
						}
						myHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					myHandler.obtainMessage(-1, 2, 0).sendToTarget();
					System.err.println(e);
				}
			}
		}.start();
	}

}
