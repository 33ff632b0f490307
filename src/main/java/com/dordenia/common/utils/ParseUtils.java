package com.dordenia.common.utils;

import nc.n_2;

public final class ParseUtils {

    @n_2
    public static final double parseDouble(@le.e_2 String value, double defValue) {
        if(value != null) {
            Double nullableValue = kotlin.text.v_2.J0(value);
            if(nullableValue != null) {
                return nullableValue;
            }
        }
        return defValue;
    }

    @n_2
    public static final float parseFloat(@le.e_2 String value, float defValue) {
        if(value != null) {
            Float nullableValue = kotlin.text.v_2.L0(value);
            if(nullableValue != null) {
                return nullableValue;
            }
        }
        return defValue;
    }

    /**
     * double to int
     */
    @n_2
    public static final int parseDoubleAsInt(@le.e_2 String value, int defValue) {
        Double nullableValue = (value == null) ? null : kotlin.text.v_2.J0(value);
        if (nullableValue != null) {
            return (int) nullableValue.doubleValue();
        }
        return defValue;
    }

    @n_2
    public static final int parseInt(@le.e_2 String value, int defValue) {
        if(value != null) {
            Integer nullableValue = kotlin.text.w_2.Z0(value);
            if(nullableValue != null) {
                return nullableValue;
            }
        }
        return defValue;
    }

    @n_2
    public static final long parseLong(@le.e_2 String value, long defValue) {
        if(value != null) {
            Long nullableValue = kotlin.text.w_2.b1(value);
            if(nullableValue != null) {
                return nullableValue;
            }
        }
        return defValue;
    }

    @le.d_2
    public static final ParseUtils INSTANCE = new ParseUtils();
}
