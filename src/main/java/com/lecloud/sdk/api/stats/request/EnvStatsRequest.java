/*
 * Environment statistics request on "/env/". To the common parameters it adds a source tag, a cs
 * value, the Wi-Fi SSID without quotes and placeholder location fields. The caller's extra
 * parameters are merged last, and parseData returns null for any response.
 */
package com.lecloud.sdk.api.stats.request;

import android.content.Context;
import android.text.TextUtils;

import com.lecloud.sdk.utils.DeviceUtils;
import com.lecloud.sdk.utils.EnvInfoUtils;

import java.util.Map;

public final class EnvStatsRequest extends BaseStatsRequest {

    public EnvStatsRequest(Context context) {
        super(context);
    }

    @Override
    public final String getPath() {
        return "/env/";
    }

    @Override
    public final Object parseData(Object data) {
        return null;
    }

    @Override
    public final Map<String, String> buildUrlParameter() {
        Map<String, String> parameters = super.buildUrlParameter();
        parameters.put("src", "pl");

        // A failure reading cs is only logged, so the request still goes out, just without a cs
        // key.
        try {
            parameters.put("cs", EnvInfoUtils.getCs());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String ssid = DeviceUtils.getSsid(mContext);
        // TextUtils.isEmpty also treats null as empty, so a missing SSID is sent as an empty value
        // rather than left out.
        if (TextUtils.isEmpty(ssid)) {
            parameters.put("ssid", "");
        } else {
            // strip the quotes around the SSID
            parameters.put("ssid", DeviceUtils.getSsid(mContext).replaceAll("\"", ""));
        }
        parameters.put("lo", "-");
        parameters.put("la", "-");
        // extraParams must be non-null here, and its entries override every key set above.
        parameters.putAll(extraParams);
        return parameters;
    }

}
