// Stands in for the NowPay (IPayNow) plugin's string helpers (not served).
package com.bramelio.plugin.utils;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
