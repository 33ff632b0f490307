/*
 * Holds the fields of the result JBPrepayInfo reads under the "wepay" key: app ID, merchant
 * number, prepay ID, package, nonce, timestamp and sign, each mapped by Gson from its JSON key.
 * All are nullable strings, the timestamp included, and each getter or setter reads or overwrites
 * one field with no checks, so callers must test for null before using them.
 */
package com.zalnevan.pay.objects;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * 微信预支付结果
 */
public final class JBPrepayWeipay implements Serializable {

    /**
     * 微信应用 ID
     */
    @SerializedName("appid")
    @Nullable
    private String appid = null;

    /**
     * 商户号
     */
    @SerializedName("partnerid")
    @Nullable
    private String partnerid = null;

    /**
     * 预支付 ID
     */
    @SerializedName("prepayid")
    @Nullable
    private String prepayid = null;

    @SerializedName("package")
    @Nullable
    private String packagestr = null;

    /**
     * 随机字符串
     */
    @SerializedName("noncestr")
    @Nullable
    private String noncestr = null;

    /**
     * 时间戳
     */
    @SerializedName("timestamp")
    @Nullable
    private String timestamp = null;

    /**
     * 签名
     */
    @SerializedName("sign")
    @Nullable
    private String sign = null;

    @Nullable
    public final String getAppid() {
        return appid;
    }

    @Nullable
    public final String getNoncestr() {
        return noncestr;
    }

    @Nullable
    public final String getPackagestr() {
        return packagestr;
    }

    @Nullable
    public final String getPartnerid() {
        return partnerid;
    }

    @Nullable
    public final String getPrepayid() {
        return prepayid;
    }

    @Nullable
    public final String getSign() {
        return sign;
    }

    /**
     * Returned as text; nothing here parses it into a number.
     */
    @Nullable
    public final String getTimestamp() {
        return timestamp;
    }

    public final void setAppid(@Nullable String appid) {
        this.appid = appid;
    }

    public final void setNoncestr(@Nullable String noncestr) {
        this.noncestr = noncestr;
    }

    public final void setPackagestr(@Nullable String packagestr) {
        this.packagestr = packagestr;
    }

    public final void setPartnerid(@Nullable String partnerid) {
        this.partnerid = partnerid;
    }

    public final void setPrepayid(@Nullable String prepayid) {
        this.prepayid = prepayid;
    }

    public final void setSign(@Nullable String sign) {
        this.sign = sign;
    }

    public final void setTimestamp(@Nullable String timestamp) {
        this.timestamp = timestamp;
    }
}
