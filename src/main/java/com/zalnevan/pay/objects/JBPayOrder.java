package com.zalnevan.pay.objects;

import java.io.Serializable;

import le.e_2;

import r2.c;

/**
 * 訂單對象
 */
public final class JBPayOrder implements Serializable {

    /**
     * 订单号
     */
    @c("order_no")
    @e_2
    private String orderNumber = null;

    /**
     * 订单状态
     */
    @c("status")
    private int orderStatus = 1;

    /**
     * 创建时间
     */
    @c("create_time")
    private long orderCreateTime = System.currentTimeMillis();

    /**
     * 结算金额
     */
    @c("paid_fee")
    private float payFee = 0.0F;

    /**
     * 支付方式
     */
    @c("pay_channel")
    private int payChannel = 0;

    @c("pay_method")
    private int payMethod = 0;

    /**
     * 支付状态
     */
    @c("payment_status")
    private int payStatus = 1;

    /**
     * 支付协议
     */
    @c("agreement")
    @e_2
    private JBPayAgree payAgreement = null;

    public final long getOrderCreateTime() {
        return orderCreateTime;
    }

    @e_2
    public final String getOrderNumber() {
        return orderNumber;
    }

    public final int getOrderStatus() {
        return orderStatus;
    }

    @e_2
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

    public final boolean isExpired() {
        final long now = System.currentTimeMillis();
        final long past = now - orderCreateTime;

        // 过去25分钟
        return past < 0L || past > 25 * 60 * 1000L;
    }

    public final void setOrderCreateTime(long orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public final void setOrderNumber(@e_2 String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public final void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public final void setPayAgreement(@e_2 JBPayAgree payAgreement) {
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
