package com.zalnevan.statistic.http.objects

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 统计事件上报结果
 */
class ReportStatEventResult : Serializable {
    /**
     * Mapped from JSON key count; stays 0 when the response omits it.
     */
    @SerializedName("count")
    var count: Int = 0
}
