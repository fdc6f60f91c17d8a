/*
 * FragmentActivity base that tracks one LoadingDialog in mDialog; showDialog replaces it and
 * cancelDialog dismisses and forgets it.
 */
package com.jalvatro.gpwbase;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.jalvatro.gpwbase.dialog.LoadingDialog;

public class BaseFragmentActivity extends FragmentActivity {

	public Dialog mDialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void showDialog(String showTxt) {
	    // Closes any previous dialog so only one is tracked.
	    cancelDialog();
	    mDialog = new LoadingDialog(this,showTxt);
	    // Back press cannot close it; only cancelDialog does.
	    mDialog.setCancelable(false);
	    mDialog.show();
	}
	
	public void changeDialog(String id) {
		// Only valid while a dialog is shown; mDialog is null after cancelDialog.
		mDialog.setTitle(id);
	}

	public void cancelDialog() {
	    if (mDialog != null) {
		mDialog.dismiss();
		// Reset so a second call does nothing.
		mDialog = null;
	    }
	}
}
