/*
 * Gson-mapped response envelope with code, data, message and requestId, all nullable strings.
 * Because code is a String, callers compare it as text rather than as a number. data is kept as
 * raw text and is not parsed into a typed object here.
 */
package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class ExamCorrectResult implements Serializable {

    @SerializedName("code")
    @Nullable
    private String code;

    @SerializedName("data")
    @Nullable
    private String data;

    @SerializedName("message")
    @Nullable
    private String message;

    /**
     * The JSON key requestId is camel case, so it matches the Java field name exactly.
     */
    @SerializedName("requestId")
    @Nullable
    private String requestId;

    @Nullable
    public final String getCode() {
        return code;
    }

    @Nullable
    public final String getData() {
        return data;
    }

    @Nullable
    public final String getMessage() {
        return message;
    }

    @Nullable
    public final String getRequestId() {
        return requestId;
    }

    public final void setCode(@Nullable String code) {
        this.code = code;
    }

    public final void setData(@Nullable String data) {
        this.data = data;
    }

    public final void setMessage(@Nullable String message) {
        this.message = message;
    }

    public final void setRequestId(@Nullable String requestId) {
        this.requestId = requestId;
    }
}
