/*
 * Carries one order record from JSON, mapping snake_case keys such as order_no and paid_at onto
 * fields through @SerializedName. Besides plain accessors it derives two values:
 * isInvoiceSubmittable turns the integer flag can_submit_invoice into a boolean, and
 * getPaymentMethodLabel turns payment_method into a display string using the two PAY_METHOD
 * constants. Lists of these records arrive wrapped in ExamOrderRecordResult.
 */
package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class ExamOrderRecord implements Serializable {
    /**
     * These are the codes getPaymentMethodLabel compares payment_method against; any other code,
     * including 0 when the key is missing, falls to the default label.
     */
    public static final int PAY_METHOD_ALIPAY = 1;
    public static final int PAY_METHOD_WECHAT = 2;


    @SerializedName("vip_plan_title")
    @Nullable
    private String vipPlanTitle;

    @SerializedName("created_at")
    private long createdAt;

    /**
     * paid_fee is kept as a string, not a number, so callers format or parse it themselves.
     */
    @SerializedName("paid_fee")
    @Nullable
    private String paidFee;

    @SerializedName("paid_at")
    private long paidAt;

    @SerializedName("order_no")
    @Nullable
    private String orderNo;

    @SerializedName("payment_method")
    private int paymentMethod;

    @SerializedName("vip_plan_id")
    private int vipPlanId;

    @SerializedName("can_submit_invoice")
    private int canSubmitInvoice;


    /**
     * Only the exact value 1 counts as true; 0, a missing key or any other number such as 2 gives
     * false.
     */
    public final boolean isInvoiceSubmittable() {
        return canSubmitInvoice == 1;
    }

    public final int getCanSubmitInvoice() {
        return canSubmitInvoice;
    }

    public final long getCreatedAt() {
        return createdAt;
    }

    @Nullable
    public final String getOrderNo() {
        return orderNo;
    }

    public final long getPaidAt() {
        return paidAt;
    }

    @Nullable
    public final String getPaidFee() {
        return paidFee;
    }

    @NotNull
    public final String getPaymentMethodLabel() {
        // Example: paymentMethod 2 gives the PAY_METHOD_WECHAT label, while 0 or 3 gives "--", so
        // this method never returns null.
        switch (paymentMethod) {
            case PAY_METHOD_ALIPAY:
                return "支付宝";
            case PAY_METHOD_WECHAT:
                return "微信";
            default:
                return "--";
        }
    }

    public final int getPaymentMethod() {
        return paymentMethod;
    }

    public final int getVipPlanId() {
        return vipPlanId;
    }

    @Nullable
    public final String getVipPlanTitle() {
        return vipPlanTitle;
    }

    public final void setCanSubmitInvoice(int canSubmitInvoice) {
        this.canSubmitInvoice = canSubmitInvoice;
    }

    public final void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public final void setOrderNo(@Nullable String orderNo) {
        this.orderNo = orderNo;
    }

    public final void setPaidAt(long paidAt) {
        this.paidAt = paidAt;
    }

    public final void setPaidFee(@Nullable String paidFee) {
        this.paidFee = paidFee;
    }

    public final void setPaymentMethod(int paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public final void setVipPlanId(int vipPlanId) {
        this.vipPlanId = vipPlanId;
    }

    public final void setVipPlanTitle(@Nullable String vipPlanTitle) {
        this.vipPlanTitle = vipPlanTitle;
    }
}
