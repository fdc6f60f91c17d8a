/*
 * Reads the device IMEI through the telephony service and falls back to the caller's default
 * value.
 */
package com.ab.artbud.common.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class ExampleUtil {

	/**
	 * 设备的 IMEI；读不到（没有权限、没有电话功能）时返回 imei 参数给的默认值。
	 */
	@SuppressWarnings("deprecation")
	public static String getImei(Context context, String imei) {
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String id = telephonyManager.getDeviceId();
			// A null id keeps the passed default; an exception does the same, because imei is only
			// overwritten on success.
			if (id != null) {
				imei = id;
			}
		} catch (Exception e) {
			System.err.println(e);
		}
		return imei;
	}
}
