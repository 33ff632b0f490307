package com.dordenia.common.utils;

import kotlin.jvm.JvmStatic;

public final class ParseUtils {

    @JvmStatic
    public static final double parseDouble(@le.e_2 String value, double defValue) {
        if(value != null) {
            Double nullableValue = kotlin.text.StringsKt.toDoubleOrNull(value);
            if(nullableValue != null) {
                return nullableValue;
            }
        }
        return defValue;
    }

    @JvmStatic
    public static final float parseFloat(@le.e_2 String value, float defValue) {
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
    public static final int parseDoubleAsInt(@le.e_2 String value, int defValue) {
        Double nullableValue = (value == null) ? null : kotlin.text.StringsKt.toDoubleOrNull(value);
        if (nullableValue != null) {
            return (int) nullableValue.doubleValue();
        }
        return defValue;
    }

    @JvmStatic
    public static final int parseInt(@le.e_2 String value, int defValue) {
        if(value != null) {
            Integer nullableValue = kotlin.text.StringsKt.toIntOrNull(value);
            if(nullableValue != null) {
                return nullableValue;
            }
        }
        return defValue;
    }

    @JvmStatic
    public static final long parseLong(@le.e_2 String value, long defValue) {
        if(value != null) {
            Long nullableValue = kotlin.text.StringsKt.toLongOrNull(value);
            if(nullableValue != null) {
                return nullableValue;
            }
        }
        return defValue;
    }

    @le.d_2
    public static final ParseUtils INSTANCE = new ParseUtils();
}
