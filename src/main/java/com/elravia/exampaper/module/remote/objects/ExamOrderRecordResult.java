/*
 * Wraps the orders array of a response into a list of ExamOrderRecord. getOrders returns null
 * rather than an empty list when the key is absent, so callers must check for null before
 * iterating.
 */
package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class ExamOrderRecordResult implements Serializable {

    @SerializedName("orders")
    @Nullable
    private List<ExamOrderRecord> orders;

    @Nullable
    public final List<ExamOrderRecord> getOrders() {
        return orders;
    }

    public final void setOrders(@Nullable List<ExamOrderRecord> orders) {
        this.orders = orders;
    }
}
