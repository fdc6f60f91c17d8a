/*
 * Shows a paged list of comments for the series whose id arrives in the launching Intent as
 * "seriesId", and lets the signed-in member post a comment, reply to one, or like one. Each
 * network call runs on its own Thread that posts form fields through PostUtil, parses the JSON
 * reply with Gson and passes a result code to a Handler on the UI thread. queryHandler drives the
 * list for the first load (1), pull-to-refresh (2) and load-more (3), while addHandler handles
 * posting (1/0) and likes (2). The fields position and page are shared state: position decides
 * between a top-level comment and a reply, and page holds the last page requested. Sending or
 * liking without a stored memId opens SecondLoginActivity instead.
 */
package com.ab.artbud.video.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.bean.CommentBean;
import com.ab.artbud.common.bean.CommentListResponseBean;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.home.bean.AttentionResBean;
import com.ab.artbud.login.SecondLoginActivity;
import com.ab.artbud.video.adapter.CommentAdapter;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.pullableview.PullToRefreshLayout;
import com.pullableview.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 更多评论Activity
 */
public class MorePLActivity extends BaseActivity {

	private Button sendBtn; // 发表按钮
	private EditText contentET; // 评论内容
	/**
	 * Written by the posting and liking threads before they send their message, then read by
	 * addHandler to show the toast.
	 */
	private String mMsg; // 服务返回提示消息
	private String memId;
	private ListView mListView; // 评论列表控件
	private CommentAdapter mAdapter; // 评论Adapter
	private PullToRefreshLayout refreshLayout; 
	private String seriesId; // 系列ID
    /**
     * Last page requested. onLoadMore raises it before loadMore runs, a failed load-more lowers it
     * again, and codes 1 and 2 reset it to 1.
     */
    private int page = 1;
	/**
	 * queryData and referce replace this list as a whole on success, while code 3 appends to it.
	 * Adapters are built around whichever instance is current when they are created.
	 */
	private List<CommentBean> mList = new ArrayList<CommentBean>(); // 评论列表
	/**
	 * Index into mList of the comment being replied to; -1 means the next send is a top-level
	 * comment.
	 */
	private int position = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commentlist);
		// 初始化控件和数据
		contentET = (EditText) findViewById(R.id.editText1);
		sendBtn = (Button) findViewById(R.id.button1);
		mListView = (ListView) findViewById(R.id.listView1);
		seriesId = getIntent().getStringExtra("seriesId");
		refreshLayout= (PullToRefreshLayout) findViewById(R.id.refresh_view);
		// 设置标题栏
		setTitle("作品评论");
		
		// Pull-down reloads page 1 through referce. Pull-up raises page before loadMore reads it,
		// so after the first load (page 1) the first pull-up asks for page 2.
		refreshLayout.setOnRefreshListener(new RefreshListener() {
			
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

		// 查询评论列表
		queryData();

		// 根据输入内容判断按钮是否可用
		contentET.addTextChangedListener(new TextWatcher() {
			@SuppressLint("NewApi")
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Only the button background changes here. The click listener checks again for
				// empty text before it sends anything.
				if (!"".equals(arg0.toString())) {
					sendBtn.setBackground(getResources().getDrawable(
							R.drawable.btn_login_bg_send));
				} else {
					sendBtn.setBackground(getResources().getDrawable(
							R.drawable.btn_login_bg_send_nomal));

				}
			}

			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			public void afterTextChanged(Editable arg0) {
			}
		});

		sendBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				String userId = (String) PreferencesUtils.getPfValue(
						MorePLActivity.this, PreferenceKeys.memId, "String");
				// A missing or empty memId means no one is signed in, so the login screen opens
				// instead of posting.
				if (userId != null && !"".equals(userId)) {
					String content = contentET.getText().toString();
					// Empty content does nothing at all, and no progress dialog is shown.
					if (!"".equals(content)) {
						// 提交评论
						showDialog("正在提交");
						// With no reply target, an empty parent id is passed, so commentAdd leaves
						// parentEvaluationId out of the request. Otherwise the selected row's
						// evaluationId makes this a reply.
						if (position == -1) {
							commentAdd(content, "");
						} else {
							CommentBean bean = mList.get(position);
							commentAdd(content, bean.evaluationId);
						}
					}
				} else {
					Intent intent = new Intent(MorePLActivity.this,
							SecondLoginActivity.class);
					startActivity(intent);
				}
			}

		});

	}

	/**
	 * 回复列表其它区域点击
	 * 
	 * @param v
	 */
	public void onClick(View v) {
		// Only a click on linearLayout1 has an effect. It does the same reset as hideHandler: the
		// keyboard closes and the reply target, text and hint are cleared.
		if (v.getId() == R.id.linearLayout1) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(contentET.getWindowToken(), 0);
			position = -1;
			contentET.setText("");
			contentET.setHint("");
		}
	}

	/**
	 * 点击回复图标
	 */
	public Handler replyOnclickHandler = new Handler() {
		// msg.what carries the row index into mList. It becomes the reply target, and the hint
		// shows which nickname the reply goes to.
		public void handleMessage(Message msg) {
			// 获取评论实体
			CommentBean bean = mList.get(msg.what);
			position = msg.what;
			contentET.setText("");
			contentET.setHint("回复" + bean.nickName);
			// 键盘弹出
			InputMethodManager inputManager = (InputMethodManager) contentET.getContext().getSystemService(INPUT_METHOD_SERVICE); 
            inputManager.showSoftInput(contentET, 0);
		}
	};

	/**
	 * 点击赞
	 */
	public Handler zanOnclickHandler = new Handler() {
		// msg.what is the row index whose evaluationId is liked. A signed-in member is required,
		// as with sending.
		public void handleMessage(Message msg) {

			String userId = (String) PreferencesUtils.getPfValue(
					MorePLActivity.this, PreferenceKeys.memId, "String");
			if (userId != null && !"".equals(userId)) {
				CommentBean bean = mList.get(msg.what);
				// 评论赞
				commentZan(bean.evaluationId, msg.what);
			} else {
				Intent intent = new Intent(MorePLActivity.this,
						SecondLoginActivity.class);
				startActivity(intent);
			}

		}
	};

	/**
	 * 隐藏软键盘并取消回复状态
	 */
	public Handler hideHandler = new Handler() {

		public void handleMessage(Message msg) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(contentET.getWindowToken(), 0);
			position = -1;
			contentET.setText("");
			contentET.setHint("");
		}
	};

	/**
	 * 查询评论列表
	 */
	public Handler queryHandler = new Handler() {

		public void handleMessage(Message msg) {
			// Codes 1 and 2 come after mList was replaced by a new list, so a new adapter is
			// bound; code 3 appends the new rows here to the same list, so notifying the current
			// adapter is enough.
			if (msg.what == 1) {
				// Resetting to 1 makes the next pull-up request page 2 of the fresh list.
				page = 1;
				mAdapter = new CommentAdapter(MorePLActivity.this, mList);
				mListView.setAdapter(mAdapter);
			}else if (msg.what == 2) {
				page = 1;
				mAdapter = new CommentAdapter(MorePLActivity.this, mList);
				mListView.setAdapter(mAdapter);
				// Only code 2 comes from a pull-down, so only it ends the refresh animation.
				refreshLayout.refreshFinish(0);
			}else if (msg.what == 3) {
				mList.addAll((List<CommentBean>) msg.obj);
				if (mAdapter == null) {
					mAdapter = new CommentAdapter(MorePLActivity.this, mList);
					mListView.setAdapter(mAdapter);
				} else {
					mAdapter.notifyDataSetChanged();
				}
				refreshLayout.loadmoreFinish(0);
			} else {
				// Codes 0 and -1 can come from any of the three loaders, so both the refresh and
				// the load-more indicators are ended.
				refreshLayout.refreshFinish(0);
				refreshLayout.loadmoreFinish(0);
			}

		}

	};

	/**
	 * 线程---查询评论列表
	 */
	private void queryData() {
		// Fetches page 1 with 10 rows. On an "OK" reply it replaces mList and sends 1. Any other
		// status sends 0, while a null reply or an exception sends -1; queryHandler treats 0 and
		// -1 alike.
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					String memId = (String) PreferencesUtils.getPfValue(
							MorePLActivity.this, PreferenceKeys.memId, "String");
					params.put("memId", memId);
					params.put("seriesId", seriesId);
					params.put("page", "1");
					params.put("count", "10");
					String url = Urls.comment;
					String request = PostUtil.post(url, params);
					// A null response is sent as -1, which ends any pending refresh or load-more.
					if (request == null) {
						queryHandler.sendEmptyMessage(-1);
					} else {

						Gson gson = new Gson();
						CommentListResponseBean resBean = gson.fromJson(
								request, CommentListResponseBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							msg.what = 1;
							mList = resBean.Content;
						} else {
							msg.what = 0;
						}
						queryHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					queryHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();

	}
	
	/**
	 * 线程---下拉刷新
	 */
	private void referce() {
		// Same request as queryData, but success is sent as code 2 so that queryHandler also ends
		// the pull-down animation.
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					String memId = (String) PreferencesUtils.getPfValue(
							MorePLActivity.this, PreferenceKeys.memId, "String");
					params.put("memId", memId);
					params.put("seriesId", seriesId);
					params.put("page", "1");
					params.put("count", "10");
					String url = Urls.comment;
					String request = PostUtil.post(url, params);
					if (request == null) {
						queryHandler.sendEmptyMessage(-1);
					} else {

						Gson gson = new Gson();
						CommentListResponseBean resBean = gson.fromJson(
								request, CommentListResponseBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							msg.what = 2;
							mList = resBean.Content;
						} else {
							msg.what = 0;
						}
						queryHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					queryHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();

	}
	
	/**
	 * 线程---上拉加载更多
	 */
	private void loadMore() {
		// Requests the page that onLoadMore just set. A null reply, a non-OK status or an
		// exception each lower page by one, so the next pull-up asks for the same page again. For
		// example, a failed page 3 returns page to 2, and the next pull-up requests 3 again.
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					String memId = (String) PreferencesUtils.getPfValue(
							MorePLActivity.this, PreferenceKeys.memId, "String");
					params.put("memId", memId);
					params.put("seriesId", seriesId);
					params.put("page", page+"");
					params.put("count", "10");
					String url = Urls.comment;
					String request = PostUtil.post(url, params);
					if (request == null) {
						page = page - 1;
						queryHandler.sendEmptyMessage(-1);
					} else {

						Gson gson = new Gson();
						CommentListResponseBean resBean = gson.fromJson(
								request, CommentListResponseBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							msg.what = 3;
							// The new rows travel in obj; code 3 appends them on the UI thread.
							msg.obj = resBean.Content;
						} else {
							page = page - 1;
							msg.what = 0;
						}
						queryHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					page = page - 1;
					queryHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();

	}

	/**
	 * 添加评论
	 */
	public Handler addHandler = new Handler() {

		// The dialog is cancelled for every code, including -1, which does nothing else. This
		// closes the "正在提交" dialog that the send button opened.
		public void handleMessage(Message msg) {
			cancelDialog();
			if (msg.what == 1) {
				// The text of mMsg comes from the server reply parsed in commentAdd or commentZan.
				toastMessage(mMsg);
				// 隐藏软键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(contentET.getWindowToken(), 0);
				contentET.setText("");
				// A posted reply leaves reply mode, so the next send is again a top-level comment.
				position = -1;
				contentET.setHint("");
				queryData();// 新增评论后刷新列表
			} else if (msg.what == 0) {
				toastMessage(mMsg);
			} else if (msg.what == 2) {
				// The row index comes from commentZan through msg.obj. tightTotal is held as a
				// string, so "5" becomes "6". A null or empty count is left as it is.
				int index = (Integer) msg.obj;
				if (mList.get(index).tightTotal != null && !"".equals(mList.get(index).tightTotal)) {
					mList.get(index).tightTotal=Integer.parseInt(mList.get(index).tightTotal)+1+"";
				}
				// A new adapter is bound so the list redraws with the raised count.
				mAdapter = new CommentAdapter(MorePLActivity.this, mList);
				mListView.setAdapter(mAdapter);
			}

		}

	};

	/**
	 * 线程---添加评论
	 */
	private void commentAdd(String content, String parentEvaluationId) {
		// Sends the member, the series and the text, plus parentEvaluationId only when it is
		// non-empty. mMsg is set before the message is sent, so addHandler can read it when it
		// shows the toast.
		new Thread() {
			public void run() {
				try {
					// 发布请求
					HashMap<String, String> params = new HashMap<String, String>();
					String memId = (String) PreferencesUtils.getPfValue(
							MorePLActivity.this, PreferenceKeys.memId, "String");
					params.put("memId", memId);
					params.put("seriesId", seriesId);
					params.put("content", content);
					if (parentEvaluationId != null
							&& !"".equals(parentEvaluationId)) {
						params.put("parentEvaluationId", parentEvaluationId);
					}
					String url = Urls.commentAdd;
					String request = PostUtil.post(url, params);
					// A null reply is sent as -1, which only closes the progress dialog without a
					// toast.
					if (request == null) {
						addHandler.sendEmptyMessage(-1);
					} else {

						Gson gson = new Gson();
						AttentionResBean resBean = gson.fromJson(request,
								AttentionResBean.class);
						Message msg = new Message();
						// 解析返回内容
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
	 * 线程---赞
	 */
	private void commentZan(String busId, int index) {
		// Likes the comment whose evaluationId is passed as busId. Results go through addHandler:
		// success is code 2, with the row index in obj so the count can be raised locally, and a
		// rejected like is code 0, which toasts mMsg.
		new Thread() {
			public void run() {
				try {
					// 发布请求
					HashMap<String, String> params = new HashMap<String, String>();
					String memId = (String) PreferencesUtils.getPfValue(
							MorePLActivity.this, PreferenceKeys.memId, "String");
					params.put("memId", memId);
					params.put("busId", busId);
					String url = Urls.commentLike;
					String request = PostUtil.post(url, params);
					if (request == null) {
						addHandler.sendEmptyMessage(-1);
					} else {

						Gson gson = new Gson();
						AttentionResBean resBean = gson.fromJson(request,
								AttentionResBean.class);
						Message msg = new Message();
						// 解析返回内容
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							msg.obj = index;
							msg.what = 2;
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

}
