/*
 * Lets the user upload one image as a work, with a title and a description. The image comes from
 * the album screen or the camera, and it is kept as a single file in fileMap. Category options
 * come from the static CircleClActivity.tList, or from a background query when that list is empty.
 * The submit click checks the inputs, then uploads right away or first asks for a category in the
 * picker. The upload runs on a worker thread and reports to attResHandler on the main thread,
 * which closes the screen on success.
 */
package com.ab.artbud.circle.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ab.artbud.R;
import com.ab.artbud.circle.bean.CircleTypeBean;
import com.ab.artbud.circle.bean.homerequest.QueryTypeResponseBean;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.DateUtil;
import com.ab.artbud.common.utils.MediaUtil;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.home.bean.AttentionResBean;
import com.example.dateandadress.bean.ProvinceBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.king.photo.activity.AlbumActivity;
import com.king.photo.util.Bimp;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import pickerview.SexPickerView;

/**
 * 上传图片页面
 */
public class CircleUpdatePhotoActivity extends BaseActivity {

	private EditText titleET;
	private EditText contentET;
	private ImageView selectimg;
	private RelativeLayout imgRl;
	/**
	 * Category picker whose option indices match positions in sexItems.
	 */
	SexPickerView pvSex;
	
	private String circleId;
	private String updateType;
	private RelativeLayout autoRl;
	private ImageView autoImgView;
	private boolean autoFlag = false;
	/**
	 * Server message from the last upload, written by the worker thread before it posts to
	 * attResHandler.
	 */
	private String mMsg;
	
	/**
	 * 图片*/
	private Map<String, File> fileMap = new HashMap<String, File>();
	
	/**
	 * 分类数据*/
	private ArrayList<ProvinceBean> sexItems = new ArrayList<ProvinceBean>();

	/**
	 * 请求作品分类
	 */
	public Handler typeHandler = new Handler() {
	
		@Override
		public void handleMessage(Message msg) {
			// Only a successful query fills sexItems; codes 0 and -1 are ignored here.
			if (msg.what == 1) {
				
				for (int i = 0;i<CircleClActivity.tList.size();i++){
					CircleTypeBean bean = CircleClActivity.tList.get(i);
					sexItems.add(new ProvinceBean(bean.worldClassesId,bean.worldName, "",""));
				}
				
			}
		}
			
	};	
	
	/**
	 * 作品提交结果
	 */
	public Handler attResHandler = new Handler() {
	
		@Override
		public void handleMessage(Message msg) {
			// The dialog closes on every outcome. Code -1 shows a network notice.
			cancelDialog();
			if (msg.what == 1) {
				toastMessage(mMsg);
				Intent intent= new Intent("com.circle.update");
			    sendBroadcast(intent);
			    
				finish();
			}else if (msg.what == 0) {
				toastMessage(mMsg);
			}else if (msg.what == -1) {
				toastMessage("网络异常，请稍后重试");
			}
		}
			
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updatephoto);
		autoFlag = false;
		circleId = getIntent().getStringExtra("CID");
		updateType = getIntent().getStringExtra("TYPE");
		
		titleET = (EditText) findViewById(R.id.editText1);
		contentET = (EditText) findViewById(R.id.multiAutoCompleteTextView1);
		selectimg = (ImageView) findViewById(R.id.imageView4);
		imgRl = (RelativeLayout) findViewById(R.id.imgRl);
		autoRl = (RelativeLayout) findViewById(R.id.autoRl);
		autoImgView = (ImageView) findViewById(R.id.imageView3);
			
		if("team".equals(updateType)){
			autoRl.setVisibility(View.VISIBLE);
		}
		
		super.setTitle("上传图片");
		
		//选择分类
	    pvSex = new SexPickerView<ProvinceBean>(CircleUpdatePhotoActivity.this);
	    
	    // The query runs only when the shared list is missing or empty; otherwise the cached
	    // categories are copied straight into sexItems.
	    if(CircleClActivity.tList == null ||CircleClActivity.tList.size() == 0){
	    	queryType();
	    }else{
	    	for (int i = 0;i<CircleClActivity.tList.size();i++){
				CircleTypeBean bean = CircleClActivity.tList.get(i);
				sexItems.add(new ProvinceBean(bean.worldClassesId,bean.worldName, "",""));
			}
	    }
	    
