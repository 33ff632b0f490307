/*
 * Holds the status of a usage-upload request. isSuccessful compares it with UPLOAD_SUCCESSFUL, so
 * status 1 means success, while 0, a missing key or any other code means failure.
 */
package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * 本功能用于上报使用数据请求结果
 */
public final class ExamUsageUpload implements Serializable {
    public static final int UPLOAD_SUCCESSFUL = 1;


    @SerializedName("status")
    private int status;


    public final int getStatus() {
        return status;
    }

    public final boolean isSuccessful() {
        return status == UPLOAD_SUCCESSFUL;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

}
