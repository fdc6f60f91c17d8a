/*
 * Displays CommentBean rows with avatar, nickname, text, relative time and like count, and sends a
 * like request when a row's count area is tapped. A tap starts a background thread in commentZan
 * that posts the stored memId and the comment's evaluationId to Urls.commentLike, parses the reply
 * with Gson into AttentionResBean and reports the outcome to zHandler. zHandler runs on the thread
 * that created the adapter. If the reply was "OK" it adds one to the bean's tightTotal and
 * refreshes the list; otherwise it shows a toast. The worker thread and the handler share the
 * reply text through mMsg.
 */
package com.ab.artbud.home.hxyr.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.artbud.R;
import com.ab.artbud.common.bean.CommentBean;
import com.ab.artbud.common.utils.DateUtil;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.home.bean.AttentionResBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HXCommentAdapter extends BaseAdapter {
	Activity mContext;
	private LayoutInflater mInflater;
	private List<CommentBean> mList = new ArrayList<CommentBean>();
	private LoadImageUtil mLoader = new LoadImageUtil();

	public HXCommentAdapter(Activity context, List<CommentBean> list) {
		mContext = context;
		this.mInflater = LayoutInflater.from(this.mContext);
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		CommentBean bean = mList.get(position);

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.hxcomment_item, null);

			holder.replyLL = (LinearLayout) convertView
					.findViewById(R.id.replyView);
			holder.replyRl = (RelativeLayout) convertView
					.findViewById(R.id.replyRl);

			holder.userLogo = (ImageView) convertView
					.findViewById(R.id.imageView2);
			holder.nameTV = (TextView) convertView.findViewById(R.id.textView1);
			holder.contentTV = (TextView) convertView
					.findViewById(R.id.textView3);
			holder.timeTV = (TextView) convertView.findViewById(R.id.textView2);
			holder.zanTV = (TextView) convertView.findViewById(R.id.textView5);

			holder.zanRl = (RelativeLayout) convertView.findViewById(R.id.zanRl);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		mLoader.loadImage(bean.headUrl, holder.userLogo);

		holder.nameTV.setText(bean.nickName);
		holder.contentTV.setText(bean.content);
		holder.timeTV.setText(DateUtil.InitRq(bean.createTime, bean.nowDate));
		// The cap is decided on string length, not numeric value. For example, "12345" shows as
		// "9999+" while "9999" shows unchanged.
		if (bean.tightTotal.length() >= 5) {
			holder.zanTV.setText("9999+");
		} else {
			holder.zanTV.setText(bean.tightTotal);
		}

		// Reply views are cleared and the reply area hidden on every bind, so a recycled row never
		// shows another comment's replies.
		holder.replyLL.removeAllViews();
		holder.replyRl.setVisibility(View.GONE);

		zanOnclick(holder.zanRl, position);

		return convertView;
	}

	private void zanOnclick(View v, final int position) {
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CommentBean bean = mList.get(position);
				// The comment's evaluationId is what the request sends as busId.
				commentZan(bean.evaluationId, position);
			}
		});
	}

	private void commentZan(final String busId, final int index) {
		// 开启线程来发起网络请求
		new Thread() {

			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					// memId is read from preferences on the worker thread each time a like is
					// sent.
					String memId = (String) PreferencesUtils.getPfValue(
							mContext, PreferenceKeys.memId, "String");
					params.put("memId", memId);
					params.put("busId", busId);
					String url = Urls.commentLike;

					String request = PostUtil.post(url, params);

					// A null reply and any exception below both send -1, which handleMessage sends
					// to the toast branch with whatever mMsg currently holds.
					if (request == null) {
						zHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						AttentionResBean resBean = gson.fromJson(request,
								AttentionResBean.class);

						Message msg = new Message();
						// Only a success field equal to "OK" counts. msg.obj carries the row index
						// so the handler knows which bean to update.
						if (resBean != null && resBean.success != null
								&& "OK".equals(resBean.success)) {
							msg.what = 1;
							msg.obj = index;
							// mMsg is set before sendMessage so the handler sees this reply's text
							// when it runs.
							mMsg = resBean.msg;
						} else {
							msg.what = 0;
							mMsg = resBean != null ? resBean.msg : null;
						}
						zHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					zHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();
	}

	/**
	 * Written by the request thread and read by zHandler. Holds the msg of the latest parsed
	 * reply, or null when the reply parsed to nothing.
	 */
	private String mMsg;

	public Handler zHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (msg.what == 1) {
				int index = (Integer) msg.obj;
				CommentBean bean = mList.get(index);
				try {
					// The like count is kept as a string and parsed here, so "41" becomes "42". A
					// non-numeric value throws, the exception is swallowed, and the row keeps its
					// old count without a refresh.
					int tt = Integer.parseInt(bean.tightTotal);
					tt = tt + 1;
					bean.tightTotal = (tt + "");
					notifyDataSetChanged();
				} catch (Exception e) {
				}
			} else {
				// Covers both what 0 (the reply was not "OK") and -1 (no reply, or an exception on
				// the thread).
				Toast.makeText(mContext, mMsg, Toast.LENGTH_SHORT).show();
			}

		}
	};

	public class ViewHolder {
		ImageView userLogo;
		TextView nameTV;
		TextView contentTV;
		TextView zanTV;
		TextView timeTV;
		LinearLayout replyLL;
		RelativeLayout zanRl;
		RelativeLayout replyRl;
	}

}
