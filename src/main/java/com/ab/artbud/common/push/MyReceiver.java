/*
 * Handles JPush broadcasts by comparing the intent action with the library's action constants.
 * Only the notification-opened branch starts anything: it opens the messages screen when
 * ABMainTabbar.flag2 is true and MyNewsMainActivity.flag is false, or sets ABMainTabbar.flag and
 * starts the tab bar when flag2 is false. When both flags are true nothing is started. The other
 * actions only read an extra, or nothing, and print a marker line to standard output.
 */
package com.ab.artbud.common.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.ab.artbud.ABMainTabbar;
import com.ab.artbud.mycenter.mynews.activity.MyNewsMainActivity;

public class MyReceiver extends BroadcastReceiver {
 
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			System.out.println("11111");
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			//接收到消息
			System.out.println("22222");
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			//收到推送信息
			bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			System.out.println("3333");
			System.out.println("44444");
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			//用户点击打开了通知
			if(ABMainTabbar.flag2==true&&MyNewsMainActivity.flag==false){
				Intent i = new Intent(context.getApplicationContext(),MyNewsMainActivity.class);
				// NEW_TASK is needed because the start comes from the application context rather
				// than from an activity.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.getApplicationContext().startActivity(i);
			}else if(ABMainTabbar.flag2==false){
				Intent intent1 = new Intent(context.getApplicationContext(),ABMainTabbar.class);
				// Set before startActivity, so this static flag already holds true when the tab
				// bar activity is created.
				ABMainTabbar.flag = true;
				intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.getApplicationContext().startActivity(intent1);
			}
			
			System.out.println("点击推送信息");
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			//用户收到到RICH信息
			System.out.println("6666");
		} else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			//连接状态改变
			intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			System.out.println("77777");
		}

	}
}
