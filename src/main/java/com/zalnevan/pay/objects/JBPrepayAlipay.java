/*
 * Holds the one "params" string of the prepay result that JBPrepayInfo reads under the "alipay"
 * key; it is stored and returned unchanged and may be null.
 */
package com.zalnevan.pay.objects;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class JBPrepayAlipay implements Serializable {

    /**
     * 支付参数
     */
    @SerializedName("params")
    @Nullable
    private String params = null;

    @Nullable
    public final String getParams() {
        return params;
    }

    public final void setParams(@Nullable String params) {
        this.params = params;
    }
}
