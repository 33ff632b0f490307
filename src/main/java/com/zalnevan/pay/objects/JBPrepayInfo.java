/*
 * Groups prepay results by channel, one optional object for each of the JSON keys "wepay",
 * "alipay", "coin" and "nowpay"; any of them is null when its key is absent or null. Only the coin
 * entry has a presence check, hasCoinPay, so callers must test the others for null themselves.
 */
package com.zalnevan.pay.objects;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class JBPrepayInfo implements Serializable {

    /**
     * 微信预支付结果
     */
    @SerializedName("wepay")
    @Nullable
    private JBPrepayWeipay weipay = null;

    /**
     * 支付宝预支付结果
     */
    @SerializedName("alipay")
    @Nullable
    private JBPrepayAlipay alipay = null;

    /**
     * Read from the JSON key "coin"; hasCoinPay reports whether it is set.
     */
    @SerializedName("coin")
    @Nullable
    private JBPrepayCoinpay coinPay = null;

    @SerializedName("nowpay")
    @Nullable
    private JBPrepayNowpay nowPay = null;

    @Nullable
    public final JBPrepayAlipay getAlipay() {
        return alipay;
    }

    @Nullable
    public final JBPrepayCoinpay getCoinPay() {
        return coinPay;
    }

    @Nullable
    public final JBPrepayNowpay getNowPay() {
        return nowPay;
    }

    @Nullable
    public final JBPrepayWeipay getWeipay() {
        return weipay;
    }

    /**
     * True only when a JBPrepayCoinpay object is present; its type may still be null.
     */
    public final boolean hasCoinPay() {
        return coinPay != null;
    }

    public final void setAlipay(@Nullable JBPrepayAlipay alipay) {
        this.alipay = alipay;
    }

    public final void setCoinPay(@Nullable JBPrepayCoinpay coinPay) {
        this.coinPay = coinPay;
    }

    public final void setNowPay(@Nullable JBPrepayNowpay nowPay) {
        this.nowPay = nowPay;
    }

    public final void setWeipay(@Nullable JBPrepayWeipay weipay) {
        this.weipay = weipay;
    }
}
