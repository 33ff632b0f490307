/*
 * Represents one VIP purchase record from the server, with fee kept as text, a payment method
 * code, a title and a timestamp in seconds. getRecordTimeMillis converts that timestamp for
 * millisecond-based time APIs.
 */
package com.elravia.exampaper.module.ucenter.objects;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class ExamVIPRecord implements Serializable {

    @SerializedName("fee")
    @Nullable
    private String fee;

    /**
     * Starts at 2, so a record parsed without payment_method keeps 2. Gson builds the object
     * through the implicit no-argument constructor, which runs this initializer.
     */
    @SerializedName("payment_method")
    private int payMethod = 2;

    @SerializedName("record_time")
    private long recordTime;

    @SerializedName("title")
    @Nullable
    private String title;

    @Nullable
    public final String getFee() {
        return this.fee;
    }

    public final int getPayMethod() {
        return this.payMethod;
    }

    public final long getRecordTime() {
        return this.recordTime;
    }

    /**
     * Multiplies by 1000 on the assumption that record_time is in seconds. For example, 90 becomes
     * 90000. A missing record_time stays 0 and gives 0.
     */
    public final long getRecordTimeMillis() {
        return this.recordTime * 1000;
    }

    @Nullable
    public final String getTitle() {
        return this.title;
    }

    public final void setFee(@Nullable String fee) {
        this.fee = fee;
    }

    public final void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    public final void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public final void setTitle(@Nullable String title) {
        this.title = title;
    }
}
