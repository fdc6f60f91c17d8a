/*
 * Shows one group's home page and sends the viewer's like, collect and leave requests for it.
 * onCreate reads groupId from the intent and memId from preferences, then getGroupInfo posts both
 * to Urls.groupHomepage on a worker thread. The parsed Info goes into the info field, and
 * myHandler, on the main thread, draws it with showInfo. onClick ignores taps until info is loaded
 * and starts post for like, collect or leave. post replies with its own message code, so on
 * success the handler flips the local flags instead of reloading, and onRestart refetches whenever
 * the screen returns.
 */
package com.ab.artbud.mycenter.myteam.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.artbud.R;
import com.ab.artbud.circle.activity.CircleUpdatePhotoActivity;
import com.ab.artbud.circle.activity.CircleUpdateVedioActivity;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.login.SecondLoginActivity;
import com.ab.artbud.mycenter.myteam.adapter.MyTeamDetailAdapter;
import com.ab.artbud.mycenter.myteam.bean.MyTeamDetailRequestBean;
import com.ab.artbud.mycenter.myteam.bean.SQBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;

import java.util.HashMap;

/******************************************************
 * 类描述：小组主页
 * 类名称：MyTeamDetailActivity
 *******************************************************/
public class MyTeamDetailActivity extends BaseActivity {

	private ImageView groupImg;
	private TextView nameTV, cyTV, descTV, likeTV, collectionTV;
	private Button sqjr, bt1;
	private LinearLayout postLl, manageLl;
	private ListView mListView;
	private MyTeamDetailAdapter mAdapter;
	private LoadImageUtil mImageUtil = new LoadImageUtil();
	/**
	 * Latest group page from getGroupInfo; null until the first load succeeds, which onClick
	 * checks first. After a successful post the handler edits isLike, likeNum and isCollect here
	 * in place.
	 */
	private MyTeamDetailRequestBean.Info info;
	/**
	 * Group key from the "groupId" extra; sent as groupId or as busId depending on the request,
	 * and passed on to the member, join, publish and manage screens.
	 */
	private String groupId;
	/**
	 * Read only once in onCreate, so onRestart reloads with the same value; null or empty sends
	 * every tap except the member count to SecondLoginActivity.
	 */
	private String memId;
	/**
	 * Server text from the last response, written by a worker thread and shown by myHandler.
	 */
	private String mMsg;

	@Override
	protected void onRestart() {
		super.onRestart();
		// Refetches without a progress dialog so the page reflects whatever changed while another
		// screen was on top.
		getGroupInfo();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myteamdetail_activity);
		setTitle("小组主页");
		groupImg = (ImageView) findViewById(R.id.groupImg);
		nameTV = (TextView) findViewById(R.id.tv);
		cyTV = (TextView) findViewById(R.id.cy);
		descTV = (TextView) findViewById(R.id.descTV);
		likeTV = (TextView) findViewById(R.id.likeTV);
		collectionTV = (TextView) findViewById(R.id.collectionTV);
		sqjr = (Button) findViewById(R.id.sqjr);
		bt1 = (Button) findViewById(R.id.bt1);
		postLl = (LinearLayout) findViewById(R.id.ll);
		manageLl = (LinearLayout) findViewById(R.id.r4);
		mListView = (ListView) findViewById(R.id.listView1);

