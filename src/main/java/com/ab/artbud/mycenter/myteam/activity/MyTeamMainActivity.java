/*
 * Hosts two child activities as the pages of a ViewPager through a LocalActivityManager, with two
 * buttons acting as tabs over them. onCreate shows the add icon only for group role "1", reads the
 * viewed member's id from the "taMemId" extra, then calls init. init picks the tab titles by
 * comparing that id with the stored one, attaches the page listener, builds both pages and wires
 * the tab buttons. The lifecycle overrides forward each event to the manager so the embedded
 * activities follow the host. Tab clicks and page swipes apply the same highlight styling, which
 * keeps the buttons and the pager in step.
 */
package com.ab.artbud.mycenter.myteam.activity;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.jalvatro.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/******************************************************
 * 类描述：我的小组
 * 类名称：MyTeamMainActivity
 *******************************************************/
public class MyTeamMainActivity extends BaseActivity {

	private ImageView addTeam;
	private Button btn1;
	private Button btn2;
	private ViewPager mViewPager;
	private ArrayList<View> mViews = new ArrayList<View>();
	/**
	 * Created in onCreate and used by every lifecycle override after it, so those callbacks depend
	 * on onCreate having run first.
	 */
	LocalActivityManager manager = null;
	private float mCurrentCheckedRadioLeft;
	private String groupRole;//权限
	private List<String> channelList = new ArrayList<String>();
	private String memId;
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Resumes the embedded activities along with the host.
		manager.dispatchResume();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myteammain_activity);
		
		mViewPager = (ViewPager) this.findViewById(R.id.pager);
		// The true flag asks the manager to keep at most one embedded activity resumed at a time.
		manager = new LocalActivityManager(this, true);
		// Must come before any manager.startActivity call; it passes the saved bundle on to the
		// embedded activities.
		manager.dispatchCreate(savedInstanceState);
		
		btn1 = (Button) findViewById(R.id.button1);
		btn2 = (Button) findViewById(R.id.button2);
		addTeam = (ImageView) findViewById(R.id.addTeam);
		
		groupRole = (String) PreferencesUtils.getPfValue(this, PreferenceKeys.groupRole,"String");
		// Only the exact string "1" shows the icon; a null or missing role hides it.
		if("1".equals(groupRole)){
			addTeam.setVisibility(View.VISIBLE);
		}else{
			addTeam.setVisibility(View.GONE);
		}
		memId = getIntent().getStringExtra("taMemId");

		init();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Passes whether the host is finishing, so the embedded activities can finish with it.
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
	
	public void onClick(View view){
		// Checks the role again as well as the view id, so the add screen opens only for role "1".
		if(view.getId() == R.id.add && "1".equals(groupRole)){
			Intent intent = new Intent(this,AddTeamActivity.class);
			startActivity(intent);
		}
	}

	private void init() {
		String meId = (String) PreferencesUtils.getPfValue(this, PreferenceKeys.memId,"String");
		// Reference equality covers both ids being null; otherwise equals decides. Matching ids
		// select the labels for the user's own groups, and any mismatch selects the labels for
		// another member.
		if(meId == memId || meId.equals(memId)){
			setTitle("我的小组");
			channelList.add("我的小组");
			channelList.add("我加入的小组");
		}else{
			setTitle("TA加入的小组");
			channelList.add("TA的小组");
			channelList.add("TA加入的小组");
		}
		
		// The listener goes on before the adapter is set, so the first page selection is already
		// observed.
		iniListener();
		iniVariable();
		
		btn1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				btn1.setBackgroundResource(R.drawable.common_double_corner_bg2_select);
				btn2.setBackgroundResource(R.drawable.common_double_corner_bg3_normal);
				btn1.setTextColor(getResources().getColor(R.color.white));
				btn2.setTextColor(getResources().getColor(R.color.color_black));
				mViewPager.setCurrentItem(0);
			}
		});
		
		btn2.setOnClickListener(new View.OnClickListener(){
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
	
	private View getView(String id, Intent intent) {
		// Starts or reuses the embedded activity under the given id ("View0" or "View1") and uses
		// its window's decor view as the page.
		return manager.startActivity(id, intent).getDecorView();
	}
	
	// ViewPager 加载变量定义数据
	private void iniVariable() {
		// channelList always holds two labels here, so this loop builds exactly two pages and
		// names both buttons.
		mViews = new ArrayList<View>();
		for(int i=0;i<channelList.size();i++){
			if(i == 0){
				Intent intent1 = new Intent(this,MyTeamActivity.class);
				// Each child receives the same member id, so both pages show data for the same
				// person.
				intent1.putExtra("taMemId", memId);
				mViews.add(getView("View"+i, intent1));
				btn1.setText(channelList.get(0));
			}else if(i ==1){
				Intent intent1 = new Intent(this,MyJoinTeamActivity.class);
				intent1.putExtra("taMemId", memId);
				mViews.add(getView("View"+i, intent1));
				btn2.setText(channelList.get(1));
			}
			
		}
		
		// Set only after mViews is filled, because getCount reads its size.
		mViewPager.setAdapter(new MyPagerAdapter());
	}

	// ViewPager 监听翻页事件定义
	private void iniListener() {
		mViewPager.setOnPageChangeListener(new MyPagerOnPageChangeListener());
	}

	// ViewPager 翻页监听
	private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int position) {
			
		}

		@Override
		public void onPageScrolled(int position, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int position) {
			// Mirrors the tab button handlers so a swipe restyles the buttons just as a tap does.
			if(position == 0){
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

	// ViewPager 加载数据
	private class MyPagerAdapter extends PagerAdapter {

		/**
		 * Pages stay in mViews after removal, so instantiateItem can add the same view again
		 * later.
		 */
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(mViews.get(arg1));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getCount() {
			return mViews.size();
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(mViews.get(arg1));
			// The page view itself serves as the key object, which is what the identity check in
			// isViewFromObject relies on.
			return mViews.get(arg1);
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
			// Nothing is saved, and restoreState ignores what it gets.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}
}
