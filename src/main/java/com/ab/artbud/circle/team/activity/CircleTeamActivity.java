/*
 * Shows the user's groups in a pull-to-refresh list and lets the user open or join a group.
 * queryDate, refresh and loadMore each post memId, page and count to the group list URL on a new
 * thread, parse the reply with Gson, and send a result code to myHandler, which updates the
 * adapter and ends the pull indicators on the main thread. mList and page are shared between those
 * threads and the main thread. A long press on a group the user has not joined opens a popup whose
 * tap either joins directly through joinAct or opens the join screen. A "com.team.update"
 * broadcast reloads the first page, and the receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.ab.artbud.circle.team.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;

import com.ab.artbud.R;
import com.ab.artbud.circle.team.adapter.CircleTeamAdapter;
import com.ab.artbud.circle.team.bean.CircleTeamBean;
import com.ab.artbud.circle.team.bean.CircleTeamRequestBean;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.login.SecondLoginActivity;
import com.ab.artbud.mycenter.myteam.activity.JoinTeamActivity;
import com.ab.artbud.mycenter.myteam.activity.MyTeamDetailActivity;
import com.ab.artbud.mycenter.myteam.bean.SQBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.jalvatro.util.WindowManagerUtil;
import com.pullableview.PullToRefreshLayout;
import com.pullableview.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 作品圈-小组列表
 * 
 * 
 */
public class CircleTeamActivity extends BaseActivity implements OnItemLongClickListener, OnTouchListener {

    private PullToRefreshLayout refreshLayout;
    private ListView mListView;
    private CircleTeamAdapter mAdapter;
    /**
     * queryDate and refresh replace this reference from their worker threads. Case 3 of myHandler
     * and the click listeners read it and append to it on the main thread.
     */
    private List<CircleTeamBean> mList = new ArrayList<CircleTeamBean>();

    /**
     * A new popup is built on each qualifying long press. The popup row's click listener dismisses
     * whichever popup this field holds at that moment.
     */
    private PopupWindow popupWindow;
    /**
     * onItemLongClick sets this when it shows the popup. It is cleared when the popup is dismissed
     * and on ACTION_DOWN in onTouch. While it is set, item clicks do not open the detail screen.
     */
    public boolean longPress = false;
    /**
     * 1-based page for loadMore. onRefresh and a first load reset it to 1, and onLoadMore increments
     * it before the request is sent; loadMore steps it back when that request fails.
     */
    private int page = 1;

