/*
 * Shows a title-less dialog whose message sits in its own TextView, set by the constructor and
 * replaced later through setTitle.
 */
package com.jalvatro.gpwbase.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.ab.artbud.R;

/**
 * 加载中对话框：转圈和一行文字
 */
public class LoadingDialog extends Dialog {

	private TextView mMsgTV;

	public LoadingDialog(Context context, String msg) {
		super(context);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.loading_dialog);
		mMsgTV = (TextView) findViewById(R.id.tips_loading_msg);
		mMsgTV.setText(msg);
	}

	/**
	 * 更换显示的文字
	 */
	@Override
	public void setTitle(CharSequence title) {
		mMsgTV.setText(title);
	}
}
