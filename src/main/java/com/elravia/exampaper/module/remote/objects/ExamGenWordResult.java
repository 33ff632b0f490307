/*
 * Gson-mapped result holding the url and extension strings of a generated file. The JSON key url
 * is stored in a field named downloadUrl, and only the @SerializedName annotation links the two
 * names.
 */
package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class ExamGenWordResult implements Serializable {

    @SerializedName("url")
    @Nullable
    private String downloadUrl;

    @SerializedName("extension")
    @Nullable
    private String extension;

    @Nullable
    public final String getDownloadUrl() {
        return downloadUrl;
    }

    @Nullable
    public final String getExtension() {
        return extension;
    }

    public final void setDownloadUrl(@Nullable String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public final void setExtension(@Nullable String extension) {
        this.extension = extension;
    }
}
