/*
 * Sends a request to join a group, with a reason typed by the member. The group id comes from the
 * launching Intent and the member id from preferences. A tap on the send control calls joinTeam,
 * which posts memId, groupId and the reason on a worker thread and reports to myHandler. Code 1
 * shows a fixed success toast and closes the screen; any other code shows a toast and keeps the
 * screen open.
 */
package com.ab.artbud.mycenter.myteam.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.mycenter.myteam.bean.SQBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;

import java.util.HashMap;

//申请加入小组页面
public class JoinTeamActivity extends BaseActivity {

    private EditText ly; //输入框
    private String joinly; //输入内容
    private String groupId;
    private String memId;
    private String mMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.joingroup_activity);
        this.setTitle("申请加入小组");
        this.setRightTitle("发送");
        ly = (EditText) findViewById(R.id.ly);

        // The caller must pass the group id under the extra key "groupId"; otherwise a null id
        // goes into the request.
        groupId = getIntent().getStringExtra("groupId");//组id
        memId = (String) PreferencesUtils.getPfValue(this, PreferenceKeys.memId, "String");
    }

    public void onClick(View v) {
        // The send control has the id login. The reason is posted as typed, even when it is empty.
        if (v.getId() == R.id.login) {
            joinTeam();
        }

        if (v.getId() == R.id.back) {
            finish();
        }
    }

    //加入小组
    public void joinTeam() {
        // The reason is read on the main thread before the worker thread starts.
        joinly = ly.getText().toString();
        new Thread() {
            public void run() {
                try {
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("memId", memId);
                    hashMap.put("groupId", groupId);
                    hashMap.put("applyReason", joinly);
                    String resInfo = PostUtil.post(Urls.groupMemApply, hashMap);

                    // 访问失败
                    if (resInfo == null) {
                        myHandler.sendEmptyMessage(-1);
                    } else {
                        Gson gson = new Gson();
                        SQBean resBean;
                        resBean = gson.fromJson(resInfo, SQBean.class);
                        Message message = new Message();
                        // msg is stored on both paths, but only the failure toast shows it.
                        if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {
                            message.what = 1;
                            mMsg = resBean.msg;
                        } else {
                            message.what = 0;
                            mMsg = resBean.msg;
                        }
                        myHandler.sendMessage(message);
                    }
                } catch (Exception e) {
                    myHandler.sendEmptyMessage(-1);
                    System.err.println(e);
                }
            }
        }.start();
    }


    @SuppressLint("HandlerLeak")
    public Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Runs on the main thread and cancels the dialog for every code, even though joinTeam
            // is started without opening one.
            cancelDialog();
            switch (msg.what) {
                case 1: {
                    Toast toast = Toast.makeText(JoinTeamActivity.this, "请求发送成功", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    finish();
                    break;
                }
                default: {
                    // -1 shows the fixed network-error text, and 0 shows the server's msg.
                    Toast toast = Toast.makeText(JoinTeamActivity.this, msg.what == -1 ? "网络异常，请稍后重试" : mMsg, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    break;
                }
            }
        }
    };
}
