/*
 * Collects a title, a description, a video and a cover image for a circle or team post, then
 * starts the upload. A video comes from recording (request 101), a local pick (301) or a network
 * video list (201), and an album pick (102) changes only the cover. The flag field records the
 * source: a local file is uploaded by CircleUpdatingActivity, while a network video is registered
 * straight from here through activityAttention. Categories for the picker come from the shared
 * CircleClActivity.tList, or from queryType when that list is empty. Choosing one calls update
 * with its id. FILE_PATH, imgBmp, autoFlag and activity are static so CircleUpdatingActivity can
 * read them and close this screen.
 */
package com.ab.artbud.circle.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;

import com.ab.artbud.R;
import com.ab.artbud.circle.bean.CircleTypeBean;
import com.ab.artbud.circle.bean.homerequest.QueryTypeResponseBean;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.activity.NetVideoListActivity;
import com.ab.artbud.common.utils.DateUtil;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.common.utils.MediaUtil;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.home.bean.AttentionResBean;
import com.ab.artbud.home.hxyr.activity.HXJXZActivity;
import com.ab.artbud.home.update.activity.LocalVideoActivity;
import com.example.dateandadress.bean.ProvinceBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.king.photo.activity.AlbumActivity;
import com.king.photo.util.Bimp;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import pickerview.SexPickerView;

public class CircleUpdateVedioActivity extends BaseActivity {
	/**
	 * Value of the "TYPE" extra; "team" shows the sync toggle, and workUrl then posts to the group
	 * endpoint.
	 */
	private String updateType;
	/**
	 * The "ACTID" extra, passed on and sent as groupId for team uploads.
	 */
	private String worksId;
	/**
	 * Computed once when the class loads, so every recording in the same process reuses this
	 * timestamped path (CAPTURE_PATH), and a local pick (request 301) replaces it until the next
	 * recording; CircleUpdatingActivity uploads whatever path is stored here.
	 */
	public static String FILE_PATH = MediaUtil.MediaPath+DateUtil.getCurrentDateStr("yyyyMMddHHmmss")+".mp4";
	/**
	 * Fixed copy of the first FILE_PATH, so recording always writes to one file and request 101
	 * can restore FILE_PATH after a local pick replaced it.
	 */
	private static final String CAPTURE_PATH = FILE_PATH;
	private ImageView videoImgView;
	private ImageView coverImgView;
	private EditText titleET;
	private MultiAutoCompleteTextView contentET;
	private ImageView playImgView;
	private RelativeLayout changeRl;
	/**
	 * "-1" until a video is chosen, "1" for a local file (recorded or picked), "2" for a network
	 * video; submitting is refused while it is "-1".
	 */
	private String flag="-1";
	private LoadImageUtil mImageUtil = new LoadImageUtil();
	/**
	 * These four come from the V1 to V4 extras of NetVideoListActivity and are used only when flag
	 * is "2".
	 */
	public String mVideoId;
	public String videoUnique;
	public String uploadType;
	public String worksImg;
	private RelativeLayout autoRl;
	private RelativeLayout imgRl;
	private RelativeLayout videoRl;
	/**
	 * Read by CircleUpdatingActivity.workUrl; onCreate resets it to false so the toggle starts off
	 * on every visit.
	 */
	public static boolean autoFlag = false;
	private ImageView autoImgView;
	private String mMsg;
	/**
	 * Cover bitmap that CircleUpdatingActivity saves to a file and sends as worksImg; set by
	 * recording, local pick and album pick, not by a network pick.
	 */
	public static Bitmap imgBmp;
	
