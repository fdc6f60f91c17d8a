/*
 * Shows the comments on one work, whose ID comes from the "ACTID" extra, and lets the user post a
 * comment or a reply and like a comment. Each network call runs on a new thread that posts with
 * PostUtil and parses the reply with Gson. The thread then sends a Message to a Handler created
 * with the activity, and that handler updates mList, the adapter and the pull-to-refresh layout.
 * position holds the index of the comment being answered, with -1 meaning a top-level comment, and
 * page counts the pages loaded so far. mMsg carries the server's message from the post and like
 * threads to their handlers.
 */
package com.ab.artbud.common.activity;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.ab.artbud.common.adapter.CommentAdapter;
import com.ab.artbud.common.bean.CommentBean;
import com.ab.artbud.common.bean.CommentListResponseBean;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.home.bean.AttentionResBean;
import com.ab.artbud.login.SecondLoginActivity;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.pullableview.PullToRefreshLayout;
import com.pullableview.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class CommentActivity extends BaseActivity {
	private EditText contentET;
	private Button sendBtn;
	private ListView mListView;
	private PullToRefreshLayout refreshLayout;
	private String mActivityInfoId;
	private CommentAdapter mAdapter;
	/**
	 * The load and refresh results replace this list, and load-more appends to it, so the adapter
	 * must always be built on the current instance.
	 */
	private List<CommentBean> mList = new ArrayList<CommentBean>();
	/**
	 * -1 posts a top-level comment; any other value indexes mList, and that row's evaluationId
	 * becomes the parent of the reply.
	 */
	private int position = -1;
	/**
	 * Number of pages already shown; load-more requests page + 1.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commentlist);
		contentET = (EditText) findViewById(R.id.editText1);
		sendBtn = (Button) findViewById(R.id.button1);
		mListView = (ListView) findViewById(R.id.listView1);
		// The adapter starts on an empty list, so the list view is bound before the first response
		// arrives.
		mAdapter = new CommentAdapter(this, mList);
		mListView.setAdapter(mAdapter);

		mActivityInfoId = getIntent().getStringExtra("ACTID");
		setTitle("作品评论");

		queryData();

		contentET.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Only the button's look changes here; the click handler itself checks that the
				// text is not empty.
				if (!"".equals(s.toString())) {
					sendBtn.setBackground(getResources().getDrawable(
							R.drawable.btn_login_bg_send));
				} else {
					sendBtn.setBackground(getResources().getDrawable(
							R.drawable.btn_login_bg_send_nomal));
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		sendBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String userId = (String) PreferencesUtils.getPfValue(
						CommentActivity.this, PreferenceKeys.memId, "String");
				// A missing or empty member ID in preferences sends the user to login instead of
				// posting.
				if (userId != null && !"".equals(userId)) {
					String content = contentET.getText().toString();
					if (!"".equals(content)) {
						showDialog("正在评论");
						if (position == -1) {
							commentAdd(content, "");
						} else {
							// The reply target is the comment at position, set by
							// replyOnclickHandler.
							CommentBean bean = mList.get(position);
							commentAdd(content, bean.evaluationId);
						}
					}
				} else {
					Intent intent = new Intent(CommentActivity.this,
							SecondLoginActivity.class);
					startActivity(intent);
				}
			}
		});

		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(new RefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// Resetting page to 1 makes the next load-more ask for page 2.
				page = 1;
				refresh();
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// The request asks for page + 1; page is raised once that page arrives.
				loadMore();
			}
		});

	}

	/**
	 * A tap on linearLayout1 hides the keyboard and drops out of reply mode by resetting position
	 * to -1 and clearing the hint and text.
	 */
	public void onClick(View view) {
		if (view.getId() == R.id.linearLayout1) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(contentET.getWindowToken(), 0);
			position = -1;
			contentET.setHint("");
			contentET.setText("");
		}

	}

	/**
	 * Initial load of page 1 with 10 rows; it replies with what 1, which rebuilds the adapter but
	 * does not stop any pull animation.
	 */
	private void queryData() {
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					String memId = (String) PreferencesUtils.getPfValue(
							CommentActivity.this, PreferenceKeys.memId,
							"String");
					params.put("memId", memId);
					params.put("worksId", mActivityInfoId);
					params.put("page", "1");
					params.put("count", "10");

					String url = Urls.commentList;
					String request = PostUtil.post(url, params);
					if (request == null) {
						queryHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						CommentListResponseBean resBean = gson.fromJson(
								request, CommentListResponseBean.class);
						Message msg = new Message();
						// The call succeeds only when success is exactly "OK"; any other value, or
						// a null bean, sends what 0.
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							msg.what = 1;
							msg.obj = resBean.Content;

						} else {
							msg.what = 0;
						}
						queryHandler.sendMessage(msg);
					}

				} catch (Exception e) {
					queryHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			};
		}.start();
	}

	/**
	 * Same request as queryData but replies with what 2, so the handler also ends the refresh
	 * animation.
	 */
	private void refresh() {
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					String memId = (String) PreferencesUtils.getPfValue(
							CommentActivity.this, PreferenceKeys.memId,
							"String");
					params.put("memId", memId);
					params.put("worksId", mActivityInfoId);
					params.put("page", "1");
					params.put("count", "10");

					String url = Urls.commentList;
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
							msg.obj = resBean.Content;

						} else {
							msg.what = 0;
						}
						queryHandler.sendMessage(msg);
					}

				} catch (Exception e) {
					queryHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			};
		}.start();
	}

	/**
	 * Fetches page `page` + 1 for the handler to append to mList and replies with what 3. The
	 * handler only notifies the existing adapter, which onCreate creates first.
	 */
	private void loadMore() {
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					String memId = (String) PreferencesUtils.getPfValue(
							CommentActivity.this, PreferenceKeys.memId,
							"String");
					params.put("memId", memId);
					params.put("worksId", mActivityInfoId);
					// Example: with page at 1 this asks for page 2; page becomes 2 only after the
					// handler appends that result, so a failed call retries the same page.
					params.put("page", String.valueOf(page + 1));
					params.put("count", "10");

					String url = Urls.commentList;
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
							msg.what = 3;
							// The handler appends these rows to the list the adapter holds.
							msg.obj = resBean.Content;

						} else {
							msg.what = 0;
						}
						queryHandler.sendMessage(msg);
					}

				} catch (Exception e) {
					queryHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			};
		}.start();
	}

	
	/**
	 * Codes: 1 is the first load, 2 is refresh done, 3 is load-more done, 0 is a refused request.
	 * -1 is no response or an exception.
	 */
	public Handler queryHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// A new adapter is built because mList now points at a new list object; later
				// appends must go to the list the adapter holds.
				mList = (List<CommentBean>) msg.obj;
				mAdapter = new CommentAdapter(CommentActivity.this, mList);
				mListView.setAdapter(mAdapter);
			} else if (msg.what == 0) 
			{
				// Both pull animations are stopped because a failed reply may come from either a
				// refresh or a load-more.
				toastMessage(mMsg);
				refreshLayout.refreshFinish(0);
				refreshLayout.loadmoreFinish(0);
			} else if (msg.what == 2) {
				mList = (List<CommentBean>) msg.obj;
				mAdapter = new CommentAdapter(CommentActivity.this, mList);
				mListView.setAdapter(mAdapter);
				refreshLayout.refreshFinish(0);
			} else if (msg.what == 3) {
				mList.addAll((List<CommentBean>) msg.obj);
				// page is raised only here, after a successful append.
				page++;
				mAdapter.notifyDataSetChanged();
				refreshLayout.loadmoreFinish(0);
			} else if (msg.what == -1) {
				refreshLayout.refreshFinish(0);
				refreshLayout.loadmoreFinish(0);
			}
		};
	};

	/**
	 * Posts a comment for this work; an empty or null parentEvaluationId leaves out the parent
	 * field, making a top-level comment.
	 */
	private void commentAdd(final String content, final String parentEvaluationId) {
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					String memId = (String) PreferencesUtils.getPfValue(
							CommentActivity.this, PreferenceKeys.memId,
							"String");
					params.put("memId", memId);
					params.put("worksId", mActivityInfoId);
					params.put("content", content);
					if (parentEvaluationId != null && !"".equals(parentEvaluationId)) {
						params.put("parentEvaluationId", parentEvaluationId);
					}

					String url = Urls.commentAdd;
					String request = PostUtil.post(url, params);

					if (request == null) {
						addHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						AttentionResBean resBean = gson.fromJson(request,
								AttentionResBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {
							msg.what = 1;
							// mMsg is written on this worker thread before sendMessage, so the
							// handler reads the server message when it runs.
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
			};
		}.start();
	}

	/**
	 * Any message resets the input to top-level mode: keyboard hidden, position -1, hint and text
	 * cleared.
	 */
	public Handler hideHandler = new Handler() {
		public void handleMessage(Message msg) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(contentET.getWindowToken(), 0);
			position = -1;
			contentET.setHint("");
			contentET.setText("");
		}
	};

	private String mMsg = "";

	public Handler addHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The dialog opened by the send button is closed for every outcome, including what -1.
			cancelDialog();
			if (msg.what == 1) {
				toastMessage(mMsg);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(contentET.getWindowToken(), 0);
				contentET.setText("");
				position = -1;
				contentET.setHint("");

				// After a successful post the first page is loaded again through queryData, which
				// replaces the list. A "com.circle.comentupdate" broadcast then goes out so that
				// receivers can refresh.
				page = 1;
				queryData();
				Intent intent = new Intent("com.circle.comentupdate");
				sendBroadcast(intent);

			} else if (msg.what == 0) {
				toastMessage(mMsg);

			}
		};
	};

	/**
	 * msg.what carries a row index here, not a status code; it picks the comment to reply to and
	 * puts the screen into reply mode.
	 */
	public Handler replyOnclickHandler = new Handler() {
		public void handleMessage(Message msg) {
			CommentBean bean = mList.get(msg.what);
			position = msg.what;
			contentET.setText("");
			contentET.setHint("回复" + bean.nickName);
			InputMethodManager inputManager = (InputMethodManager) contentET
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(contentET, 0);
		};
	};

	/**
	 * On what 1, msg.obj is the liked row's index and its tightTotal string is raised by one, e.g.
	 * "12" becomes "13". A value that does not parse as an int throws, which is caught, so no
	 * update or broadcast happens.
	 */
	public Handler zHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				int position = (Integer) msg.obj;
				CommentBean bean = mList.get(position);
				try {
					int tt = Integer.parseInt(bean.tightTotal);
					tt = tt + 1;
					bean.tightTotal = tt + "";
					mAdapter.notifyDataSetChanged();
					Intent intent = new Intent("com.circle.comentupdate");
					sendBroadcast(intent);
				} catch (Exception e) {
				}

			} else {
				// Covers both what 0 and what -1.
				toastMessage(mMsg);
			}
		};
	};
	/**
	 * msg.what is a row index; that comment's evaluationId is sent as the like target and the
	 * index is passed along.
	 */
	public Handler zanHandler = new Handler() {
		public void handleMessage(Message msg) {
			CommentBean bean = mList.get(msg.what);
			commentZan(bean.evaluationId, msg.what);

		}
	};


	/**
	 * Sends a like for busId and returns index in msg.obj so zHandler updates that row's count.
	 */
	private void commentZan(final String busId, final int index) {
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					String memId = (String) PreferencesUtils.getPfValue(
							CommentActivity.this, PreferenceKeys.memId,
							"String");
					params.put("memId", memId);
					params.put("busId", busId);

					String url = Urls.commentLike;
					String request = PostUtil.post(url, params);

					if (request == null) {
						zHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						AttentionResBean resBean = gson.fromJson(request,
								AttentionResBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							msg.what = 1;
							msg.obj = index;
							mMsg = resBean.msg;

						} else {
							msg.what = 0;
							mMsg = resBean.msg;
						}
						zHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					zHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			};
		}.start();
	}
}
