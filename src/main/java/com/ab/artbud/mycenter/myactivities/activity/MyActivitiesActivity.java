/*
 * Lists a member's activities in pages of ten, with pull-down refresh and pull-up load-more. Each
 * of the three loaders posts memId, a page number and count 10 on a background thread, parses the
 * JSON reply with Gson and reports to myHandler by message code: 1 for the first load, 2 for a
 * refresh, 3 for a further page, 0 when the server does not answer OK, and -1 for a null reply or
 * an exception. The handler builds or extends the adapter and ends the pull animations. The fields
 * mList, mMsg and page are shared between the worker threads and the handler.
 */
package com.ab.artbud.mycenter.myactivities.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.mycenter.myactivities.adapter.MyActivitiesAdapter;
import com.ab.artbud.mycenter.myactivities.bean.MyActivitiesBean;
import com.ab.artbud.mycenter.myactivities.bean.MyActivitiesRequestBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.pullableview.PullToRefreshLayout;
import com.pullableview.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyActivitiesActivity extends BaseActivity {

    /**
     * Rows currently shown. The first load and a refresh replace this list from the worker thread
     * before message 1 or 2 arrives. Load-more appends to it in the handler, so the adapter that
     * shares it sees the new rows.
     */
    private List<MyActivitiesBean> mList = new ArrayList<MyActivitiesBean>();
    private MyActivitiesAdapter gAdapter;
    private ListView mListView;
    /**
     * Number of the last page requested, starting at 1. onLoadMore raises it before the request,
     * and finishPull lowers it again if that request fails, so a failed load-more retries the same
     * page next time.
     */
    private int page = 1;
    private PullToRefreshLayout refreshLayout;
    private String memId;
    /**
     * Server message from the last reply that was not OK, shown as a toast by the handler's
     * fallback branch.
     */
    private String mMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.myactivities_activity);


        mListView = (ListView) findViewById(R.id.lv_myactivity);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);

        // The stored member id is compared with the taMemId extra to pick the title: the same id
        // gives the own-activities title, and any other id gives the other member's title.
        String meId = (String) PreferencesUtils.getPfValue(MyActivitiesActivity.this, PreferenceKeys.memId,
                "String");
        memId = getIntent().getStringExtra("taMemId");
        if (meId == memId || meId.equals(memId)) {
            setTitle("我的活动");
        } else {
            setTitle("TA的活动");
        }


        refreshLayout.setOnRefreshListener(new RefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                //刷新页面
                referce();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                //加载更多
                page++;
                loadMore();
            }
        });

        // The dialog opened here is closed by cancelDialog at the start of every handler message,
        // whatever its code.
        showDialog("正在获取活动列表");
        getMyActivityList();
    }

    public void onClick(View v) {

    }

    /**
     * Ends whichever pull animation started the failed request, which the sender puts in arg1: 2
     * for refresh, 3 for load-more. For example, a load-more of page 2 that fails drops page back
     * to 1. The first load sends arg1 0, so nothing here runs for it.
     */
    private void finishPull(Message msg) {
        if (msg.arg1 == 2) {
            refreshLayout.refreshFinish(0);
        } else if (msg.arg1 == 3) {
            page--;
            refreshLayout.loadmoreFinish(0);
        }
    }

    public void getMyActivityList() {

        new Thread() {

            public void run() {

                try {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("memId", memId);
                    params.put("page", page + "");
                    params.put("count", "10");

                    // A null reply is handled like an exception: both send -1 with arg1 0, so the
                    // handler shows a toast without touching the pull layout.
                    String result = PostUtil.post(Urls.activity, params);
                    if (result == null) {
                        myHandler.sendEmptyMessage(-1);
                    } else {
                        Gson gson = new Gson();
                        MyActivitiesRequestBean reviewList = gson.fromJson(result, MyActivitiesRequestBean.class);
                        Message msg = new Message();
                        if (reviewList != null && reviewList.success != null && "OK".equals(reviewList.success)) {
                            msg.what = 1;
                            mList = reviewList.Content;
                        } else {
                            msg.what = 0;
                            mMsg = reviewList.msg;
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
                    params.put("page", page + "");
                    params.put("count", "10");

                    String result = PostUtil.post(Urls.activity, params);
                    if (result == null) {
                        // arg1 3 tells finishPull to close the load-more animation and undo the
                        // page increment made in onLoadMore.
                        myHandler.sendMessage(myHandler.obtainMessage(-1, 3, 0));
                    } else {
                        Gson gson = new Gson();
                        MyActivitiesRequestBean reviewList = gson.fromJson(result, MyActivitiesRequestBean.class);
                        Message msg = new Message();
                        if (reviewList != null && reviewList.success != null && "OK".equals(reviewList.success)) {
                            msg.what = 3;
                            // The handler appends this page to the list the current adapter
                            // already holds, so notifyDataSetChanged is enough for message 3.
                            msg.obj = reviewList.Content;
                        } else {
                            msg.what = 0;
                            msg.arg1 = 3;
                            mMsg = reviewList.msg;
                        }

                        myHandler.sendMessage(msg);
                    }

                } catch (Exception e) {
                    myHandler.sendMessage(myHandler.obtainMessage(-1, 3, 0));
                    System.err.println(e);
                }

            }
        }.start();
    }

    /**
     * Refresh always asks for page 1 rather than reading the page field; the field is reset to 1
     * only once the refresh succeeds, in the handler.
     */
    public void referce() {

        new Thread() {

            public void run() {

                try {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("memId", memId);
                    params.put("page", 1 + "");
                    params.put("count", "10");

                    String result = PostUtil.post(Urls.activity, params);
                    if (result == null) {
                        // arg1 2 makes finishPull stop the refresh animation on failure.
                        myHandler.sendMessage(myHandler.obtainMessage(-1, 2, 0));
                    } else {
                        Gson gson = new Gson();
                        MyActivitiesRequestBean reviewList = gson.fromJson(result, MyActivitiesRequestBean.class);
                        Message msg = new Message();
                        if (reviewList != null && reviewList.success != null && "OK".equals(reviewList.success)) {
                            msg.what = 2;
                            mList = reviewList.Content;
                        } else {
                            msg.what = 0;
                            msg.arg1 = 2;
                            mMsg = reviewList.msg;
                        }

                        myHandler.sendMessage(msg);
                    }

                } catch (Exception e) {
                    myHandler.sendMessage(myHandler.obtainMessage(-1, 2, 0));
                    System.err.println(e);
                }

            }
        }.start();
    }

    public Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            cancelDialog();

            // 处理UI等
            if (msg.what == 1) {
                gAdapter = new MyActivitiesAdapter(MyActivitiesActivity.this, mList);
                mListView.setAdapter(gAdapter);

            } else if (msg.what == 2) {

                // A refresh swaps in a new adapter over the new page-1 list, dropping any rows
                // added by earlier load-mores.
                gAdapter = new MyActivitiesAdapter(MyActivitiesActivity.this, mList);
                mListView.setAdapter(gAdapter);
                page = 1;
                refreshLayout.refreshFinish(0);

            } else if (msg.what == 3) {

                mList.addAll((List<MyActivitiesBean>) msg.obj);
                // If the first load failed, no adapter exists yet, so one is built around the same
                // list that was just extended.
                if (gAdapter == null) {
                    gAdapter = new MyActivitiesAdapter(MyActivitiesActivity.this, mList);
                    mListView.setAdapter(gAdapter);
                }
                gAdapter.notifyDataSetChanged();
                refreshLayout.loadmoreFinish(0);

            } else if (msg.what == -1) {
                toastMessage("当前网络不可用！");
                finishPull(msg);
            } else {
                Toast.makeText(MyActivitiesActivity.this, mMsg,
                        Toast.LENGTH_SHORT).show();
                finishPull(msg);
            }

        }

    };

}
