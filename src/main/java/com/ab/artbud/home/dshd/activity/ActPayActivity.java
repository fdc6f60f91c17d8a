/*
 * Shows an order passed in as a BuyResBean under the "BEAN" extra and lets the user pay for it
 * from their water-drop balance while a countdown shows the time left. onCreate fills in the
 * fields, reveals a shortfall notice when orderSum is greater than surWaterNum, and starts a
 * GPWCountDownTimer that reports to mHandler. mHandler writes the remaining time into djsTV.
 * Tapping pay checks the balance again; if it is enough, ticketBuyed posts the order on a worker
 * thread and reports the outcome to buyHandler on the main thread. The shortfall notice leads to
 * SDCZActivity, and onDestroy cancels the timer.
 */
package com.ab.artbud.home.dshd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.activity.SDCZActivity;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.common.view.GPWCountDownTimer;
import com.ab.artbud.home.dshd.bean.BuyFinshBean;
import com.ab.artbud.home.dshd.bean.BuyResBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;

import java.util.HashMap;

public class ActPayActivity extends BaseActivity {
    private TextView nameTV;
    private TextView priceTV;
    private TextView countTV;
    private TextView sumTV;// 总价
    private TextView myWaterTV;// 剩余水滴
    private TextView notEnoughTV;
    private TextView djsTV;
    public Button payBtn;
    /**
     * The server message from the last payment reply. The worker thread writes it just before
     * sending its message, and buyHandler reads it for the toast.
     */
    private String mMsg;
    private GPWCountDownTimer kJCountDownTimer;
    /**
     * Defaults to 15 minutes (900,000 ms). onCreate replaces it when surplusTime parses as a whole
     * number of minutes.
     */
    private long mSetTotalTime = 15 * 60 * 1000; // 支付倒计时的总时间，单位毫秒
    private long mSetDownValue = 1; // 倒计时的步长（默认为1）
    /**
     * The message codes mHandler handles: 1 carries the remaining milliseconds as text in msg.obj,
     * and 2 shows the time-up notice.
     */
    private static final int UI_KAI_JIANG_DAO_JI_SHI_MSG = 1; // 更新倒计时时间的消息
    private static final int UI_KAI_JIANG_ZHONG_MSG = 2; // 倒计时结束
    private String showTimer;
    
    private BuyResBean buyBean;
    /**
     * Runs on the main thread, and the payment thread posts here. The dialog is closed on every
     * outcome. what 1 broadcasts "com.ab.paysuccess" and closes the screen, 0 toasts mMsg and
     * -1 a network notice.
     */
    public Handler buyHandler = new Handler() {
        public void handleMessage(Message msg) {
            cancelDialog();
            
            if (msg.what == 1) {
                toastMessage("抢票成功");
                Intent intent = new Intent("com.ab.paysuccess");
                sendBroadcast(intent);
                finish();
            } else {
                // Every code other than 1 and -1, not only 0, shows mMsg.
                toastMessage(msg.what == -1 ? "网络异常，请稍后重试" : mMsg);
            }
            
        };
    };
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
        setContentView(R.layout.act_order_pay);
        // The caller must supply the "BEAN" extra, because every later field read depends on it.
        buyBean = (BuyResBean) getIntent().getSerializableExtra("BEAN");
        
        
        // surplusTime is in whole minutes, so "10" gives 600,000 ms. A value that doesn't parse as
        // an int keeps the 15-minute default.
        if (buyBean.surplusTime != null) {
            try {
                mSetTotalTime = Integer.parseInt(buyBean.surplusTime) * 60 * 1000;
            } catch (Exception e) {
            }
        }
        nameTV = (TextView) findViewById(R.id.textView2);
        priceTV = (TextView) findViewById(R.id.textView4);
        countTV = (TextView) findViewById(R.id.textView6);
        sumTV = (TextView) findViewById(R.id.textView8);
        myWaterTV = (TextView) findViewById(R.id.textView10);
        djsTV = (TextView) findViewById(R.id.textView12);
        payBtn = (Button) findViewById(R.id.button1);
        notEnoughTV = (TextView) findViewById(R.id.textView11);
        
        // 初始化数据
        nameTV.setText(buyBean.busName);
        priceTV.setText(buyBean.waterNum);
        countTV.setText("X" + buyBean.orderNum);
        sumTV.setText(buyBean.orderSum);
        myWaterTV.setText(buyBean.surWaterNum);
        // 当总价比剩余水滴大的时候显示余额不足
        try {
            // Both amounts are decimal strings. For example, orderSum "30" with surWaterNum "25.5"
            // reveals the notice. If either string fails to parse, the notice is not made visible
            // from here.
            double allP = Double.parseDouble(buyBean.orderSum);
            double myMoney = Double.parseDouble(buyBean.surWaterNum);
            if (allP > myMoney) {
                notEnoughTV.setVisibility(View.VISIBLE);
            }
            
        } catch (Exception e) {
        }
        
