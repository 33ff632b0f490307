package com.elravia.exampaper.module.detail.fanswer.objects;

import java.io.Serializable;

import le.e_2;

import r2.c;

public final class ExamAiRequestMsg implements Serializable {

    @c("code")
    private int code;

    @c("content")
    @e_2
    private String content;

    @c("msg")
    @e_2
    private String msg;

    @c("state")
    private int state;

    @c("type")
    @e_2
    private String type;

    public final int getCode() {
        return code;
    }

    @e_2
    public final String getContent() {
        return content;
    }

    @e_2
    public final String getMsg() {
        return msg;
    }

    public final int getState() {
        return state;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setContent(@e_2 String content) {
        this.content = content;
    }

    public final void setMsg(@e_2 String msg) {
        this.msg = msg;
    }

    @e_2
    public final String getType() {
        return type;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final void setType(@e_2 String type) {
        this.type = type;
    }
}
