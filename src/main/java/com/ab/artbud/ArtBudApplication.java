package com.ab.artbud;

import android.app.Activity;
import android.app.Application;

import com.ab.artbud.home.bean.ActBean;

import java.util.ArrayList;
import java.util.List;

public class ArtBudApplication extends Application {

	private static ArtBudApplication instance;

	/**
	 * 首页活动列表；HomeMainActivity sets it after each load, TimeTextView reads it by position.
	 */
	public static List<ActBean> actList = new ArrayList<ActBean>();

	// 登录前要关掉的页面
	private List<Activity> activityList = new ArrayList<Activity>();

	public static ArtBudApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/**
	 * Remembers a screen that exit() closes after the next login.
	 */
	public void addActivity(Activity activity) {
		if (!activityList.contains(activity)) {
			activityList.add(activity);
		}
	}

	/**
	 * Finishes the remembered screens (the process keeps running).
	 */
	public void exit() {
		for (Activity activity : activityList) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
	}
}