        // 开启定时器
        kJCountDownTimer = new GPWCountDownTimer(mSetTotalTime, mSetDownValue,
                mHandler);
        // Started only after mSetTotalTime is settled, so the surplusTime override takes effect.
        // mHandler already exists at this point because it is a field initializer.
        kJCountDownTimer.start(); // 立即开启倒计时器
        
        setTitle("订单支付");
        
        payBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                // The balance is checked again on each tap, and payment goes ahead only when the
                // sum is not greater than the balance. If either amount fails to parse, the tap
                // does nothing.
                try {
                    double allP = Double.parseDouble(buyBean.orderSum);
                    double myMoney = Double.parseDouble(buyBean.surWaterNum);
                    if (allP > myMoney) {
                        toastMessage("余额不足");
                    } else {
                        ticketBuyed();
                    }
                } catch (Exception e) {
                }
               
                
            }
        });
        
        notEnoughTV.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(ActPayActivity.this,
                        SDCZActivity.class);
                startActivity(intent);
                // Finishing means that coming back from the top-up screen does not return to this
                // order.
                finish();
                
            }
        });
    };

    @Override
    protected void onDestroy() {
        // The countdown started in onCreate is cancelled here when the screen is destroyed.
        kJCountDownTimer.cancel();
        super.onDestroy();
    }
    
    /**
     * 支付订单
     */
    private void ticketBuyed() {
        // buyHandler closes this dialog whatever message arrives, so every path in the thread
        // sends one: -1 for no reply or an exception, 0 or 1 once a reply is parsed.
        showDialog("正在支付");
        new Thread() {
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<String, String>();
                    // memId comes from preferences, while orderId and orderNum come from the
                    // BuyResBean.
                    String memId = (String) PreferencesUtils.getPfValue(
                            ActPayActivity.this, PreferenceKeys.memId,
                            "String");
                    params.put("memId", memId);
                    params.put("orderId", buyBean.orderId);
                    params.put("orderNum", buyBean.orderNum);
                    
                    String url = Urls.tutorTicketConfirm;
                    String result = PostUtil.post(url, params);
                    // A null reply is treated as a network failure (what -1).
                    if (result == null) {
                        buyHandler.sendEmptyMessage(-1);// 无数据
                    } else {
                        Gson gson = new Gson();
                        BuyFinshBean resBean = gson.fromJson(result,
                                BuyFinshBean.class);
                        Message msg = new Message();
                        
                        // Success means the reply's success field is exactly "OK". Anything else
                        // becomes what 0 with the server's msg, and an exception while parsing
                        // falls into the catch as -1.
                        if (resBean != null && resBean.success != null
                                && "OK".equals(resBean.success)) {
                            msg.what = 1;
                            mMsg = resBean.msg;
                        } else {
                            msg.what = 0;
                            mMsg = resBean.msg;
                        }
                        buyHandler.sendMessage(msg);
                    }
                    
                } catch (Exception e) {
                    buyHandler.sendEmptyMessage(-1);
                    System.err.println(e);
                }
            }
        }.start();
        
    }
    
    // handler定时器，为当前秒级时间
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case UI_KAI_JIANG_DAO_JI_SHI_MSG: // 更新倒计时的时间
                    // msg.obj must hold the remaining milliseconds in a form whose toString parses
                    // as a long.
                    showTimer = changeTimerFormat(Long.parseLong(msg.obj
                            .toString()));
                    djsTV.setText("" + showTimer);
                    
                    break;
                
                case UI_KAI_JIANG_ZHONG_MSG:
                    djsTV.setText("支付时间到，请重新下单");
                    break;
                default:
                    break;
            }
        };
    };
    
    /**
     * 毫秒转化成时间样式
     **/
    public static String changeTimerFormat(long millis) {
        // Splits the milliseconds into minutes, seconds, tenths and hundredths. For 754,320 ms
        // that is 12 minutes, 34 seconds, tenth 3 and hundredth 2, which gives "12:34:32". Minutes
        // and seconds below 10 get a leading zero, and minutes past 99 print in full.
        long minuteValue = millis / 60000L;
        long secondValue = millis % 60000L / 1000L;
        long tenthValue = millis % 60000L % 1000L / 100L;
        long hundredthValue = millis % 60000L % 1000L % 100L / 10L;
        
        // 分钟
        String min;
        if (minuteValue < 10)
            min = "0" + minuteValue;
        else
            min = minuteValue + "";
        
        // 秒
        String seconds;
        if (secondValue < 10)
            seconds = "0" + secondValue;
        else
            seconds = secondValue + "";
        
        // 毫秒
        
        long miSeconds_1;
        long miSeconds_2;
        
        if (tenthValue == 10) {
            tenthValue = 0;
            hundredthValue = 9;
            miSeconds_1 = tenthValue;
            miSeconds_2 = hundredthValue;
        } else {
            miSeconds_1 = tenthValue;
            miSeconds_2 = hundredthValue;
        }
        
        String returnStr = min + ":" + seconds + ":" + miSeconds_1
                + miSeconds_2;
        return returnStr;
    }
    
}
