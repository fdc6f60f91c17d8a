/*
 * Builds the shared part of statistics requests. Subclasses supply the path and extra parameters.
 * This class turns them into an http URL on the host HostProvider returns for the "STATS" key,
 * plus a common query of SDK, device, network and screen fields. Header and client parameter maps
 * are empty. Subclasses call super.buildUrlParameter() first and then add their own keys, so a
 * subclass put replaces any common key of the same name.
 */
package com.lecloud.sdk.api.stats.request;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Pair;

import com.lecloud.sdk.api.host.HostProvider;
import com.lecloud.sdk.config.LeCloudPlayerConfig;
import com.lecloud.sdk.http.request.HttpRequest;
import com.lecloud.sdk.utils.DeviceUtils;
import com.lecloud.sdk.utils.ScreenUtils;
import com.letvcloud.cmf.CmfHelper;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseStatsRequest extends HttpRequest {

    /**
     * Null until setExtraParams is called. Subclasses merge it last into the query, so its entries
     * override every other key.
     */
    protected Map<String, String> extraParams;

    public BaseStatsRequest(Context context) {
        setContext(context);
    }

    public abstract String getPath();

    public final void setExtraParams(Map<String, String> params) {
        extraParams = params;
    }

    @Override
    public Map<String, String> buildHttpHeadParameter() {
        return new HashMap<String, String>();
    }

    @Override
    public Map<String, String> buildHttpClientParameter() {
        return new HashMap<String, String>();
    }

    @Override
    public Uri.Builder buildUrl() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("http");
        builder.authority(new HostProvider().getHost("STATS"));
        String path = getPath();
        // A null path leaves the builder without a path, so the request targets the host root.
        if (path != null)
            builder.path(path);
        return builder;
    }

    @Override
    public Map<String, String> buildUrlParameter() {
        Map<String, String> mdlParams = new HashMap<String, String>();
        mdlParams.put("ver", "3.0.5");
        mdlParams.put("p1", "3");
        // The p2/p3 pair is chosen by whether the configured cf equals "android-tv". getCf() must
        // return non-null here, or equals throws.
        if (LeCloudPlayerConfig.getInstance().getCf().equals("android-tv")) {
            mdlParams.put("p2", "33");
            mdlParams.put("p3", "330");
        } else {
            mdlParams.put("p2", "32");
            mdlParams.put("p3", "322");
        }
        mdlParams.put("auid", DeviceUtils.getAuid(mContext));
        mdlParams.put("nt", DeviceUtils.getNetType(mContext));
        // A new random double on each call, so two otherwise identical requests still produce
        // different URLs.
        mdlParams.put("r", Math.random() + "");
        Pair<?, ?> screenSize = ScreenUtils.getResolution(mContext);
        String mac = DeviceUtils.getMacAddress(mContext);
        mdlParams.put("mac", mac);
        mdlParams.put("os", "android");
        mdlParams.put("osv", android.os.Build.VERSION.RELEASE);
        mdlParams.put("app", "4.3");
        mdlParams.put("bd", DeviceUtils.getBrand());
        mdlParams.put("xh", DeviceUtils.getModel());
        // Resolution is sent as first_second of the pair, e.g. the pair (1080, 1920) gives
        // "1080_1920".
        mdlParams.put("ro", screenSize.first + "_" + screenSize.second);
        mdlParams.put("cdev", CmfHelper.getInstance().getCdeVersion());
        mdlParams.put("caid", "600");
        return mdlParams;
    }

}
