package com.elravia.exampaper.module.detail.fanswer.objects;

import java.io.Serializable;

import le.e_2;

import r2.c;

public final class ExamAiRequestData implements Serializable {
    @c("code")
    private int code;

    @c("data")
    @e_2
    private ExamAiRequestMsg data;

    @c("msg")
    @e_2
    private String msg;

    public final int getCode() {
        return code;
    }

    @e_2
    public final ExamAiRequestMsg getData() {
        return data;
    }

    @e_2
    public final String getMsg() {
        return msg;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setData(@e_2 ExamAiRequestMsg aiRequestMsg) {
        data = aiRequestMsg;
    }

    public final void setMsg(@e_2 String msg) {
        this.msg = msg;
    }
}
