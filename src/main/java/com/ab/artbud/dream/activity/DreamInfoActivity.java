/*
 * Shows one dream item's detail page: it loads the item from the server, lets a logged-in member
 * collect or uncollect it, and starts a purchase. Each network call runs on its own thread, posts
 * a form with PostUtil, parses the JSON with Gson and passes an int code to a main-thread Handler,
 * which is the only place views are touched. The loaded GoodBean in bean is shared by the collect,
 * buy and popup paths, so they depend on a successful load first. A "com.dream.paysuccess"
 * broadcast, registered in onCreate and unregistered in onDestroy, reloads the item after payment.
 */
package com.ab.artbud.dream.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.dream.bean.GoodBean;
import com.ab.artbud.dream.bean.GoodRequestBean;
import com.ab.artbud.home.dshd.bean.BuyResBean;
import com.ab.artbud.home.dshd.bean.BuyResponseBean;
import com.ab.artbud.login.SecondLoginActivity;
import com.ab.artbud.mycenter.myteam.bean.SQBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.jalvatro.util.WindowManagerUtil;

import java.util.HashMap;

/**
 * Worker threads write bean, mMsg and buyBean, and the handlers read them only after the matching
 * message arrives.
 */
public class DreamInfoActivity extends BaseActivity {
	private WebView mWebView;
	private TextView tv1, tv2, tv3, tempTV, sc;
	private ImageView imageView1;
	private LoadImageUtil mLoader = new LoadImageUtil();
	private RelativeLayout addBtn, minBtn, sureRl, cancleRl;
	private View view;
	private String dreamId;
	/**
	 * Popup views; they stay null until showWindow first builds the popup.
	 */
	TextView waterTV, countTV, tWaterTV;

