/*
 * Gson-mapped object nested as Data inside ExamDocConvertResult. It holds the conversion task id
 * read from the capitalised JSON key Id into convertTaskId.
 */
package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class ExamDocConvertData implements Serializable {
    @SerializedName("Id")
    @Nullable
    private String convertTaskId;

    @Nullable
    public final String getConvertTaskId() {
        return convertTaskId;
    }

    public final void setConvertTaskId(@Nullable String convertTaskId) {
        this.convertTaskId = convertTaskId;
    }
}
