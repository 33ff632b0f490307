/*
 * Holds the url string returned after a file upload; getUrl gives null when the response has no
 * url key, so check it before use.
 */
package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class ExamUploadFileResult implements Serializable {

    @SerializedName("url")
    @Nullable
    private String url;

    @Nullable
    public final String getUrl() {
        return url;
    }

    public final void setUrl(@Nullable String url) {
        this.url = url;
    }

}
