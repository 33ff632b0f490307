/*
 * Gson-mapped status response for a document conversion, read from the capitalised JSON keys
 * Completed, RequestId, Data and Status. Data maps to a list of ExamDocQueryData entries.
 * Completed maps to a primitive boolean that reads false when the key is missing, so an absent
 * flag looks the same as an unfinished conversion.
 */
package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class ExamDocConvertQuery implements Serializable {
    @SerializedName("Completed")
    private boolean complete;

    @SerializedName("RequestId")
    @Nullable
    private String requestId;

    @SerializedName("Data")
    @Nullable
    private List<ExamDocQueryData> resultList;

    @SerializedName("Status")
    @Nullable
    private String status;

    public final boolean isComplete() {
        return complete;
    }

    @Nullable
    public final String getRequestId() {
        return requestId;
    }

    @Nullable
    public final List<ExamDocQueryData> getResultList() {
        return resultList;
    }

    @Nullable
    public final String getStatus() {
        return status;
    }

    public final void setComplete(boolean complete) {
        this.complete = complete;
    }

    public final void setRequestId(@Nullable String requestId) {
        this.requestId = requestId;
    }

    public final void setResultList(@Nullable List<ExamDocQueryData> list) {
        this.resultList = list;
    }

    public final void setStatus(@Nullable String status) {
        this.status = status;
    }
}
