/*
 * Gson-mapped result of an auto-log upload, holding the int "status" read by isSuccess.
 */
package com.dordenia.common.log.service;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * @Package com.dordenia.common.log.service
 * @ClassName WKAutoLogUploadStatus
 * @Description 自动日志上传到服务器结果反馈信息
 */
public final class WKAutoLogUploadStatus implements Serializable {
    @SerializedName("status")
    private int status;

    public WKAutoLogUploadStatus() { }

    public final int getStatus() {
        return this.status;
    }

    public final boolean isSuccess() {
        // Only a status of exactly 1 counts as success. An absent status stays 0 and gives false.
        return status == 1;
    }

    public final void setStatus(int status) {
        this.status = status;
    }
}
