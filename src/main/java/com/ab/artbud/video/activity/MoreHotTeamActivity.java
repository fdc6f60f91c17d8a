/*
 * Shows a grid of works fetched from Urls.seriesWorkList ten per page, with pull-to-refresh and
 * pull-up load-more. The first load, the refresh and the load-more each post on a new thread,
 * parse the reply into HotTeamRequestBean with Gson and message myHandler. The handler then acts
 * on the main thread: what 1 binds the adapter, 2 rebinds it after a refresh, 3 appends a page,
 * and any other code shows a toast. mteamList, page and mMsg are written by the worker threads and
 * read by the handler, and every handled message first closes the dialog opened in onCreate.
 */
package com.ab.artbud.video.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.Toast;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.video.adapter.HotTeamAdapter;
import com.ab.artbud.video.bean.HotTeamBean;
import com.ab.artbud.video.bean.HotTeamRequestBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.pullableview.PullToRefreshLayout;
import com.pullableview.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreHotTeamActivity extends BaseActivity{
	/**
	 * Shows mteamList; its adapter is replaced on what 1 and 2.
	 */
	private GridView gv1;
	private HotTeamAdapter teamAdapter;
	/**
	 * Replaced by the first load and by a refresh, appended to by load-more; the adapter holds
	 * this same object, so appends appear after notifyDataSetChanged.
	 */
	private List<HotTeamBean> mteamList =new ArrayList<HotTeamBean>();
	private PullToRefreshLayout refreshLayout;
	/**
	 * Next page to request. It starts at 1, grows by one per load-more, steps back when that
	 * load-more fails and returns to 1 on refresh.
	 */
	private int page=1;
	/**
	 * Loaded once from preferences in onCreate and sent as memId on each request.
	 */
	private String memId;
	/**
	 * Set from the reply's msg when success is not OK; what -1 leaves it as it was before its
	 * toast.
	 */
	private String mMsg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The moresea_activity layout supplies the gridView1 and refresh_view ids looked up below.
		setContentView(R.layout.moresea_activity);
		setTitle("系列剧");
		gv1=(GridView) findViewById(R.id.gridView1);
		refreshLayout=(PullToRefreshLayout)findViewById(R.id.refresh_view);
        memId=(String) PreferencesUtils.getPfValue(MoreHotTeamActivity.this,
                PreferenceKeys.memId, "String");
		refreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
               referce();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Bumped before loadMore reads it; loadMore undoes the bump on any failure.
                page++;
                loadMore();
            }
        });
		// The handler's cancelDialog closes this whichever code the first fetch ends with.
		showDialog("正在查询");
		GetMoreInfo();
	}
	public void onClick(View v){
		if(v.getId()==R.id.back){
			finish();
		}
	}
	/**
	 * Fixed at page 1; on OK the handler swaps in a new adapter over the new list and sets page
	 * back to 1.
	 */
	public void referce(){
		   new Thread(){
	            @Override
	            public void run() {
	                try{
	                    Map<String,String> params = new HashMap<String,String>();
	                    params.put("memId", memId);
	                    params.put("page", "1");
	                    params.put("count", "10");
	                    String result = PostUtil.post(Urls.seriesWorkList,params);
	                    // No reply counts as a failure and sends what -1 without setting mMsg.
	                    if(result==null){
	                        myHandler.sendEmptyMessage(-1);
	                    }else{
	                        Gson gson = new Gson();
	                        HotTeamRequestBean resBean=gson.fromJson(result, HotTeamRequestBean.class);
	                        Message msg=new Message();
	                        // Only a success value of exactly "OK" counts; otherwise what 0
	                        // carries the server's msg to the toast.
	                        if(resBean!=null&&resBean.success!=null&&"OK".equals(resBean.success)){
	                            msg.what=2;
	                            mteamList=resBean.Content;
	                        }else{
		                        msg.what=0;
		                        mMsg=resBean.msg;
	                        }
	                        myHandler.sendMessage(msg); 
	                    }
	                }catch(Exception e){
	                    // Network and parsing exceptions end here as what -1.
	                    myHandler.sendEmptyMessage(-1);
	                     System.err.println(e);
	                }
	            }
	        }.start();
	}
	/**
	 * Asks for the already-incremented page; a null reply, a non-OK reply or an exception each
	 * decrement it, so after page 2 fails page returns to 1 and the next pull-up retries 2.
	 */
	public void loadMore(){
		   new Thread(){
	            @Override
	            public void run() {
	                try{
	                    Map<String,String> params = new HashMap<String,String>();
	                    params.put("memId", memId);
	                    params.put("page", page+"");
	                    params.put("count", "10");
	                    String result = PostUtil.post(Urls.seriesWorkList,params);
	                    if(result==null){
	                        page--;
	                        myHandler.sendEmptyMessage(-1);
	                    }else{
	                        Gson gson = new Gson();
	                        HotTeamRequestBean resBean=gson.fromJson(result, HotTeamRequestBean.class);
	                        Message msg=new Message();
	                        if(resBean!=null&&resBean.success!=null&&"OK".equals(resBean.success)){
	                            msg.what=3;
	                            // Handed to what 3, which grows the same list the adapter holds on
	                            // the main thread and notifies it.
	                            msg.obj=resBean.Content;
	                        }else{
	                        	msg.what=0;
	                        	mMsg=resBean.msg;
	                        	page--;
	                        }
	                        myHandler.sendMessage(msg); 
	                    }
	                }catch(Exception e){
	                    page--;
	                    myHandler.sendEmptyMessage(-1);
	                     System.err.println(e);
	                }
	            }
	        }.start();
	}
		/**
		 * Initial fetch from onCreate using page, which is 1 then; what 1 binds the adapter and
		 * leaves the refresh indicators alone.
		 */
		public void GetMoreInfo(){
			   new Thread(){
		            @Override
		            public void run() {
		                try{
		                    Map<String,String> params = new HashMap<String,String>();
		                    params.put("memId", memId);
		                    params.put("page", page+"");
		                    params.put("count", "10");
		                    String result = PostUtil.post(Urls.seriesWorkList,params);
		                    if(result==null){
		                        myHandler.sendEmptyMessage(-1);
		                    }else{
		                        Gson gson = new Gson();
		                        HotTeamRequestBean resBean=gson.fromJson(result, HotTeamRequestBean.class);
		                        Message msg=new Message();
		                        if(resBean!=null&&resBean.success!=null&&"OK".equals(resBean.success)){
		                            msg.what=1;
		                            mteamList=resBean.Content;
		                        }else{
			                        msg.what=0;
			                        mMsg=resBean.msg;
		                        }
		                        myHandler.sendMessage(msg); 
		                    }
		                }catch(Exception e){
		                    myHandler.sendEmptyMessage(-1);
		                     System.err.println(e);
		                }
		            }
		        }.start();
		}
		@SuppressLint("HandlerLeak")
		public Handler myHandler=new Handler(){
			public void handleMessage(android.os.Message msg){
				cancelDialog();
				if(msg.what==1){
	    			teamAdapter=new HotTeamAdapter(MoreHotTeamActivity.this, mteamList);
	    			gv1.setAdapter(teamAdapter);
	    		}else if(msg.what==2){
	    			teamAdapter=new HotTeamAdapter(MoreHotTeamActivity.this, mteamList);
	    			gv1.setAdapter(teamAdapter);
	    			refreshLayout.refreshFinish(0);
	    			// Set after the refresh so load-more continues from page 2.
	    			page=1;
	    		}else if(msg.what==3){
	    			// Appends to the list the adapter holds, building the adapter if no earlier
	    			// what 1 or 2 did.
	    			mteamList.addAll((List<HotTeamBean>)msg.obj);
	    			if(teamAdapter==null){
	    				teamAdapter=new HotTeamAdapter(MoreHotTeamActivity.this, mteamList);
	    				gv1.setAdapter(teamAdapter);
	    			}
	    			// Runs even right after the adapter is created just above.
	    			teamAdapter.notifyDataSetChanged();
	    			refreshLayout.loadmoreFinish(0);
	    		}else{
	    			Toast.makeText(MoreHotTeamActivity.this, mMsg, Toast.LENGTH_SHORT).show();
	    			refreshLayout.refreshFinish(0);
	    			refreshLayout.loadmoreFinish(0);
	    		}
			};
		};

}
