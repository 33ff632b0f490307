/*
 * Gson-mapped entry from the Data list of ExamDocConvertQuery, describing one item through its
 * Md5, Size, Type and Url fields.
 */
package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class ExamDocQueryData implements Serializable {

    @SerializedName("Md5")
    @Nullable
    private String md5;

    /**
     * size is a primitive long, so a missing Size key reads as 0. Using long keeps values beyond
     * the int limit of about 2.1 billion.
     */
    @SerializedName("Size")
    private long size;

    @SerializedName("Type")
    @Nullable
    private String type;

    @SerializedName("Url")
    @Nullable
    private String url;

    @Nullable
    public final String getMd5() {
        return md5;
    }

    public final long getSize() {
        return size;
    }

    @Nullable
    public final String getUrl() {
        return url;
    }

    public final void setMd5(@Nullable String md5) {
        this.md5 = md5;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final void setType(@Nullable String type) {
        this.type = type;
    }

    public final void setUrl(@Nullable String url) {
        this.url = url;
    }

    @Nullable
    public final String getType() {
        return type;
    }
}
