/*
 * Gson-mapped response envelope holding an integer code, a nested ExamAiRequestMsg payload and a
 * msg string, each bound to its JSON key by @SerializedName. Any key missing from the JSON leaves
 * its field at the Java default, so code reads 0 and the other fields read null.
 */
package com.elravia.exampaper.module.detail.fanswer.objects;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class ExamAiRequestData implements Serializable {
    @SerializedName("code")
    private int code;

    @SerializedName("data")
    @Nullable
    private ExamAiRequestMsg data;

    @SerializedName("msg")
    @Nullable
    private String msg;

    public final int getCode() {
        return code;
    }

    @Nullable
    public final ExamAiRequestMsg getData() {
        return data;
    }

    @Nullable
    public final String getMsg() {
        return msg;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setData(@Nullable ExamAiRequestMsg aiRequestMsg) {
        data = aiRequestMsg;
    }

    public final void setMsg(@Nullable String msg) {
        this.msg = msg;
    }
}
