package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;

import le.e_2;

import r2.c;

public final class ExamDocConvertData implements Serializable {
    @c("Id")
    @e_2
    private String convertTaskId;

    @e_2
    public final String getConvertTaskId() {
        return convertTaskId;
    }

    public final void setConvertTaskId(@e_2 String convertTaskId) {
        this.convertTaskId = convertTaskId;
    }
}
