/*
 * Gson-mapped response whose capitalised Data key holds an ExamDocConvertData and whose RequestId
 * key holds a string. The task id sits one level down, so callers go through getCvtData() and must
 * handle a null Data object first.
 */
package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class ExamDocConvertResult implements Serializable {
    @SerializedName("Data")
    @Nullable
    private ExamDocConvertData cvtData;

    @SerializedName("RequestId")
    @Nullable
    private String requestId;

    @Nullable
    public final ExamDocConvertData getCvtData() {
        return cvtData;
    }

    @Nullable
    public final String getRequestId() {
        return requestId;
    }

    public final void setCvtData(@Nullable ExamDocConvertData docConvertData) {
        cvtData = docConvertData;
    }

    public final void setRequestId(@Nullable String requestId) {
        this.requestId = requestId;
    }
}
