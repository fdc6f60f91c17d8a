/*
 * Fills the version text view with "版本 " followed by the installed package's versionName.
 */
package com.ab.artbud.mycenter.about;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.ab.artbud.R;
import com.ab.artbud.common.activity.BaseActivity;

/**
 * Shows the app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        setTitle("关于我们");

        TextView version = (TextView) findViewById(R.id.about_version);
        // Looking up its own package is expected to succeed; if it throws, the view keeps its
        // layout text.
        try {
            version.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            System.err.println(e);
        }
    }
}
