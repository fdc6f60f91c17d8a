/*
 * Shows two child activities, MyEntryActivity and MyWorkActivity, as pages of a ViewPager. A
 * LocalActivityManager starts them and hosts their window views. The member id from the "taMemId"
 * extra is passed on to both children, and the title depends on whether that id matches the one
 * stored in preferences. Each lifecycle callback is forwarded to the manager so the children
 * follow this activity's state. Button clicks and page swipes apply the same highlight to the two
 * tab buttons.
 */
package com.ab.artbud.mycenter.mywork.activity;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.jalvatro.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class MyWorkMainActivity extends BaseActivity {
	
	private ViewPager mViewPager;
	private ArrayList<View> mViews = new ArrayList<View>();
	private float mCurrentCheckedRadioLeft;
	/**
	 * The manager owns both child activities; the dispatch calls in the lifecycle methods keep
	 * them in step with this activity.
	 */
	LocalActivityManager manager = null;
	private Button btn1,btn2;
	
	/**
	 * The order of these tab labels fixes the page order: index 0 is entries and index 1 is works.
	 */
	private List<String> channelList = new ArrayList<String>();
	
	private String memId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myworkmain_activity);
		mViewPager = (ViewPager) this.findViewById(R.id.pager);
		// The second argument turns on single mode, so only one child activity is kept resumed at
		// a time.
		manager = new LocalActivityManager(this, true);
		// This must run before init starts any child.
		manager.dispatchCreate(savedInstanceState);
		btn1 = (Button) this.findViewById(R.id.button1);
		btn2 = (Button) this.findViewById(R.id.button2);
		// Read before init, which passes it on to both children.
		memId = getIntent().getStringExtra("taMemId");
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		manager.dispatchResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		manager.dispatchPause(isFinishing());
	}

	@Override
	protected void onStop() {
		super.onStop();
		manager.dispatchStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		manager.dispatchDestroy(isFinishing());
	}

	private void init() {
		// The id saved in preferences is compared with the intent's to choose between the "my
		// works" and "TA's works" titles.
		String meId = (String) PreferencesUtils.getPfValue(this, PreferenceKeys.memId, "String");
		if(meId == memId || meId.equals(memId)){
			setTitle("我的作品");
		}else{
			setTitle("TA的作品");
		}
		
		// The loop in iniVariable maps index 0 to entries and index 1 to works.
		channelList.add("参赛作品");
		channelList.add("作品");
		
		iniListener();
		iniVariable();
		
		btn1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				btn1.setBackgroundResource(R.drawable.common_double_corner_bg2_select);
				btn2.setBackgroundResource(R.drawable.common_double_corner_bg3_normal);
				
				btn1.setTextColor(getResources().getColor(R.color.white));
				btn2.setTextColor(getResources().getColor(R.color.color_black));
				
				// The click switches the page; onPageSelected then applies this same styling.
				mViewPager.setCurrentItem(0);
			}
		});
		
		btn2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				btn1.setBackgroundResource(R.drawable.common_double_corner_bg2_normal);
				btn2.setBackgroundResource(R.drawable.common_double_corner_bg3_select);
				
				btn2.setTextColor(getResources().getColor(R.color.white));
				btn1.setTextColor(getResources().getColor(R.color.color_black));
				
				mViewPager.setCurrentItem(1);
			}
		});
	}

	/**
	 * Starts the child activity under the given id and returns its window's root view, which
	 * becomes one pager page.
	 */
	private View getView(String id, Intent intent) {
		return manager.startActivity(id, intent).getDecorView();
	}

	private void iniVariable() {
		// The list is rebuilt so that view i is page i, with ids "View0" and "View1" in the
		// manager.
		mViews = new ArrayList<View>();
		for (int i = 0; i < channelList.size(); i++) {
			if (i == 0) {
				Intent intent = new Intent(this, MyEntryActivity.class);
				intent.putExtra("taMemId", memId);
				mViews.add(getView("View" + i, intent));
				btn1.setText(channelList.get(0));
			} else if(i == 1) {
				Intent intent = new Intent(this, MyWorkActivity.class);
				intent.putExtra("taMemId", memId);
				mViews.add(getView("View" + i, intent));
				btn2.setText(channelList.get(1));
			}
		}
		// 数据适配器
		mViewPager.setAdapter(new MyPagerAdapter());
	}

	// 事件监听
	private void iniListener() {
		mViewPager.setOnPageChangeListener(new MyPagerOnPageChangeListener());
	}

	// 内部类
	/**
	 * ViewPager适配器
	 */
	private class MyPagerAdapter extends PagerAdapter {

		/**
		 * Takes off the view the pager no longer keeps; mViews still holds it for reuse.
		 */
		public void destroyItem(View v, int position, Object obj) {
			((ViewPager) v).removeView(mViews.get(position));
		}

		public void finishUpdate(View arg0) {
		}

		public int getCount() {
			return mViews.size();
		}

		/**
		 * Adds the prebuilt child view and returns the view itself as the page key, which
		 * isViewFromObject compares by identity.
		 */
		public Object instantiateItem(View v, int position) {
			((ViewPager) v).addView(mViews.get(position));
			return mViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		public Parcelable saveState() {
			// No pager state is saved, so nothing comes back through restoreState.
			return null;
		}

		public void startUpdate(View arg0) {
		}

	}

	/**
	 * 页卡切换监听
	 */
	private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int position) {
		}

		public void onPageScrolled(int position, float arg1, int arg2) {
		}

		/**
		 * Keeps the button highlight in step with swipes; only positions 0 and 1 exist.
		 */
		public void onPageSelected(int position) {
			if (position == 0) {
				btn1.setBackgroundResource(R.drawable.common_double_corner_bg2_select);
				btn2.setBackgroundResource(R.drawable.common_double_corner_bg3_normal);
				
				btn1.setTextColor(getResources().getColor(R.color.white));
				btn2.setTextColor(getResources().getColor(R.color.color_black));
			}else if(position == 1){
				btn1.setBackgroundResource(R.drawable.common_double_corner_bg2_normal);
				btn2.setBackgroundResource(R.drawable.common_double_corner_bg3_select);
				
				btn2.setTextColor(getResources().getColor(R.color.white));
				btn1.setTextColor(getResources().getColor(R.color.color_black));
			}
		}

	}

}
