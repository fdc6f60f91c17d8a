/*
 * Shows the wallet screen: a paged list of wallet records, loaded from the server on background
 * threads. Three loaders post results to myHandler, which updates the views on the UI thread.
 * getMyWallteTop sends 1 and also fills the two balance texts, referce sends 2 for
 * pull-to-refresh, and loadMore sends 3 to append the next page. The workers write page, mList,
 * wallteListBean and mMsg, and the handler reads them. The filter popup changes searchType and
 * restarts from page 1 through getMyWallteTop, which onCreate and onRestart also call.
 */
package com.ab.artbud.mycenter.mywallet.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.SDCZActivity;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.mycenter.mywallet.adapter.MyWallteAdapter;
import com.ab.artbud.mycenter.mywallet.bean.WallteBean;
import com.ab.artbud.mycenter.mywallet.bean.WallteListBean;
import com.ab.artbud.mycenter.mywallet.bean.WallteRequestBean;
import com.ab.artbud.mycenter.mywallet.withdrawals.activity.WithdrawalsActivity;
import com.google.gson.Gson;
import com.jalvatro.gpwbase.BaseActivity;
import com.jalvatro.util.PreferencesUtils;
import com.pullableview.PullToRefreshLayout;
import com.pullableview.RefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * @Description:我的钱包
 */
public class MyWallteActivity extends BaseActivity{
	private ListView listview;
	/**
	 * Replaced outright by first and refresh loads (the handler then builds a new adapter), and
	 * appended to in place by load-more.
	 */
	private List<WallteBean> mList=new ArrayList<WallteBean>();
	private MyWallteAdapter mAdapter;
	private PullToRefreshLayout refreshLayout;
	private TextView select;
	private TextView sds,money;
	
	/**
	 * Content of the latest successful response; case 1 of the handler reads the two balance
	 * values from it.
	 */
	private WallteListBean wallteListBean;
	
	private String memId;
	
	/**
	 * Server message shown by the failure toast; network errors and exceptions leave it unchanged,
	 * so the toast repeats the previous value.
	 */
	private String mMsg;
	
	
	
