package com.dordenia.common.log.service;

import java.io.Serializable;

import le.e_2;

import r2.c;

/**
 * @Package com.dordenia.common.log.service
 * @ClassName WKAutoLogCheckResult
 * @Description 自动日志是否需要上传结果
 */
public final class WKAutoLogCheckResult implements Serializable {

    @c("info")
    @e_2
    private WKAutoLogUploadInfo uploadInformation;

    // 是否可以开始上传操作，1：是，0：否
    @c("upload_required")
    private int uploadRequired;

    public WKAutoLogCheckResult() { }

    @e_2
    public final WKAutoLogUploadInfo getUploadInformation() {
        return this.uploadInformation;
    }

    public final int getUploadRequired() {
        return this.uploadRequired;
    }

    public final boolean shouldUpload() {
        return uploadRequired == 1 && uploadInformation != null;
    }

    public final void setUploadInformation(@e_2 WKAutoLogUploadInfo uploadInformation) {
        this.uploadInformation = uploadInformation;
    }

    public final void setUploadRequired(int uploadRequired) {
        this.uploadRequired = uploadRequired;
    }
}
