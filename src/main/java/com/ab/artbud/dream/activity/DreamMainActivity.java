/*
 * Shows a scrolling list of goods under a header that holds a category grid and an auto-turning
 * advert carousel. Every request runs on a fresh background thread, posts form parameters through
 * PostUtil, parses the reply with Gson and sends a Message to myHandler, which swaps list adapters
 * on the main thread. Goods lists are cached per category id in listMap, so switching back to a
 * fetched category skips the network. A payment-success broadcast reloads the current category.
 * The carousel timer is created in onStart and shut down in onStop, and the receiver is registered
 * in onCreate and unregistered in onDestroy.
 */
package com.ab.artbud.dream.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.SearchActivity;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.dream.adapter.DreamGvAdapter;
import com.ab.artbud.dream.adapter.DreamLvAdapter;
import com.ab.artbud.dream.bean.AdvertBean;
import com.ab.artbud.dream.bean.DreamBean;
import com.ab.artbud.dream.bean.DreamFlBean;
import com.ab.artbud.dream.bean.DreamRequestBean;
import com.ab.artbud.dream.bean.DreamRequestByidBean;
import com.ab.artbud.video.activity.AdActivity;
import com.google.gson.Gson;
import com.jalvatro.gpwbase.BaseActivity;
import com.jalvatro.util.PreferencesUtils;
import com.pullableview.PullToRefreshLayout;
import com.pullableview.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 *造梦空间二级首页
 *
 */
public class DreamMainActivity extends BaseActivity{
	/**
	 * Inflated header with the grid and carousel; it is attached to lv as a list header, so it
	 * scrolls away with the goods.
	 */
	private View headerView;
	private PullToRefreshLayout refreshLayout;
	private GridView gv;
	private ListView lv;
	private DreamGvAdapter gvAdapter;
	private DreamLvAdapter lvAdapter;
	/**
	 * Read once from preferences in onCreate and sent as a parameter with every request.
	 */
	private String memId;
	
	/**
	 * Public and static, so it is shared by every instance. It is the key into listMap and the
	 * category sent in the category requests.
	 */
	public static String dreamClassesId;
	
	private List<DreamFlBean> gvlist = new ArrayList<DreamFlBean>();
	private List<DreamBean> lvlist = new ArrayList<DreamBean>();
	
	//轮播
	private List<ImageView> imageViews;
	private List<AdvertBean> advertList = new ArrayList<AdvertBean>();
	private List<View> dots;
	/**
	 * Written both by ScrollTask on the executor thread and by the page listener on the main
	 * thread.
	 */
	private int currentItem = 0; // 当前图片的索引号
	private LinearLayout dotcontaint;
	private ViewPager viewPager;
	private ScheduledExecutorService scheduledExecutorService;
	private LoadImageUtil mImageUtil = new LoadImageUtil();
	private LinearLayout headerLL;
	
	
	/**
	 * Page number for loadMore. It is raised before a request and lowered again on failure, so a
	 * failed load retries the same page; GetMainInfoById and pull-to-refresh set it back to 1.
	 */
	private int page = 1;