	/**
	 * Reloads page 1 each time the screen comes back from another activity, so balances and the
	 * list are fetched again.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		showDialog("\u6b63\u5728\u83b7\u53d6\u6211\u7684\u94b1\u5305\u5217\u8868");
		//获取我的钱包顶部消息
		getMyWallteTop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mywallte_activity);
		listview=(ListView) findViewById(R.id.listview);
		select=(TextView) findViewById(R.id.select);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		sds=(TextView) findViewById(R.id.sds);
		money=(TextView) findViewById(R.id.money);
		// Member id from preferences, sent as memId with every list request.
		memId=(String) PreferencesUtils.getPfValue(MyWallteActivity.this, PreferenceKeys.memId, "String");
		// 刷新监听
		refreshLayout.setOnRefreshListener(new RefreshListener() {

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// 下拉刷新操作
				referce();
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// 加载操作
				page++;
				// page is raised before loadMore reads it; loadMore lowers it again on any
				// failure, so a failed page 2 leaves page at 1 and the next pull retries page 2.
				loadMore();
			}

		});
		showDialog("\u6b63\u5728\u83b7\u53d6\u6211\u7684\u94b1\u5305\u5217\u8868");
		//获取我的钱包顶部消息
		getMyWallteTop();
	}
	
	/**
	 * 下拉刷新
	 */
	public void referce() {
		// 刷新后从第一页重新计数
		page = 1;
		// Requests page 1 with 10 records for the current searchType; success sends 2, so the
		// handler rebuilds the adapter and ends the refresh animation.
		new Thread(){
			public void run() {
				try {
					// -----------------------------------数据post获取---------------------------------------------------
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("memId", memId);
					params.put("searchType",searchType);
					params.put("page",""+1);
					params.put("count",""+10);
					String strReult = PostUtil.post(Urls.mywallte, params);
					// A null post result becomes message -1, which the handler treats like a
					// server failure.
					if (strReult == null) {
						myHandler.sendEmptyMessage(-1);
						return;
					}
					Gson gson = new Gson();
					WallteRequestBean resBean = null;
					resBean = gson.fromJson(strReult, WallteRequestBean.class);
					Message msg = new Message();
					// Any reply whose success field is not exactly "OK" sends 0, handled by the
					// handler's failure branch.
					if (resBean == null || resBean.success == null || !"OK".equals(resBean.success)) {
						msg.what = 0;
						mMsg = resBean.msg;
					} else {
						msg.what = 2;
						wallteListBean = resBean.Content;
						mList = resBean.Content.walletList;
					}
					myHandler.sendMessage(msg);
				} catch (Exception e) {
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}

			
		}.start();
	}
	
	/**
	 * 加载更多
	 */
	public void loadMore() {
		// Uses the page value already raised by onLoadMore.
		new Thread(){
			public void run() {
				try {
					// -----------------------------------数据post获取---------------------------------------------------
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("memId", memId);
					params.put("searchType",searchType);
					params.put("page",page+"");
					params.put("count",""+10);
					String strReult = PostUtil.post(Urls.mywallte, params);
					if (strReult == null) {
						// Undoes the increment so the same page is requested next time.
						page--;
						myHandler.sendEmptyMessage(-1);
						return;
					}
					Gson gson = new Gson();
					WallteRequestBean resBean = null;
					resBean = gson.fromJson(strReult, WallteRequestBean.class);
					Message msg = new Message();
					if (resBean == null || resBean.success == null || !"OK".equals(resBean.success)) {
						msg.what = 0;
						mMsg = resBean.msg;
						page--;
					} else {
						msg.what = 3;
						wallteListBean = resBean.Content;
						// Case 3 appends these to the same list object the adapter already holds,
						// so it only needs notifyDataSetChanged.
						msg.obj = resBean.Content.walletList;
					}
					myHandler.sendMessage(msg);
				} catch (Exception e) {
					page--;
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}

			
		}.start();
	}
	
	/**
	 * 1 after every first, refresh or filter load; raised by one per load-more.
	 */
	private int page=1;//页数
	/**
	 * Set only by the filter popup and sent unchanged with every request.
	 */
	private String searchType="1";//查找类型 1全部 2收入 3支出 4礼物 5充值 6提现
	/**
	 * 获取我的钱包列表
	 */
	public void getMyWallteTop() {
		// Resetting here means the next load-more asks for page 2.
		page = 1;
		new Thread() {
			public void run() {
				try {
					// -----------------------------------数据post获取---------------------------------------------------
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("memId", memId);
					params.put("searchType",searchType);
					// A first or filtered load always requests the first page.
					params.put("page",""+1);
					params.put("count",""+10);
					String strReult = PostUtil.post(Urls.mywallte, params);
					if (strReult == null) {
						myHandler.sendEmptyMessage(-1);
						return;
					}
					Gson gson = new Gson();
					WallteRequestBean resBean = null;
					resBean = gson.fromJson(strReult, WallteRequestBean.class);
					Message msg = new Message();
					if (resBean == null || resBean.success == null || !"OK".equals(resBean.success)) {
						msg.what = 0;
						mMsg = resBean.msg;
					} else {
						// Unlike 2, message 1 also sets the balance texts and does not end a
						// refresh animation.
						msg.what = 1;
						wallteListBean = resBean.Content;
						mList = resBean.Content.walletList;
					}
					myHandler.sendMessage(msg);
				} catch (Exception e) {
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();
	}
	
	/**
	 * Walks mList in order and builds a month label from each orderTime. The first record of each
	 * month not yet seen gets isTop, and that record's waterNumSum holds the month's net total. A
	 * repeated month is never marked again, so totals are right only when records of one month are
	 * adjacent.
	 */
	@SuppressLint("SimpleDateFormat")
	public void initmList(){
		//取现在时间并格式化
		SimpleDateFormat df = new SimpleDateFormat("yyyy\u5e74MM\u6708");//设置日期格式
		String rq=df.format(new Date());// 获取当前时间
	
		
		List<String> rqList=new ArrayList<String>();
		int water=0,num=0;
		for(int i=0;i<mList.size();i++){
			// Removes '-', ' ' and ':' so "yyyy-MM-dd HH:mm:ss" becomes digits; characters 0-3 are
			// the year and 4-5 the month.
			String str=mList.get(i).orderTime.replaceAll("[- :]", "");
			String temp = str.substring(0, 4)+"\u5e74"+str.substring(4, 6)+"\u6708";
			
			//本月数据
			if(rq.equals(temp)){
				// A record of the current month gets a fixed title instead of its year-month
				// label.
				mList.get(i).topTitle ="\u672c\u6708";
			}else{
				mList.get(i).topTitle =temp;
			}
			
			//新月份的第一条
			if(!rqList.contains(temp)){
				//做标注
				mList.get(i).isTop=true;
				//添加到集合
				rqList.add(temp);
				
				//保存上一组的合计
				if(i != 0){
					// Stores the finished total of the previous month on that month's first record
					// (index num) before water is reset.
					mList.get(num).waterNumSum=water;
				}
				//初始化
				water=0;
				
				num = i;
			}
			
			// A "+" value is added, a "-" value subtracted, and an unsigned value added; "+30",
			// "-10", "5" give 25.
			if(mList.get(i).waterNum != "" && !"".equals(mList.get(i).waterNum)){
				if(mList.get(i).waterNum.contains("+")){
					//+的收入
					water += Integer.parseInt(mList.get(i).waterNum.replace("+", ""));
				}else if(mList.get(i).waterNum.contains("-")){
					//-的是支出
					water -= Integer.parseInt(mList.get(i).waterNum.replace("-", ""));
				}else{
					//自己计算的 全为收入
					water += Integer.parseInt(mList.get(i).waterNum);
				}
			}
		}
		
		// The last month's total is stored after the loop; an empty list skips this.
		if(mList.size()>0){
			mList.get(num).waterNumSum=water;
		}
		
	}
	
	
	
	/**
	 * Created during activity construction on the main thread, so handleMessage runs there and may
	 * touch views; every message first closes the progress dialog.
	 */
	public Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			cancelDialog();
			if (msg.what == 1) {//第一次获取
				sds.setText(wallteListBean.userWater.toString());
				money.setText(wallteListBean.userMoney.toString());
				//初始化列表出现的top信息
				initmList();
				mAdapter=new MyWallteAdapter(MyWallteActivity.this, mList);
				listview.setAdapter(mAdapter);
			} else if (msg.what == 2) {//刷新
				//初始化列表出现的top信息
				initmList();
				mAdapter=new MyWallteAdapter(MyWallteActivity.this, mList);
				listview.setAdapter(mAdapter);
				refreshLayout.refreshFinish(0);
			} else if (msg.what == 3) {//加载更多
				// initmList then runs over the whole combined list, so month headers and totals
				// span pages.
				mList.addAll((List<WallteBean>) msg.obj);
				//初始化列表出现的top信息
				initmList();
				mAdapter.notifyDataSetChanged();
				refreshLayout.loadmoreFinish(0);
			} else {
				// Failure branch for 0 and -1; both indicators are finished because either loader
				// may be pending.
				Toast.makeText(MyWallteActivity.this, mMsg, Toast.LENGTH_SHORT).show();
				refreshLayout.refreshFinish(0);
				refreshLayout.loadmoreFinish(0);
			}
		}
	};
	
	private PopupWindow pop = null;
	/**
	 * Dispatches by view id: the filter popup, back, withdrawal and top-up screens.
	 */
	public void onClick(View v) {
		if(v.getId()==R.id.select){//选择
			InitPopupwindow();
			// A new popup is built for every tap on the filter button.
			pop.showAtLocation(select, Gravity.BOTTOM, 100, 100); 
		}else if(v.getId()==R.id.back){
			finish();
		}else if (v.getId() == R.id.tx) {// 提现
			Intent intent=new Intent(MyWallteActivity.this,WithdrawalsActivity.class);
			startActivity(intent);
		}else if (v.getId() == R.id.cz) {//充值
			Intent intent=new Intent(MyWallteActivity.this,SDCZActivity.class);
			startActivity(intent);
		}
	}
	
	/**
	 * 初始化pop
	 */
	public void InitPopupwindow() {
		// The popup does not receive touch focus at construction; focus is enabled below so it can
		// take touches.
		View view = getLayoutInflater().inflate(R.layout.popup_qb, null);
		pop = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, false) {
			@Override
			public void dismiss() {
				super.dismiss();
			}
		};
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Outside-touchable together with a background drawable lets a tap outside the popup
		// dismiss it.
		pop.setBackgroundDrawable(new BitmapDrawable());

		RelativeLayout parent=(RelativeLayout) view.findViewById(R.id.parent);
		LinearLayout all=(LinearLayout) view.findViewById(R.id.all);
		LinearLayout sr=(LinearLayout) view.findViewById(R.id.sr);
		LinearLayout zc=(LinearLayout) view.findViewById(R.id.zc);
		LinearLayout lw=(LinearLayout) view.findViewById(R.id.lw);
		LinearLayout cz=(LinearLayout) view.findViewById(R.id.cz);
		LinearLayout tx=(LinearLayout) view.findViewById(R.id.tx);
		
		// Tapping the popup's root layout closes it without changing the filter.
		parent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
		
		// Each option shows a progress dialog, sets its searchType (1 to 6, per the field
		// comment), reloads from page 1 and closes the popup.
		all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog("\u6b63\u5728\u83b7\u53d6\u63d0\u73b0\u5217\u8868");
				searchType="1";
				getMyWallteTop();
				pop.dismiss();
			}
		});
		sr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog("\u6b63\u5728\u83b7\u53d6\u63d0\u73b0\u5217\u8868");
				searchType="2";
				getMyWallteTop();
				pop.dismiss();
			}
		});
		
		zc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog("\u6b63\u5728\u83b7\u53d6\u63d0\u73b0\u5217\u8868");
				searchType="3";
				getMyWallteTop();
				pop.dismiss();
			}
		});
		
		lw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog("\u6b63\u5728\u83b7\u53d6\u793c\u7269\u5217\u8868");
				searchType="4";
				getMyWallteTop();
				pop.dismiss();
			}
		});
		
		cz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog("\u6b63\u5728\u83b7\u53d6\u5145\u503c\u5217\u8868");
				searchType="5";
				getMyWallteTop();
				pop.dismiss();
			}
		});
		
		tx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog("\u6b63\u5728\u83b7\u53d6\u63d0\u73b0\u5217\u8868");
				searchType="6";
				getMyWallteTop();
				pop.dismiss();
			}
		});
		
	}
	
}
