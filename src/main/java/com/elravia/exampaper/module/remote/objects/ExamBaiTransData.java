/*
 * Gson-mapped pair of strings read from the dst and src JSON keys, each left null when its key is
 * absent. The accessors only read and write, and nothing checks dst against src.
 */
package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class ExamBaiTransData implements Serializable{

    @SerializedName("dst")
    @Nullable
    private String dst;

    @SerializedName("src")
    @Nullable
    private String src;

    @Nullable
    public final String getDst() {
        return dst;
    }

    @Nullable
    public final String getSrc() {
        return src;
    }

    public final void setDst(@Nullable String dst) {
        this.dst = dst;
    }

    public final void setSrc(@Nullable String src) {
        this.src = src;
    }
}
