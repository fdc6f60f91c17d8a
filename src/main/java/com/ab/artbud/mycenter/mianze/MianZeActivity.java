/*
 * Displays the disclaimer screen: onCreate sets the layout and title, then has the WebView load a
 * bundled asset HTML page, and onClick finishes the activity for the back view's id and ignores
 * any other view.
 */
package com.ab.artbud.mycenter.mianze;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;

/**
 * Shows the disclaimer page bundled in the assets.
 */

public class MianZeActivity extends BaseActivity {


    private WebView mz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mianze_activity);
        setTitle("免责声明");

        mz = (WebView) findViewById(R.id.mz);
        mz.loadUrl("file:///android_asset/mianze.html");

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

}
