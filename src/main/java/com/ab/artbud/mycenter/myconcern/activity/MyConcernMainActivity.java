/*
 * Shows the member's follows as two swipeable pages, followed people and followed activities, by
 * starting MyConcernedPeopleActivity and MyConcernedActivityActivity inside a LocalActivityManager
 * and placing each one's decor view in a ViewPager. onCreate binds the views and creates the
 * manager before init runs, because init builds the pages through it. Every later lifecycle
 * callback is forwarded to the manager, so the embedded activities pause, stop and are destroyed
 * along with this one. Two buttons act as tabs: tapping one moves the pager, and swiping fires
 * onPageSelected, which applies the same highlight styling. On each resume the child on the
 * current page is told to reload.
 */
package com.ab.artbud.mycenter.myconcern.activity;

import android.app.Activity;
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
 * 我的关注
 */
public class MyConcernMainActivity extends BaseActivity {
    private ViewPager mViewPager;
    /**
     * Page views in pager order, index 0 for followed people and index 1 for followed activities;
     * iniVariable replaces this list before the adapter is attached.
     */
    private ArrayList<View> mViews = new ArrayList<View>();
    /**
     * Created in onCreate; onResume, onPause, onStop and onDestroy all call into it, so it must be
     * set before any of them runs.
     */
    LocalActivityManager manager = null;
    /**
     * Tab titles; iniVariable builds one page for each entry, but only indexes 0 and 1 produce a
     * page.
     */
    private List<String> channelList = new ArrayList<String>();

    private Button btn1, btn2;
    private float mCurrentCheckedRadioLeft;

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * After resuming the embedded activities, this asks the child on the visible page to refresh;
     * for example, on page 1 it looks up "View1" and, if that is a MyConcernedActivityActivity,
     * invisibleOnScreen shows the loading dialog and re-fetches the list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        manager.dispatchResume();
        if (mViewPager != null) {
            switch (mViewPager.getCurrentItem()) {
                case 0:
                    // The keys "View0" and "View1" must match the ids that iniVariable builds as
                    // "View" + i, or getActivity will not find the child.
                    Activity activity = manager.getActivity("View0");
                    if (activity != null && activity instanceof MyConcernedPeopleActivity) {
                        ((MyConcernedPeopleActivity) activity).invisibleOnScreen();
                    }
                    break;
                case 1:
                    activity = manager.getActivity("View1");
                    if (activity != null && activity instanceof MyConcernedActivityActivity){
                        ((MyConcernedActivityActivity) activity).invisibleOnScreen();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myconcernmain_activity);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        // The true argument puts the manager in single mode, and dispatchCreate hands it the saved
        // state so the embedded activities can restore from it.
        manager = new LocalActivityManager(this, true);
        manager.dispatchCreate(savedInstanceState);
        btn1 = (Button) findViewById(R.id.button1);
        btn2 = (Button) findViewById(R.id.button2);

        // init runs last because it uses btn1, btn2, mViewPager and manager, which are all
        // assigned above.
        init();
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

    /**
     * Starts the embedded activity under the given id (the same key that onResume later passes to
     * getActivity) and returns its window's decor view, so the pager can show that activity's UI.
     */
    private View getView(String id, Intent intent) {
        return manager.startActivity(id, intent).getDecorView();
    }

    /**
     * Builds one page per tab title: index 0 starts MyConcernedPeopleActivity and labels btn1,
     * index 1 starts MyConcernedActivityActivity and labels btn2. The adapter is attached only
     * after mViews is filled, so getCount reports the finished page count, which is 2 with the
     * titles init adds.
     */
    private void iniVariable() {
        mViews = new ArrayList<View>();
        for (int i = 0; i < channelList.size(); i++) {
            if (i == 0) {
                Intent intent = new Intent(this, MyConcernedPeopleActivity.class);
                mViews.add(getView("View" + i, intent));
                btn1.setText(channelList.get(0));
            } else if (i == 1) {
                Intent intent = new Intent(this, MyConcernedActivityActivity.class);
                mViews.add(getView("View" + i, intent));
                btn2.setText(channelList.get(1));
            }
        }
        mViewPager.setAdapter(new MyPagerAdapter());
    }

    private void iniListener() {
        mViewPager.setOnPageChangeListener(new MyPagerOnPageChangeListener());
    }

    /**
     * The titles must be added before iniVariable, because its loop runs over channelList; with an
     * empty list no pages or button labels would be created.
     */
    private void init() {
        setTitle("我的关注");
        channelList.add("关注的人");
        channelList.add("关注的活动");
        iniListener();
        iniVariable();
        // Highlights the first button, dims the second and shows page 0; onPageSelected applies
        // the same styling when the page changes by swiping.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn1.setBackgroundResource(R.drawable.common_double_corner_bg2_select);
                btn2.setBackgroundResource(R.drawable.common_double_corner_bg3_normal);
                btn1.setTextColor(getResources().getColor(R.color.white));
                btn2.setTextColor(getResources().getColor(R.color.color_black));
                mViewPager.setCurrentItem(0);
            }
        });
        // Mirror of the first click handler: highlights the second button and shows page 1.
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

    }

    /**
     * 页卡切换监听
     */
    private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * Keeps the button styling in step with the visible page when the user swipes; positions
         * other than 0 and 1 leave the buttons unchanged.
         */
        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                btn1.setBackgroundResource(R.drawable.common_double_corner_bg2_select);
                btn2.setBackgroundResource(R.drawable.common_double_corner_bg3_normal);
                btn1.setTextColor(getResources().getColor(R.color.white));
                btn2.setTextColor(getResources().getColor(R.color.color_black));
            } else if (position == 1) {
                btn1.setBackgroundResource(R.drawable.common_double_corner_bg2_normal);
                btn2.setBackgroundResource(R.drawable.common_double_corner_bg3_select);
                btn2.setTextColor(getResources().getColor(R.color.white));
                btn1.setTextColor(getResources().getColor(R.color.color_black));
            }

        }
    }

    /**
     * Serves the prebuilt views in mViews. instantiateItem adds the view to the pager and returns
     * it as the page key, so isViewFromObject compares by identity; destroyItem only detaches the
     * view from the pager and keeps it in mViews so it can be added again.
     */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == (arg1);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mViews.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mViews.get(position));
            return mViews.get(position);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * Saves no adapter state; the pages come back from mViews instead.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }

}
