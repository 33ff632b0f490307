/*
 * Gson-mapped result holding a single comment string from the JSON comment key; it stays null when
 * that key is absent.
 */
package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class ExamCorWriteResult implements Serializable{

    @Nullable
    @SerializedName("comment")
    private String comment;

    @Nullable
    public final String getComment() {
        return comment;
    }

    public final void setComment(@Nullable String comment) {
        this.comment = comment;
    }
}
