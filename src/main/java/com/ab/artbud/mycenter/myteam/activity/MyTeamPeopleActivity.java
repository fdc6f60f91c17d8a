/*
 * Loads the member list of the group whose id arrives in the "GID" extra and shows it in a grid.
 * getGroupInfo posts the stored memId and that groupId on a worker thread and keeps the parsed
 * Content in mList. Message code 1 then makes the main-thread handler build the adapter and attach
 * it to the grid.
 */
package com.ab.artbud.mycenter.myteam.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.GridView;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.mycenter.myteam.adapter.TeamPeopleAdapter;
import com.ab.artbud.mycenter.myteam.bean.TeamPeopleBean;
import com.ab.artbud.mycenter.myteam.bean.TeamPeopleQueryBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/******************************************************
 * 类描述：我的小组成员
 * 类名称：MyTeamPeopleActivity
******************************************************/
public class MyTeamPeopleActivity extends BaseActivity{

	private GridView mGirdView;
	private TeamPeopleAdapter mAdapter;
	private List<TeamPeopleBean> mList = new ArrayList<TeamPeopleBean>();
	private String groupId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myteampeople_activity);
		groupId = this.getIntent().getStringExtra("GID");
		mGirdView = (GridView) findViewById(R.id.xzcy);
		
		setTitle("小组成员");
		
		getGroupInfo();
	}
	
	// 获取小组成员列表
	public void getGroupInfo() {
		new Thread() {
			public void run() {
				try {
					// The stored member id is read inside the worker thread, just before the
					// request.
					String memId = (String) PreferencesUtils.getPfValue(MyTeamPeopleActivity.this, PreferenceKeys.memId,"String");
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("memId", memId);
					params.put("groupId", groupId);

					String request = PostUtil.post(Urls.groupMemList, params); 
					if (request == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gSon = new Gson();
						TeamPeopleQueryBean resBean = gSon.fromJson(request,TeamPeopleQueryBean.class);
						// mList is replaced only when a reply arrived. After a null reply, code -1
						// is posted and then code 1 still follows, so the grid is built from the
						// list held before, which starts empty.
						mList = resBean.Content;
					}
					myHandler.sendEmptyMessage(1);
				} catch (Exception e) {
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();
	}
	
	public Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			cancelDialog();
			// Only code 1 changes the screen; code -1 just dismisses the dialog.
			if (msg.what == 1) {
				mAdapter = new TeamPeopleAdapter(MyTeamPeopleActivity.this, mList);
				mGirdView.setAdapter(mAdapter);
			}
		}
	};
}
