/*
 * Shows one order's details and lets a tap on the order open the item it was for. onCreate binds
 * the views, reads the member id from preferences and the order id from the launching Intent, then
 * shows a progress dialog and calls getOrderInfo. That method posts both ids on a worker thread,
 * parses the reply into resBean and posts a code to myHandler. The handler closes the dialog and
 * either fills the text views or toasts mMsg. resBean and mMsg are written on the worker thread
 * before the message is sent, so the handler and onClick read them afterwards on the main thread.
 */
package com.ab.artbud.mycenter.myorder.paymentdetails;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.artbud.R;
import com.ab.artbud.circle.info.activity.PhotoInfoActivity;
import com.ab.artbud.circle.info.activity.VideoInfoActivity;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.dream.activity.DreamInfoActivity;
import com.ab.artbud.home.dshd.activity.DSJXZActivity;
import com.ab.artbud.home.hxyr.activity.HXJXZActivity;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;

import java.util.HashMap;

public class PaymentDetailsActivity extends BaseActivity {

    private ImageView gift_tx; //订单图片
    private TextView textView1; //名称
    private TextView textView4;
    private TextView textView6; //下单数量
    private TextView textView8; //实付总额
    private TextView textView11; //订单编号
    private TextView textView13; //下单时间
    private TextView textView15; //支付方式

    private LoadImageUtil mImageUtil = new LoadImageUtil();

    private String orderId;
    private String memId;
    private String mMsg;
    /**
     * Parsed reply. It is null until the request returns, and it is kept even when the server
     * reports failure, so onClick null-checks it before use.
     */
    private PayRequestBean resBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymentdetails_activity);
        gift_tx = (ImageView) findViewById(R.id.gift_tx);
        textView1 = (TextView) findViewById(R.id.textView1);
        textView4 = (TextView) findViewById(R.id.textView4);
        textView6 = (TextView) findViewById(R.id.textView6);
        textView8 = (TextView) findViewById(R.id.textView8);
        textView11 = (TextView) findViewById(R.id.textView11);
        textView13 = (TextView) findViewById(R.id.textView13);
        textView15 = (TextView) findViewById(R.id.textView15);
        memId = (String) PreferencesUtils.getPfValue(PaymentDetailsActivity.this, PreferenceKeys.memId, "String");
        // The caller must pass the order id under the extra key "orderId"; otherwise orderId is
        // null when the request is built.
        orderId = getIntent().getStringExtra("orderId");
        this.setTitle("订单详情");
        // The dialog stays up until myHandler runs, and the handler cancels it for every message
        // code.
        showDialog("正在获取订单详情");
        getOrderInfo();
    }

    /**
     * Only relativeLayout1 is acted on, and the tap does nothing until a reply carrying an
     * orderType has been parsed.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeLayout1:
                if (resBean == null || resBean.Content == null || resBean.Content.orderType == null) {
                    break;
                }
                // orderType "1" and "3" each open a single screen with busId, while "2" branches
                // further on worksType and showType. Any other value opens nothing.
                String orderType = resBean.Content.orderType;
                if (orderType.equals("1")) {
                    Intent intent = new Intent(this, DSJXZActivity.class);
                    // Each target screen gets busId, but under its own extra key: ACTID, ZPID or
                    // dreamId.
                    intent.putExtra("ACTID", resBean.Content.busId);
                    startActivity(intent);
                } else if (orderType.equals("2")) {
                    String worksType = resBean.Content.worksType;
                    // worksType "1" opens one screen. "2" and "3" pick the video or the photo
                    // screen by showType, and any other worksType, including null, opens nothing.
                    if ("1".equals(worksType)) {
                        Intent intent = new Intent(this, HXJXZActivity.class);
                        intent.putExtra("ACTID", resBean.Content.busId);
                        startActivity(intent);
                    } else if ("2".equals(worksType)) {
                        //0文字/图片  1视频
                        if ("1".equals(resBean.Content.showType)) {
                            Intent intent = new Intent(this, VideoInfoActivity.class);
                            intent.putExtra("ZPID", resBean.Content.busId);
                            startActivity(intent);
                        } else {
                            // Any showType other than "1", including null, lands here. TYPE is
                            // passed as an empty string.
                            Intent intent = new Intent(this, PhotoInfoActivity.class);
                            intent.putExtra("ZPID", resBean.Content.busId);
                            intent.putExtra("TYPE", "");
                            startActivity(intent);
                        }
                    } else if ("3".equals(worksType)) {

                        //0文字/图片  1视频
                        if ("1".equals(resBean.Content.showType)) {
                            Intent intent = new Intent(this, VideoInfoActivity.class);
                            intent.putExtra("ZPID", resBean.Content.busId);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(this, PhotoInfoActivity.class);
                            intent.putExtra("ZPID", resBean.Content.busId);
                            intent.putExtra("TYPE", "");
                            startActivity(intent);
                        }
                    }

                } else if (orderType.equals("3")) {
                    Intent intent = new Intent(this, DreamInfoActivity.class);
                    intent.putExtra("dreamId", resBean.Content.busId);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * The Handler is created while the activity is constructed on the main thread, so
     * handleMessage runs there and may touch views.
     */
    public Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            cancelDialog();
            // Code 1 means success, with resBean.Content filled. Code 0 (server refusal) and -1
            // (no reply or an exception) both fall to the default toast of mMsg.
            switch (msg.what) {
                case 1: {
                    textView1.setText(resBean.Content.busName);
                    textView4.setText(resBean.Content.waterNum);
                    textView6.setText("X " + resBean.Content.orderNum);
                    textView8.setText(resBean.Content.orderSum);
                    textView11.setText(resBean.Content.orderSn);
                    textView13.setText(resBean.Content.orderTime);
                    // orderPayment "1" and "2" map to their own labels. Any other value, including
                    // null, shows the third label.
                    if ("1".equals(resBean.Content.orderPayment) || "1" == resBean.Content.orderPayment) {
                        textView15.setText("支付宝");
                    } else if ("2".equals(resBean.Content.orderPayment) || "2" == resBean.Content.orderPayment) {
                        textView15.setText("微信支付");
                    } else {
                        textView15.setText("水滴支付");
                    }
                    mImageUtil.loadImage(resBean.Content.busImg, gift_tx);
                    break;
                }
                default: {
                    Toast.makeText(PaymentDetailsActivity.this, mMsg, Toast.LENGTH_SHORT).show();
                    break;
                }
            }

        }
    };

    //获取订单详情
    public void getOrderInfo() {
        // The network call runs off the main thread, and results reach the UI only through
        // myHandler messages.
        new Thread() {
            public void run() {
                try {
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("memId", memId);
                    hashMap.put("orderId", orderId);
                    // The member id and order id are posted as form fields, and a null return
                    // takes the -1 path.
                    String resInfo = PostUtil.post(Urls.orderinfo, hashMap);
                    //无网络连接
                    if (resInfo == null) {
                        myHandler.sendEmptyMessage(-1);
                    } else {
                        Gson gson = new Gson();
                        resBean = gson.fromJson(resInfo, PayRequestBean.class);
                        Message message = new Message();
                        // Only the exact string "OK" in success counts. Any other value, or a null
                        // field, sends 0 along with the server's msg.
                        if (resBean != null && resBean.success != null && "OK".equals(resBean.success)) {
                            message.what = 1;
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
}
