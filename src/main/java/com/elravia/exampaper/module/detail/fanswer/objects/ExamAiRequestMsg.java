/*
 * Gson-mapped payload nested as data inside ExamAiRequestData. It carries code, content, msg,
 * state and type, read and written only through plain accessors.
 */
package com.elravia.exampaper.module.detail.fanswer.objects;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class ExamAiRequestMsg implements Serializable {

    /**
     * code and state are primitive ints, so a missing JSON key reads back as 0, and callers cannot
     * tell an absent value from a real zero.
     */
    @SerializedName("code")
    private int code;

    @SerializedName("content")
    @Nullable
    private String content;

    @SerializedName("msg")
    @Nullable
    private String msg;

    @SerializedName("state")
    private int state;

    /**
     * type is kept as a raw string, and nothing here limits which values it may hold.
     */
    @SerializedName("type")
    @Nullable
    private String type;

    public final int getCode() {
        return code;
    }

    @Nullable
    public final String getContent() {
        return content;
    }

    @Nullable
    public final String getMsg() {
        return msg;
    }

    public final int getState() {
        return state;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setContent(@Nullable String content) {
        this.content = content;
    }

    public final void setMsg(@Nullable String msg) {
        this.msg = msg;
    }

    @Nullable
    public final String getType() {
        return type;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final void setType(@Nullable String type) {
        this.type = type;
    }
}
