/*
 * Lists the activities the member follows in a pull-to-refresh list and lets a long press unfollow
 * one. Four methods each run a POST on a new thread: the initial load, a refresh of page 1,
 * loading the next page, and an unfollow. Each sends a result code to myHandler, which updates
 * mList and the adapter: 1 for the initial load, 2 for a refresh, 3 for an appended page, 4 for a
 * removed row, and anything else toasts mMsg. The worker threads and the handler share mList, page
 * and mMsg. Tapping a row opens one of six detail screens chosen by activityType and
 * activityStatus.
 */
package com.ab.artbud.mycenter.myconcern.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.home.dshd.activity.DSJSActivity;
import com.ab.artbud.home.dshd.activity.DSJXZActivity;
import com.ab.artbud.home.dshd.activity.DSYRActivity;
import com.ab.artbud.home.hxyr.activity.HXJSActivity;
import com.ab.artbud.home.hxyr.activity.HXJXZActivity;
import com.ab.artbud.home.hxyr.activity.HXYRActivity;
import com.ab.artbud.mycenter.myconcern.adapter.MyConcernActivityAdapter;
import com.ab.artbud.mycenter.myconcern.bean.ConcernActivityRequestBean;
import com.ab.artbud.mycenter.myconcern.bean.MyConcernActivityBean;
import com.ab.artbud.mycenter.myconcern.bean.UnConcernRequestBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.jalvatro.util.WindowManagerUtil;
import com.pullableview.PullToRefreshLayout;
import com.pullableview.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registers itself as the list's long-click listener; its touch listener method clears the
 * long-press flag on finger down.
 */
