package com.zalnevan.pay.objects;

import java.io.Serializable;

import le.e_2;

import r2.c;

/**
 * 微信预支付结果
 */
public final class JBPrepayWeipay implements Serializable {

    /**
     * 微信应用 ID
     */
    @c("appid")
    @e_2
    private String appid = null;

    /**
     * 商户号
     */
    @c("partnerid")
    @e_2
    private String partnerid = null;

    /**
     * 预支付 ID
     */
    @c("prepayid")
    @e_2
    private String prepayid = null;

    @c("package")
    @e_2
    private String packagestr = null;

    /**
     * 随机字符串
     */
    @c("noncestr")
    @e_2
    private String noncestr = null;

    /**
     * 时间戳
     */
    @c("timestamp")
    @e_2
    private String timestamp = null;

    /**
     * 签名
     */
    @c("sign")
    @e_2
    private String sign = null;

    @e_2
    public final String getAppid() {
        return appid;
    }

    @e_2
    public final String getNoncestr() {
        return noncestr;
    }

    @e_2
    public final String getPackagestr() {
        return packagestr;
    }

    @e_2
    public final String getPartnerid() {
        return partnerid;
    }

    @e_2
    public final String getPrepayid() {
        return prepayid;
    }

    @e_2
    public final String getSign() {
        return sign;
    }

    @e_2
    public final String getTimestamp() {
        return timestamp;
    }

    public final void setAppid(@e_2 String appid) {
        this.appid = appid;
    }

    public final void setNoncestr(@e_2 String noncestr) {
        this.noncestr = noncestr;
    }

    public final void setPackagestr(@e_2 String packagestr) {
        this.packagestr = packagestr;
    }

    public final void setPartnerid(@e_2 String partnerid) {
        this.partnerid = partnerid;
    }

    public final void setPrepayid(@e_2 String prepayid) {
        this.prepayid = prepayid;
    }

    public final void setSign(@e_2 String sign) {
        this.sign = sign;
    }

    public final void setTimestamp(@e_2 String timestamp) {
        this.timestamp = timestamp;
    }
}