    /**
     * Any broadcast with the "com.team.update" action reloads the list from page 1 through
     * queryDate.
     */
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        // 重写onReceive方法
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.team.update")) {
                queryDate();
            }
        }
    };

    /**
     * Activity方法： Activity创建的时候会调用此方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circleteam_activity);

        mListView = (ListView) findViewById(R.id.listView1);
        mListView.setOnItemLongClickListener(this);
        mListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // onItemLongClick returns false, so the list can still deliver a click after a
                // long press. This flag keeps that click from also opening the group detail
                // screen.
                if (!longPress) {
                    Intent intent = new Intent(CircleTeamActivity.this, MyTeamDetailActivity.class);
                    intent.putExtra("groupId", mList.get(arg2).groupId);
                    startActivity(intent);
                }
            }
        });
        // The first load starts before the refresh listener is set. Its success reply (code 1)
        // only installs the adapter and does not touch the pull indicators.
        queryDate();

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        refreshLayout.setOnRefreshListener(new RefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Resetting page here means the next load more asks for page 2.
                page = 1;
                refresh();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The page is advanced before the request. For example, 1 becomes 2, and loadMore
                // sends "2".
                page++;
                loadMore();
            }
        });

        // 过滤器
        IntentFilter intentFilter = new IntentFilter("com.team.update");
        // 注册广播接收器
        registerReceiver(myBroadcastReceiver, intentFilter);
    }

    /**
     * 查询列表
     */
    public void queryDate() {

        // The network call runs off the main thread. Only myHandler touches the views.
        new Thread() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> map = new HashMap<String, String>();
                    String memId = (String) PreferencesUtils.getPfValue(CircleTeamActivity.this, PreferenceKeys.memId,
                            "String");
                    map.put("memId", memId);
                    // This always asks for page 1 with 10 items; case 1 resets the page field
                    // to match.
                    map.put("page", "1");
                    map.put("count", "10");
                    String mResult = PostUtil.post(Urls.circleGroupList, map);

                    // A null result counts as no reply, so the handler gets -1.
                    if (mResult == null) {
                        myHandler.sendEmptyMessage(-1);
                    } else {
                        Gson gson = new Gson();
                        CircleTeamRequestBean resBean = gson.fromJson(mResult, CircleTeamRequestBean.class);
                        Message msg = new Message();
                        // Only a parsed reply whose success equals "OK" is accepted. Anything
                        // else, including an unparsable body, becomes code 0 or lands in the catch
                        // block.
                        if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {
                            mList = resBean.Content;
                            msg.what = 1;
                        } else {
                            msg.what = 0;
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

    /**
     * 刷新
     */
    public void refresh() {
        // Sends the same request as queryDate but reports code 2, so the handler also ends the
        // pull-to-refresh indicator.
        new Thread() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> map = new HashMap<String, String>();
                    String memId = (String) PreferencesUtils.getPfValue(CircleTeamActivity.this, PreferenceKeys.memId,
                            "String");
                    map.put("memId", memId);
                    map.put("page", "1");
                    map.put("count", "10");
                    String mResult = PostUtil.post(Urls.circleGroupList, map);

                    if (mResult == null) {
                        myHandler.sendEmptyMessage(-1);
                    } else {
                        Gson gson = new Gson();
                        CircleTeamRequestBean resBean = gson.fromJson(mResult, CircleTeamRequestBean.class);
                        Message msg = new Message();
                        if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {
                            // Points mList at the
                            // fresh page. Case 2 installs a new adapter on it.
                            mList = resBean.Content;
                            msg.what = 2;
                        } else {
                            msg.what = 0;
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

    /**
     * 加载列表
     */
    public void loadMore() {
        new Thread() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> map = new HashMap<String, String>();
                    String memId = (String) PreferencesUtils.getPfValue(CircleTeamActivity.this, PreferenceKeys.memId,
                            "String");
                    map.put("memId", memId);
                    // This sends the page number that onLoadMore has already advanced.
                    map.put("page", String.valueOf(page));
                    map.put("count", "10");
                    String mResult = PostUtil.post(Urls.circleGroupList, map);

                    if (mResult == null) {
                        // Steps the page back so the next pull asks for the same page again. For
                        // example, page 2 fails, page returns to 1, and the next pull sends 2.
                        page--;
                        myHandler.sendEmptyMessage(-1);
                    } else {
                        Gson gson = new Gson();
                        CircleTeamRequestBean resBean = gson.fromJson(mResult, CircleTeamRequestBean.class);
                        Message msg = new Message();
                        if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {
                            // Case 3 appends these on the main thread. A null Content throws here
                            // and the catch reports -1.
                            msg.obj = new ArrayList<CircleTeamBean>(resBean.Content);
                            msg.what = 3;
                        } else {
                            msg.what = 0;
                            page--;
                        }
                        myHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    // The failure path also restores the page, keeping it in step with the pages
                    // actually loaded.
                    page--;
                    myHandler.sendEmptyMessage(-1);

                    System.err.println(e);
                }
            }
        }.start();
    }

    /**
     * Handler:跟接受子线程消息；为了效率，消息最好采用局部的而不是全局的
     */
    public Handler myHandler = new Handler() {
        // Code 1 means the first load, 2 a refresh, 3 load more, 0 a rejected reply and -1 no
        // reply; 0 and -1 only end the pull indicators.
        public void handleMessage(Message msg) {
            // Case 1 comes from queryDate, which the first load and broadcasts use, and no pull
            // indicator is showing then. So it only resets page and installs a fresh adapter on
            // the new mList.
            if (msg.what == 1) {
                page = 1;
                mAdapter = new CircleTeamAdapter(CircleTeamActivity.this, mList);
                mListView.setAdapter(mAdapter);
            } else if (msg.what == 0) {
                refreshLayout.refreshFinish(0);
                refreshLayout.loadmoreFinish(0);
            } else if (msg.what == 2) {
                // A refresh swaps in a new list object, so a new adapter is built on it instead of
                // notifying the old one.
                mAdapter = new CircleTeamAdapter(CircleTeamActivity.this, mList);
                mListView.setAdapter(mAdapter);
                refreshLayout.refreshFinish(0);
            } else if (msg.what == 3) {
                // This appends in place to the list object last handed to the adapter constructor,
                // then notifies the adapter. The rows are only added here on the main thread.
                mList.addAll((List<CircleTeamBean>) msg.obj);
                // mAdapter is still null if no first load or refresh has succeeded before a load
                // more.
                if (mAdapter == null) {
                    mAdapter = new CircleTeamAdapter(CircleTeamActivity.this, mList);
                    mListView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                refreshLayout.loadmoreFinish(0);
            } else if (msg.what == -1) {
                refreshLayout.refreshFinish(0);
                refreshLayout.loadmoreFinish(0);
            }
        };
    };

    /**
     * The join worker thread sets this from the server's msg field, and joinHandler shows it for
     * code 0. It keeps its previous value if the reply could not be parsed.
     */
    private String resMsg;

    /**
     * 申请加入小组
     */
    private void joinAct(final String groupId) {
        new Thread() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> map = new HashMap<String, String>();
                    String memId = (String) PreferencesUtils.getPfValue(CircleTeamActivity.this, PreferenceKeys.memId,
                            "String");
                    map.put("memId", memId);
                    map.put("groupId", groupId);
                    String mResult = PostUtil.post(Urls.groupMemAdd, map);

                    if (mResult == null) {
                        joinHandler.sendEmptyMessage(-1);
                    } else {
                        Gson gson = new Gson();
                        SQBean resBean = gson.fromJson(mResult, SQBean.class);
                        Message msg = new Message();
                        if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {
                            msg.what = 1;
                            resMsg = resBean.msg;
                        } else {
                            // The server's message is kept even when the join is rejected, so the
                            // toast can explain why.
                            if (resBean != null) {
                                resMsg = resBean.msg;
                            }
                            msg.what = 0;
                        }
                        joinHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    joinHandler.sendEmptyMessage(-1);

                    System.err.println(e);
                }
            }
        }.start();
    }

    /**
     * On success it reloads the list, so the joined group's isJoin state refreshes. On -1 it shows
     * a network-unavailable message, and on 0 it shows the server's message.
     */
    public Handler joinHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                queryDate();

                toastMessage("加入成功");
            } else {
                toastMessage(msg.what == -1 ? "当前网络不可用！" : resMsg);
            }
        };
    };

    /**
     * 触屏监听
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A new touch clears the long-press flag, so the next ordinary tap opens the detail
        // screen. Returning false leaves the event to the list's own handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            longPress = false;
        }

        return false;
    }

    /**
     * 长按列表项弹框
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
        // The popup only appears for groups whose isJoin is not "1". For joined groups nothing is
        // shown, and longPress stays false.
        if (!"1".equals(mList.get(position).isJoin)) {
            View layout = LayoutInflater.from(this).inflate(R.layout.popup_circleteam, null);
            RelativeLayout rl = (RelativeLayout) layout.findViewById(R.id.popup_moment_more_comment);
            longPress = true;

            rl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();

                    // The row is re-read and isJoin rechecked when the popup is tapped, because
                    // the list may have been reloaded since the long press.
                    CircleTeamBean bean = mList.get(position);
                    if ("1".equals(bean.isJoin)) {
                        toastMessage("您已是该小组成员");
                    } else {
                        String userId = (String) PreferencesUtils.getPfValue(CircleTeamActivity.this,
                                PreferenceKeys.memId, "String");
                        // Without a stored memId, the user is sent to the login screen instead of
                        // joining.
                        if (userId == null || "".equals(userId)) {
                            Intent intent = new Intent(CircleTeamActivity.this, SecondLoginActivity.class);
                            startActivity(intent);
                        } else {
                            // A groupType of "1" joins immediately through joinAct. Any other type
                            // opens JoinTeamActivity with the groupId.
                            if ("1".equals(bean.groupType)) {
                                joinAct(bean.groupId);
                            } else {
                                Intent intent = new Intent(CircleTeamActivity.this, JoinTeamActivity.class);
                                intent.putExtra("groupId", bean.groupId);
                                startActivity(intent);
                            }
                        }
                    }
                }
            });

            // The popup is 120dp wide, converted to pixels, and as tall as the pressed row.
            popupWindow = new PopupWindow(layout, (int) WindowManagerUtil.dip2px(this, 120), arg1.getHeight());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // A background drawable is set together with outside-touchable so that touches outside
            // the popup dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());

            int[] location = new int[2];
            arg1.getLocationOnScreen(location);
            // x is half the row width minus half the popup width, and y is the row's on-screen top
            // plus 20dp. For example, a 720px row and a 240px popup give x = 360 − 120 = 240.
            popupWindow.showAtLocation(arg1, Gravity.NO_GRAVITY, arg1.getWidth() / 2 - popupWindow.getWidth() / 2,
                    location[1] + (int) WindowManagerUtil.dip2px(this, 20));

            // Dismissing the popup, by its own tap or an outside touch, ends the long-press state.
            popupWindow.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    longPress = false;
                }
            });
        }

        // Returning false does not consume the long press, which is why longPress has to block the
        // click that may follow.
        return false;
    }

    @Override
    protected void onDestroy() {
        // This unregisters the receiver registered in onCreate, so broadcasts no longer reach a
        // destroyed activity.
        unregisterReceiver(myBroadcastReceiver);
        super.onDestroy();
    }
}
