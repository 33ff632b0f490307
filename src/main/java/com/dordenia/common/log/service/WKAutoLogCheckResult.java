/*
 * Gson result of the auto-log upload check: holds the "upload_required" flag and optional "info"
 * upload data. shouldUpload combines the two into one decision.
 */
package com.dordenia.common.log.service;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * @Package com.dordenia.common.log.service
 * @ClassName WKAutoLogCheckResult
 * @Description 自动日志是否需要上传结果
 */
public final class WKAutoLogCheckResult implements Serializable {

    @SerializedName("info")
    @Nullable
    private WKAutoLogUploadInfo uploadInformation;

    // 是否可以开始上传操作，1：是，0：否
    @SerializedName("upload_required")
    private int uploadRequired;

    public WKAutoLogCheckResult() { }

    @Nullable
    public final WKAutoLogUploadInfo getUploadInformation() {
        return this.uploadInformation;
    }

    public final int getUploadRequired() {
        return this.uploadRequired;
    }

    public final boolean shouldUpload() {
        // True only when the flag is exactly 1 and info is present. A flag of 1 without info gives
        // false, and so does a flag of 2.
        return uploadRequired == 1 && uploadInformation != null;
    }

    public final void setUploadInformation(@Nullable WKAutoLogUploadInfo uploadInformation) {
        this.uploadInformation = uploadInformation;
    }

    public final void setUploadRequired(int uploadRequired) {
        this.uploadRequired = uploadRequired;
    }
}
