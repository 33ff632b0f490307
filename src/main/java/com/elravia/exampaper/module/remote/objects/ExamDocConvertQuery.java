package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;
import java.util.List;

import le.e_2;

import r2.c;

public final class ExamDocConvertQuery implements Serializable {
    @c("Completed")
    private boolean complete;

    @c("RequestId")
    @e_2
    private String requestId;

    @c("Data")
    @e_2
    private List<ExamDocQueryData> resultList;

    @c("Status")
    @e_2
    private String status;

    public final boolean isComplete() {
        return complete;
    }

    @e_2
    public final String getRequestId() {
        return requestId;
    }

    @e_2
    public final List<ExamDocQueryData> getResultList() {
        return resultList;
    }

    @e_2
    public final String getStatus() {
        return status;
    }

    public final void setComplete(boolean complete) {
        this.complete = complete;
    }

    public final void setRequestId(@e_2 String requestId) {
        this.requestId = requestId;
    }

    public final void setResultList(@e_2 List<ExamDocQueryData> list) {
        this.resultList = list;
    }

    public final void setStatus(@e_2 String status) {
        this.status = status;
    }
}
