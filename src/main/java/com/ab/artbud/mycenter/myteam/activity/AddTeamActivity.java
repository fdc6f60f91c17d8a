/*
 * Lets the member create a group with a title, an introduction, a two-state groupType, an optional
 * picture and a header background choice. onClick routes every tap by view id. The picture button
 * opens a popup whose rows either start the camera or the album activity, and onActivityResult
 * stores the chosen picture's path in imgPath. Submitting checks that both fields are non-empty,
 * shows a progress dialog and calls AddTeam, which uploads the fields and picture on a worker
 * thread and reports through myHandler. On success the handler broadcasts the com.team.create
 * action and closes the screen.
 */
package com.ab.artbud.mycenter.myteam.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;
import com.ab.artbud.common.utils.LoadImageUtil;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.common.utils.Urls;
import com.ab.artbud.mycenter.myteam.bean.SQBean;
import com.google.gson.Gson;
import com.jalvatro.util.PreferencesUtils;
import com.king.photo.activity.AlbumActivity;
import com.king.photo.util.Bimp;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

//创建小组页面
public class AddTeamActivity extends BaseActivity {

    private View parentView; //根view
    private ImageView selectimg; //图像
    private PopupWindow popPhoto = null; //popupwindow
    private LinearLayout ll_popup; //popwindow父view
    /**
     * Empty means no picture has been chosen. AddTeam attaches a file only when this is non-empty.
     */
    private String imgPath = ""; //图像路径

    private LoadImageUtil mImageUtil = new LoadImageUtil();
    /**
     * Request code for the camera. The album uses 0, and onActivityResult tells the two apart by
     * this code.
     */
    private static final int TAKE_PICTURE = 1; //拍照
    private ImageView dian; //点

    /**
     * Sent to the server as groupType. onClick flips it between "1" and "2", and the dot image
     * changes with it.
     */
    private String groupType = "1";
    private EditText title; //输入框
    private EditText jj; //小组简介
    private RelativeLayout top; //顶部背景
    private String groupName; //组名
    private String groupIntroduce; //小组简介
    private String memId;
    private String mMsg;
    private int img = 1; //当前顶部背景 1 bj  2 image_temp


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept because the picture popup is shown against it.
        parentView = getLayoutInflater().inflate(R.layout.addteam_activity, null);
        setContentView(parentView);

        selectimg = (ImageView) findViewById(R.id.user_img);
        dian = (ImageView) findViewById(R.id.dian);
        top = (RelativeLayout) findViewById(R.id.top);
        title = (EditText) findViewById(R.id.bt);
        jj = (EditText) findViewById(R.id.jj);
        this.setTitle("创建小组");

