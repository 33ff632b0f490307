// Stand-in for the umeng share SDK (com.umeng.umsdk, not served): its error log.
package com.umeng.socialize.utils;

public final class SLog {
    public static void error(Throwable throwable) {
        android.util.Log.e("umeng", "error", throwable);
    }
}
