/*
 * Fragment helper that keeps at most one LoadingDialog in mDialog, replacing it on each
 * showDialog.
 */
package com.jalvatro.gpwbase;

import android.app.Dialog;
import android.app.Fragment;

import com.jalvatro.gpwbase.dialog.LoadingDialog;

public class BaseFragment extends Fragment{

	public Dialog mDialog = null;
	public void showDialog(String showTxt) {
	    cancelDialog();
	    // getActivity() supplies the context, so the fragment must be attached.
	    mDialog = new LoadingDialog(getActivity(),showTxt);
	    // The user can dismiss it with back, yet mDialog keeps the reference until cancelDialog.
	    mDialog.setCancelable(true);
	    mDialog.show();
	}

	public void cancelDialog() {
	    if (mDialog != null) {
		mDialog.dismiss();
		mDialog = null;
	    }
	}
}