		groupId = getIntent().getStringExtra("groupId");
		memId = (String) PreferencesUtils.getPfValue(this, PreferenceKeys.memId, "String");
		// myHandler closes this dialog on whatever message the load ends with.
		showDialog("正在获取小组主页");
		getGroupInfo();
	}

	/**
	 * 1 主页已取到，2 赞/取消赞成功，3 收藏/取消收藏成功，4 已退出小组，-1 无网络，其他显示mMsg
	 */
	@SuppressLint("HandlerLeak")
	public Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			cancelDialog();
			if (msg.what == 1) {
				showInfo();
			} else if (msg.what == 2) {
				// The server accepted the toggle onClick chose, so the state flips locally: isLike
				// "1" with likeNum "5" becomes "0" and "4", any other isLike becomes "1" and the
				// count rises by one; likeNum must parse as an integer.
				boolean liked = "1".equals(info.isLike);
				info.isLike = liked ? "0" : "1";
				info.likeNum = String.valueOf(Integer.parseInt(info.likeNum) + (liked ? -1 : 1));
				showInfo();
			} else if (msg.what == 3) {
				// Flips the collect flag the same way and announces it with the com.collection
				// broadcast.
				info.isCollect = "1".equals(info.isCollect) ? "0" : "1";
				sendBroadcast(new Intent("com.collection"));
				showInfo();
			} else if (msg.what == 4) {
				// mMsg was set by post even on success, so the server's text is toasted before
				// com.team.update is broadcast and the page closes.
				toastMessage(mMsg);
				sendBroadcast(new Intent("com.team.update"));
				finish();
			} else if (msg.what == -1) {
				toastMessage("当前网络不可用！");
			} else {
				Toast.makeText(MyTeamDetailActivity.this, mMsg, Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Redraws every widget from info, including a new adapter over worksList; called after the
	 * first load and after each successful like or collect.
	 */
	private void showInfo() {
		mImageUtil.loadImage(info.groupImg, groupImg);
		nameTV.setText(info.groupName);
		cyTV.setText("成员 " + info.groupPepoleTotal + " 人 >");
		descTV.setText(info.groupIntroduce);
		likeTV.setText(("1".equals(info.isLike) ? "已赞 " : "赞 ") + info.likeNum);
		collectionTV.setText("1".equals(info.isCollect) ? "已收藏" : "收藏");
		// memRole: 1 创建者 2 管理员 3 成员 其他 未加入
		boolean member = "1".equals(info.memRole) || "2".equals(info.memRole) || "3".equals(info.memRole);
		boolean manager = "1".equals(info.memRole) || "2".equals(info.memRole);
		// With memRole "2" both member and manager are true, so sqjr hides while bt1, posting and
		// managing show; "1" hides bt1, so the creator gets no leave button; "0" or any other
		// value shows only sqjr.
		sqjr.setVisibility(member ? View.GONE : View.VISIBLE);
		sqjr.setText("1".equals(info.isApply) ? "已申请" : "申请加入");
		bt1.setVisibility(member && !"1".equals(info.memRole) ? View.VISIBLE : View.GONE);
		postLl.setVisibility(member ? View.VISIBLE : View.GONE);
		manageLl.setVisibility(manager ? View.VISIBLE : View.GONE);
		mAdapter = new MyTeamDetailAdapter(this, info.worksList);
		mListView.setAdapter(mAdapter);
	}

	public void onClick(View v) {
		// Order matters: nothing runs before info is loaded, the member count opens without a
		// login check, and every later tap needs a non-empty memId.
		if (info == null) {
			return;
		}
		if (v.getId() == R.id.cy) {
			Intent intent = new Intent(this, MyTeamPeopleActivity.class);
			intent.putExtra("GID", groupId);
			startActivity(intent);
			return;
		}
		if (memId == null || "".equals(memId)) {
			startActivity(new Intent(this, SecondLoginActivity.class));
			return;
		}
		if (v.getId() == R.id.likeTV) {
			// The endpoint follows the current flag, groupUnLike when liked and groupLike
			// otherwise; the group id goes as busId, and code 2 tells the handler to flip isLike
			// on success.
			post("1".equals(info.isLike) ? Urls.groupUnLike : Urls.groupLike, "busId", 2);
		} else if (v.getId() == R.id.collectionTV) {
			post("1".equals(info.isCollect) ? Urls.groupUnCollect : Urls.groupCollect, "busId", 3);
		} else if (v.getId() == R.id.bt1) {
			// Only leaving shows a dialog, since its success closes the page.
			showDialog("正在退出小组");
			post(Urls.groupMemExit, "groupId", 4);
		} else if (v.getId() == R.id.sqjr) {
			Intent intent = new Intent(this, JoinTeamActivity.class);
			intent.putExtra("groupId", groupId);
			startActivity(intent);
		} else if (v.getId() == R.id.fbtp) {
			// The photo screen takes the group id as CID and the video screen as ACTID, both with
			// TYPE "team".
			Intent intent = new Intent(this, CircleUpdatePhotoActivity.class);
			intent.putExtra("CID", groupId);
			intent.putExtra("TYPE", "team");
			startActivity(intent);
		} else if (v.getId() == R.id.fbsp) {
			Intent intent = new Intent(this, CircleUpdateVedioActivity.class);
			intent.putExtra("ACTID", groupId);
			intent.putExtra("TYPE", "team");
			startActivity(intent);
		} else if (v.getId() == R.id.r5) {
			Intent intent = new Intent(this, MyTeamManageActivity.class);
			intent.putExtra("groupId", groupId);
			startActivity(intent);
		} else if (v.getId() == R.id.r3) {
			Intent intent = new Intent(this, MyTeamSQActivity.class);
			intent.putExtra("groupId", groupId);
			startActivity(intent);
		}
	}

	// 获取小组主页
	public void getGroupInfo() {
		// Posts memId and groupId on a new thread: what 1 after info is replaced, 0 with mMsg when
		// success isn't "OK", -1 for a null response or any exception such as bad JSON.
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("memId", memId);
					params.put("groupId", groupId);
					String request = PostUtil.post(Urls.groupHomepage, params);
					if (request == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						MyTeamDetailRequestBean resBean = new Gson().fromJson(request, MyTeamDetailRequestBean.class);
						Message msg = new Message();
						if (resBean != null && "OK".equals(resBean.success)) {
							// info is assigned before the message is sent, so the handler's what 1
							// branch draws the new data.
							info = resBean.Content;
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

	// 赞、收藏、退出：成功时发送code
	private void post(final String url, final String idKey, final int code) {
		// Shared request for like, collect and leave: memId plus groupId under idKey ("busId" or
		// "groupId"), answering with code on success and 0 otherwise.
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("memId", memId);
					params.put(idKey, groupId);
					String request = PostUtil.post(url, params);
					if (request == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						SQBean resBean = new Gson().fromJson(request, SQBean.class);
						Message msg = new Message();
						// For a like, success "OK" gives what 2; any other value gives 0 and the
						// handler toasts mMsg.
						msg.what = resBean != null && "OK".equals(resBean.success) ? code : 0;
						mMsg = resBean.msg;
						myHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();
	}
}
