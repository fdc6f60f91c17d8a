/*
 * Shows a preview of the avatar image whose address arrives in the "img" intent extra, and closes
 * on any touch.
 */
package com.ab.artbud.mycenter.myinfo;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.LoadImageUtil;

/**个人资料---头像预览
 * @ClassName: ImageShower
 * 
 */
public class ImageShower extends BaseActivity {
	private ImageView  showbig;
	private LoadImageUtil loadImg = new LoadImageUtil();
	private String img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imageshower);
		showbig=(ImageView) findViewById(R.id.showbig);
		img=getIntent().getStringExtra("img");
		//头像
		showDialog("");
		// The dialog is cancelled as soon as loadImage returns, so it may close before the image
		// appears.
		loadImg.loadImage(img, showbig);
		cancelDialog();
		
	}

	// 触摸任意处关闭预览
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// Every touch event, including the first down, ends the preview.
		finish();
		return true;
	}
}
