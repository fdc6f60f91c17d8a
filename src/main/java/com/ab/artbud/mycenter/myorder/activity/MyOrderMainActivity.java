/*
 * Shows three order lists (unpaid, paid, closed) as pages of a ViewPager, each page being the
 * window of a child activity run by a LocalActivityManager. onCreate creates the manager before
 * init, because init starts the three children while it builds the pages. The lifecycle overrides
 * pass resume, pause, stop and destroy on to those children. Three buttons act as tabs: a tap
 * selects a page, and a page change restyles the buttons, so taps and swipes leave the same
 * highlight. The order of channelList fixes which child and which button each page index gets.
 */
package com.ab.artbud.mycenter.myorder.activity;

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

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class MyOrderMainActivity extends BaseActivity {
	
	private ViewPager mViewPager;
	private Button btn1,btn2,btn3;
	private float mCurrentCheckedRadioLeft;
	private ArrayList<View> mViews = new ArrayList<View>();
	
	/**
	 * Hosts the child activities; it must exist and have had dispatchCreate before init starts
	 * them.
	 */
	LocalActivityManager manager = null;
	
	private List<String> channelList = new ArrayList<String>();
	
	@SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myordermain_activity);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        
        // Single mode is on, so the manager treats only one child as the resumed one at a time.
        manager = new LocalActivityManager(this, true);
        // Passes the saved state along so the children can be created from it; this has to come
        // before init.
        manager.dispatchCreate(savedInstanceState);
        
        btn1 = (Button) findViewById(R.id.button1);
        btn2 = (Button) findViewById(R.id.button2);
        btn3 = (Button) findViewById(R.id.button3);
        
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
		// isFinishing() tells the children whether the host is going away for good or only
		// pausing.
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
	
	private void init(){
		setTitle("我的订单");
		
		// This order fixes the page order: indexes 0, 1 and 2 map to the unpaid, paid and closed
		// activities in iniVariable.
		channelList.add("待付款");
		channelList.add("已完成");
		channelList.add("已关闭");
		
		iniListener();
		iniVariable();
		
		// Each button styles itself as selected (white text, select background) and the other two
		// as normal, then moves the pager. onPageSelected repeats the same styling for swipes.
		btn1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				btn1.setBackgroundResource(R.drawable.common_double_corner_bg2_select);
				btn2.setBackgroundResource(R.drawable.common_three_clear);
				btn3.setBackgroundResource(R.drawable.common_double_corner_bg3_normal);
				btn1.setTextColor(getResources().getColor(R.color.white));
				btn2.setTextColor(getResources().getColor(R.color.color_black));
				btn3.setTextColor(getResources().getColor(R.color.color_black));
				// When the page actually changes, setCurrentItem also fires onPageSelected, which
				// applies this styling again.
				mViewPager.setCurrentItem(0);
			}
			
		});
		
		btn2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				btn1.setBackgroundResource(R.drawable.common_double_corner_bg2_normal);
				btn2.setBackgroundResource(R.drawable.common_three_corner_bg2_select);
				btn3.setBackgroundResource(R.drawable.common_double_corner_bg3_normal);
				btn2.setTextColor(getResources().getColor(R.color.white));
				btn1.setTextColor(getResources().getColor(R.color.color_black));
				btn3.setTextColor(getResources().getColor(R.color.color_black));
				mViewPager.setCurrentItem(1);
			}
			
		});
		
		btn3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				btn1.setBackgroundResource(R.drawable.common_double_corner_bg2_normal);
				btn2.setBackgroundResource(R.drawable.common_three_corner_bg2_normal);
				btn3.setBackgroundResource(R.drawable.common_double_corner_bg3_select);
				btn3.setTextColor(getResources().getColor(R.color.white));
				btn1.setTextColor(getResources().getColor(R.color.color_black));
				btn2.setTextColor(getResources().getColor(R.color.color_black));
				mViewPager.setCurrentItem(2);
			}
			
		});
		
	}
	
	/**
	 * Starts the child activity under id and returns the top-level view of its window, which the
	 * pager then shows as a page.
	 */
	private View getView(String id, Intent intent) {
		return manager.startActivity(id, intent).getDecorView();
	}
	
	private void iniVariable() {
		mViews = new ArrayList<View>();
		// Only indexes 0 to 2 get a page, so a fourth title would add nothing. Each page id is
		// "View" plus its index, for example "View2" for the closed list.
		for (int i=0; i<channelList.size(); i++) {
			if (i == 0) {
				Intent intent = new Intent(this, MyOrderUnpaidActivity.class);
				mViews.add(getView("View"+i, intent));
				btn1.setText(channelList.get(0));
			}else if (i == 1) {
				Intent intent = new Intent(this, MyOrderPaidActivity.class);
				mViews.add(getView("View"+i, intent));
				btn2.setText(channelList.get(1));
			}else if (i == 2) {
				Intent intent = new Intent(this, MyOrderCloseActivity.class);
				mViews.add(getView("View"+i, intent));
				btn3.setText(channelList.get(2));
			}
			
		}
		// The adapter is set only after all three views exist, since getCount reads mViews.size().
		mViewPager.setAdapter(new MyPagerAdapter());
	}
	
	private void iniListener() {
		mViewPager.setOnPageChangeListener(new MyPagerOnPageChangeListener());
	}
	
	/**
	 * Serves the prebuilt child views in mViews. Pages are added to and removed from the pager as
	 * it asks, but the views themselves are kept and reused.
	 */
	private class MyPagerAdapter extends PagerAdapter {
		
		@Override
		public void destroyItem(View container, int position, Object object) {
			// 从当前container中删除指定位置（position）的View
			((ViewPager) container).removeView(mViews.get(position));
		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public int getCount() {
			return mViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// 添加当前position的View到container中
			((ViewPager) container).addView(mViews.get(position));
			return mViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the view itself as the page key, so an identity check is
			// enough.
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, and restoreState ignores whatever it is given.
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}
		
	}
	
	/**
	 * Only page selection matters here; the scrolling callbacks are left empty.
	 */
	private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int position) {
		}

		@Override
		public void onPageScrolled(int position, float arg1, int arg2) { 
		}

		@Override
		public void onPageSelected(int position) {
			
			// Mirrors the three button click handlers: position 0, position 1 and anything else
			// select btn1, btn2 and btn3.
			if(position==0){
				btn1.setBackgroundResource(R.drawable.common_double_corner_bg2_select);
				btn2.setBackgroundResource(R.drawable.common_three_clear);
				btn3.setBackgroundResource(R.drawable.common_double_corner_bg3_normal);
				btn1.setTextColor(getResources().getColor(R.color.white));
				btn2.setTextColor(getResources().getColor(R.color.color_black));
				btn3.setTextColor(getResources().getColor(R.color.color_black));
			}else if(position==1){
				btn1.setBackgroundResource(R.drawable.common_double_corner_bg2_normal);
				btn2.setBackgroundResource(R.drawable.common_three_corner_bg2_select);
				btn3.setBackgroundResource(R.drawable.common_double_corner_bg3_normal);
				btn2.setTextColor(getResources().getColor(R.color.white));
				btn1.setTextColor(getResources().getColor(R.color.color_black));
				btn3.setTextColor(getResources().getColor(R.color.color_black));
			}else{
				btn1.setBackgroundResource(R.drawable.common_double_corner_bg2_normal);
				btn2.setBackgroundResource(R.drawable.common_three_corner_bg2_normal);
				btn3.setBackgroundResource(R.drawable.common_double_corner_bg3_select);
				btn3.setTextColor(getResources().getColor(R.color.white));
				btn1.setTextColor(getResources().getColor(R.color.color_black));
				btn2.setTextColor(getResources().getColor(R.color.color_black));
			}
		}

	}
	
}
