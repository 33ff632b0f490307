package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;

import le.e_2;

import r2.c;

public final class ExamCorrectResult implements Serializable {

    @c("code")
    @e_2
    private String code;

    @c("data")
    @e_2
    private String data;

    @c("message")
    @e_2
    private String message;

    @c("requestId")
    @e_2
    private String requestId;

    @e_2
    public final String getCode() {
        return code;
    }

    @e_2
    public final String getData() {
        return data;
    }

    @e_2
    public final String getMessage() {
        return message;
    }

    @e_2
    public final String getRequestId() {
        return requestId;
    }

    public final void setCode(@e_2 String code) {
        this.code = code;
    }

    public final void setData(@e_2 String data) {
        this.data = data;
    }

    public final void setMessage(@e_2 String message) {
        this.message = message;
    }

    public final void setRequestId(@e_2 String requestId) {
        this.requestId = requestId;
    }
}