public class MyConcernedActivityActivity extends BaseActivity implements AdapterView.OnItemLongClickListener,View.OnTouchListener {
    private ListView mListView;
    private MyConcernActivityAdapter mAdapter;
    /**
     * Replaced wholesale by GetConcernActivty and referce on their worker threads. Handler codes 1
     * and 2 then build a new adapter over the new list. Code 3 appends to it and code 4 removes
     * from it in place.
     */
    private List<MyConcernActivityBean> mList = new ArrayList<MyConcernActivityBean>();
    /**
     * mMsg holds the server message for failed requests and is written before the code-0 message
     * is sent, so the handler's toast can read it. memId is read from preferences in onCreate and
     * sent with every request.
     */
    private String mMsg,memId;
    private PullToRefreshLayout refreshLayout;
    /**
     * page starts at 1. index holds the row being unfollowed.
     */
    private int page = 1,index;
    /**
     * Set true by a long press so that the item click which follows does not open a detail screen.
     * It is cleared when the popup is dismissed and by onTouch on ACTION_DOWN.
     */
    public boolean longPress = false;
    private PopupWindow popupWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myconcernedactivity_activity);
        mListView = (ListView)findViewById(R.id.lv_myconcern);
        memId = (String)PreferencesUtils.getPfValue(MyConcernedActivityActivity.this, PreferenceKeys.memId, "String");

        refreshLayout = (PullToRefreshLayout)findViewById(R.id.refresh_view);
        // Pull down reloads page 1 through referce. Pull up increases page first, because loadMore
        // sends the current value of page as the page number.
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
        mListView.setOnItemLongClickListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // onItemLongClick returns false, so a long press is followed by this click; the
                // flag keeps it from also navigating.
                if (!longPress){
                    MyConcernActivityBean bean = mList.get(position);
                    // activityType "2" picks the HX screens and any other type picks the DS
                    // screens. activityStatus "0", "1" and "2" pick the sign-up, in-progress or
                    // ended screen, and any other status opens nothing. For example, type "2" with
                    // status "1" starts HXJXZActivity with ACTID set to activityInfoId.
                    if ("2".equals(bean.activityType)){
                        if ("0".equals(bean.activityStatus)) {// 报名中
                            Intent iit = new Intent(MyConcernedActivityActivity.this,HXYRActivity.class);
                            iit.putExtra("ACTID",bean.activityInfoId);
                            startActivity(iit);
                        }else if ("1".equals(bean.activityStatus)){//进行中
                            Intent iit = new Intent(MyConcernedActivityActivity.this,HXJXZActivity.class);
                            iit.putExtra("ACTID",bean.activityInfoId);
                            startActivity(iit);
                        }else if ("2".equals(bean.activityStatus)){//已结束
                            Intent iit = new Intent(MyConcernedActivityActivity.this,HXJSActivity.class);
                            iit.putExtra("ACTID",bean.activityInfoId);
                            startActivity(iit);
                        }
                    }else{
                        if ("0".equals(bean.activityStatus)) {// 报名中
                            Intent iit = new Intent(MyConcernedActivityActivity.this,DSYRActivity.class);
                            iit.putExtra("ACTID",bean.activityInfoId);
                            startActivity(iit);
                        }else if ("1".equals(bean.activityStatus)){//进行中
                            Intent iit = new Intent(MyConcernedActivityActivity.this,DSJXZActivity.class);
                            iit.putExtra("ACTID",bean.activityInfoId);
                            startActivity(iit);
                        }else if ("2".equals(bean.activityStatus)){//已结束
                            Intent iit = new Intent(MyConcernedActivityActivity.this,DSJSActivity.class);
                            iit.putExtra("ACTID",bean.activityInfoId);
                            startActivity(iit);
                        }
                    }
                }
            }
        });

        // The dialog is closed by cancelDialog in the handler, which runs for every result code.
        showDialog("正在查询");
        GetConcernActivty();
    }

    /**
     * 取消关注活动
     * @param busId
     */
    public void UnConcernActivity(final String busId){
        // On success the handler gets code 4 and drops the row whose activityInfoId is busId.
        new Thread() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("memId", memId);
                    params.put("busId", busId);
                    // Sends the member id and the activity id as busId; only a success field equal
                    // to "OK" counts as an unfollow.
                    String request = PostUtil.post(Urls.activityUnAttention, params);// 请求数据，获取json格式的字符串
                    if (request == null) {
                        myHandler.sendEmptyMessage(-1);
                    } else {
                        Gson gson = new Gson();
                        UnConcernRequestBean resBean = gson.fromJson(request, UnConcernRequestBean.class);
                        Message msg = new Message();
                        if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {
                            msg.what = 4;
                            msg.obj = busId;
                        } else {
                            msg.what = 0;
                            mMsg = resBean.msg;
                        }
                        myHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    // Any exception, including a Gson parse failure, becomes code -1, which
                    // reaches the handler's last branch: a toast of mMsg and the end of both
                    // refresh indicators.
                    myHandler.sendEmptyMessage(-1);
                    System.err.println(e);
                }
            }
        }.start();
    }


    /**
     * Full load used by onCreate and invisibleOnScreen. It sends only memId and attentionType "1",
     * with no page or count, and on success replaces mList and sends code 1.
     */
    public void GetConcernActivty(){
        new Thread() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("memId", memId);
                    params.put("attentionType", "1");
                    String request = PostUtil.post(Urls.concern, params);// 请求数据，获取json格式的字符串
                    if (request == null) {
                        myHandler.sendEmptyMessage(-1);
                    } else {
                        Gson gson = new Gson();
                        ConcernActivityRequestBean resBean = gson.fromJson(request, ConcernActivityRequestBean.class);
                        Message msg = new Message();
                        if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {
                            // mList is reassigned on this worker thread; the adapter still holds
                            // the old list until the handler builds a new one for code 1.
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

    /**
     * Requests the page number held in page, 10 rows at a time. On success the new rows travel in
     * msg.obj, and the handler appends them on the main thread.
     */
    public void loadMore(){
        new Thread() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("memId", memId);
                    params.put("page", page + "");
                    params.put("count", "10");
                    params.put("attentionType", "1");
                    String request = PostUtil.post(Urls.concern, params);// 请求数据，获取json格式的字符串
                    if (request == null) {
                        // Undoes the increase made before this call, so the next pull up asks for
                        // the same page again.
                        page = page - 1;
                        myHandler.sendEmptyMessage(-1);
                    } else {
                        Gson gson = new Gson();
                        ConcernActivityRequestBean resBean = gson.fromJson(request, ConcernActivityRequestBean.class);
                        Message msg = new Message();
                        if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {
                            // The handler appends these to the list the adapter already holds.
                            msg.obj = resBean.Content;
                            msg.what = 3;
                        } else {
                            msg.what = 0;
                            mMsg = resBean.msg;
                            page = page - 1;
                        }
                        myHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    page = page - 1;
                    myHandler.sendEmptyMessage(-1);
                    System.err.println(e);
                }
            }
        }.start();
    }

    /**
     * Fetches page 1 with 10 rows and replaces mList. The handler then resets page to 1, so the
     * next pull up asks for page 2.
     */
    public void referce(){
        new Thread() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("memId", memId);
                    params.put("page", "1");
                    params.put("count", "10");
                    params.put("attentionType", "1");
                    String request = PostUtil.post(Urls.concern, params);// 请求数据，获取json格式的字符串
                    if (request == null) {
                        myHandler.sendEmptyMessage(-1);
                    } else {
                        Gson gson = new Gson();
                        ConcernActivityRequestBean resBean = gson.fromJson(request, ConcernActivityRequestBean.class);
                        Message msg = new Message();
                        if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {
                            mList = resBean.Content;
                            msg.what = 2;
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

    /**
     * Created as a field initializer while the activity is built on the main thread, so messages
     * from the worker threads are handled on the main thread, where touching views is allowed.
     */
    @SuppressLint("HandlerLeak")
    public Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            cancelDialog();
            // Initial load: a new adapter wraps the list that was just assigned, and paging
            // restarts from page 1.
            if (msg.what == 1) {
                mAdapter = new MyConcernActivityAdapter(MyConcernedActivityActivity.this,mList);
                mAdapter.notifyDataSetChanged();
                mListView.setAdapter(mAdapter);
                page = 1;
            }else if (msg.what==2){
                mAdapter = new MyConcernActivityAdapter(MyConcernedActivityActivity.this,mList);
                mListView.setAdapter(mAdapter);
                page = 1;
                refreshLayout.refreshFinish(0);
            }else if (msg.what== 3){
                mList.addAll((List<MyConcernActivityBean>) msg.obj);
                if (mAdapter == null) {
                    mAdapter = new MyConcernActivityAdapter(MyConcernedActivityActivity.this,mList);
                    mListView.setAdapter(mAdapter);
                }
                mAdapter.notifyDataSetChanged();
                refreshLayout.loadmoreFinish(0);
            }else if (msg.what == 4){
                for (int i = 0; i < mList.size(); i++) {
                    if (TextUtils.equals((String) msg.obj, mList.get(i).activityInfoId)) {
                        mList.remove(i);
                        break;
                    }
                }
                mAdapter.notifyDataSetChanged();
            }else {
                Toast.makeText(MyConcernedActivityActivity.this, mMsg, Toast.LENGTH_SHORT).show();
                refreshLayout.refreshFinish(0);
                refreshLayout.loadmoreFinish(0);
            }
        }
    };

    /**
     * Returns false so the touch still goes on to the normal list handling; it only resets the
     * long-press flag at the start of a new gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            longPress = false;
        }
        return false;
    }

    /**
     * Inflates the unfollow popup at 120dp wide and the row's height. Its x is half the row width
     * minus half the popup width, and its y is the row's top on screen plus 20dp. Returning false
     * lets the list deliver the item click too, which longPress then blocks.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        View drop = LayoutInflater.from(this).inflate(R.layout.popup_qxgz, null);
        RelativeLayout rl = (RelativeLayout)drop.findViewById(R.id.popup_moment_more_comment);
        longPress = true;
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Saved before the request; the handler matches the row by busId.
                index = position;
                UnConcernActivity(mList.get(position).activityInfoId);
            }
        });

        popupWindow = new PopupWindow(drop, WindowManagerUtil.dip2px(MyConcernedActivityActivity.this,120),view.getHeight());
        popupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
        popupWindow.setOutsideTouchable(true); // 设置PopupWindow外部可触摸
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        popupWindow.showAtLocation(view,Gravity.NO_GRAVITY,view.getWidth()/2-popupWindow.getWidth()/2, location[1] + WindowManagerUtil.dip2px(MyConcernedActivityActivity.this, 20));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                longPress = false;
            }
        });
        return false;
    }

    /**
     * Called by MyConcernMainActivity.onResume when this page is showing. It repeats the load from
     * onCreate, with the dialog and code 1, and that resets page to 1.
     */
    public void invisibleOnScreen(){
        showDialog("正在查询");
        GetConcernActivty();
    }
}