	/**
	 * memId is the logged-in member, with null or "" meaning not logged in; mMsg holds the server
	 * message from whichever request finished last.
	 */
	private String memId, mMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dreaminfo_activity);
		sc = (TextView) this.findViewById(R.id.sc);
		// Read before GetDreamInfo runs so the load request carries the member.
		memId = (String) PreferencesUtils.getPfValue(this,
				PreferenceKeys.memId, "String");
		mWebView = (WebView) findViewById(R.id.webView1);

		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv4);
		tempTV = (TextView) findViewById(R.id.textView9);
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		dreamId = getIntent().getStringExtra("dreamId");

		tempRL = (RelativeLayout) findViewById(R.id.tempRl);

		// The dialog is closed by cancelDialog at the start of myHandler, whatever the result
		// code.
		showDialog("正在查询");

		GetDreamInfo();

		IntentFilter mFilter = new IntentFilter("com.dream.paysuccess");
		// This registration must stay paired with the unregisterReceiver call in onDestroy.
		registerReceiver(myBroadcastReceiver, mFilter);
	}

	private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.dream.paysuccess")) {
				GetDreamInfo();
			}
		}
	};

	public void onClick(View view) {
		if (view.getId() == R.id.back) {
			this.finish();
		}
		
		if (view.getId() == R.id.scr) {
			// Read again here into the field, so a login done after this screen opened is seen
			// and the collect requests send that member.
			memId = (String) PreferencesUtils.getPfValue(DreamInfoActivity.this,
					PreferenceKeys.memId, "String");
			// A null or empty id means no login, so the login screen opens and nothing is sent.
			if (memId != null && !"".equals(memId)) {
				// issc mirrors the icon state set by the last load or toggle, which picks the
				// request to send.
				if (issc) {
					//取消收藏
					QXSC();
				}else {
					//收藏
					SC();
				}
			}else {
				Intent intent = new Intent(DreamInfoActivity.this,
						SecondLoginActivity.class);
				startActivity(intent);
			}
		} else if (view.getId() == R.id.qbBtn) {
			// A local copy for the login check only; the memId field is left as it was.
			String memId = (String) PreferencesUtils.getPfValue(DreamInfoActivity.this,
					PreferenceKeys.memId, "String");
			if (memId != null && !"".equals(memId)) {
				// bean is still null until a load succeeds.
				if (bean == null) {
					toastMessage("当前网络不可用！");
				}else {
					// The pay screen gets a one-unit order: orderNum "1" and orderSum equal to the
					// unit price waterNum.
					buyBean = new BuyResBean();
					buyBean.busName = bean.goodsName;
					buyBean.waterNum = bean.waterNum;
					buyBean.orderNum = "1";
					buyBean.orderSum = bean.waterNum;
					buyBean.surWaterNum = bean.surWaterNum;
					Intent intent = new Intent(DreamInfoActivity.this,
							DreamPayActivity.class);
					intent.putExtra("BEAN", buyBean);
					intent.putExtra("ID", bean.dreamId);
					startActivity(intent);
				}
			}else {
				Intent intent = new Intent(DreamInfoActivity.this,
						SecondLoginActivity.class);
				startActivity(intent);
			}
		} 
	}

	private GoodBean bean;

	/**
	 * The handler receives -1 when there is no response or an exception, 0 when the server
	 * refuses, and 1 when bean is loaded.
	 */
	public void GetDreamInfo() {
		new Thread() {

			@Override
			public void run() {

				try {

					HashMap<String, String> params = new HashMap<String, String>();

					params.put("memId", memId);
					params.put("dreamId", dreamId);

					String url = Urls.goodsView;

					String request = PostUtil.post(url, params);

					if (request == null) {
						myHandler.sendEmptyMessage(-1);
					} else {

						Gson gson = new Gson();
						GoodRequestBean resBean = gson.fromJson(request,
								GoodRequestBean.class);

						Message msg = new Message();

						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							msg.what = 1;
							// bean is set before sendMessage, so the handler reads the new value.
							bean = resBean.Content;
						} else {
							msg.what = 0;
							// If the parse gave null, this dereference throws, and the catch
							// reports -1.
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
	
	
	public void SC() {
		new Thread() {

			@Override
			public void run() {

				try {

					HashMap<String, String> params = new HashMap<String, String>();

					params.put("memId", memId);
					// Uses the loaded bean's id rather than the intent's dreamId, so a load must
					// have succeeded.
					params.put("busId", bean.dreamId);

					String url = Urls.goodsCollect;

					String request = PostUtil.post(url, params);

					if (request == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						SQBean resBean = gson.fromJson(request,
								SQBean.class);

						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							mMsg = resBean.msg;
							// Code 2 means collected; mMsg is set, but the handler does not show
							// it.
							msg.what = 2;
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


	public void QXSC() {
		new Thread() {

			@Override
			public void run() {

				try {

					HashMap<String, String> params = new HashMap<String, String>();

					params.put("memId", memId);
					params.put("busId", bean.dreamId);

					
					String url = Urls.goodsUnCollect;

					String request = PostUtil.post(url, params);

					if (request == null) {
						myHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						SQBean resBean = gson.fromJson(request,
								SQBean.class);

						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							mMsg = resBean.msg;
							// Code 3 means uncollected.
							msg.what = 3;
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

	private Boolean	issc  = false;
	@SuppressLint("HandlerLeak")
	public Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			cancelDialog();
			if (msg.what == 1) {
				mLoader.loadImage(bean.goodsImg, imageView1);
				tv1.setText(bean.goodsName);
				tv2.setText(bean.waterNum);
				tv3.setText(bean.soldNum);

				// The item's introduction is server HTML, loaded as data with no base URL.
				mWebView.loadData(bean.goodsIntroduce,
						"text/html;charset=UTF-8", null);

				// The item counts as collected unless isCollect equals "0", so a null value also
				// shows the red icon.
				if (bean.isCollect != "0" && !"0".equals(bean.isCollect)) {
					Drawable d2 = getResources().getDrawable(R.drawable.sc_hong);
					d2.setBounds(0, 0, d2.getMinimumWidth(),
							d2.getMinimumHeight());
					sc.setCompoundDrawables(d2, null, null, null);
					
					sc.setTextColor(getResources().getColor(R.color.txt_red));
					
					issc = true;
					
				}else {
					Drawable d2 = getResources().getDrawable(R.drawable.sc_hui);
					d2.setBounds(0, 0, d2.getMinimumWidth(),
							d2.getMinimumHeight());
					sc.setCompoundDrawables(d2, null, null, null);
					
					sc.setTextColor(getResources().getColor(R.color.plugin_camera_black));
					
					issc = false;
				}

			}else if (msg.what == 2) {
				
				Drawable d2 = getResources().getDrawable(R.drawable.sc_hong);
				d2.setBounds(0, 0, d2.getMinimumWidth(),
						d2.getMinimumHeight());
				sc.setCompoundDrawables(d2, null, null, null);
				
				sc.setTextColor(getResources().getColor(R.color.txt_red));
				
				issc = true;
				//收藏成功
				Intent intent =new Intent("com.collection");
				// Sends "com.collection" to any receivers registered for that action.
				sendBroadcast(intent);
				return;
			}else if (msg.what == 3) {
				//取消收藏成功
				Drawable d2 = getResources().getDrawable(R.drawable.sc_hui);
				d2.setBounds(0, 0, d2.getMinimumWidth(),
						d2.getMinimumHeight());
				sc.setCompoundDrawables(d2, null, null, null);
				
				sc.setTextColor(getResources().getColor(R.color.plugin_camera_black));
				
				issc = false;
				
				
				Intent intent =new Intent("com.collection");
				sendBroadcast(intent);
				return;
			}else {
				// Codes 0 and -1 both end here, so a server refusal also shows the network notice
				// rather than mMsg.
				Toast.makeText(DreamInfoActivity.this, "当前网络不可用！",
						Toast.LENGTH_SHORT).show();
			}
		};
	};

	private PopupWindow popupWindow;
	private RelativeLayout tempRL;
	private int count = 1;
	private BuyResBean buyBean;

	/**
	 * The popup is built only once; later calls reuse it, so the price texts keep the waterNum of
	 * the bean present on the first call.
	 */
	private void showWindow(View parent) {

		if (popupWindow == null) {
			LayoutInflater layoutInflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			view = layoutInflater.inflate(R.layout.popup_act_qp, null);

			waterTV = (TextView) view.findViewById(R.id.textView3);
			tWaterTV = (TextView) view.findViewById(R.id.textView1);
			cancleRl = (RelativeLayout) view.findViewById(R.id.cancleRl);
			sureRl = (RelativeLayout) view.findViewById(R.id.relativeLayout3);
			addBtn = (RelativeLayout) view.findViewById(R.id.addBtn);
			minBtn = (RelativeLayout) view.findViewById(R.id.relativeLayout1);
			countTV = (TextView) view.findViewById(R.id.textView7);

			waterTV.setText(bean.waterNum);

			tWaterTV.setText(bean.waterNum);

			Rect mRectangle = new Rect();
			Window mWindow = getWindow();
			mWindow.findViewById(Window.ID_ANDROID_CONTENT).getDrawingRect(
					mRectangle);

			// Sized to the drawing rect of the window content area, so the popup covers the
			// content.
			popupWindow = new PopupWindow(view, mRectangle.width(),
					mRectangle.height());
		}

		popupWindow.setFocusable(true);

		ViewGroup.LayoutParams layoutParams = tempRL.getLayoutParams();
		int height = layoutParams.height;

		// 设置允许在外点击消失
		popupWindow.setOutsideTouchable(true);

		BitmapDrawable bitmapDrawable = new BitmapDrawable();

		// 设置背景
		popupWindow.setBackgroundDrawable(bitmapDrawable);
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		// Drops below parent, shifted up by 5dp.
		popupWindow.showAsDropDown(parent, 0,
				-WindowManagerUtil.dip2px(DreamInfoActivity.this, 5));

		// The listeners are set again on every call, and count is never reset, so reopening the
		// popup keeps the last quantity.
		sureRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ticketBuyed(count + "");
			}
		});

		cancleRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		addBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Example: with waterNum "20", count goes from 2 to 3 and the total shows 60; a
				// non-numeric waterNum leaves the total text unchanged.
				count++;
				countTV.setText(count + "");
				try {
					int amount = Integer.parseInt(bean.waterNum);
					tWaterTV.setText(count * amount + "");
				} catch (Exception e) {
				}
			}
		});

		minBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The quantity never goes below 1.
				if (count > 1) {
					count--;
					countTV.setText(count + "");

					try {
						int amount = Integer.parseInt(bean.waterNum);
						tWaterTV.setText(count * amount + "");
					} catch (Exception e) {
					}
				}
			}
		});

	}

	private void ticketBuyed(String number) {
		new Thread() {

			@Override
			public void run() {

				try {

					HashMap<String, String> params = new HashMap<String, String>();
					// Reads the stored id at send time, so the member current at purchase is used.
					String memId = (String) PreferencesUtils.getPfValue(DreamInfoActivity.this,
							PreferenceKeys.memId, "String");
					params.put("memId", memId);
					params.put("busId", bean.dreamId);
					// number is count as a decimal string.
					params.put("orderNum", number);// 购买数量

					String url = Urls.goodsBuy;

					String request = PostUtil.post(url, params);

					if (request == null) {
						buyHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						BuyResponseBean resBean = gson.fromJson(request,
								BuyResponseBean.class);

						Message msg = new Message();
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							msg.what = 1;
							mMsg = resBean.msg;
							// buyBean is replaced with the server's order content.
							buyBean = resBean.Content;
						} else {
							msg.what = 0;
							mMsg = resBean.msg;
						}

						buyHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					buyHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();

	}

	/**
	 * The popup closes on every outcome. A refusal shows the server's message, and a network
	 * failure a network notice.
	 */
	public Handler buyHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			cancelDialog();
			if (msg.what == 1) {
				// Success closes the popup with no message.
				popupWindow.dismiss();
			} else {
				popupWindow.dismiss();
				toastMessage(msg.what == -1 ? "当前网络不可用！" : mMsg);
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Unregisters the receiver from onCreate while the activity is still valid.
		unregisterReceiver(myBroadcastReceiver);
		super.onDestroy();
	}
}
