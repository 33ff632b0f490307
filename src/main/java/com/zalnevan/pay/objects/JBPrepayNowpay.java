package com.zalnevan.pay.objects;

import java.io.Serializable;

import le.e_2;

import r2.c;

public final class JBPrepayNowpay implements Serializable {

    /**
     * 支付参数
     */
    @c("params")
    @e_2
    private String params = null;

    @e_2
    public final String getParams() {
        return params;
    }

    public final void setParams(@e_2 String params) {
        this.params = params;
    }
}
