/*
 * Gson-mapped marking response: a list of ExamMarkingResultItem under image_results, one
 * ExamMarkingStatResult under stat_result, and a trace_id string. @SerializedName maps each
 * snake-case key to a camel-case field. Each part stays null when its key is missing, so the list
 * and the stats must be null-checked separately.
 */
package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class ExamMarkingCollectResult implements Serializable{

    @SerializedName("image_results")
    @Nullable
    private List<ExamMarkingResultItem> imageResults;

    @SerializedName("stat_result")
    @Nullable
    private ExamMarkingStatResult statResult;

    @SerializedName("trace_id")
    @Nullable
    private String traceId;

    @Nullable
    public final List<ExamMarkingResultItem> getImageResults() {
        return imageResults;
    }

    @Nullable
    public final ExamMarkingStatResult getStatResult() {
        return statResult;
    }

    @Nullable
    public final String getTraceId() {
        return traceId;
    }

    public final void setImageResults(@Nullable List<ExamMarkingResultItem> list) {
        imageResults = list;
    }

    public final void setStatResult(@Nullable ExamMarkingStatResult examMarkingStatResult) {
        statResult = examMarkingStatResult;
    }

    public final void setTraceId(@Nullable String traceId) {
        this.traceId = traceId;
    }
}
