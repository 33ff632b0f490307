/*
 * Holds a single device number read from the JSON key device_no through Gson's SerializedName
 * mapping. The value is null until that key is parsed or setDeviceId is called.
 */
package com.elravia.exampaper.module.ucenter.objects;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class ExamDeviceIDInfo implements Serializable {

    @SerializedName("device_no")
    @Nullable
    private String deviceId;

    @Nullable
    public final String getDeviceId() {
        return deviceId;
    }

    public final void setDeviceId(@Nullable String deviceId) {
        this.deviceId = deviceId;
    }
}
