/*
 * Shows the detail page of one audition activity, identified by the "ACTID" extra. queryDate
 * fetches the detail on a worker thread, stores the activity bean and the artist and work lists in
 * fields, then posts to myHandler, which fills the header, the description WebView and both grids
 * on the main thread. Follow, unfollow and sign-up each go from onClick to a worker method that
 * posts its result to its own handler. A "com.dshd.tp" broadcast reloads the page. A successful
 * sign-up opens JoinSuccessActivity, and its result can lead on to the video upload screen.
 */
package com.ab.artbud.home.hxyr.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.DateUtil;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.home.bean.AttentionResBean;
import com.ab.artbud.home.hxyr.adapter.CXArtistAdapter;
import com.ab.artbud.home.hxyr.adapter.ZZWorkAdapter;
import com.ab.artbud.home.hxyr.bean.ActInfoBean;
import com.ab.artbud.home.hxyr.bean.ActInfoResponseBean;
import com.ab.artbud.home.hxyr.bean.ActWorkBean;
import com.ab.artbud.home.hxyr.bean.ArtistBean;
import com.ab.artbud.home.update.activity.UpdateVedioActivity;
import com.ab.artbud.login.SecondLoginActivity;
import com.ab.artbud.mycenter.myteam.activity.MyTeamDetailActivity;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.jalvatro.util.WindowManagerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HXJXZActivity extends BaseActivity {
    /**
     * Points to the latest instance; set in onCreate and cleared in onDestroy only while it still
     * points to the instance being destroyed, so an older instance's destroy never clears a newer
     * one.
     */
    public static HXJXZActivity activity;

    private ImageView actLogoImgView; // 活动logo图片
    private TextView titleTV; // 活动标题
    private TextView valueTV; // 活动结束倒计时
    private TextView bmCountTV; // 报名人数
    private RelativeLayout attentionYes; // 已经关注
    private RelativeLayout attentionNo; // 能够关注
    private ImageView showMoreImgView; // 添加箭头显示图片

    private WebView mWebView;
    private Button bmBtn;

    /**
     * Both lists start empty and are replaced as whole objects, not appended to, by queryDate with
     * the server's lists, which is why myHandler builds fresh adapters on each load.
     */
    private List<ArtistBean> mList = new ArrayList<ArtistBean>();
    private List<ActWorkBean> zpList = new ArrayList<ActWorkBean>();
    /**
     * Stays null until the first successful detail response; onClick checks it before the
     * enter-work and group buttons.
     */
    private ActInfoBean mActInfoBean;
    private LoadImageUtil mLoader = new LoadImageUtil();
    /**
     * False means the description WebView is collapsed to 50dp; true means it wraps its content.
     */
    private boolean showMoreFlag = false;

    public RelativeLayout showBtn;

    private GridView artistGridView; // 参选艺人gridview
    private GridView zpGridView; // 参选作品gridview
    private CXArtistAdapter mAdapter;
    private ZZWorkAdapter zpAdapter;
    private View contentView;

    private String activityInfoId;
    private TextView joinTV;
    /**
     * Server message from the latest follow or sign-up response; the handlers only display it when
     * the request failed (what == 0).
     */
    private String mMsg;

    /**
     * Registered in onCreate and unregistered in onDestroy; on a vote broadcast it reloads the
     * whole detail so the counts and lists match the server.
     */
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();

            if ("com.dshd.tp".equals(action))// 投票成功广播
            {
                queryDate();
            }
        }
    };

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs on the
     * UI thread. Only code 1 renders; codes 0 and -1 just close the dialog.
     */
    public Handler myHandler = new Handler()
    {
        // 重写消息处理函数
        public void handleMessage(Message msg)
        {
            // Closing the dialog before the switch means any failure code also removes the loading
            // dialog.
            cancelDialog();
            switch (msg.what)
            {
                case 1:
                    // queryDate sets this field before it sends code 1, so the handler sees the
                    // freshly loaded bean.
                    if (mActInfoBean != null)
                    {
                        mLoader.loadImage(mActInfoBean.activityImg, actLogoImgView);
                        titleTV.setText(mActInfoBean.activityTitle);
                        bmCountTV.setText(mActInfoBean.reportedNum);
                        try
                        {
                            // Parses the end time and formats the distance from now; a parse
                            // failure is swallowed and leaves the countdown text as it was.
                            String date = DateUtil.distanceToNow2(DateUtil.getDateByDate(mActInfoBean.activityEndTime));
                            valueTV.setText(date);
                        } catch (Exception e)
                        {
                        }
                        // isReported "1" sets the registered label, and onClick later tests that
                        // label to skip a repeated sign-up request; the gray or red background
                        // marks the two states.
                        if ("1".equals(mActInfoBean.isReported))
                        {
                            bmBtn.setText("已报名");
                            bmBtn.setBackgroundColor(getResources().getColor(R.color.txt_gray));
                        } else
                        {
                            bmBtn.setBackgroundColor(getResources().getColor(R.color.txt_red));
                        }
                        // Exactly one of the two follow views is visible: attention "1" shows the
                        // followed view, any other value shows the follow button.
                        if ("1".equals(mActInfoBean.attention))
                        {
                            attentionYes.setVisibility(View.VISIBLE);
                            attentionNo.setVisibility(View.GONE);
                        } else
                        {
                            attentionYes.setVisibility(View.GONE);
                            attentionNo.setVisibility(View.VISIBLE);
                        }

                        // The introduction is server HTML loaded with a null base URL, so the page
                        // has no base address for resolving relative links.
                        mWebView.loadDataWithBaseURL(null, mActInfoBean.activityIntroduce, "text/html", "utf-8", null);
                        WebSettings webSettings = mWebView.getSettings();
                        webSettings.setJavaScriptEnabled(true);
                        mWebView.setWebChromeClient(new WebChromeClient());

                        // New adapters are needed because queryDate replaced mList and zpList with
                        // new list objects; an adapter from an earlier load would still hold the
                        // old lists.
                        mAdapter = new CXArtistAdapter(HXJXZActivity.this, mList);
                        artistGridView.setAdapter(mAdapter);

                        zpAdapter = new ZZWorkAdapter(HXJXZActivity.this, zpList);
                        zpGridView.setAdapter(zpAdapter);

                        joinTV.setText("参选艺人  " + mList.size() + "人");

                    }
                    break;

            }

        }

    };

    /**
     * activityAttention has already flipped mActInfoBean.attention before it posts code 1, so case
     * 1 reads the new value to pick the visible view and the toast, and sends "com.attention" in
     * both directions. Code 0 shows the server message; -1 is ignored.
     */
    public Handler attResHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
                    if ("1".equals(mActInfoBean.attention))
                    {
                        attentionYes.setVisibility(View.VISIBLE);
                        attentionNo.setVisibility(View.GONE);
                        toastMessage("已关注");
                        Intent intent = new Intent("com.attention");// 关注成功
                        sendBroadcast(intent);

                    } else
                    {
                        attentionYes.setVisibility(View.GONE);
                        attentionNo.setVisibility(View.VISIBLE);
                        toastMessage("取消关注");
                        Intent intent = new Intent("com.attention");// 取消关注成功
                        sendBroadcast(intent);

                    }

                    break;
                case 0:
                    toastMessage(mMsg);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * On success the label is set at once, so a second tap is blocked before the reload finishes.
     * The detail is then queried again and JoinSuccessActivity opens with request code 101, which
     * onActivityResult handles.
     */
    public Handler aRHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
                    bmBtn.setText("已报名");
                    queryDate();
                    Intent intent = new Intent(HXJXZActivity.this, JoinSuccessActivity.class);
                    startActivityForResult(intent, 101);

                    break;
                case 0:
                    toastMessage(mMsg);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The views and activityInfoId must be set before queryDate starts, because its thread sends
     * the id and its handler writes into these views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        contentView = LinearLayout.inflate(this, R.layout.activity_hxjxz, null);
        setContentView(contentView);

        activity = this;

        showBtn = (RelativeLayout) findViewById(R.id.showBtn);
        artistGridView = (GridView) findViewById(R.id.gridView1);
        zpGridView = (GridView) findViewById(R.id.gridView2);
        joinTV = (TextView) findViewById(R.id.textView9);
        activityInfoId = getIntent().getStringExtra("ACTID");
        actLogoImgView = (ImageView) findViewById(R.id.imageView1);

        titleTV = (TextView) findViewById(R.id.textView1);
        valueTV = (TextView) findViewById(R.id.textView5);
        bmCountTV = (TextView) findViewById(R.id.textView6);
        attentionNo = (RelativeLayout) findViewById(R.id.attention_no);
        attentionYes = (RelativeLayout) findViewById(R.id.attention_yes);
        showMoreImgView = (ImageView) findViewById(R.id.imageView6);

        mWebView = (WebView) findViewById(R.id.webView1);

        bmBtn = (Button) findViewById(R.id.button2);

        setTitle("海选进行中");
        // myHandler closes this dialog whatever code it receives.
        showDialog("正在获取数据");
        queryDate();

        // 动态注册广播
        IntentFilter intentFilter = new IntentFilter("com.dshd.tp");// 投票成功
        registerReceiver(myBroadcastReceiver, intentFilter);

    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(myBroadcastReceiver);
        super.onDestroy();
        if (activity == this) {
            activity = null;
        }
    }

    /**
     * Chooses the action by view id. Sign-up, follow, unfollow and entering a work need a member
     * id from preferences; when it is null or empty the login screen opens instead.
     */
    public void onClick(View view)
    {
        Intent intent = null;
        String memId = null;
        if (view.getId() == R.id.zpBtn)// 参选作品列表
        {
            intent = new Intent(this, HXZPListActivity.class);
            intent.putExtra("ACTID", activityInfoId);
            startActivity(intent);

        } else if (view.getId() == R.id.button1 && mActInfoBean != null)// 我要参选
        {
            // Entering a work needs a login and isReported "1"; a logged-in user who has not
            // signed up only gets a toast.
            memId = (String) PreferencesUtils.getPfValue(this, PreferenceKeys.memId, "String");
            if (memId != null && !"".equals(memId))
            {
                if (!"1".equals(mActInfoBean.isReported))
                {
                    toastMessage("请先报名!");
                } else
                {
                    intent = new Intent(this, UpdateVedioActivity.class);
                    intent.putExtra("ACTID", activityInfoId);
                    startActivity(intent);
                }

            } else
            {
                // 未登录
                intent = new Intent(this, SecondLoginActivity.class);
                startActivity(intent);
            }
        } else if (view.getId() == R.id.attenBtn)// 关注
        {
            memId = (String) PreferencesUtils.getPfValue(this, PreferenceKeys.memId, "String");
            if (memId != null && !"".equals(memId))
            {
                // False makes activityAttention post to the follow URL; the attention_yes branch
                // passes true to unfollow.
                activityAttention(false);

            } else
            {
                // 未登录
                intent = new Intent(this, SecondLoginActivity.class);
                startActivity(intent);
            }

        } else if (view.getId() == R.id.attention_yes)// 取消关注
        {
            memId = (String) PreferencesUtils.getPfValue(this, PreferenceKeys.memId, "String");
            if (memId != null && !"".equals(memId))
            {
                activityAttention(true);

            } else
            {
                // 未登录
                intent = new Intent(this, SecondLoginActivity.class);
                startActivity(intent);
            }

        } else if (view.getId() == R.id.cxBtn)// 参选名单
        {
            intent = new Intent(this, HXCXRListActivity.class);
            intent.putExtra("ACTID", activityInfoId);
            startActivity(intent);

        } else if (view.getId() == R.id.button2)// 我要报名
        {

            memId = (String) PreferencesUtils.getPfValue(this, PreferenceKeys.memId, "String");
            if (memId != null && !"".equals(memId))
            {
                // The button label serves as the sign-up state, so once it shows the registered
                // text, taps send no request.
                if (!"已报名".equals(bmBtn.getText().toString()))
                {
                    activityRecord();
                }

            } else
            {
                // 未登录
                intent = new Intent(this, SecondLoginActivity.class);
                startActivity(intent);
            }
        } else if (view.getId() == R.id.showBtn)
        {
            // Each tap switches the WebView between its full content height and a fixed 50dp, and
            // swaps the arrow image to match.
            if (!showMoreFlag)
            {
                showMoreFlag = true;
                ViewGroup.LayoutParams params = mWebView.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mWebView.setLayoutParams(params);
                showMoreImgView.setImageResource(R.drawable.show_more_up);
            } else
            {
                showMoreFlag = false;
                ViewGroup.LayoutParams params = mWebView.getLayoutParams();
                params.height = WindowManagerUtil.dip2px(this, 50.0F);
                mWebView.setLayoutParams(params);
                showMoreImgView.setImageResource(R.drawable.show_more);
            }
        } else if (view.getId() == R.id.relativeLayout4 && mActInfoBean != null)// 跳转工作组
        {
            // groupId comes from the loaded detail, which is why this branch checks mActInfoBean
            // first.
            intent = new Intent(this, MyTeamDetailActivity.class);
            intent.putExtra("groupId", mActInfoBean.groupId);
            startActivity(intent);
        }
    }

    /**
     * POSTs memId and activityInfoId to the detail URL on a new thread. Only a success value of
     * exactly "OK" stores the bean and both lists and sends code 1. Any other reply sends 0, and a
     * null response or an exception sends -1; both only close the dialog.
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
                    String memId = (String) PreferencesUtils.getPfValue(HXJXZActivity.this, PreferenceKeys.memId,
                            "String");
                    params.put("memId", memId);
                    params.put("activityInfoId", activityInfoId);
                    String request = PostUtil.post(Urls.auditionActivityDetail, params);
                    if (request == null)
                    {
                        myHandler.sendEmptyMessage(-1);
                        return;
                    }
                    Gson gson = new Gson();
                    ActInfoResponseBean resBean = gson.fromJson(request, ActInfoResponseBean.class);
                    Message msg = new Message();
                    if ((resBean != null) && (resBean.success != null) && ("OK".equals(resBean.success)))
                    {
                        msg.what = 1;
                        // These three fields are written on the worker thread before sendMessage,
                        // and the handler only reads them after that message arrives.
                        mActInfoBean = resBean.Content.activityDetail;
                        mList = resBean.Content.joinList;
                        zpList = resBean.Content.workList;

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
     * collected true means the user already follows, so the unfollow URL is used; false uses the
     * follow URL. busId is the loaded activity's id. On "OK" the local attention flag is flipped
     * instead of reloading. Results go to attResHandler, except a null response, which sends -1 to
     * myHandler and only closes the dialog.
     */
    public void activityAttention(final boolean collected)
    {
        new Thread()
        {
            public void run()
            {
                try
                {
                    HashMap<String, String> params = new HashMap<String, String>();
                    String memId = (String) PreferencesUtils.getPfValue(HXJXZActivity.this, PreferenceKeys.memId,
                            "String");
                    params.put("memId", memId);
                    params.put("busId", mActInfoBean.activityInfoId);
                    String url = Urls.activityAttention;
                    if (collected)
                    {
                        url = Urls.activityUnAttention;
                    }
                    String request = PostUtil.post(url, params);
                    if (request == null)
                    {
                        myHandler.sendEmptyMessage(-1);
                        return;
                    }
                    Gson gson = new Gson();
                    AttentionResBean resBean = gson.fromJson(request, AttentionResBean.class);
                    Message msg = new Message();
                    if ((resBean != null) && (resBean.success != null) && ("OK".equals(resBean.success)))
                    {
                        msg.what = 1;
                        // For example, unfollowing (collected true) sets "0", and attResHandler
                        // then shows the follow button.
                        if (collected)
                        {
                            mActInfoBean.attention = "0";
                        } else
                        {
                            mActInfoBean.attention = "1";
                        }
                        // The message is stored on both branches, but only code 0 displays it.
                        mMsg = resBean.msg;
                    } else
                    {
                        msg.what = 0;
                        mMsg = resBean.msg;

                    }
                    attResHandler.sendMessage(msg);
                    return;

                } catch (Exception e)
                {
                    attResHandler.sendEmptyMessage(-1);
                    System.err.println(e);
                }
            }
        }.start();
    }

    /**
     * POSTs memId and the activity id to the sign-up URL. An "OK" reply sends code 1 to aRHandler,
     * and any other reply sends 0 with the server message. A null response sends -1 to myHandler,
     * and an exception sends -1 to aRHandler, which ignores it.
     */
    public void activityRecord()
    {
        new Thread()
        {
            public void run()
            {
                try
                {
                    HashMap<String, String> params = new HashMap<String, String>();
                    String memId = (String) PreferencesUtils.getPfValue(HXJXZActivity.this, PreferenceKeys.memId,
                            "String");
                    params.put("memId", memId);
                    params.put("activityInfoId", mActInfoBean.activityInfoId);
                    String url = Urls.activityRecord;
                    String request = PostUtil.post(url, params);
                    if (request == null)
                    {
                        myHandler.sendEmptyMessage(-1);
                        return;
                    }
                    Gson gson = new Gson();
                    AttentionResBean resBean = gson.fromJson(request, AttentionResBean.class);
                    Message msg = new Message();
                    if ((resBean != null) && (resBean.success != null) && ("OK".equals(resBean.success)))
                    {
                        msg.what = 1;
                        mMsg = resBean.msg;
                    } else
                    {
                        msg.what = 0;
                        mMsg = resBean.msg;

                    }
                    aRHandler.sendMessage(msg);
                    return;

                } catch (Exception e)
                {
                    aRHandler.sendEmptyMessage(-1);
                    System.err.println(e);
                }
            }
        }.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only request 101, started by aRHandler after a sign-up, leads on to the upload screen,
        // and only when the result carries an Intent; a result without data does nothing.
        if (requestCode == 101 && data != null)
        {
            // 跳转发布作品
            Intent intent = new Intent(this, UpdateVedioActivity.class);
            intent.putExtra("ACTID", activityInfoId);
            startActivity(intent);
        }
    }

}
