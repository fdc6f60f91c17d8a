/*
 * Builds the video tab from one request made in onCreate, with no progress dialog. queryData posts
 * the stored memId to Urls.videoHomepage on a worker thread and keeps the Info. myHandler then
 * fills advertLL with one picture per advert and gives seriesWorkList and hotWorkList to the two
 * grids. An advert tap goes through openAdvert, and the two more links open the longer lists.
 */
package com.ab.artbud.video.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.common.view.MyGridView;
import com.ab.artbud.video.adapter.HotSeaAdapter;
import com.ab.artbud.video.adapter.HotTeamAdapter;
import com.ab.artbud.video.bean.AdvertBean;
import com.ab.artbud.video.bean.VideoRequestBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.jalvatro.util.WindowManagerUtil;

import java.util.HashMap;

/**
 * Video tab: adverts, series and hot audition works from Urls.videoHomepage, with links to the
 * longer lists.
 */
public class VideoMainActivity extends BaseActivity {
	private LinearLayout advertLL;
	private MyGridView teamGv;
	private MyGridView seaGv;
	/**
	 * Written by the worker thread before what 1 is sent; read only by the handler.
	 */
	private VideoRequestBean.Info info;
	private String mMsg;
	private LoadImageUtil mImageUtil = new LoadImageUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videomain_activity);
		advertLL = (LinearLayout) findViewById(R.id.advertLL);
		teamGv = (MyGridView) findViewById(R.id.teamGv);
		seaGv = (MyGridView) findViewById(R.id.seaGv);
		queryData();
	}

	public void onClick(View v) {
		if (v.getId() == R.id.moreTeam) {
			startActivity(new Intent(this, MoreHotTeamActivity.class));
		} else if (v.getId() == R.id.moreSea) {
			startActivity(new Intent(this, MoreHotSeaActivity.class));
		}
	}

	/**
	 * what 1 shows the lists; anything else toasts.
	 */
	public Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// Clearing first keeps advertLL to the current advert list only.
				advertLL.removeAllViews();
				for (int i = 0; i < info.advertList.size(); i++) {
					// final so the click listener below keeps this row's advert.
					final AdvertBean bean = info.advertList.get(i);
					ImageView imageView = new ImageView(VideoMainActivity.this);
					imageView.setScaleType(ScaleType.CENTER_CROP);
					mImageUtil.loadImage(bean.picPath, imageView);
					// Each picture is the window's width and 160 dp tall, converted to pixels for
					// the layout params.
					advertLL.addView(imageView, new LinearLayout.LayoutParams(
							WindowManagerUtil.getWindowWidth(VideoMainActivity.this),
							WindowManagerUtil.dip2px(VideoMainActivity.this, 160)));
					imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							openAdvert(bean);
						}
					});
				}
				teamGv.setAdapter(new HotTeamAdapter(VideoMainActivity.this, info.seriesWorkList));
				seaGv.setAdapter(new HotSeaAdapter(VideoMainActivity.this, info.hotWorkList));
			} else if (msg.what == 0) {
				toastMessage(mMsg);
			} else {
				toastMessage("当前网络不可用！");
			}
		}
	};

	/**
	 * showType "1" opens outUrl in a browser; any other value opens the advert page in AdActivity.
	 */
	private void openAdvert(AdvertBean bean) {
		if ("1".equals(bean.showType)) {
			String url = bean.outUrl;
			if (!url.contains("https://") && !url.contains("http://")) {
				url = "https://" + url;
			}
			// The plain VIEW action hands the link to whatever app on the device handles it.
			startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
		} else {
			Intent intent = new Intent(this, AdActivity.class);
			// AdActivity loads this address as given in its "Url" extra.
			intent.putExtra("Url", Urls.advertInfo + "&advertId=" + bean.advertId);
			startActivity(intent);
		}
	}

	private void queryData() {
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					// memId is read on the worker thread for each query and sent as is, even when
					// null.
					String memId = (String) PreferencesUtils.getPfValue(
							VideoMainActivity.this, PreferenceKeys.memId, "String");
					params.put("memId", memId);
					String request = PostUtil.post(Urls.videoHomepage, params);
					if (request == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						VideoRequestBean resBean = new Gson().fromJson(request,
								VideoRequestBean.class);
						Message msg = new Message();
						if (resBean != null && "OK".equals(resBean.success)) {
							msg.what = 1;
							info = resBean.Content;
						} else {
							msg.what = 0;
							mMsg = resBean.msg;
						}
						myHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();
	}
}
