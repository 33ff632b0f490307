/*
 * Collects device and app details into request headers and a user-agent string. It reads
 * AppBootstrap and SystemUtils fresh on every call, so the values follow the current state rather
 * than a snapshot.
 */
package app.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import app.bootstrap.AppBootstrap;
import com.dordenia.common.utils.AppUtils;
import com.dordenia.common.utils.ScreenUtils;
import com.dordenia.common.utils.SystemUtils;
import com.dordenia.common.verify.VerifyManager;

import java.util.HashMap;
import java.util.Map;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class RequestConfig {
    @NonNull
    public static final RequestConfig INSTANCE = new RequestConfig();

    @NonNull
    public Map<String, String> getHeaders() {
        AppBootstrap bootstrap = AppBootstrap.INSTANCE;
        Context context = bootstrap.getAppContext();
        // This channel from AppBootstrap feeds only the signature header. The "channel" header
        // comes from SystemUtils.getChannel instead, so the two may differ.
        String channel = String.valueOf(bootstrap.loadChannelValue());

        // A new map is built per call, so callers may change it without touching later results.
        Map<String, String> headers = new HashMap<String, String>();

        SystemUtils systemUtils = SystemUtils.INSTANCE;
        headers.put("brand", systemUtils.getBrand());
        headers.put("model", systemUtils.getModel());
        CharSequence aid = systemUtils.getAid(context);
        // The cid header appears only when the aid is non-empty, so servers must accept requests
        // that lack it.
        if (!TextUtils.isEmpty(aid)) {
            headers.put("cid", aid.toString());
        }
        headers.put("version-code", String.valueOf(systemUtils.getVersionCode(context)));
        // String.valueOf turns a null version name or package name into the text "null" instead of
        // dropping the header.
        headers.put("version-name", String.valueOf(systemUtils.getVersionName(context)));
        headers.put("os", "Android");
        headers.put("os-version", systemUtils.getOsVersion());
        headers.put("pkg-name", String.valueOf(systemUtils.getPackageName(context)));
        headers.put("channel", systemUtils.getChannel(context));
        // The resolution is height then width, for example 2340*1080 for a 1080-wide, 2340-tall
        // window.
        headers.put("resolution", String.valueOf(ScreenUtils.getWindowHeight()) + "*" + String.valueOf(ScreenUtils.getWindowWidth()));
        headers.put("signature-sha1", String.valueOf(VerifyManager.gfedAnddcba(context, channel)));
        return headers;
    }

    @Nullable
    public String getUserAgent() {
        AppBootstrap bootstrap = AppBootstrap.INSTANCE;
        PackageInfo info = AppUtils.getPackageInfo(bootstrap.getAppContext());
        SystemUtils systemUtils = SystemUtils.INSTANCE;
        // When package info is unavailable, null is passed as the package name, while the version
        // values are still read through SystemUtils.
        String userAgent = UserAgentHelper.INSTANCE.getUserAgentInfo(bootstrap.getAppContext(),
                info != null ? info.packageName : null,
                systemUtils.getVersionName(bootstrap.getAppContext()),
                systemUtils.getVersionCode(bootstrap.getAppContext()));
        return userAgent;
    }
}
