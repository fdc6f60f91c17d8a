/*
 * Report screen for a work whose ID comes from the "ZPID" extra. Five buttons toggle five check
 * images, and each flagN mirrors whether imageViewN is shown. The right title button, id login,
 * sends the chosen reason numbers as a comma list in "VALUE", with the work ID, to
 * JBReasonActivity. A static field points at the live instance while it exists.
 */
package com.ab.artbud.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ab.artbud.R;

public class JBActivity extends BaseActivity {
	/**
	 * Set in onCreate; onDestroy clears it only if it still points at this instance, so a newer
	 * instance is not cleared.
	 */
	public static JBActivity activity;
	private ImageView imgView1;
	private ImageView imgView2;
	private ImageView imgView3;
	private ImageView imgView4;
	private ImageView imgView5;
	private String zpId;
	/**
	 * Each flag is true while its matching check image is visible, and the click on login reads
	 * only these flags.
	 */
	boolean flag1 = false;
	boolean flag2 = false;
	boolean flag3 = false;
	boolean flag4 = false;
	boolean flag5 = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_jb_activity);
		activity = this;
		zpId = getIntent().getStringExtra("ZPID");
		imgView1= (ImageView) findViewById(R.id.imageView1);
		imgView2= (ImageView) findViewById(R.id.imageView2);
		imgView3= (ImageView) findViewById(R.id.imageView3);
		imgView4= (ImageView) findViewById(R.id.imageView4);
		imgView5= (ImageView) findViewById(R.id.imageView5);
		// setRightTitle writes to R.id.login, the view that onClick treats as the next step.
		setRightTitle("下一步");
		setTitle("举报");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (activity == this) {
			activity = null;
		}
	}
	
	public void onClick(View view) {
		if (view.getId() == R.id.login) {
			// With no reason selected the click does nothing.
			if(flag1 || flag2 || flag3 || flag4 || flag5){
				// Numbers are appended in ascending order, with a comma only after the first; e.g.
				// flags 2 and 4 set gives "2,4".
				String values = "";
				if(flag1){
					values = "1";
				}
				if(flag2){
					if(!"".equals(values)){
						values = values +",2";
					}else{
						values = "2";
					}
				}
				if(flag3){
					if(!"".equals(values)){
						values = values +",3";
					}else{
						values = "3";
					}
				}
				if(flag4){
					if(!"".equals(values)){
						values = values +",4";
					}else{
						values = "4";
					}
				}
				if(flag5){
					if(!"".equals(values)){
						values = values +",5";
					}else{
						values = "5";
					}
				}
				Intent intent = new Intent(JBActivity.this,JBReasonActivity.class);
				intent.putExtra("VALUE", values);
				intent.putExtra("ZPID", zpId);
				startActivity(intent);
				
			}
		}else if (view.getId() == R.id.btn1) {
			// Only INVISIBLE counts as unselected; a VISIBLE or GONE image goes to INVISIBLE and
			// clears the flag, and the other four buttons work the same way.
			if(imgView1.getVisibility() == View.INVISIBLE){
				imgView1.setVisibility(View.VISIBLE);
				flag1 = true;
			}else{
				imgView1.setVisibility(View.INVISIBLE);
				flag1 = false;
			}
		}else if (view.getId() == R.id.btn2) {
			if(imgView2.getVisibility() == View.INVISIBLE){
				imgView2.setVisibility(View.VISIBLE);
				flag2 = true;
			}else{
				imgView2.setVisibility(View.INVISIBLE);
				flag2 = false;
			}
		}else if (view.getId() == R.id.btn3) {
			if(imgView3.getVisibility() == View.INVISIBLE){
				imgView3.setVisibility(View.VISIBLE);
				flag3 = true;
			}else{
				imgView3.setVisibility(View.INVISIBLE);
				flag3 = false;
			}
		}else if (view.getId() == R.id.btn4) {
			if(imgView4.getVisibility() == View.INVISIBLE){
				imgView4.setVisibility(View.VISIBLE);
				flag4 = true;
			}else{
				flag4 = false;
				imgView4.setVisibility(View.INVISIBLE);
			}
		}else if (view.getId() == R.id.btn5) {
			if(imgView5.getVisibility() == View.INVISIBLE){
				flag5 = true;
				imgView5.setVisibility(View.VISIBLE);
			}else{
				flag5 = false;
				imgView5.setVisibility(View.INVISIBLE);
			}
		}
	}
}
