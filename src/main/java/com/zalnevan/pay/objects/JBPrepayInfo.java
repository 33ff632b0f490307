package com.zalnevan.pay.objects;

import java.io.Serializable;

import le.e_2;

import r2.c;

public final class JBPrepayInfo implements Serializable {

    /**
     * 微信预支付结果
     */
    @c("wepay")
    @e_2
    private JBPrepayWeipay weipay = null;

    /**
     * 支付宝预支付结果
     */
    @c("alipay")
    @e_2
    private JBPrepayAlipay alipay = null;

    @c("coin")
    @e_2
    private JBPrepayCoinpay coinPay = null;

    @c("nowpay")
    @e_2
    private JBPrepayNowpay nowPay = null;

    @e_2
    public final JBPrepayAlipay getAlipay() {
        return alipay;
    }

    @e_2
    public final JBPrepayCoinpay getCoinPay() {
        return coinPay;
    }

    @e_2
    public final JBPrepayNowpay getNowPay() {
        return nowPay;
    }

    @e_2
    public final JBPrepayWeipay getWeipay() {
        return weipay;
    }

    public final boolean hasCoinPay() {
        return coinPay != null;
    }

    public final void setAlipay(@e_2 JBPrepayAlipay alipay) {
        this.alipay = alipay;
    }

    public final void setCoinPay(@e_2 JBPrepayCoinpay coinPay) {
        this.coinPay = coinPay;
    }

    public final void setNowPay(@e_2 JBPrepayNowpay nowPay) {
        this.nowPay = nowPay;
    }

    public final void setWeipay(@e_2 JBPrepayWeipay weipay) {
        this.weipay = weipay;
    }
}
