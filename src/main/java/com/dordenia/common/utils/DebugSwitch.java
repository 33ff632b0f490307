/*
 * Counts rapid repeated clicks to trigger hidden debug actions. All three click methods share
 * lastClickTime and clickCount, so clicks on different triggers add to the same streak. Ten quick
 * clicks toggle debug mode, five log the channel, and six log the version name and version code.
 */
package com.dordenia.common.utils;

import android.content.Context;

import app.bootstrap.AppBootstrap;

import kotlin.jvm.JvmStatic;

/**
 * @Package:        com.dordenia.common.utils
 * @ClassName:      DebugSwitch
 * @Description:    连续快速点击触发调试开关及信息输出
 */
public final class DebugSwitch {

    @JvmStatic
    public static final void clickToggleDebug() {
        long now = System.currentTimeMillis();
        // A gap over 300 ms starts a new streak at 1. For example, clicks at 0, 250 and 500 ms
        // give a count of 3, but a click at 900 ms resets it to 1.
        if(now - lastClickTime > clickIntervalMillis) {
            clickCount = 1;
        } else {
            clickCount = clickCount + 1;
            // On the tenth click the mode is flipped and logged. The text names the new state, so
            // "close" is logged when debug mode was open.
            if(clickCount >= 10) {
                boolean isDebugOpen = AppBootstrap.INSTANCE.getDebugMode();
                AppBootstrap.INSTANCE.setDebugMode(!isDebugOpen);
                app.log.AppLogger.warn("Debug " + (isDebugOpen ? "close" : "open"));
                // Resetting to 0 means a later streak needs the full count again before it fires.
                clickCount = 0;
            }
        }
        // The timestamp is updated on every click, so the interval is measured between consecutive
        // clicks, not from the first one.
        lastClickTime = now;
    }

    @JvmStatic
    public static final void clickShowDeviceInfo() {
        long now = System.currentTimeMillis();
        if(now - lastClickTime > clickIntervalMillis) {
            clickCount = 1;
        } else {
            clickCount = clickCount + 1;
            if (clickCount >= 5) {
                Context context = AppBootstrap.INSTANCE.getAppContext();
                // The logged value is the channel returned by SystemUtils.
                String deviceInfo = SystemUtils.INSTANCE.getChannel(context);
                app.log.AppLogger.warn(deviceInfo);
                clickCount = 0;
            }
        }
        lastClickTime = now;
    }

    @JvmStatic
    public static final void clickShowNetworkInfo() {
        long now = System.currentTimeMillis();
        if(now - lastClickTime > clickIntervalMillis) {
            clickCount = 1;
        } else {
            clickCount = clickCount + 1;
            if(clickCount >= 6) {
                Context context = AppBootstrap.INSTANCE.getAppContext();
                // Logs the version name and version code joined by "=>".
                String networkInfo = SystemUtils.INSTANCE.getVersionName(context) + "=>" + SystemUtils.INSTANCE.getVersionCode(context);
                app.log.AppLogger.warn(networkInfo);
                clickCount = 0;
            }
        }
        lastClickTime = now;
    }

    /**
     * Both the click methods and the shared counters are static and public, so any caller can read
     * or reset the streak.
     */
    public static final long clickIntervalMillis = 300L;
    public static long lastClickTime = 0L;
    public static int clickCount = 0;
    @org.jetbrains.annotations.NotNull
    public static final DebugSwitch INSTANCE = new DebugSwitch();
}
