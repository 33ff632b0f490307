/*
 * Answers connectivity questions through ConnectivityManager. On API 23 and later it reads the
 * active network's transports; on older systems it reads the active NetworkInfo. A null context, a
 * missing service or any Throwable makes each check return false.
 */
package com.dordenia.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import kotlin.jvm.JvmStatic;

/**
 * @Package com.dordenia.common.utils
 * @ClassName NetworkUtils
 * @Description 网络状态工具类
 */
public final class NetworkUtils {

    /**
     * 判断是否是移动网络
     */
    @JvmStatic
    public static final boolean isMobileConnected(@org.jetbrains.annotations.Nullable Context context) {
        // A null context cannot reach system services, so the answer is false.
        if(context == null) {
            return false;
        }
        // Any exception thrown while querying connectivity falls through to false.
        try{
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(connectivityManager == null) {
                return false;
            }

            // From Android M onward, checks transports on the active network's capabilities
            // instead of the older NetworkInfo type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                // Only checks that the transport is cellular, not whether the network is
                // validated. A null capabilities object gives false.
                return networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
            } else {
                NetworkInfo networkInfoWrapper = connectivityManager.getActiveNetworkInfo();
                // The pre-M path also requires isConnected, so a connecting or disconnected mobile
                // network gives false.
                return networkInfoWrapper != null && networkInfoWrapper.isConnected() && networkInfoWrapper.getType() == ConnectivityManager.TYPE_MOBILE;
            }
        }catch (Throwable e){
            // 出错时视为未连接
        }
        // Reached only after an exception is caught.
        return false;
    }

    /**
     * 判断是否是wifi网络
     */
    @JvmStatic
    public static final boolean isWifiConnected(@org.jetbrains.annotations.Nullable Context context) {
        if(context == null) {
            return false;
        }
        try{
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(connectivityManager == null) {
                return false;
            }

            // Same API split as isMobileConnected, tested against the Wi-Fi transport instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                return networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
            } else {
                NetworkInfo networkInfoWrapper = connectivityManager.getActiveNetworkInfo();
                // The network must be connected and of type TYPE_WIFI.
                return networkInfoWrapper != null && networkInfoWrapper.isConnected() && networkInfoWrapper.getType() == ConnectivityManager.TYPE_WIFI;
            }
        }catch (Throwable e){
            // 出错时视为未连接
        }
        return false;
    }

    /**
     * 判断移动网络、WIFI或以太网是否可用
     */
    @JvmStatic
    public static final boolean isNetworkAvailable(@org.jetbrains.annotations.Nullable Context context) {
        // Without a context the network counts as unavailable.
        if(context == null) {
            return false;
        }
        try{
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(connectivityManager == null) {
                return false;
            }
            // On M and later, only Wi-Fi, cellular and Ethernet transports count. An active
            // network with another transport, such as Bluetooth only, gives false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network active = connectivityManager.getActiveNetwork();
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(active);
                // Null capabilities skip the return and fall through to the final false.
                if (capabilities != null) {
                    return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                }
            } else {
                // Before M, any connected active network counts, whatever its type.
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                return networkInfo != null && networkInfo.isConnected();
            }
        }catch (Throwable e){
            // 出错时视为未连接
        }
        // Reached on null capabilities or a caught exception.
        return false;
    }

    @org.jetbrains.annotations.NotNull
    public static final NetworkUtils INSTANCE = new NetworkUtils();
}
