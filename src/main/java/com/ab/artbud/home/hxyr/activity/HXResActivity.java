/*
 * Shows the audition ranking for the activity passed as "ACTID", ten rows per page. queryDate
 * loads the current page when the screen opens, refresh reloads from page 1 on pull-down, and
 * loadMore fetches the next page on pull-up. Each runs on its own thread and reports to myHandler
 * by message code. queryDate and refresh replace jgList, while loadMore passes its rows in the
 * message so the handler appends them on the main thread. The page field is shared: onLoadMore
 * increments it before the request, and loadMore decrements it on any failure.
 */
package com.ab.artbud.home.hxyr.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.home.hxyr.adapter.HXJGAdapter;
import com.ab.artbud.home.hxyr.bean.AuditionListResponseBean;
import com.ab.artbud.home.hxyr.bean.HXResBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.pullableview.PullToRefreshLayout;
import com.pullableview.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HXResActivity extends BaseActivity {

    private ListView mListView;
    private HXJGAdapter jgAdapter;
    private List<HXResBean> jgList = new ArrayList<HXResBean>();
    private String activityInfoId;
    private PullToRefreshLayout refreshLayout;
    /**
     * The 1-based page of the next request. For example, it goes 1 to 2 to 3 over two successful
     * load-mores; a third that fails goes to 4 and back to 3, so the next pull asks for page 4
     * again.
     */
    private int page = 1;

    /**
     * 1 and 2 build a new adapter because jgList was replaced. 3 appends the rows loadMore
     * fetched into the existing list and notifies. 0 ends both the refresh and load-more animations. -1
     * matches no case, so only the dialog is closed.
     */
    public Handler myHandler = new Handler()
    {
        // 重写消息处理函数
        public void handleMessage(Message msg)
        {
            // Runs for every code, so -1 from queryDate closes the dialog without touching the
            // list.
            cancelDialog();
            switch (msg.what)
            {
                case 1:

                    jgAdapter = new HXJGAdapter(HXResActivity.this, jgList);

                    mListView.setAdapter(jgAdapter);

                    break;
                case 0:
                    refreshLayout.refreshFinish(0);
                    refreshLayout.loadmoreFinish(0);

                    break;
                case 2:

                    jgAdapter = new HXJGAdapter(HXResActivity.this, jgList);
                    mListView.setAdapter(jgAdapter);
                    refreshLayout.refreshFinish(0);

                    break;
                case 3:
                    // msg.obj is the fresh list loadMore built from the response, so the rows are
                    // added to the list object the adapter already holds.
                    jgList.addAll((List<HXResBean>) msg.obj);
                    // The adapter is still null if more rows arrive before any list was shown, for
                    // example after the initial load failed.
                    if (jgAdapter == null)
                    {
                        jgAdapter = new HXJGAdapter(HXResActivity.this, jgList);
                        mListView.setAdapter(jgAdapter);
                    }
                    // Needed because rows were added to the existing list in place rather than
                    // swapping in a new list.
                    jgAdapter.notifyDataSetChanged();
                    refreshLayout.loadmoreFinish(0);
                    break;
            }

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hxres);

        mListView = (ListView) findViewById(R.id.listView1);

        setTitle("海选排行");
        // Read before queryDate starts, because its thread sends this id.
        activityInfoId = getIntent().getStringExtra("ACTID");
        showDialog("请稍等");
        queryDate();

        // queryDate's reply is handled on the main thread only after onCreate returns, so
        // refreshLayout is set by then even though it is looked up after the query starts.
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        refreshLayout.setOnRefreshListener(new RefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout)
            {
                // Going back to page 1 makes the refreshed list and the next load-more start again
                // from the first page.
                page = 1;
                refresh();

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout)
            {
                // Incremented before loadMore reads page; loadMore undoes this on failure.
                page++;
                loadMore();

            }
        });

    }

    /**
     * Sends the current page with count 10. On "OK" it replaces jgList and sends code 1. Any other
     * reply sends 0, which also ends the pull animations. A null response or an exception sends
     * -1, which only closes the dialog.
     */
    public void queryDate()
    {
        new Thread()
        {
            public void run()
            {
                try
                {
                    HashMap<String, String> params = new HashMap<String, String>();
                    String memId = (String) PreferencesUtils.getPfValue(HXResActivity.this, PreferenceKeys.memId,
                            "String");
                    params.put("memId", memId);
                    params.put("page", String.valueOf(page));
                    params.put("count", "10");
                    params.put("activityInfoId", activityInfoId);
                    String request = PostUtil.post(Urls.auditionList, params);
                    if (request == null)
                    {
                        myHandler.sendEmptyMessage(-1);
                        return;
                    }
                    Gson gson = new Gson();
                    AuditionListResponseBean resBean = gson.fromJson(request, AuditionListResponseBean.class);
                    Message msg = new Message();
                    if ((resBean != null) && (resBean.success != null) && ("OK".equals(resBean.success)))
                    {
                        msg.what = 1;
                        jgList = resBean.Content;

                    } else
                    {
                        msg.what = 0;

                    }
                    myHandler.sendMessage(msg);
                    return;

                } catch (Exception e)
                {
                    myHandler.sendEmptyMessage(-1);
                    System.err.println(e);
                }
            }
        }.start();
    }

    /**
     * Every failure sends 0 instead of -1, so the pull-down animation always ends. On "OK" it
     * replaces jgList and sends 2 so the handler builds a new adapter.
     */
    public void refresh()
    {
        new Thread()
        {
            public void run()
            {
                try
                {
                    HashMap<String, String> params = new HashMap<String, String>();
                    String memId = (String) PreferencesUtils.getPfValue(HXResActivity.this, PreferenceKeys.memId,
                            "String");
                    params.put("memId", memId);
                    params.put("activityInfoId", activityInfoId);
                    params.put("page", String.valueOf(page));
                    params.put("count", "10");
                    String request = PostUtil.post(Urls.auditionList, params);
                    if (request == null)
                    {
                        myHandler.sendEmptyMessage(0);
                        return;
                    }
                    Gson gson = new Gson();
                    AuditionListResponseBean resBean = gson.fromJson(request, AuditionListResponseBean.class);
                    Message msg = new Message();
                    if ((resBean != null) && (resBean.success != null) && ("OK".equals(resBean.success)))
                    {
                        // 刷新后的新列表需要重新设置适配器并结束刷新
                        msg.what = 2;
                        jgList = resBean.Content;
                    } else
                    {
                        msg.what = 0;

                    }
                    myHandler.sendMessage(msg);
                    return;

                } catch (Exception e)
                {
                    myHandler.sendEmptyMessage(0);
                    System.err.println(e);
                }
            }
        }.start();
    }

    public void loadMore()
    {
        new Thread()
        {
            public void run()
            {
                try
                {
                    HashMap<String, String> params = new HashMap<String, String>();
                    String memId = (String) PreferencesUtils.getPfValue(HXResActivity.this, PreferenceKeys.memId,
                            "String");
                    params.put("memId", memId);
                    params.put("activityInfoId", activityInfoId);
                    params.put("page", String.valueOf(page));
                    params.put("count", "10");
                    String request = PostUtil.post(Urls.auditionList, params);
                    if (request == null)
                    {
                        // Restores the page onLoadMore advanced, so a failed pull asks for the
                        // same page next time; the same happens on the reply and exception
                        // branches below.
                        page--;
                        myHandler.sendEmptyMessage(0);
                        return;
                    }
                    Gson gson = new Gson();
                    AuditionListResponseBean resBean = gson.fromJson(request, AuditionListResponseBean.class);
                    Message msg = new Message();
                    if ((resBean != null) && (resBean.success != null) && ("OK".equals(resBean.success)))
                    {
                        msg.what = 3;
                        // The handler appends these rows to the list the adapter was built with, instead of replacing it.
                        msg.obj = new ArrayList<HXResBean>(resBean.Content);

                    } else
                    {
                        page--;
                        msg.what = 0;

                    }
                    myHandler.sendMessage(msg);
                    return;

                } catch (Exception e)
                {
                    page--;
                    myHandler.sendEmptyMessage(0);
                    System.err.println(e);
                }
            }
        }.start();
    }
}
