/*
 * Models one payment order mapped from JSON by Gson through its @SerializedName keys, with an
 * optional nested JBPayAgree. Apart from plain getters and setters, isExpired compares
 * orderCreateTime with the current clock, so that field must hold epoch milliseconds for the check
 * to mean anything.
 */
package com.zalnevan.pay.objects;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * 訂單對象
 */
public final class JBPayOrder implements Serializable {

    /**
     * 订单号
     */
    @SerializedName("order_no")
    @Nullable
    private String orderNumber = null;

    /**
     * 订单状态
     */
    @SerializedName("status")
    private int orderStatus = 1;

    /**
     * 创建时间
     */
    @SerializedName("create_time")
    private long orderCreateTime = System.currentTimeMillis();

    /**
     * 结算金额
     */
    @SerializedName("paid_fee")
    private float payFee = 0.0F;

    /**
     * 支付方式
     */
    @SerializedName("pay_channel")
    private int payChannel = 0;

    /**
     * Serialized as "pay_method"; a plain int starting at 0, kept apart from payChannel.
     */
    @SerializedName("pay_method")
    private int payMethod = 0;

    /**
     * 支付状态
     */
    @SerializedName("payment_status")
    private int payStatus = 1;

    /**
     * 支付协议
     */
    @SerializedName("agreement")
    @Nullable
    private JBPayAgree payAgreement = null;

    public final long getOrderCreateTime() {
        return orderCreateTime;
    }

    @Nullable
    public final String getOrderNumber() {
        return orderNumber;
    }

    public final int getOrderStatus() {
        return orderStatus;
    }

    @Nullable
    public final JBPayAgree getPayAgreement() {
        return payAgreement;
    }

    public final int getPayChannel() {
        return payChannel;
    }

    public final float getPayFee() {
        return payFee;
    }

    public final int getPayMethod() {
        return payMethod;
    }

    public final int getPayStatus() {
        return payStatus;
    }

    /**
     * Takes elapsed time as now minus orderCreateTime and counts the order as expired when that is
     * negative or above 1,500,000 ms. Example: created 10 minutes ago gives 600,000, not expired;
     * 26 minutes ago gives 1,560,000, expired; a create time ahead of the clock gives a negative
     * value, also expired. Exactly 1,500,000 is not expired.
     */
    public final boolean isExpired() {
        final long now = System.currentTimeMillis();
        final long past = now - orderCreateTime;

        // 过去25分钟
        return past < 0L || past > 25 * 60 * 1000L;
    }

    /**
     * isExpired reads this value as milliseconds, so a value in seconds would look far in the past
     * and count as expired.
     */
    public final void setOrderCreateTime(long orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public final void setOrderNumber(@Nullable String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public final void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public final void setPayAgreement(@Nullable JBPayAgree payAgreement) {
        this.payAgreement = payAgreement;
    }

    public final void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
    }

    public final void setPayFee(float payFee) {
        this.payFee = payFee;
    }

    public final void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    public final void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }
}
