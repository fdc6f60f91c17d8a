/*
 * Feedback-log request built directly on HttpRequest rather than on the stats base. buildUrl
 * always yields http on the "FEED_BACK_LOG" host with path "/sdk/epl". The query holds fixed
 * version, platform, package-name and type fields followed by the caller's extra parameters.
 * Header and client maps are empty, and parseData drops the response. The URL and method given to
 * the constructor are passed to HttpRequest.
 */
package com.lecloud.sdk.api.stats.request;

import android.content.Context;
import android.net.Uri;

import com.lecloud.sdk.api.host.HostProvider;
import com.lecloud.sdk.http.request.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public final class FeedbackLogRequest extends HttpRequest {

    /**
     * Null until setExtraParams is called. It is merged last in buildUrlParameter, so its keys
     * override the fixed ones.
     */
    protected Map<String, String> extraParams;

    public FeedbackLogRequest(Context context, String requestUrl, String requestMethod) {
        super(context, requestUrl, requestMethod);
    }

    public final void setExtraParams(Map<String, String> params) {
        extraParams = params;
    }

    @Override
    public final Object parseData(Object data) {
        return null;
    }

    @Override
    public final Map<String, String> buildHttpHeadParameter() {
        return new HashMap<String, String>();
    }

    @Override
    public final Map<String, String> buildHttpClientParameter() {
        return new HashMap<String, String>();
    }

    @Override
    public final Uri.Builder buildUrl() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("http");
        builder.authority(new HostProvider().getHost("FEED_BACK_LOG"));
        builder.path("/sdk/epl");
        return builder;
    }

    @Override
    public final Map<String, String> buildUrlParameter() {
        Map<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("ver", "1.0");
        urlParams.put("p3", "android");
        urlParams.put("leid", mContext.getPackageName());
        urlParams.put("pver", "4.3");
        urlParams.put("mtype", "cloud");
        urlParams.put("type", "1");
        // A null extraParams makes putAll throw, so setExtraParams must be called before the URL
        // is built.
        urlParams.putAll(extraParams);
        return urlParams;
    }

}
