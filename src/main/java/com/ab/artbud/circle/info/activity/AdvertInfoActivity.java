/*
 * Shows one advert's detail page in a WebView, built from Urls.advertInfo and the advert id passed
 * in the "ADID" extra.
 */
package com.ab.artbud.circle.info.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.Urls;

public class AdvertInfoActivity extends BaseActivity {
	private WebView mWebView;
	private String advertId;//广告ID
	private String title;//标题

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advertinfo_activity);
		mWebView = (WebView) findViewById(R.id.webView1);
		advertId = getIntent().getStringExtra("ADID");
		title = getIntent().getStringExtra("TITLE");
		setTitle("广告详情");
		// If the "ADID" extra is missing, concatenation writes the text null into the URL.
		mWebView.loadUrl(Urls.advertInfo+"&advertId="+advertId);
	}

}