	/**
	 * Category id to goods list. GetMainInfo and GetMainInfoById fill it, and case 2 reads it.
	 */
	private Map<String, List<DreamBean>> listMap = new HashMap<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dreammain_activity);
		
		headerView = LayoutInflater.from(this).inflate(R.layout.dreammain_header, null);
		headerLL=(LinearLayout)headerView.findViewById(R.id.headerRl);
		gv = (GridView)headerView.findViewById(R.id.gv);
		lv = (ListView)findViewById(R.id.lv);
		memId = (String) PreferencesUtils.getPfValue(this, PreferenceKeys.memId, "String");
		dotcontaint =(LinearLayout) headerView.findViewById(R.id.dots);
		viewPager = (ViewPager)headerView.findViewById(R.id.vp);
		// The header is added before any adapter is set on lv, which older ListView versions
		// require.
		lv.addHeaderView(headerView);
		// Closed again by the cancelDialog call at the top of myHandler.
		showDialog("正在加载");
		GetMainInfo();
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(new RefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				//当前页面 不点击类别 刷新首页，
				page = 1;
				// Pull-down reloads the home data, which selects the first category again.
				GetMainInfo();
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				page++;
				// The page is raised first, so from page 1 the request asks for page 2.
				loadMore();
			}
		});
		
		//注册广播
		IntentFilter intentFilter = new IntentFilter("com.dream.paysuccess");
		// A payment-success broadcast reloads the current category; the matching unregister is in
		// onDestroy.
		registerReceiver(myBroadcastReceiver, intentFilter);
	}
	
	@Override
	protected void onStart() {
		// 当Activity显示出来后，每两秒钟切换一次图片显示
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// First turn after 1 s, then every 2 s. A new executor is built on each start because one
		// that has been shut down cannot take new tasks.
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 2, TimeUnit.SECONDS);
		super.onStart();
	}

	@Override
	protected void onStop() {
		// 当Activity不显示的时候，停止切换
		scheduledExecutorService.shutdown();
		super.onStop();
	}
	
	public void onClick(View view){
		if(view.getId() == R.id.search){
			Intent intent = new Intent(this, SearchActivity.class);
			// The static field is set before the launch rather than passed as an intent extra.
			SearchActivity.lb = 5;
			startActivity(intent);
		}
	}
	
	private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("com.dream.paysuccess")){
				GetMainInfoById();
			}
		}
	}; 
	
	@SuppressLint("HandlerLeak")
	public Handler myHandler = new Handler() {
		// what codes: 1 home data, 2 category switch, 3 category data, 4 refreshed first page, 5
		// next page, 6 no more pages, -1 network error or exception. A server reply other than OK
		// arrives as 0 and only closes the dialog and the pull indicators. Its text is kept in mMsg.
		public void handleMessage(Message msg) {
			// Runs for every code, so any reply closes the loading dialog.
			cancelDialog();
			if (msg.what == 1) {
				
				List<DreamBean> tempList = (List<DreamBean>) msg.obj;
				if(tempList != null){
					// A null list keeps the previous lvlist in place.
					lvlist = tempList;
				}
				lvAdapter = new DreamLvAdapter(DreamMainActivity.this, lvlist);
				lv.setAdapter(lvAdapter);
				
				// Marks the first category as selected, matching the dreamClassesId that
				// GetMainInfo picked.
				if(gvlist.size() > 0)
					gvlist.get(0).selected = true;
				// The adapter gets myHandler so it can post messages back into this switch.
				gvAdapter = new DreamGvAdapter(DreamMainActivity.this, gvlist,myHandler);
				gv.setAdapter(gvAdapter);
				
				// The carousel is rebuilt because GetMainInfo replaced advertList.
				intLBView();
				
				refreshLayout.refreshFinish(0);
			}else if(msg.what == 2){
				boolean flag=false;
				// Looks for the current category in the cache. On a hit, the cached list is shown
				// at once; on a miss, it is fetched and the reply arrives as code 3.
				Set<String> set = listMap.keySet();
				Iterator<String> it = set.iterator();
				while(it.hasNext()){
					String str = it.next();
					if(str.equals(dreamClassesId)){
						flag = true;
						lvlist = listMap.get(dreamClassesId);
					}
				}
				lvlist.size();
				if(!flag){
					showDialog("正在加载");
					GetMainInfoById();
				}else{
					lvAdapter = new DreamLvAdapter(DreamMainActivity.this, lvlist);
					lv.setAdapter(lvAdapter);
				}
			}else if(msg.what == 3){
				List<DreamBean> tempList = (List<DreamBean>) msg.obj;
				lvlist = tempList;
				lvAdapter = new DreamLvAdapter(DreamMainActivity.this, lvlist);
				lv.setAdapter(lvAdapter);
				
			}else if(msg.what == 4){
				List<DreamBean> tempList = (List<DreamBean>) msg.obj;
				lvlist = tempList;
				lvAdapter = new DreamLvAdapter(DreamMainActivity.this, lvlist);
				lv.setAdapter(lvAdapter);
				
				refreshLayout.refreshFinish(0);
			}else if(msg.what == 5){
				List<DreamBean> tempList = (List<DreamBean>) msg.obj;
				// lvlist may be the same list object that is stored in listMap, so appended pages
				// also grow the cached list.
				lvlist.addAll(tempList);
				if (lvAdapter == null) {
					lvAdapter = new DreamLvAdapter(DreamMainActivity.this, lvlist);
					lv.setAdapter(lvAdapter);
				} else {
					lvAdapter.notifyDataSetChanged();
				}
				
				refreshLayout.loadmoreFinish(0);
			}else if(msg.what == -1){
				Toast.makeText(DreamMainActivity.this,"网络错误，请检查网络", Toast.LENGTH_SHORT).show();
				refreshLayout.refreshFinish(0);
				refreshLayout.loadmoreFinish(0);
			}else if(msg.what == 6){
				// An empty page ends the load-more indicator with state 2. Here page keeps its
				// raised value.
				refreshLayout.loadmoreFinish(2);
			}else if(msg.what == 0){
				refreshLayout.refreshFinish(0);
				refreshLayout.loadmoreFinish(0);
			}
		}
	};
	
	private String mMsg;
	/**
	 * 获取所有数据
	 */
	public void GetMainInfo() {
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<>();
					params.put("memId", memId);
					params.put("page", "1");
					String request = PostUtil.post(Urls.dreamHomepage, params);
					if (request == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						DreamRequestBean resBean = gson.fromJson(request,DreamRequestBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success!=null && "OK".equals(resBean.success)) {
							msg.what = 1;
							List<DreamBean> tempList = new ArrayList<>();
							tempList = resBean.Content.goodsList;
							advertList = resBean.Content.advertList;
							gvlist = resBean.Content.dreamClassesList;
							msg.obj = tempList;
							// With an empty category list, dreamClassesId keeps its previous
							// value, and the goods are cached under that id.
							if(gvlist.size() > 0)
								dreamClassesId = gvlist.get(0).dreamClassesId;
							
							listMap.put(dreamClassesId, tempList);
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
			};
		}.start();
	}
	
	/**
	 * 获取分类下数据
	 */
	public void GetMainInfoById() {
		new Thread() {
			public void run() {
				try {
					page =1;
					HashMap<String, String> params = new HashMap<>();
					params.put("memId", memId);
					params.put("dreamClassesId", dreamClassesId);
					String request = PostUtil.post(Urls.goodsListByClasses, params);
					if (request == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						DreamRequestByidBean resBean = gson.fromJson(request,DreamRequestByidBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success!=null && "OK".equals(resBean.success)) {
							msg.what = 3;
							List<DreamBean> tempList = new ArrayList<>();
							tempList = resBean.Content;
							msg.obj = tempList;
							
							listMap.put(dreamClassesId, tempList);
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
			};
		}.start();
	}
	
	/**
	 * Fetches page 1 of the current category, 10 items per page, and posts code 4 without touching
	 * listMap.
	 */
	public void refresh() {
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<>();
					params.put("memId", memId);
					params.put("dreamClassesId", dreamClassesId);
					params.put("page", "1");
					params.put("count", "10");
					String request = PostUtil.post(Urls.goodsListByClasses, params);
					if (request == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						DreamRequestByidBean resBean = gson.fromJson(request,DreamRequestByidBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success!=null && "OK".equals(resBean.success)) {
							msg.what = 4;
							List<DreamBean> tempList = new ArrayList<>();
							tempList = resBean.Content;
							msg.obj = tempList;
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
			};
		}.start();
	}
	
	/**
	 * Reads page when the thread runs. Each failure path lowers it by one, so the next pull asks
	 * for the same page again.
	 */
	public void loadMore() {
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<>();
					params.put("memId", memId);
					params.put("dreamClassesId", dreamClassesId);
					params.put("page", String.valueOf(page));
					params.put("count", "10");
					String request = PostUtil.post(Urls.goodsListByClasses, params);
					if (request == null) {
						page--;
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						DreamRequestByidBean resBean = gson.fromJson(request,DreamRequestByidBean.class);
						Message msg = new Message();
						if (resBean != null && resBean.success!=null && "OK".equals(resBean.success)) {
							msg.what = 5;
							List<DreamBean> tempList = new ArrayList<>();
							// An empty page becomes code 6. Otherwise code 5 appends the items.
							if(resBean.Content.size() == 0)
								msg.what = 6;
							tempList = resBean.Content;
							msg.obj = tempList;
						} else {
							msg.what = 0;
							mMsg = resBean.msg;
							page--;
						}
						myHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					page--;
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			};
		}.start();
	}

	/**
	 * Builds one ImageView and one dot per advert, in advert order, so index i of imageViews, dots
	 * and advertList refer to the same advert. It then installs a fresh pager adapter and
	 * listener.
	 */
	public void intLBView() {
		this.imageViews = new ArrayList<>();
		dots = new ArrayList<>();
		dotcontaint.removeAllViews();		

		// With no adverts, the whole carousel header is hidden.
		if (advertList.size() ==0) {
			headerLL.setVisibility(View.GONE);
		}
		// 添加图片到轮播容器中
		for (int i = 0; i < advertList.size(); i++) {
			ImageView imageView = new ImageView(DreamMainActivity.this);
			mImageUtil.loadImage(advertList.get(i).picPath, imageView);
			imageView.setScaleType(ScaleType.CENTER_CROP);
			imageViews.add(imageView);

			View view = LayoutInflater.from(DreamMainActivity.this).inflate(R.layout.dot, null);
			// 添加点到容器中
			if (i == 0) {
				// The first dot uses the dot2 layout, so it starts out as the current one.
				view = LayoutInflater.from(DreamMainActivity.this).inflate(R.layout.dot2, null);
			}
			View dot = view.findViewById(R.id.v_dot);
			dots.add(dot);
			dotcontaint.addView(view);
		}
		viewPager.setAdapter(new MyAdapter());
		viewPager.setOnPageChangeListener(new MyPageChangeListener());		
	}

	/**
	 * 填充ViewPager的页面适配器
	 * 
	 * 
	 */
	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// The page count follows advertList, which intLBView used to build imageViews index by
			// index.
			return advertList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		/**
		 * The removed ImageView stays in imageViews, and instantiateItem adds the same view again,
		 * so views are reused rather than rebuilt.
		 */
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView((View) arg2);
		}

		@Override
		public Object instantiateItem(View arg0, final int arg1) {
			((ViewPager) arg0).addView(imageViews.get(arg1));
			imageViews.get(arg1).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					String url;
					// showType "1" opens outUrl in an external viewer through ACTION_VIEW. Any
					// other type opens AdActivity on Urls.advertInfo with the advertId appended as
					// a query parameter.
					if(advertList.get(arg1).showType == "1" || "1".equals(advertList.get(arg1).showType)){
						url = advertList.get(arg1).outUrl;
						if(!url.contains("https://"))
							url = "https://" + url;
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						Uri content_url = Uri.parse(url);
						intent.setData(content_url);
						startActivity(intent);
					}else{
						Intent intent = new Intent(DreamMainActivity.this,AdActivity.class);
						url = Urls.advertInfo+"&advertId=" + advertList.get(arg1).advertId;
						intent.putExtra("Url", url);
						startActivity(intent);
					}
				}
			});
			return imageViews.get(arg1);
		}
	}

	/**
	 * ViewPager的监听器 当ViewPager中页面的状态发生改变时调用
	 * 
	 * 
	 */
	private class MyPageChangeListener implements OnPageChangeListener {
		/**
		 * Starts at 0, matching the first dot that intLBView highlighted.
		 */
		private int oldPosition = 0;

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Moving from page 0 to page 1 resets dot 0 to normal and highlights dot 1. Storing the
		 * position in currentItem makes the timer continue from a manual swipe.
		 */
		public void onPageSelected(int position) {
			currentItem = position;
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			dots.get(position).setBackgroundResource(R.drawable.dot_focused);
			oldPosition = position;
		}
	}

	/**
	 * 执行轮播图切换任务
	 * 
	 * 
	 */
	private class ScrollTask implements Runnable {
		public void run() {
			synchronized (viewPager) {
				// Runs on the executor thread, so the page is only picked here and the swap is
				// posted to the main thread. With 3 images, index 2 wraps to 0. Until the adverts
				// are in (or while there are none) there is nothing to turn.
				if (imageViews == null || imageViews.size() == 0) {
					return;
				}
				currentItem = (currentItem + 1) % imageViews.size();
				handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Runs on the main thread, where the ViewPager may be changed, and shows the index
			// ScrollTask chose.
			viewPager.setCurrentItem(currentItem); // 切换当前显示的图片
		};
	};

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(myBroadcastReceiver);
		super.onDestroy();
	}
}
