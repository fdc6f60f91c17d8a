/*
 * Shows two child activities as pages: a LocalActivityManager starts CircleClActivity and
 * CircleTeamActivity, and their decor views become the ViewPager's two pages. The host's create,
 * resume, pause, stop and destroy steps are forwarded to the manager so the children follow it.
 * Two tab buttons and the page listener apply the same highlight, one on taps and one on swipes,
 * and the search icon sets SearchActivity.lb from the current page before opening it. A click on
 * imageView3 checks the stored member id and either shows a popup that opens
 * CircleUpdateVedioActivity or CircleUpdatePhotoActivity with the static typeId, or opens the
 * login screen.
 */
package com.ab.artbud.circle.activity;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.artbud.R;
import com.ab.artbud.circle.team.activity.CircleTeamActivity;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.activity.SearchActivity;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.login.SecondLoginActivity;
import com.jalvatro.util.PreferencesUtils;
import com.jalvatro.util.WindowManagerUtil;

import java.util.ArrayList;
import java.util.List;

public class CirCleMainActivity extends BaseActivity {
	private ImageView addImageView;
	private RelativeLayout addBtn1;	
	private RelativeLayout addBtn2;	
	private PopupWindow popupWindow1;
	private View view;
	private ViewPager mViewPager;
	private ArrayList<View> mViews = new ArrayList<View>();
	/**
	 * Owns the embedded child activities; it must exist and have received dispatchCreate before
	 * getView starts any child.
	 */
	LocalActivityManager manager = null;
	private List<String> channelList = new ArrayList<String>();
	/**
	 * Shared with CircleClActivity, which writes it when types load or a type is tapped; the popup
	 * reads it as an extra, so it is null there until something has assigned it.
	 */
	public static String typeId;
	private Button btn1;
	private Button btn2;
	private float mCurrentCheckedRadioLeft;
	public ImageView searchBtn;
	private TextView collectionTV;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circlemain_activity);
		mViewPager = (ViewPager) findViewById(R.id.pager);

		// The second argument keeps at most one child activity resumed at a time.
		manager = new LocalActivityManager(this, true);
		manager.dispatchCreate(savedInstanceState);
		btn1 = (Button) findViewById(R.id.button1);
		btn2 = (Button) findViewById(R.id.button2);
		addImageView = (ImageView) this.findViewById(R.id.imageView3);
		searchBtn = (ImageView) this.findViewById(R.id.imageView2);
		// Runs after the views are looked up, because init attaches listeners to them and sets the
		// button labels.
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Forwarding each step lets the child activities resume, pause, stop and be destroyed
		// together with this host.
		manager.dispatchResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// isFinishing tells the children whether this pause ends the host for good.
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
		// The page listener is registered before iniVariable sets the adapter, so page changes
		// from then on update the buttons.
		iniListener();
		iniVariable();
		btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same styling as onPageSelected for page 0: the tapped button gets the selected
				// drawable and white text, the other the normal drawable and black text.
				btn1.setBackgroundResource(R.drawable.common_double_corner_bg2_select);
				btn2.setBackgroundResource(R.drawable.common_double_corner_bg3_normal);
				btn1.setTextColor(getResources().getColor(R.color.white));
				btn2.setTextColor(getResources().getColor(R.color.color_black));
				mViewPager.setCurrentItem(0);
			}
		});
		btn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btn1.setBackgroundResource(R.drawable.common_double_corner_bg2_normal);
				btn2.setBackgroundResource(R.drawable.common_double_corner_bg3_select);
				btn2.setTextColor(getResources().getColor(R.color.white));
				btn1.setTextColor(getResources().getColor(R.color.color_black));
				mViewPager.setCurrentItem(1);

			}
		});
		searchBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// SearchActivity reads the static lb, so it is set before the start: 2 when page 0
				// is showing, 3 otherwise.
				int index = mViewPager.getCurrentItem();
				if (index == 0) {
					Intent intent = new Intent(CirCleMainActivity.this,
							SearchActivity.class);
					SearchActivity.lb = 2;
					CirCleMainActivity.this.startActivity(intent);
				} else {
					Intent intent = new Intent(CirCleMainActivity.this,
							SearchActivity.class);
					SearchActivity.lb = 3;
					CirCleMainActivity.this.startActivity(intent);
				}

			}
		});

	}

	private View getView(String id, Intent intent) {
		// Starts the child under the given id, or returns the one already started under it, and
		// uses its window's root view as a page.
		return manager.startActivity(id, intent).getDecorView();
	}

	/**
	 * Serves views built in advance from mViews instead of creating pages; instantiateItem
	 * attaches the existing view and destroyItem only detaches it, so a child's view survives
	 * leaving the screen. The view is its own key, so isViewFromObject compares identity.
	 * saveState returns null, so no pager state is kept.
	 */
	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mViews.get(position));
			return mViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mViews.get(position));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}
	}

	/**
	 * Builds exactly two pages: index 0 shows CircleClActivity and labels btn1, index 1 shows
	 * CircleTeamActivity and labels btn2, each with the matching channelList entry as its text.
	 */
	private void iniVariable() {
		channelList.add("\u5708\u5b50");
		channelList.add("\u5c0f\u7ec4");
		// The adapter reads the mViews field on each call, so it sees this new list.
		mViews = new ArrayList<View>();
		for (int i = 0; i < channelList.size(); i++) {
			if (i == 0) {
				Intent intent1 = new Intent(this, CircleClActivity.class);
				mViews.add(getView("View" + i, intent1));
				btn1.setText(channelList.get(0));

			}
			if (i == 1) {
				Intent intent1 = new Intent(this, CircleTeamActivity.class);
				mViews.add(getView("View" + i, intent1));
				btn2.setText(channelList.get(1));

			}
		}
		// Set last, once both page views are in mViews, so the pager's first count is 2.
		mViewPager.setAdapter(new MyPagerAdapter());

	}

	private void iniListener() {
		mViewPager.setOnPageChangeListener(new MyPagerOnPageChangeListener());
	}

	private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Handles swipes as well as the setCurrentItem calls from the buttons, keeping the
			// highlight on the button of the visible page.
			if (arg0 == 0) {
				btn1.setBackgroundResource(R.drawable.common_double_corner_bg2_select);
				btn2.setBackgroundResource(R.drawable.common_double_corner_bg3_normal);
				btn1.setTextColor(getResources().getColor(R.color.white));
				btn2.setTextColor(getResources().getColor(R.color.color_black));

			} else if (arg0 == 1) {
				btn1.setBackgroundResource(R.drawable.common_double_corner_bg2_normal);
				btn2.setBackgroundResource(R.drawable.common_double_corner_bg3_select);
				btn2.setTextColor(getResources().getColor(R.color.white));
				btn1.setTextColor(getResources().getColor(R.color.color_black));

			}

		}
	}

	/**
	 * Reacts only to imageView3; a null or empty memId preference is treated as not logged in.
	 */
	public void onClick(View view) {
		if (view.getId() == R.id.imageView3) {
			String id = (String) PreferencesUtils.getPfValue(
					CirCleMainActivity.this, PreferenceKeys.memId, "String");
			if (id != null && !"".equals(id)) {
				showZPMenu(addImageView);
			} else {
				// 转到登录页面
				Intent intent = new Intent(CirCleMainActivity.this,
						SecondLoginActivity.class);
				CirCleMainActivity.this.startActivity(intent);
			}

		}
	}

	private void showZPMenu(View anchor) {
		// The popup and its views are built on the first call and reused on later ones.
		if (popupWindow1 == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.popup_circlehome, null);
			addBtn1 = (RelativeLayout) view
					.findViewById(R.id.popup_moment_more_comment);
			addBtn2 = (RelativeLayout) view
					.findViewById(R.id.popup_moment_more_comment2);
			collectionTV = (TextView) view.findViewById(R.id.textView1);

			Rect outRect = new Rect();
			getWindow().findViewById(android.R.id.content).getDrawingRect(
					outRect);
			// Fixed size of 80 by 100 dp, converted to pixels for this screen.
			popupWindow1 = new PopupWindow(view,
					WindowManagerUtil.dip2px(this, 80),
					WindowManagerUtil.dip2px(this, 100));
		}

		popupWindow1.setFocusable(true);
		popupWindow1.setOutsideTouchable(true);
		// A focusable, outside-touchable popup with a background drawable closes when the user
		// taps outside it.
		popupWindow1.setBackgroundDrawable(new BitmapDrawable());

		WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
		// Drops below the anchor, shifted 40 dp to the left.
		popupWindow1.showAsDropDown(anchor,
				-WindowManagerUtil.dip2px(this, 40), 0);
		// Listeners are set on every show; each starts its screen with the current typeId and type
		// "circle", then closes the popup.
		addBtn1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(CirCleMainActivity.this,
						CircleUpdateVedioActivity.class);
				intent.putExtra("ACTID", typeId);
				intent.putExtra("TYPE", "circle");
				CirCleMainActivity.this.startActivity(intent);

				popupWindow1.dismiss();
			}
		});
		addBtn2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(CirCleMainActivity.this,
						CircleUpdatePhotoActivity.class);
				// The photo screen gets typeId under the key CID, while the video screen above
				// gets it under ACTID.
				intent.putExtra("CID", typeId);
				intent.putExtra("TYPE", "circle");
				CirCleMainActivity.this.startActivity(intent);

				popupWindow1.dismiss();

			}
		});
	}

}
