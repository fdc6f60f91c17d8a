/*
 * Base activity that drops the window title and manages one LoadingDialog at a time through
 * mDialog, plus a finish() hook for views.
 */
package com.jalvatro.gpwbase;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.jalvatro.gpwbase.dialog.LoadingDialog;

public class BaseActivity extends Activity{
	public Dialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this runs first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}

	public void showDialog(String showTxt) {
	    // Dismisses any dialog already open, so at most one is tracked.
	    cancelDialog();
	    mDialog = new LoadingDialog(this,showTxt);
	    // Back press cannot close it; only cancelDialog does.
	    mDialog.setCancelable(false);
	    mDialog.show();
	}
	
	/**
	 * mDialog must be showing; it is null after cancelDialog.
	 */
	public void changeDialog(String id) {
		mDialog.setTitle(id);
	}

	public void cancelDialog() {
	    if (mDialog != null) {
		mDialog.dismiss();
		// Clearing the reference makes repeated calls no-ops.
		mDialog = null;
	    }
	}

	/**
	 * Takes a View so it can serve as a click handler.
	 */
	public void back(View sender) {
		this.finish();
	}
	
	public void setTitle() {	
	}

}
