/*
 * Gson-mapped holder of the auto-log upload id. The id stays 0 when the JSON lacks "id".
 */
package com.dordenia.common.log.service;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * @Package com.dordenia.common.log.service
 * @ClassName WKAutoLogUploadInfo
 * @Description 自动日志上传信息
 */
public final class WKAutoLogUploadInfo implements Serializable {
    @SerializedName("id")
    private int id;

    public WKAutoLogUploadInfo() { }

    public final int getId() {
        return this.id;
    }

    public final void setId(int id) {
        this.id = id;
    }
}
