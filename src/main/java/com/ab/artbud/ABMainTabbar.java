/*
 * Hosts the app's five-tab bottom bar. initViews builds one tab per section, each showing its own
 * activity, and onTabChanged restyles the indicators and records the selected index. Tags A to E
 * map to indices 0 to 4 in the order the tabs are added: home, dream, circle, video, my center.
 * The public static fields let other classes read or set tab state: index is the last recorded
 * tab, index_b the one recorded before it, and setTab jumps back to index_b. Selecting tab E
 * updates index only when the stored login flag is "1".
 */
package com.ab.artbud;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ab.artbud.circle.activity.CirCleMainActivity;
import com.ab.artbud.common.utils.ExampleUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.dream.activity.DreamMainActivity;
import com.ab.artbud.home.activity.HomeMainActivity;
import com.ab.artbud.mycenter.activity.MyCenterMainActivity;
import com.ab.artbud.video.activity.VideoMainActivity;
import com.jalvatro.util.PreferencesUtils;

/**
 * 下方标签栏
 * 
 */
public class ABMainTabbar extends TabActivity implements
		TabHost.OnTabChangeListener {
	/**
	 * Set to the running instance in onCreate so other classes can reach it, for example to call
	 * setTab.
	 */
	public static ABMainTabbar activity;
	private TabHost mTabHost;
	private TabWidget mTabWidget;
	private ImageView mHomeImg;
	private TextView mHomeTxt;
	private ImageView mCircleImg;
	private TextView mCircleTxt;
	private ImageView mDreamImg;
	private TextView mDreamTxt;
	private ImageView mMyImg;
	private TextView mMyTxt;
	private ImageView mVideoImg;
	private TextView mVideoTxt;
	/**
	 * index is the tab index (0 to 4) recorded by the latest onTabChanged, and index_b is the
	 * value index held just before that change; for example, moving from Dream (1) to Video gives
	 * index_b 1 and index 3.
	 */
	public static int index=0,index_b = 0;
	/**
	 * When flag is true, initViews opens the my-center tab (index 4) instead of home.
	 */
	public static boolean flag = false,flag2=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because requesting a window feature after content has
		// been added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abmain_tabbar);
		activity=this;
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Lets the JPush SDK track this activity's resume and pause, matching the call in onPause.
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	protected void initViews() {
		mTabHost = getTabHost();
		String udid=ExampleUtil.getImei(getApplicationContext(), "");
		System.out.println("================udid==========="+udid);
		View homeView = LayoutInflater.from(this).inflate(R.layout.tabbar_home,
				null);
		Intent homeIntent = new Intent(this, HomeMainActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mHomeImg = (ImageView) homeView.findViewById(R.id.tabbar_img);
		mHomeTxt = (TextView) homeView.findViewById(R.id.tabbar_txt);
		// onTabChanged compares against this tag; together, the tags and the order of addition fix
		// each tab's index (A=0 through E=4).
		mTabHost.addTab(mTabHost.newTabSpec("A").setIndicator(homeView)
				.setContent(homeIntent));
		// Removes the divider between indicators for the whole widget, not only for this tab.
		mTabHost.getTabWidget().setDividerDrawable(null);

		View teamView = LayoutInflater.from(this).inflate(R.layout.tabbar_dream,
				null);
		Intent teamIntent = new Intent(this, DreamMainActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mDreamImg = (ImageView) teamView.findViewById(R.id.tabbar_img);
		mDreamTxt = (TextView) teamView.findViewById(R.id.tabbar_txt);
		// Dream is added second, so it is index 1 under tag B, while circle comes third as C.
		mTabHost.addTab(mTabHost.newTabSpec("B").setIndicator(teamView)
				.setContent(teamIntent));
		View centerView = LayoutInflater.from(this).inflate(
				R.layout.tabbar_circle, null);
		Intent centerIntent = new Intent(this, CirCleMainActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mCircleImg = (ImageView) centerView.findViewById(R.id.tabbar_img);
		mCircleTxt = (TextView) centerView.findViewById(R.id.tabbar_txt);
		mTabHost.addTab(mTabHost.newTabSpec("C").setIndicator(centerView)
				.setContent(centerIntent));

		View zxView = LayoutInflater.from(this).inflate(R.layout.tabbar_video, null);
		Intent zxIntent = new Intent(this, VideoMainActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mVideoImg = (ImageView) zxView.findViewById(R.id.tabbar_img);
		mVideoTxt = (TextView) zxView.findViewById(R.id.tabbar_txt);
		mTabHost.addTab(mTabHost.newTabSpec("D").setIndicator(zxView)
				.setContent(zxIntent));
		View friendView = LayoutInflater.from(this).inflate(
				R.layout.tabbar_mycenter, null);
		Intent friendIntent = new Intent(this, MyCenterMainActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mMyImg = (ImageView) friendView.findViewById(R.id.tabbar_img);
		mMyTxt = (TextView) friendView.findViewById(R.id.tabbar_txt);
		mTabHost.addTab(mTabHost.newTabSpec("E").setIndicator(friendView)
				.setContent(friendIntent));
		// The listener is attached only after all tabs exist; adding the first tab already made
		// home current, so no change event is delivered for it.
		mTabHost.setOnTabChangedListener(this);
		// Because no change event fires for the initial tab, the home indicator is highlighted
		// here by hand.
		mHomeImg.setImageResource(R.drawable.tabbar_home_s);
		mHomeTxt.setTextColor(getResources().getColor(R.color.tabbar_color_s));
		mTabHost.setCurrentTab(0);
		// Switching to index 4 does fire onTabChanged, which restyles the indicators; when the
		// user is not logged in, index keeps its previous value.
		if (flag) {
			mTabHost.setCurrentTab(4);
		}
	}

	/**
	 * 定住tableHost是哪个
	 */
	public void setTab() {
			// Selects the tab recorded before the latest change; for example, moving from Home
			// (index 0) to My center gives index_b 0, so this returns to Home.
			mTabHost.setCurrentTab(index_b);
	}

	@Override
	public void onTabChanged(String tabId) {
		// Read on every change but used only by the E branch; a null value or anything other than
		// "1" counts as logged out.
		String isLogin = (String) PreferencesUtils.getPfValue(ABMainTabbar.this, PreferenceKeys.isLogin, "String");
		// Saves the old index before one of the branches below overwrites it.
		index_b=index;
		// Each branch gives its own indicator the selected drawable and colour (the _s resources)
		// and gives the plain ones to the other four.
		if (tabId.equals("A")) {
			mHomeImg.setImageResource(R.drawable.tabbar_home_s);
			mCircleImg.setImageResource(R.drawable.tabbar_circle);
			mDreamImg.setImageResource(R.drawable.tabbar_dream);
			mVideoImg.setImageResource(R.drawable.tabbar_video);
			mMyImg.setImageResource(R.drawable.tabbar_mycenter);

			mHomeTxt.setTextColor(getResources().getColor(
					R.color.tabbar_color_s));
			mCircleTxt.setTextColor(getResources().getColor(
					R.color.tabbar_color));
			mDreamTxt.setTextColor(getResources().getColor(R.color.tabbar_color));
			mVideoTxt.setTextColor(getResources().getColor(R.color.tabbar_color));
			mMyTxt.setTextColor(getResources().getColor(R.color.tabbar_color));
			index=0;
		}
		if (tabId.equals("B")) {
			mHomeImg.setImageResource(R.drawable.tabbar_home);
			mCircleImg.setImageResource(R.drawable.tabbar_circle);
			mDreamImg.setImageResource(R.drawable.tabbar_dream_s);
			mVideoImg.setImageResource(R.drawable.tabbar_video);
			mMyImg.setImageResource(R.drawable.tabbar_mycenter);

			mHomeTxt.setTextColor(getResources().getColor(R.color.tabbar_color));
			mCircleTxt.setTextColor(getResources().getColor(
					R.color.tabbar_color));
			mDreamTxt.setTextColor(getResources().getColor(R.color.tabbar_color_s));
			mVideoTxt.setTextColor(getResources().getColor(R.color.tabbar_color));
			mMyTxt.setTextColor(getResources().getColor(R.color.tabbar_color));
			index=1;
		}
		if (tabId.equals("C")) {
			mHomeImg.setImageResource(R.drawable.tabbar_home);
			mCircleImg.setImageResource(R.drawable.tabbar_circle_s);
			mDreamImg.setImageResource(R.drawable.tabbar_dream);
			mVideoImg.setImageResource(R.drawable.tabbar_video);
			mMyImg.setImageResource(R.drawable.tabbar_mycenter);

			mHomeTxt.setTextColor(getResources().getColor(R.color.tabbar_color));
			mCircleTxt.setTextColor(getResources().getColor(
					R.color.tabbar_color_s));
			mDreamTxt.setTextColor(getResources().getColor(R.color.tabbar_color));
			mVideoTxt.setTextColor(getResources().getColor(R.color.tabbar_color));
			mMyTxt.setTextColor(getResources().getColor(R.color.tabbar_color));
			index=2;
		}

		if (tabId.equals("D")) {
			mHomeImg.setImageResource(R.drawable.tabbar_home);
			mCircleImg.setImageResource(R.drawable.tabbar_circle);
			mDreamImg.setImageResource(R.drawable.tabbar_dream);
			mVideoImg.setImageResource(R.drawable.tabbar_video_s);
			mMyImg.setImageResource(R.drawable.tabbar_mycenter);

			mHomeTxt.setTextColor(getResources().getColor(R.color.tabbar_color));
			mCircleTxt.setTextColor(getResources().getColor(R.color.tabbar_color));
			mDreamTxt.setTextColor(getResources().getColor(R.color.tabbar_color));
			mVideoTxt.setTextColor(getResources().getColor(R.color.tabbar_color_s));
			mMyTxt.setTextColor(getResources().getColor(R.color.tabbar_color));
			index=3;
		}

		if (tabId.equals("E")) {
			mHomeImg.setImageResource(R.drawable.tabbar_home);
			mCircleImg.setImageResource(R.drawable.tabbar_circle);
			mDreamImg.setImageResource(R.drawable.tabbar_dream);
			mVideoImg.setImageResource(R.drawable.tabbar_video);
			mMyImg.setImageResource(R.drawable.tabbar_mycenter_s);

			mHomeTxt.setTextColor(getResources().getColor(R.color.tabbar_color));
			mCircleTxt.setTextColor(getResources().getColor(R.color.tabbar_color));
			mDreamTxt.setTextColor(getResources().getColor(R.color.tabbar_color));
			mVideoTxt.setTextColor(getResources().getColor(R.color.tabbar_color));
			mMyTxt.setTextColor(getResources().getColor(R.color.tabbar_color_s));
			// The restyling above has already run, so the E indicator stays highlighted even when
			// this returns; only index keeps its earlier value.
			if ("".equals(isLogin) || !"1".equals(isLogin)) {
				return;
			}
			index=4;
		}
	}

}
