/*
 * Gson-mapped holder for one content string read from the JSON content key, null when that key is
 * absent. The class adds no logic beyond its accessors.
 */
package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class ExamMarkingRequestDetl implements Serializable {

    @SerializedName("content")
    @Nullable
    private String content;

    @Nullable
    public final String getContent() {
        return content;
    }

    public final void setContent(@Nullable String content) {
        this.content = content;
    }
}
