/*
 * Statistics request on the "/cloud_pl/" path. It adds fixed play fields and the current time in
 * milliseconds to the common parameters, then merges the caller's extra parameters. parseData
 * discards any response by returning null.
 */
package com.lecloud.sdk.api.stats.request;

import android.content.Context;

import java.util.Map;

public final class CloudPlayStatsRequest extends BaseStatsRequest {

    public CloudPlayStatsRequest(Context context) {
        super(context);
    }

    @Override
    public final String getPath() {
        return "/cloud_pl/";
    }

    @Override
    public final Object parseData(Object data) {
        return null;
    }

    @Override
    public final Map<String, String> buildUrlParameter() {
        Map<String, String> parameters = super.buildUrlParameter();
        parameters.put("pv", "4.3");
        parameters.put("pcode", "-");
        parameters.put("prl", "0");
        parameters.put("ctime", System.currentTimeMillis() + "");
        parameters.put("ipt", "0");
        parameters.put("owner", "1");
        // setExtraParams must run first, because putAll on a null map throws NullPointerException.
        // Caller keys replace the defaults set above.
        parameters.putAll(extraParams);
        return parameters;
    }

}
