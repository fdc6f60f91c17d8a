/*
 * Shows three collection lists (works, teams, goods) as pages of a ViewPager. Each page is the
 * decor view of a child activity started through a LocalActivityManager. Button clicks select a
 * page and restyle all three buttons, and onPageSelected applies the same styling when a page is
 * swiped in. The host forwards its create, resume, pause, stop and destroy callbacks to the
 * manager so the child activities follow its lifecycle. init needs the buttons and pager already
 * found, since it labels the buttons and sets the adapter.
 */
package com.ab.artbud.mycenter.mycollect.activity;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyCollectMainActivity extends BaseActivity {

	private ViewPager mViewPager;
	/**
	 * Index in this list equals page position: 0 works, 1 teams, 2 goods.
	 */
	private ArrayList<View> mViews = new ArrayList<View>();
	LocalActivityManager manager = null;
	private Button btn1;
	private Button btn2;
	private Button btn3;
	private float mCurrentCheckedRadioLeft;
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Resumes the embedded child activities together with this one.
		manager.dispatchResume();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycollectmain_activity);
		mViewPager = (ViewPager) findViewById(R.id.pager);
		manager = new LocalActivityManager(this,true);
		// The manager must receive its create call before init starts any child activity in it.
		manager.dispatchCreate(savedInstanceState);
		btn1 = (Button) findViewById(R.id.button1);
		btn2 = (Button) findViewById(R.id.button2);
		btn3 = (Button) findViewById(R.id.button3);
		init();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Passes whether this activity is finishing, so the children are paused in the same mode.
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
	
	private List<String> channelList = new ArrayList<String>();
	/**
	 * The order of channelList fixes each button's label and page index. The listener is set
	 * before iniVariable attaches the adapter.
	 */
	private void init() {
		setTitle("我的收藏");
		channelList.add("作品");
		channelList.add("小组");
		channelList.add("商品");
		iniListener();
		iniVariable();
		btn1.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// The left, middle and right buttons use their own shaped drawables; the selected
				// one gets the "select" variant and white text.
				btn1.setBackgroundResource(R.drawable.common_double_corner_bg2_select);
				btn2.setBackgroundResource(R.drawable.common_three_clear);
				btn3.setBackgroundResource(R.drawable.common_double_corner_bg3_normal);
				btn1.setTextColor(getResources().getColor(R.color.white));
				btn2.setTextColor(getResources().getColor(R.color.color_black));
				btn3.setTextColor(getResources().getColor(R.color.color_black));
				mViewPager.setCurrentItem(0);
			}
			
		});
		btn2.setOnClickListener(new OnClickListener(){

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
		btn3.setOnClickListener(new OnClickListener(){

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
	 * Ids "View0" to "View2" tie each page to its own child activity inside the manager.
	 */
	private View getView(String id, Intent intent) {  
		return manager.startActivity(id, intent).getDecorView();  
	} 
	/**
	 * Serves the prebuilt page views. Each page's key object is the view itself, which is why
	 * isViewFromObject compares by identity.
	 */
	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(View v, int position, Object obj) {
			((ViewPager) v).removeView(mViews.get(position));
		}

		@Override
		public void finishUpdate(View arg0) {

		}

		@Override
		public int getCount() {
			return mViews.size();
		}

		@Override
		public Object instantiateItem(View v, int position) {
			((ViewPager) v).addView(mViews.get(position));
			return mViews.get(position);

		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			// Nothing is saved, so the pager keeps no adapter state across recreation.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}
	}
	/**
	 * 初始化变量
	 */
	private void iniVariable() {
		// Replaces the list made at field init. It must be filled before the adapter is set, since
		// getCount reads its size.
		mViews = new ArrayList<View>();
		Intent intent = null;
		// Only indexes 0 to 2 create a page, so a fourth channel name would get no page or button.
		for(int i = 0; i< channelList.size(); i++){
			if(i == 0){
				intent = new Intent(this,MyCollectWorkActivity.class);
				mViews.add(getView("View" + i, intent));
				btn1.setText(channelList.get(0));
			}else if(i == 1){
				intent = new Intent(this,MyCollectTeamActivity.class);
				mViews.add(getView("View" + i, intent));
				btn2.setText(channelList.get(1));
			}else if(i ==2){
				intent = new Intent(this, MyCollectGoodsActivity.class);
				mViews.add(getView("View" + i, intent));
				btn3.setText(channelList.get(2));
			}
		}
		// Set after all three views exist, so the pager sees a count of 3 from the start.
		mViewPager.setAdapter(new MyPagerAdapter());
	}

	private class MyPagerOnPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int position) {

		}

		@Override
		public void onPageScrolled(int position, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position){
			// Positions other than 0 and 1 are styled as the third page.
			if(position == 0) {
				 btn1.setBackgroundResource(R.drawable.common_double_corner_bg2_select);
				 btn2.setBackgroundResource(R.drawable.common_three_clear);
				 btn3.setBackgroundResource(R.drawable.common_double_corner_bg3_normal);
				 btn1.setTextColor(getResources().getColor(R.color.white));
				 btn2.setTextColor(getResources().getColor(R.color.color_black));
				btn3.setTextColor(getResources().getColor(R.color.color_black));
			}else if(position == 1){
				btn1.setBackgroundResource(R.drawable.common_double_corner_bg2_normal);
				btn2.setBackgroundResource(R.drawable.common_three_corner_bg2_select);
				btn3.setBackgroundResource(R.drawable.common_double_corner_bg3_normal);
				btn2.setTextColor(getResources().getColor(R.color.white));
				btn1.setTextColor(getResources().getColor(R.color.color_black));
				btn3.setTextColor(getResources().getColor(R.color.color_black));
			}else {
				btn1.setBackgroundResource(R.drawable.common_double_corner_bg2_normal);
				btn2.setBackgroundResource(R.drawable.common_three_corner_bg2_normal);
				btn3.setBackgroundResource(R.drawable.common_double_corner_bg3_select);
				btn3.setTextColor(getResources().getColor(R.color.white));
				btn1.setTextColor(getResources().getColor(R.color.color_black));
				btn2.setTextColor(getResources().getColor(R.color.color_black));
			}
		}
	}

	/**
	 * 初始化监听器
	 */
	private void iniListener() {
		// Keeps the buttons in step when the user swipes between pages instead of tapping.
		mViewPager.setOnPageChangeListener(new MyPagerOnPageChangeListener());
	}
	

}
