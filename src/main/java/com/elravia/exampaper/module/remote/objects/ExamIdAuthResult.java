package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;

import r2.c;

public final class ExamIdAuthResult implements Serializable {
    @c("res")
    private int result;

    public final int getResult() {
        return result;
    }

    public final boolean isSuccess() {
        return result == 0;
    }

    public final void setResult(int result) {
        this.result = result;
    }
}
