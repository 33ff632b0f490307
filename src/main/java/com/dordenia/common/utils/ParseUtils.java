/*
 * Parses nullable strings into numbers with Kotlin's toXOrNull helpers, returning the caller's
 * default whenever the string is null or does not parse.
 */
package com.dordenia.common.utils;

import kotlin.jvm.JvmStatic;

public final class ParseUtils {

    @JvmStatic
    public static final double parseDouble(@org.jetbrains.annotations.Nullable String value, double defValue) {
        if(value != null) {
            // An unparseable string such as "abc" gives null, so the default is returned.
            Double nullableValue = kotlin.text.StringsKt.toDoubleOrNull(value);
            if(nullableValue != null) {
                return nullableValue;
            }
        }
        return defValue;
    }

    @JvmStatic
    public static final float parseFloat(@org.jetbrains.annotations.Nullable String value, float defValue) {
        if(value != null) {
            Float nullableValue = kotlin.text.StringsKt.toFloatOrNull(value);
            if(nullableValue != null) {
                return nullableValue;
            }
        }
        return defValue;
    }

    /**
     * double to int
     */
    @JvmStatic
    public static final int parseDoubleAsInt(@org.jetbrains.annotations.Nullable String value, int defValue) {
        // Parses as a double first, so decimal input is accepted where parseInt would reject it.
        Double nullableValue = (value == null) ? null : kotlin.text.StringsKt.toDoubleOrNull(value);
        if (nullableValue != null) {
            // The cast truncates toward zero: "3.9" gives 3 and "-3.9" gives -3. Values beyond the
            // int range clamp, so "1e10" gives 2147483647.
            return (int) nullableValue.doubleValue();
        }
        return defValue;
    }

    @JvmStatic
    public static final int parseInt(@org.jetbrains.annotations.Nullable String value, int defValue) {
        if(value != null) {
            // Decimals and overflowing values do not parse: "3.5" and "2147483648" both give the
            // default.
            Integer nullableValue = kotlin.text.StringsKt.toIntOrNull(value);
            if(nullableValue != null) {
                return nullableValue;
            }
        }
        return defValue;
    }

    @JvmStatic
    public static final long parseLong(@org.jetbrains.annotations.Nullable String value, long defValue) {
        if(value != null) {
            // Same rule for long: text outside the long range or with a decimal point returns
            // defValue.
            Long nullableValue = kotlin.text.StringsKt.toLongOrNull(value);
            if(nullableValue != null) {
                return nullableValue;
            }
        }
        return defValue;
    }

    @org.jetbrains.annotations.NotNull
    public static final ParseUtils INSTANCE = new ParseUtils();
}
