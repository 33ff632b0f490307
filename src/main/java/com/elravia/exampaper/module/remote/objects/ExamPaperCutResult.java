/*
 * Wraps a response whose Data key holds the cut result as a JSON string rather than a nested
 * object. parseCutData decodes that string in a second step into an ExamPaperCutData tree.
 */
package com.elravia.exampaper.module.remote.objects;

import json.JsonHolder;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class ExamPaperCutResult implements Serializable {

    @SerializedName("RequestId")
    @Nullable
    private String requestId;

    @SerializedName("Data")
    @Nullable
    private String cutData;

    @Nullable
    public final String getCutData() {
        return cutData;
    }

    @Nullable
    public final ExamPaperCutData parseCutData() {
        // Null or empty text returns null before Gson is called.
        if (cutData == null || cutData.length() == 0)
            return null;
        // Any parse failure yields null
        try {
            // Parsing runs on every call with the shared Gson from JsonHolder and nothing is
            // cached, so callers that need the tree more than once should keep the result.
            return JsonHolder.INSTANCE.getGson().fromJson(cutData, ExamPaperCutData.class);
        } catch (Throwable t) {
            return null;
        }
    }

    @Nullable
    public final String getRequestId() {
        return requestId;
    }

    public final void setCutData(@Nullable String cutData) {
        this.cutData = cutData;
    }

    public final void setRequestId(@Nullable String requestId) {
        this.requestId = requestId;
    }

}
