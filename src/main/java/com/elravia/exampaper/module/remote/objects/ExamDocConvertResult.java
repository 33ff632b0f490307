package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;

import le.e_2;

import r2.c;

public final class ExamDocConvertResult implements Serializable {
    @c("Data")
    @e_2
    private ExamDocConvertData cvtData;

    @c("RequestId")
    @e_2
    private String requestId;

    @e_2
    public final ExamDocConvertData getCvtData() {
        return cvtData;
    }

    @e_2
    public final String getRequestId() {
        return requestId;
    }

    public final void setCvtData(@e_2 ExamDocConvertData docConvertData) {
        cvtData = docConvertData;
    }

    public final void setRequestId(@e_2 String requestId) {
        this.requestId = requestId;
    }
}
