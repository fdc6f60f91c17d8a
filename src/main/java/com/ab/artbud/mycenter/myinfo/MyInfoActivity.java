/*
 * Shows and edits the signed-in member's profile: head image, nickname, sex, birthday, area and a
 * verification label. onCreate fills the views from intent extras and preferences, sets up the
 * date and sex pickers, then fetches the province/city list on a worker thread whose reply reaches
 * myHandler, which builds the area picker. Each picker listener puts one field name and value into
 * the shared paramName/paramValue pair and calls UpdateUserInfo, while a new head image from album
 * or camera goes through onActivityResult into UpdateUserHead. Worker threads report back through
 * myHandler codes: 1 city data ready, 2 saved, -1 network failure, anything else shows mMsg.
 */
package com.ab.artbud.mycenter.myinfo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ab.artbud.register.bean.ChangeUserInfoReq;
import com.example.dateandadress.bean.China;
import com.example.dateandadress.bean.China.Province;
import com.example.dateandadress.bean.China.Province.Area;
import com.example.dateandadress.bean.ProvinceBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.king.photo.activity.AlbumActivity;
import com.king.photo.util.Bimp;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import pickerview.OptionsPickerView;
import pickerview.SexPickerView;
import pickerview.TimePickerView;
import pickerview.TimePickerView.Type;

public class MyInfoActivity extends BaseActivity{
	
	/**
	 * Request code for the camera intent, matched by case 1 in onActivityResult; the album and
	 * nickname screens both use request code 0 and are told apart by result code.
	 */
	private static final int TAKE_PICTURE = 0x0000001;
	private String headUrl;
	private String nickName;
	private String area;
	private ImageView selectimg;
	/**
	 * Rebuilt on every InitPhotoPopupwindow call; ll_popup is the inner panel that gets the
	 * slide-in animation.
	 */
	private PopupWindow popPhoto = null;
	private LinearLayout ll_popup;
	private View parentView;
	SexPickerView pvSex ;
	OptionsPickerView pvOptions;
	TimePickerView pvTime;
	/**
	 * Filled by initSexView in a fixed order: index 0 female with id "1", index 1 male with id
	 * "0".
	 */
	private ArrayList<ProvinceBean> sexItems = new ArrayList<ProvinceBean>();
	/**
	 * One entry per province; options2Items is parallel to it, index i holding the cities of
	 * province i, so both must grow together.
	 */
	private ArrayList<ProvinceBean> options1Items = new ArrayList<ProvinceBean>();
	private ArrayList<ArrayList<ProvinceBean>> options2Items = new ArrayList<ArrayList<ProvinceBean>>();
	private TextView tvOptions,time,user_sex,user_nick,user_birthday,user_smrz;
	/**
	 * Raw city list reply, written by the GetCityInfo worker thread and read by initCityData on
	 * the main thread after message 1 arrives.
	 */
	private String json;
	private LoadImageUtil mImageUtil = new LoadImageUtil();
	private String bodySex;
	private String memId;
	private String mMsg;
	private String realStatus;
	/**
	 * Local path of the new head image, set in onActivityResult before UpdateUserHead reads it on
	 * its thread.
	 */
	private String imgPath;
	/**
	 * Field value and name for the next UpdateUserInfo call, set by the picker listeners; the
	 * worker thread reads them when it runs, so a new selection made before that read replaces the
	 * pair.
	 */
	private String paramValue;
	private String paramName;

	View vMasker;

	//按返回键时，如果picker是打开在隐藏
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// b stays false on the back-key path and takes the super result for other keys; flag
		// records whether any picker was closed, so a back press closes open pickers first and
		// finishes the activity only when none was showing.
		boolean b=false;
		boolean flag=false;
		if(keyCode==KeyEvent.KEYCODE_BACK){

			if(pvTime.isShowing){
				pvTime.dismiss();
				flag=true;
				pvTime.isShowing = false;
			}
			// pvOptions is checked for null because it is created only after the city list
			// arrives, while pvTime and pvSex are created in onCreate.
			if(pvOptions!=null&&pvOptions.isShowing){
				pvOptions.dismiss();
				flag=true;
				pvOptions.isShowing = false;
			}
			if(pvSex.isShowing){
				pvSex.dismiss();
				flag=true;
				pvSex.isShowing = false;
			}

			if(!flag){
				finish();
			}
		}else{
			b= super.onKeyDown(keyCode, event);
		}