	SexPickerView pvSex;
	/**
	 * Picker options built from worldClassesId and worldName; the picker's selected index is used
	 * directly as an index into this list.
	 */
	private ArrayList<ProvinceBean> sexItems = new ArrayList<ProvinceBean>();
	/**
	 * Lets CircleUpdatingActivity close this screen once the upload succeeds. Cleared when this
	 * screen is destroyed.
	 */
	public static CircleUpdateVedioActivity activity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updatevideo);
		activity = this;
		autoFlag = false;
		videoImgView = (ImageView) findViewById(R.id.imageView6);
		playImgView = (ImageView) findViewById(R.id.imageView7);
		coverImgView = (ImageView) findViewById(R.id.imageView4);
		titleET = (EditText) findViewById(R.id.editText1);
		worksId = getIntent().getStringExtra("ACTID");
		changeRl = (RelativeLayout) findViewById(R.id.changeRl);
		contentET = (MultiAutoCompleteTextView) findViewById(R.id.multiAutoCompleteTextView1);
		setTitle("上传视频");
		// The media directory must exist before the recorder writes into it.
		MediaUtil.createDir(MediaUtil.MediaPath);
		updateType = getIntent().getStringExtra("TYPE");
		imgRl = (RelativeLayout) findViewById(R.id.imgRl);
		videoRl = (RelativeLayout) findViewById(R.id.videoRl);
		autoRl = (RelativeLayout) findViewById(R.id.autoRl);
		autoImgView = (ImageView) findViewById(R.id.imageView31);
		if("team".equals(updateType)){
			autoRl.setVisibility(View.VISIBLE);
		}
		pvSex = new SexPickerView(this);
		// Reuses the category list another screen already loaded; otherwise it is fetched in the
		// background and added later by typeHandler.
		if(CircleClActivity.tList!=null&&CircleClActivity.tList.size()!=0){
			for(int i=0;i<CircleClActivity.tList.size();i++){
				CircleTypeBean tb = CircleClActivity.tList.get(i);
				sexItems.add(new ProvinceBean(
						tb.worldClassesId,
						tb.worldName, "", ""));
			}
		}else{
			this.queryType();
		}
		
		pvSex.setPicker(sexItems);
		pvSex.setCyclic(false);
		pvSex.setSelectOptions(1);
		pvSex.setOnoptionsSelectListener(new SexPickerView.OnOptionsSelectListener() {

			@Override
			public void onOptionsSelect(int options1) {
				// The chosen category's id becomes the typeId of the upload.
				String id = sexItems.get(options1).getId();
				update(id);
			}

		});
	}
	/**
	 * Runs on the main thread; only what 1 appends the freshly stored categories, and 0 or -1
	 * leave the options as they are.
	 */
	public Handler typeHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				for(int i=0;i<CircleClActivity.tList.size();i++){
					CircleTypeBean tb = CircleClActivity.tList.get(i);
					sexItems.add(new ProvinceBean(
							tb.worldClassesId,
							tb.worldName, "", ""));
				}
			}
		}
	};
	/**
	 * Posts memId to circleHomepage on a background thread. On "OK" it stores worldClassesList in
	 * the shared CircleClActivity.tList before signalling, so typeHandler reads the new list. A
	 * null reply or an exception sends -1.
	 */
	private void queryType(){
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					String url = Urls.circleHomepage;
					String memId = (String) PreferencesUtils.getPfValue(CircleUpdateVedioActivity.this,
							PreferenceKeys.memId, "String");
					
					params.put("memId", memId);
					String result = PostUtil.post(url, params);
					if (result == null) {
						typeHandler.sendEmptyMessage(-1);
					} else {
						
						Gson gson = new Gson();
						QueryTypeResponseBean res = gson.fromJson(result,
								QueryTypeResponseBean.class);
						Message msg = new Message();
						if (res != null && res.success!=null&& "OK".equals(res.success)) {
							msg.what = 1;
							CircleClActivity.tList = res.Content.worldClassesList;
						} else {
							msg.what = 0;
						}
						typeHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					typeHandler.sendEmptyMessage(-1);
					System.err.println(e);
				}
			};
		}.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared reference only if it still points here, so a newer instance keeps its
		// own.
		if (activity == this) {
			activity = null;
		}
	}

	public void onClick(View view){
		if (view.getId()==R.id.makeBtn) {
			Intent intent = new Intent();
			intent.setAction("android.media.action.VIDEO_CAPTURE");
			intent.addCategory("android.intent.category.DEFAULT");
			// Any earlier recording at this path is deleted first so the recorder writes a fresh
			// file; EXTRA_OUTPUT tells it where to save.
			File file = new File(CAPTURE_PATH);
			if(file.exists()){
				file.delete();
			} 
			Uri uri = Uri.fromFile(file);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent, 101);
		}else if (view.getId()==R.id.imageView7) {
			File videoFile = new File(FILE_PATH);
            Intent it = new Intent("android.intent.action.VIEW");
            it.putExtra("oneshot", 0);
            it.putExtra("configchange", 0);
            Uri uri = Uri.fromFile(videoFile);
            it.setDataAndType(uri, "video/*");
            startActivity(it);
		}else if(view.getId()==R.id.imageView5){
			Intent intent = new Intent(this, AlbumActivity.class);
			startActivityForResult(intent, 102);
		}else if(view.getId()==R.id.netBtn){
			Intent intent = new Intent(this, NetVideoListActivity.class);
			startActivityForResult(intent, 201);
		}else if(view.getId()==R.id.imageView31){
			if(autoFlag){
				autoImgView.setImageResource(R.drawable.team_auto);
				autoFlag = false;
			}else{
				autoImgView.setImageResource(R.drawable.team_auto_s);
				autoFlag = true;
			}
		}else if(view.getId()==R.id.imageView1){
			// Checks run in order: empty title, title over 20 characters (a 21-character title is
			// refused), empty description, no video. Only then does the upload start.
			String title = titleET.getText().toString();
			String content = contentET.getText().toString();
			if ("".equals(title)) {
				toastMessage("请输入标题");
			} else if(title.length()>20){
				toastMessage("标题不能超过20字哦！");
			}  else if ("".equals(content)) {
				toastMessage("请输入描述");
			} else if("-1".equals(flag)){
				toastMessage("请上传视频");
			} else {
				if("team".equals(updateType)){
					if(!autoFlag){
						// Team post without sync: worksId is passed as typeId, and workUrl sends
						// no worldId in this case, so no category is needed.
						update(worksId);
					}else{
						pvSex.show();
					}
				}else{
					pvSex.show();
				}
			}
		}else if(view.getId()==R.id.localBtn){
			Intent intent = new Intent(this, LocalVideoActivity.class);
			startActivityForResult(intent, 301);
		}
	}
	/**
	 * With flag "1" it opens CircleUpdatingActivity, which reads FILE_PATH and imgBmp statically.
	 * With flag "2" it posts the network video here. Any other flag does nothing.
	 */
	private void update(String typeId){
		String title = titleET.getText().toString();
		String content = contentET.getText().toString();
		if ("1".equals(flag)) {
			Intent intent = new Intent(this, CircleUpdatingActivity.class);
			intent.putExtra("TITLE", title);
			intent.putExtra("CONTENT", content);
			intent.putExtra("ACTID", worksId);
			intent.putExtra("TYPE", updateType);
			intent.putExtra("ID", typeId);
			startActivity(intent);
		}else if("2".equals(flag)){
			showDialog("正在上传");
			// The token is empty because the network video already exists on the server.
			activityAttention(title,mVideoId,content,videoUnique,uploadType,"",worksImg,typeId);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A recording counts when it returns RESULT_OK; other results with no data Intent are
		// ignored, leaving earlier choices unchanged.
		if (requestCode == 101 ? resultCode == RESULT_OK : data != null) {
			if (requestCode == 101) {
				try {
					// Restores the recording path, because an earlier local pick may have replaced
					// FILE_PATH.
					FILE_PATH = CAPTURE_PATH;
					videoRl.setVisibility(View.VISIBLE);
					imgRl.setVisibility(View.VISIBLE);
					
						// A 200 by 110 thumbnail serves as the preview and as the default cover.
						Bitmap bitmap = MediaUtil.getVideoThumbnail(FILE_PATH,
								200, 110, 1);
						videoImgView.setImageBitmap(bitmap);
						playImgView.setVisibility(View.VISIBLE);
						changeRl.setVisibility(View.VISIBLE);
						coverImgView.setImageBitmap(bitmap);
						flag="1";
						imgBmp = bitmap;
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if(requestCode==102){
				// AlbumActivity leaves its choices in Bimp.tempSelectBitmap; only the first is
				// used, and an empty list leaves the cover unchanged.
				if(Bimp.tempSelectBitmap.size()>0){
					
					Bitmap b = Bimp.tempSelectBitmap.get(0).getBitmap();
					coverImgView.setImageBitmap(b);
					imgBmp = b;
				}
			}else if(requestCode==201){
				flag = "2";
				videoRl.setVisibility(View.VISIBLE);
				imgRl.setVisibility(View.VISIBLE);
				mVideoId		= data.getStringExtra("V1");
				videoUnique 	= data.getStringExtra("V2");
				uploadType 	= data.getStringExtra("V3");
				worksImg 		= data.getStringExtra("V4");
				// A network video has no local thumbnail, so the cover and preview load from the
				// worksImg address.
				mImageUtil.loadImage(worksImg,coverImgView);
				mImageUtil.loadImage(worksImg,videoImgView);
				playImgView.setVisibility(View.VISIBLE);
			}else if(requestCode==301){
				String path = data.getStringExtra("PATH");
				// The picked file becomes the path that playback and CircleUpdatingActivity use.
				FILE_PATH = path;
				Bitmap bitmap = MediaUtil.getVideoThumbnail(path,
						200, 110, 1);
				videoImgView.setImageBitmap(bitmap);
				playImgView.setVisibility(View.VISIBLE);
				changeRl.setVisibility(View.VISIBLE);
				coverImgView.setImageBitmap(bitmap);
				flag="1";
				imgBmp = bitmap;
			}
		}
	}
	public Handler attResHandler = new Handler() {
		public void handleMessage(Message msg) {
			// A -1 message (no response or an exception) shows a network notice and keeps the
			// screen open.
			cancelDialog();
			// On success the server message is shown and this screen closes.
			if (msg.what == 1) {
				toastMessage(mMsg);
				finish();
				// Also closes the HXJXZActivity screen through its static reference, when it was opened.
				if (HXJXZActivity.activity != null) HXJXZActivity.activity.finish();
			} else if (msg.what == 0) {
				toastMessage(mMsg);
			} else if (msg.what == -1) {
				toastMessage("网络异常，请稍后重试");
			}
		}
	};
	/**
	 * Registers an already hosted network video with the server on a background thread, without
	 * sending a file. It reports back through attResHandler as 1 (OK), 0 (refused, with the
	 * server's msg) or -1.
	 */
	public void activityAttention(final String title,final String mVideoId,final String content,final String videoUnique,
			final String uploadType,final String token,final String worksImg,final String typeId) {
			new Thread() {
				public void run() {
					try {
						HashMap<String, String> params = new HashMap<String, String>();
						// The group or category fields, as CircleUpdatingActivity sends them for a local video.
						String url = CircleUpdatingActivity.workUrl(params, updateType, worksId, typeId);
						String memId = (String) PreferencesUtils.getPfValue(CircleUpdateVedioActivity.this,
								PreferenceKeys.memId, "String");
						
						params.put("memId", memId);
						params.put("worksTitle", title);
						params.put("videoId", mVideoId);
						params.put("worksIntroduce", content);
						// No direct video address is sent; the video is identified by videoId and
						// videoUnique.
						params.put("videoUrl", "");
						params.put("videoUnique", videoUnique);
						params.put("uploadtype", uploadType);
						params.put("token", token);
						params.put("worksImg", worksImg);
						String result = PostUtil.post(url, params);
						
						if (result == null) {
							attResHandler.sendEmptyMessage(-1);
						} else {
							Gson gson = new Gson();
							AttentionResBean res = gson.fromJson(result,
									AttentionResBean.class);
							Message msg = new Message();
							if (res != null && res.success!=null && "OK".equals(res.success)) {
								msg.what = 1;
								mMsg = res.msg;
								
							} else {
								msg.what = 0;
								// If the reply parses to null, a fixed network message is shown
								// instead of the server's msg.
								mMsg = res != null ? res.msg : "网络异常，请稍后重试";
							}
							attResHandler.sendMessage(msg);
						}
					} catch (Exception e) {
						attResHandler.sendEmptyMessage(-1);
						System.err.println(e);
					}
				};
			}.start();
	}
	
}
