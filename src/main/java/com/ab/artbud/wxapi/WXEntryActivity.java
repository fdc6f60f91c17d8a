/*
 * Declares an activity that takes all its behaviour from Umeng's WXCallbackActivity.
 */
package com.ab.artbud.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity 
{
}