        memId = (String) PreferencesUtils.getPfValue(AddTeamActivity.this, PreferenceKeys.memId, "String");
    }

    /**
     * Each branch below is a separate if on the view id. The ids differ, so one tap runs at most
     * one branch.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.user_img) {
            // A new popup is built on every tap, replacing the previous one.
            InitPhotoPopupwindow();
            ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
            popPhoto.showAtLocation(parentView, Gravity.CENTER_VERTICAL, 0, 0);
            // The keyboard is hidden for both edit fields, whichever of them had focus.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(title.getWindowToken(), 0);
            InputMethodManager imm1 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm1.hideSoftInputFromWindow(jj.getWindowToken(), 0);
        }

        if (v.getId() == R.id.tj) {
            // The title is checked first, so with both fields empty only the title prompt shows.
            // Text made only of spaces passes both checks.
            if (!title.getText().toString().equals("")) {

                if (!jj.getText().toString().equals("")) {
                    // The dialog opened here is closed by myHandler whatever the result.
                    showDialog("正在创建");
                    AddTeam();
                } else {
                    Toast toast = Toast.makeText(this, "请输入小组简介", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

            } else {
                Toast toast = Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

        }

        if (v.getId() == R.id.xz) {
            if ("1" == groupType || "1".equals(groupType)) {
                groupType = "2";
                dian.setImageResource(R.drawable.dian_zhong);
            } else {
                groupType = "1";
                dian.setImageResource(R.drawable.dian_kong);
            }
        }

        if (v.getId() == R.id.back) {
            finish();
        }

        //设置背景
        if (v.getId() == R.id.sx) {
            // Each tap alternates the header between two drawables, and img records which one is
            // shown.
            if (img == 1) {
                img = 2;
                top.setBackgroundResource(R.drawable.image_temp);
            } else {
                img = 1;
                top.setBackgroundResource(R.drawable.bj);
            }
        }
    }

    /**
     * Builds the picture-source popup: a full-screen window whose background tap closes it, plus
     * one row for the album and one for the camera. The empty BitmapDrawable background together
     * with outside-touchable lets a touch outside the content dismiss it.
     */
    public void InitPhotoPopupwindow() {

        popPhoto = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.photo_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

        popPhoto.setWidth(LayoutParams.MATCH_PARENT);
        popPhoto.setHeight(LayoutParams.MATCH_PARENT);
        popPhoto.setBackgroundDrawable(new BitmapDrawable());
        popPhoto.setFocusable(true);
        popPhoto.setOutsideTouchable(true);
        popPhoto.setContentView(view);

        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        RelativeLayout bt1 = (RelativeLayout) view.findViewById(R.id.bdtp);
        RelativeLayout bt2 = (RelativeLayout) view.findViewById(R.id.pzsc);

        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popPhoto.dismiss();
                ll_popup.clearAnimation();
            }

        });
        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photo();
                popPhoto.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared selection list is cleared before the album opens, so index 0 read in
                // onActivityResult is the new pick.
                Bimp.tempSelectBitmap.clear();
                Intent intent = new Intent(AddTeamActivity.this, AlbumActivity.class);
                startActivityForResult(intent, 0);
                popPhoto.dismiss();
                ll_popup.clearAnimation();
            }
        });
    }

    /**
     * 启动摄像头进行拍照
     */
    public void photo() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            //图库选择
            case 0: {
                // The album reports a pick with result code 2 rather than RESULT_OK. Any other
                // code leaves the current picture and path unchanged.
                if (resultCode == 2) {
                    Bitmap bim = Bimp.tempSelectBitmap.get(0).getBitmap();
                    imgPath = Bimp.tempSelectBitmap.get(0).getImagePath();
                    selectimg.setImageBitmap(bim);
                }
                break;
            }
            case TAKE_PICTURE:
                if (resultCode == Activity.RESULT_OK) {
                    // The capture intent gives no output file, so only the small thumbnail Bitmap
                    // comes back in the "data" extra.
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");

                    String filename;
                    FileOutputStream b = null;

                    try {
                        //创建保存文件夹
                        String imgUrl = Environment.getExternalStorageDirectory() + "/ArtBud";
                        // If the folder cannot be made, opening the stream throws and the catch
                        // shows the failure toast.
                        File path = new File(imgUrl);
                        if (!path.exists()) {
                            path.mkdir();
                        }
                        //创建文件  文件名 图片
                        filename = "tx.jpg";
                        File file = new File(imgUrl, filename);
                        b = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, b);
                        // This is set only after the write succeeds. If the write fails, the
                        // previous path and picture are kept.
                        imgPath = file.getPath();
                        selectimg.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        toastMessage("头像保存失败");
                    } finally {
                        // The stream is closed even after a failed write; an error on close is
                        // only logged.
                        if (b != null) {
                            try {
                                b.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
        }
    }

    //创建小组
    public void AddTeam() {
        // Both texts are read here on the main thread, before the worker thread starts.
        groupName = title.getText().toString();
        groupIntroduce = jj.getText().toString();

        new Thread() {
            public void run() {
                try {
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    HashMap<String, File> fileHashMap = new HashMap<String, File>();
                    hashMap.put("memId", memId);
                    hashMap.put("groupType", groupType);
                    hashMap.put("groupName", groupName);
                    hashMap.put("groupIntroduce", groupIntroduce);
                    // The picture goes into the separate file map under the key file[]. With no
                    // picture, only the text fields are posted.
                    if (imgPath != "" && !"".equals(imgPath)) {
                        File file = new File(imgPath);
                        fileHashMap.put("file[]", file);
                    }
                    String resInfo = PostUtil.post(Urls.groupAdd, (Map) hashMap, (Map) fileHashMap);

                    //无网络连接
                    if (resInfo == null) {
                        // A null reply from PostUtil.post is reported as a network failure.
                        myHandler.sendEmptyMessage(-1);
                    } else {
                        Gson gson = new Gson();
                        SQBean resBean;
                        resBean = gson.fromJson(resInfo, SQBean.class);
                        Message message = new Message();
                        // Only an OK reply counts as created.
                        if (resBean != null && "OK".equals(resBean.success)) {
                            message.what = 1;
                        } else {
                            message.what = 0;
                            // A refusal shows the server's message, an unreadable reply this fixed text.
                            mMsg = resBean != null ? resBean.msg : "创建失败";
                        }
                        myHandler.sendMessage(message);
                    }
                } catch (Exception e) {
                    myHandler.sendEmptyMessage(-1);
                    System.err.println(e);
                }
            }
        }.start();
    }

    @SuppressLint("HandlerLeak")
    public Handler myHandler = new Handler() {
        // Runs on the main thread and cancels the progress dialog first, for every code.
        public void handleMessage(Message msg) {
            cancelDialog();
            switch (msg.what) {
                case 1: {
                    Toast toast = Toast.makeText(AddTeamActivity.this, "创建成功", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    // The com.team.create action is broadcast before finish, for any receiver
                    // registered for it.
                    Intent intent = new Intent("com.team.create");
                    sendBroadcast(intent);
                    finish();
                    break;
                }
                default: {
                    // For -1, mMsg is replaced by the network-error text; for 0, it still holds
                    // the text set in AddTeam.
                    if (msg.what == -1) {
                        mMsg = "网络异常，请稍后重试";
                    }
                    Toast toast = Toast.makeText(AddTeamActivity.this, mMsg, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    break;
                }
            }
        }
    };

}