		return b;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept in a field because the photo popup is shown against this root view.
		parentView = getLayoutInflater().inflate(R.layout.myinfo_activity, null);
		setContentView(parentView);
		selectimg = (ImageView) findViewById(R.id.user_img);
		setTitle("个人信息");
		//头像，昵称，地区
		memId = (String) PreferencesUtils.getPfValue(this, PreferenceKeys.memId, "String");
		vMasker= findViewById(R.id.vMasker);
		tvOptions = (TextView) findViewById(R.id.user_city);
		time = (TextView) findViewById(R.id.user_birthday);
		user_sex = (TextView) findViewById(R.id.user_sex);
		user_nick = (TextView) findViewById(R.id.user_nick);
		user_birthday = (TextView) findViewById(R.id.user_birthday);
		user_smrz = (TextView) findViewById(R.id.user_smrz);
		//取值
		Intent intent = getIntent();
		bodySex = intent.getStringExtra("babySex");
		headUrl = intent.getStringExtra("headUrl");
		nickName = intent.getStringExtra("nickName");
		area=intent.getStringExtra("area");
		realStatus=intent.getStringExtra("realStatus");
		// realStatus "1" gives the verified label; null or any other value gives the not-verified
		// label.
		if("1".equals(realStatus)||realStatus=="1"){
			user_smrz.setText("已认证");
		}else{
			user_smrz.setText("未认证");
		}
		tvOptions.setText(area);
		user_nick.setText(nickName);
		mImageUtil.loadImage(headUrl, selectimg);
		// "0" shows male; null or any other value shows female, matching initSexView, which
		// preselects the male entry only for "0".
		if(bodySex!=null&&"0".equals(bodySex)){
			user_sex.setText("男");
		}else{
			user_sex.setText("女");
		}
		// Birthday comes from preferences, not the intent, the same value initTimeView parses.
		user_birthday.setText((String) PreferencesUtils.getPfValue(this, PreferenceKeys.birthday, "String"));
		//时间
		initTimeView();
		//性别
		initSexView();
		// The dialog is closed by myHandler, which calls cancelDialog on every message, whether
		// city data, upload reply or failure.
		showDialog("正在查询");
		GetCityInfo();
	}

	@SuppressLint("HandlerLeak") 
	public Handler myHandler = new Handler(){
		public void handleMessage(Message msg){
			cancelDialog();
			if(msg.what == 1){
				// initCityData must fill options1Items and options2Items before initCityView hands
				// them to the picker.
				initCityData();
				initCityView();
			}else if(msg.what == 2){
				// After a successful save, a "com.attention" broadcast goes out to any registered
				// receivers.
				Intent intent = new Intent("com.attention");
				sendBroadcast(intent);
				Toast toast=Toast.makeText(MyInfoActivity.this, "修改成功", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else if(msg.what == -1){
				toastMessage("当前网络不可用！");
			}else{
				Toast toast=Toast.makeText(MyInfoActivity.this, mMsg, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		} 
	};

	/**
	 * The three ids are checked with separate ifs; linearLayout2 opens the photo popup,
	 * linearLayout3 opens the nickname editor with request code 0, and user_img opens the viewer
	 * with the current headUrl.
	 */
	public void onClick(View v){
		if(v.getId()==R.id.linearLayout2){				//更换头像
			InitPhotoPopupwindow();
			ll_popup.startAnimation(AnimationUtils.loadAnimation(this,R.anim.activity_translate_in));
			popPhoto.showAtLocation(parentView, Gravity.CENTER_VERTICAL, 0, 0);
		}if(v.getId()==R.id.linearLayout3){ 			//昵称
			Intent intent = new Intent(this,UpdateNickNameActivity.class);
			intent.putExtra("nickName", nickName);
			startActivityForResult(intent, 0);
		}if(v.getId()==R.id.user_img){ 			//查看头像
			Intent intent = new Intent(this,ImageShower.class);
			intent.putExtra("img", headUrl);
			startActivity(intent);
		}
	}

	public void InitPhotoPopupwindow(){//调用照相机和相册弹框
		// A new popup is built per call, full screen, focusable and closable by outside touch.
		popPhoto = new PopupWindow(this);
		View view = getLayoutInflater().inflate(R.layout.photo_popupwindows, null);

		ll_popup =  (LinearLayout) view.findViewById(R.id.ll_popup);

		popPhoto.setWidth(LayoutParams.MATCH_PARENT);
		popPhoto.setHeight(LayoutParams.MATCH_PARENT);
		popPhoto.setBackgroundDrawable(new BitmapDrawable());
		popPhoto.setFocusable(true);
		popPhoto.setOutsideTouchable(true);
		popPhoto.setContentView(view);
		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		RelativeLayout bt1 = (RelativeLayout) view
				.findViewById(R.id.bdtp);
		RelativeLayout bt2 = (RelativeLayout) view
				.findViewById(R.id.pzsc);
		// A tap on the full-screen area outside the panel closes the popup.
		parent.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				popPhoto.dismiss();
				ll_popup.clearAnimation();
			}
		});
		// The pzsc row starts the camera; the bdtp row below opens the album instead.
		bt2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				photo();
				popPhoto.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Emptied before the album opens so onActivityResult reads this pick at index 0,
				// not an earlier one.
				Bimp.tempSelectBitmap.clear();
				Intent intent  = new Intent(MyInfoActivity.this,AlbumActivity.class);
				startActivityForResult(intent, 0);
				popPhoto.dismiss();
				ll_popup.clearAnimation();
			}
		});
	}

	public void photo(){//调用照相功能
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
		// Result code 2 means the album returned a picture in Bimp.tempSelectBitmap; result code 3
		// means the nickname editor returned the new name in the "nickName" extra.
		case 0://相册、昵称
			if(resultCode==2){
				// Only the first selected image is used; this assumes the album left at least one
				// entry.
				Bitmap bitmap = Bimp.tempSelectBitmap.get(0).getBitmap();
				imgPath = Bimp.tempSelectBitmap.get(0).getImagePath();
				selectimg.setImageBitmap(bitmap);
				UpdateUserHead();
			}
			if(resultCode==3){
				Bundle bundle = data.getExtras();
				String nickName = bundle.getString("nickName");
				user_nick.setText(nickName);
				this.nickName = nickName;
			}
			break;
		case 1://照相
			if (resultCode == RESULT_OK) {
				Bundle extras = data.getExtras();
				// With no output URI given, the camera returns a small bitmap in the "data" extra.
				Bitmap bitmap = (Bitmap) extras.get("data");	//得到照片
				selectimg.setImageBitmap(bitmap);
			    FileOutputStream b = null;   
			    File file = null;   
			    try {   
			        // The bitmap is written to an ArtBud folder on external storage because the
			        // upload sends a file; each capture replaces the same tx.jpg, written with PNG
			        // compression at quality 100.
			        String path = Environment.getExternalStorageDirectory()+"/ArtBud";   

			        File m = new File(path);   
			        if(!m.exists()){  
			            m.mkdir(); // 创建文件夹   
			        }   
			        String filename = "tx.jpg".toString(); 
			        file = new File(path, filename); 
			        b = new FileOutputStream(file);   
			        bitmap.compress(Bitmap.CompressFormat.PNG, 100, b);   
			        imgPath = file.getPath();
			    } catch (Exception e) {   
			        e.printStackTrace();   
			        toastMessage("修改失败");
			        // Returning here skips UpdateUserHead, so an upload starts only after the file
			        // was written.
			        return;
			    } finally{   
			        // The stream is closed on both paths before the upload thread reads the file.
			        try {   
			            if(b != null){
			                b.close();   
			            }
			        } catch (Exception e) {   
			            e.printStackTrace();   
			        }   
			    }   
				UpdateUserHead();
			}
			break;
		}
	}
	//初始化地址
	private void initCityData() {//解析json
		Gson gson = new Gson();
		// Expects a Content list of provinces, each with id, territoryName and an optional
		// cityList.
		China city=gson.fromJson(json, China.class);
		ArrayList<Province> citylist=city.Content;
		for(Province province:citylist){
			String provinceName=province.territoryName;
			String id=province.id;
			ArrayList<Area> cities=province.cityList;
			options1Items.add(new ProvinceBean(id,provinceName,"",""));
			ArrayList<ProvinceBean> options2Items_01=new ArrayList<ProvinceBean>();
			if (cities!=null) {
				for(Area area:cities){
					options2Items_01.add(new ProvinceBean(area.id,area.territoryName,"",""));
				}
				options2Items.add(options2Items_01);
			} else {
				// A province without cities gets one empty placeholder so that index i in
				// options2Items still matches index i in options1Items.
				options2Items_01.add(new ProvinceBean("","","",""));
				options2Items.add(options2Items_01);
			}

		}
	}

	public void GetCityInfo(){
		new Thread(){
			public void run(){
				try{
					HashMap<String, String> params =  new HashMap<String, String>();
					String json = PostUtil.post(Urls.city, params);
					if(json==null){
						myHandler.sendEmptyMessage(-1);
					}else{
						Message msg = new Message();
						MyInfoActivity.this.json = json;
						msg.what=1;
						myHandler.sendMessage(msg);
					}
				}catch (Exception e) {
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();
	}

	// 选项选择器
	public void initCityView(){ 
		pvOptions = new OptionsPickerView(this);
		pvOptions.setPicker(options1Items, options2Items,true);
		pvOptions.setCyclic(false, false, false);
		// area is expected as "province city" separated by a space: the first part selects the
		// province index, the second the city index within it, and only when there are exactly two
		// parts; e.g. "A B" selects the province named A and its city named B, and names with no
		// match leave index 0.
		String areaName[] = area.split(" ");
		int options1=0,options2=0;
		for (int i = 0; i < options1Items.size(); i++) {
			if(options1Items.get(i).getName().equals(areaName[0])){
				options1=i;
			}
		}
		if(areaName.length==2){
			for (int i = 0; i < options2Items.get(options1).size(); i++) {
				if(options2Items.get(options1).get(i).getName().equals(areaName[1])){
					options2=i;
				}
			}
		}
		pvOptions.setSelectOptions(options1, options2);
		pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				//返回的分别是三个级别的选中位置
				String tx = options1Items.get(options1).getPickerViewText();
				// Every city list has at least one entry, so a city name is always appended; for a
				// placeholder province this adds a space and an empty name.
				if(options2Items.get(options1).size()>0){
					tx+=" "+ options2Items.get(options1).get(option2).getPickerViewText();
				}
				tvOptions.setText(tx);
				vMasker.setVisibility(View.GONE);
				paramName="area";
				paramValue=tx;
				// The new value is compared with the current area, and only a change
				// triggers an upload.
				if(!area.equals(paramValue)){
					area=paramValue;
					UpdateUserInfo();
				}
			}
		});
		tvOptions.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pvOptions.show();
				pvOptions.isShowing = true;
			}
		});
	}


	public void initSexView(){
		pvSex = new SexPickerView(this);
		// This order sets the picker indexes that initSexView preselects and onOptionsSelect reads
		// back.
		sexItems.add(new ProvinceBean("1","女","",""));
		sexItems.add(new ProvinceBean("0","男","",""));
		pvSex.setPicker(sexItems);
		pvSex.setCyclic(false);

		if(bodySex!=null&&"0".equals(bodySex)){
			pvSex.setSelectOptions(1);
		}else{
			pvSex.setSelectOptions(0);
		}

		pvSex.setOnoptionsSelectListener(new SexPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1) {
				//返回选中的位置
				String tx = sexItems.get(options1).getPickerViewText();
				user_sex.setText(tx);

				paramName="babySex";
				// The item id, "1" or "0", is what gets sent as babySex, not the displayed text.
				paramValue=sexItems.get(options1).getId();
				// A null bodySex never equals the picked id, so the first pick then always
				// uploads.
				if(!paramValue.equals(bodySex)){
					bodySex=paramValue;
					UpdateUserInfo();
				}
				vMasker.setVisibility(View.GONE);
			}
		});
		user_sex.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pvSex.show();
				pvSex.isShowing = true;
			}
		});
	}
	public void initTimeView(){
		//时间选择器  
		pvTime = new TimePickerView(this, Type.YEAR_MONTH_DAY);
		//控制时间范围 
		Calendar calendar = Calendar.getInstance();
		int endyear=calendar.get(Calendar.YEAR);
		// The picker covers the hundred years up to the current year: with current year Y the
		// range is Y-100 to Y.
		int startyear=endyear-100;
		pvTime.setRange(startyear, endyear);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");  
		String rq = (String) PreferencesUtils.getPfValue(this, PreferenceKeys.birthday, "String");
		Date date;
		try {
			// The stored birthday is parsed as yyyy-MM-dd; an empty value starts the picker on
			// today, and a parse error leaves the picker's own default.
			if(!rq.equals("")){
				date = sdf.parse(rq);
				pvTime.setTime(date);
			}else{
				pvTime.setTime(new Date());
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		pvTime.setCyclic(false);
		pvTime.setCancelable(false);
		
		pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(String date) {
				time.setText(date.toString());
				paramName="birthday";
				paramValue=date.toString();
				String date1 = (String) PreferencesUtils.getPfValue(MyInfoActivity.this, PreferenceKeys.birthday, "String");
				// The picker string is compared with the stored value as is, while the stored copy
				// has slashes turned into dashes; the preference is written before the upload
				// starts, so it holds the new value even if the upload fails.
				if(!date1.equals(paramValue)){
					PreferencesUtils.setPfValue(MyInfoActivity.this, PreferenceKeys.birthday, date.toString().replaceAll("/", "-"), "String");
					UpdateUserInfo();
				}
			}
		});
		time.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pvTime.show();
				pvTime.isShowing = true;
			}
		});
	}

	//修改用户信息
	public void UpdateUserInfo(){
		new Thread(){
			public void run(){
				try{
					HashMap<String, String> params =  new HashMap<String, String>();
					// Each request carries memId plus the single field named by paramName.
					params.put("memId",memId);
					params.put(paramName,paramValue);
					//发送请求
					String json = PostUtil.post(Urls.updateUserInfo, params);
					if(json==null){
						myHandler.sendEmptyMessage(-1);
					}else{
						//解析得到数据
						Gson gson = new Gson();
						ChangeUserInfoReq resBean = gson.fromJson(json, ChangeUserInfoReq.class);

						Message msg = new Message();
						// Only an OK reply counts as saved.
						if(resBean!=null && "OK".equals(resBean.success)){

							msg.what=2;
						}else{
							msg.what=0;
							// mMsg is written on this thread before sendMessage and read by
							// myHandler for code 0.
							mMsg= "修改失败";
						}
						myHandler.sendMessage(msg);
					}
				}catch (Exception e) {
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();
	}
	//修改头像
	public void UpdateUserHead(){
		new Thread(){
			public void run(){
				try{
					HashMap<String, String> params =  new HashMap<String, String>();
					HashMap<String, File> files = new HashMap<String, File>();
					params.put("memId",memId);
					// imgPath must already be set by the album or camera branch of
					// onActivityResult.
					File fs = new File(imgPath);
					// The image goes to the same URL as the text fields, under the key "file[]"
					// together with memId.
					files.put("file[]", fs);
					//发送请求
					String json = PostUtil.post(Urls.updateUserInfo, params, files);
					if(json==null){
						myHandler.sendEmptyMessage(-1);
					}else{
						//解析得到数据
						Gson gson = new Gson();
						ChangeUserInfoReq resBean = gson.fromJson(json, ChangeUserInfoReq.class);

						Message msg = new Message();
						// Here any parsed reply counts as saved, unlike UpdateUserInfo, which
						// needs "OK"; a reply without Content throws on the next line and is
						// reported as code -1 by the catch.
						if(resBean!=null){
							msg.what=2;
							// The new head URL is cached in preferences for other screens, and shown by 查看头像.
							PreferencesUtils.setPfValue(MyInfoActivity.this, PreferenceKeys.headUrl, resBean.Content.headUrl, "String");
							// Updated on this worker thread; the user_img click reads it to show
							// the new image.
							headUrl = resBean.Content.headUrl;
						}else{
							msg.what=0;
							mMsg= "修改失败";
						}
						myHandler.sendMessage(msg);
					}
				}catch (Exception e) {
					// Any exception, including a bad reply, ends in the network-unavailable toast.
					myHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			}
		}.start();
	}
}
