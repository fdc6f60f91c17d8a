/*
 * Base for the app's activities. It removes the window title, tracks a single loading dialog, and
 * sets title-bar texts and images through fixed view IDs. It also shows short toasts and, on stop,
 * clears ABMainTabbar.flag2 once the app's process is no longer in the foreground. The title
 * helpers need the subclass layout to contain the IDs they look up.
 */
package com.ab.artbud.common.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.artbud.ABMainTabbar;
import com.ab.artbud.R;
import com.jalvatro.gpwbase.dialog.LoadingDialog;

import java.util.List;

public class BaseActivity extends Activity {

	public Dialog mDialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before any content view is set, and subclasses call
		// setContentView only after super.onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

	}


	/**
	 * Only the latest dialog is tracked, so a dialog still shown is cancelled before the new one.
	 */
	public void showDialog(String showTxt) {
		cancelDialog();
		mDialog = new LoadingDialog(this, showTxt);
		// With cancelable off the back key cannot close the dialog; only cancelDialog does.
		mDialog.setCancelable(false);

		mDialog.show();
	}
	


	/**
	 * mDialog must be non-null here, so call this only between showDialog and cancelDialog.
	 */
	public void changeDialog(String id) {
		mDialog.setTitle(id);
	}

	public void cancelDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
			// Clearing the reference makes a second cancelDialog call a no-op.
			mDialog = null;
		}
	}





	public void back(View v) {
		finish();
	}

	/**
	 * This String overload is picked over Activity.setTitle(CharSequence) whenever a String is
	 * passed, so subclasses calling setTitle("...") write to the title view.
	 */
	public void setTitle(String title) {
		TextView titleTV = (TextView) findViewById(R.id.title);
		titleTV.setText(title);
	}

	public void setTitleImg(int drawable) {
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setImageResource(drawable);
	}

	public void setRightTitle(String title) {
		TextView titleTV = (TextView) findViewById(R.id.login);
		titleTV.setText(title);
	}

	public void setRightImg(int drawable) {
		ImageView back = (ImageView) findViewById(R.id.imageView1);
		back.setImageResource(drawable);
	}

	/** 显示短时吐司 */
	public void toastMessage(String mString) {
		Toast.makeText(this, mString, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// This runs for every subclass on every stop, so the flag is cleared only once the app as
		// a whole leaves the foreground.
		if (!isAppOnForeground()) {
			ABMainTabbar.flag2 = false;
		}
	}

	// APP是否处在前台唤醒状态
	public boolean isAppOnForeground() {
		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		// A null process list is treated as not in the foreground.
		if (appProcesses == null)
			return false;
		for (RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName) && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

}
