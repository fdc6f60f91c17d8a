package com.ab.artbud.home.hxyr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;

/**
 * Shown after signing up for an audition. "上传作品" returns data, which leads the caller
 * (HXYRActivity / HXJXZActivity, request 101) on to the upload screen; leaving returns none.
 */
public class JoinSuccessActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop_success);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.button1) {
			setResult(101, new Intent());
			finish();
		}
	}
}
