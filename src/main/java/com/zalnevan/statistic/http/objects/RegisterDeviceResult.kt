package com.zalnevan.statistic.http.objects

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 统计服务设备注册结果
 */
class RegisterDeviceResult : Serializable {
    /**
     * Mapped from JSON key device_id; stays null when the response omits it.
     */
    @SerializedName("device_id")
    var deviceId: String? = null
}