        pvSex.setPicker(sexItems);//添加数据  
        pvSex.setCyclic(false);
        pvSex.setSelectOptions(1);  
        pvSex.setOnoptionsSelectListener(new SexPickerView.OnOptionsSelectListener() {  
              @Override  
              public void onOptionsSelect(int options1) {
            	  // options1 is the picked row, so the id is that category's worldClassesId, which
            	  // is sent as the upload's type.
            	  String id= sexItems.get(options1).getId();
            	  showDialog("正在上传");
            	  activityAttention(id);
              }  
        });
	}

	public void onClick(View view) {
		if (view.getId() == R.id.imageView1) {
			String title = titleET.getText().toString();
			String content = contentET.getText().toString();
			// The checks run in this order and stop at the first failure, so a 21-character title
			// is rejected before the description or image is checked.
			if("".equals(title)){
				toastMessage("请输入标题");
			}else if((title.length() > 20)){
				toastMessage("标题不能超过20字");
			}else if("".equals(content)){
				toastMessage("请输入作品描述");
			}else if(fileMap.size() == 0){
				toastMessage("请选择图片");
			}else{
				// A team upload with the sync toggle off is sent at once with an empty type; every
				// other case opens the category picker first.
				if("team".equals(updateType)){
					if(!autoFlag){
						activityAttention("");
					}else{
						pvSex.show();
					}
				}else{
					pvSex.show();
				}
				
			}
			
		} else if(view.getId() == R.id.btn1){
			getPicFromContent();
		} else if (view.getId() == R.id.makeBtn) {
			photo();
		}else if(view.getId() == R.id.imageView3){
			// Flips the sync toggle and swaps its icon to match.
			if(autoFlag){
				autoImgView.setImageResource(R.drawable.team_auto);
				autoFlag = false;
			}else{
				autoImgView.setImageResource(R.drawable.team_auto_s);
				autoFlag = true;
			}
		}
	}
	
	/**
	 * 查询作品分类
	 */
	private void queryType(){
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					// The member id stored in preferences identifies the requester.
					String memId =  (String) PreferencesUtils.getPfValue(CircleUpdatePhotoActivity.this, PreferenceKeys.memId,"String");
					params.put("memId",memId);
					String request = PostUtil.post(Urls.circleHomepage,params);
					if (request == null) {
						typeHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						QueryTypeResponseBean resBean = gson.fromJson(request,QueryTypeResponseBean.class);
						Message msg = new Message();
						if (resBean!= null && resBean.success != null && "OK".equals(resBean.success)) {
							msg.what = 1;
							// Replaces the shared static list, so later screens reuse these
							// categories instead of querying again.
							CircleClActivity.tList = resBean.Content.worldClassesList;
						} else {
							msg.what = 0;
						}
						typeHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					typeHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();
	}
	
	/**
	 * 从图库选取图片
	 */
	private void getPicFromContent() {
		try {
			Intent intent = new Intent(this, AlbumActivity.class);
			// Request code 101 is matched in onActivityResult; any exception from starting the
			// album screen is swallowed.
			startActivityForResult(intent, 101);
			}catch (Exception e) {}
	}

	/**
	 * 封装请求Intent
	 */
	public static Intent getPhotoPickIntent() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 80);
		intent.putExtra("outputY", 80);
		intent.putExtra("return-data", true);
		return intent;
	}

	public void photo() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Request code 102 is matched in onActivityResult.
		startActivityForResult(openCameraIntent, 102);
	}
	
	/**
	 * 作品添加
	 */
	public void activityAttention(final String typeId) {
		// Closes the upload dialog the picker listener may have opened, so only one dialog shows
		// at a time.
		cancelDialog();
		showDialog("正在提交");
		// The text is read here on the main thread before the worker starts.
		final String title = titleET.getText().toString();
		final String content = contentET.getText().toString();
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					String url = Urls.circleWorkAdd;
					String memId =  (String) PreferencesUtils.getPfValue(CircleUpdatePhotoActivity.this, PreferenceKeys.memId,"String");
					params.put("memId", memId);
					
					// Team uploads go to the group endpoint, with circleId as groupId; the circle
					// sync fields are added only when a type id was chosen.
					if("team".equals(updateType)){
						url = Urls.groupWorkAdd;
						
						params.put("groupId", circleId);
						
					if(typeId != null && !"".equals(typeId)){
							params.put("isSynCircle","1");
							params.put("worldId", typeId);
						}
						
						
					}else{
						// Non-team uploads always send worldId, even when it is empty.
						params.put("worldId", typeId);
					}
					
					params.put("worksTitle", title);
					params.put("worksIntroduce", content);
					
					// The selected image file is sent with the form fields; a null reply is
					// treated as a network failure.
					String request = PostUtil.post(url, params, fileMap);
					if (request == null) {
						attResHandler.sendEmptyMessage(-1);
					} else {
						Gson gson = new Gson();
						AttentionResBean resBean = gson.fromJson(request,AttentionResBean.class);
						Message msg = new Message();
						if (resBean!= null && resBean.success != null && "OK".equals(resBean.success)) {
							msg.what = 1;
							mMsg = resBean.msg;
						} else {
							msg.what = 0;
							// If the reply cannot be parsed into a bean, the generic network
							// notice becomes the message.
							mMsg = resBean != null ? resBean.msg : "网络异常，请稍后重试";
						}
						attResHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					attResHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result without an Intent is ignored entirely.
		if (null == data)
			return;
		Bitmap bitmap = null;
		switch (requestCode) {
		case 101:

			// Album results do not check resultCode; only the first bitmap in the shared Bimp
			// selection is used.
			if (Bimp.tempSelectBitmap.size() > 0) {
				imgRl.setVisibility(View.VISIBLE);
				bitmap = Bimp.tempSelectBitmap.get(0).getBitmap();
				selectimg.setImageBitmap(bitmap);
				
				// The bitmap is saved to a file named after the current time as 14 digits (year
				// through seconds).
				File file = MediaUtil.saveBitmap(bitmap,DateUtil.getCurrentDateStr("yyyyMMddHHmmss"));
				// Clearing first keeps exactly one file under the key "file", so a newer pick
				// replaces the older one.
				fileMap.clear();
				fileMap.put("file", file);
			}
			break;
		case 102:
			if (resultCode == RESULT_OK) {
				imgRl.setVisibility(View.VISIBLE);
				// The camera returns its image as the "data" extra of the result Intent.
				Bitmap bm = (Bitmap) data.getExtras().get("data");
				selectimg.setImageBitmap(bm);
				File file = MediaUtil.saveBitmap(bm,DateUtil.getCurrentDateStr("yyyyMMddHHmmss"));
				fileMap.clear();
				fileMap.put("file", file);
			}
			break;
		default:
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
