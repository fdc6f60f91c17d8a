package com.ab.artbud.video.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;

/**
 * Shows an advert page in a WebView. The full address comes in the "Url" extra.
 */
public class AdActivity extends BaseActivity {
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_activity);
		mWebView = (WebView) findViewById(R.id.webView1);
		setTitle("广告详情");
		mWebView.loadUrl(getIntent().getStringExtra("Url"));
	}

}
