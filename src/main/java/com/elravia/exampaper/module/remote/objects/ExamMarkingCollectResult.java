package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;
import java.util.List;

import le.e_2;

import r2.c;

public final class ExamMarkingCollectResult implements Serializable{

    @c("image_results")
    @e_2
    private List<ExamMarkingResultItem> imageResults;

    @c("stat_result")
    @e_2
    private ExamMarkingStatResult statResult;

    @c("trace_id")
    @e_2
    private String traceId;

    @e_2
    public final List<ExamMarkingResultItem> getImageResults() {
        return imageResults;
    }

    @e_2
    public final ExamMarkingStatResult getStatResult() {
        return statResult;
    }

    @e_2
    public final String getTraceId() {
        return traceId;
    }

    public final void setImageResults(@e_2 List<ExamMarkingResultItem> list) {
        imageResults = list;
    }

    public final void setStatResult(@e_2 ExamMarkingStatResult examMarkingStatResult) {
        statResult = examMarkingStatResult;
    }

    public final void setTraceId(@e_2 String traceId) {
        this.traceId = traceId;
    }
}
