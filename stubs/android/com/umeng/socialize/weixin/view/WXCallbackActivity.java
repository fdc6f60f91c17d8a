// Stand-in for the share/sign-in SDK's WeChat callback screen (the base of the app's
// wxapi.WXEntryActivity). No WeChat app answers here, so it has nothing to pass on and closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
