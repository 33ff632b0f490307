/*
 * Wraps the server's records array as a list of ExamVIPRecord entries. The list is null if the key
 * is absent, so callers check for null before use.
 */
package com.elravia.exampaper.module.ucenter.objects;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class ExamVIPRecords implements Serializable {

    @SerializedName("records")
    @Nullable
    private List<ExamVIPRecord> records;

    @Nullable
    public final List<ExamVIPRecord> getRecords() {
        return this.records;
    }

    public final void setRecords(@Nullable List<ExamVIPRecord> records) {
        this.records = records;
    }
}
