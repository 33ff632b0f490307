/*
 * Gson model for one ad slot: its key, the weighted channel policies, an optional house ad and the
 * minimum gap between two displays.
 */
package com.elravia.exampaper.advertise.config.objects

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 单个广告位的配置
 */
class AdvertiseConfig : Serializable {
    @SerializedName("key")
    var key: String? = null
    @SerializedName("policies")
    var policies: List<AdvertisePolicy>? = null
    @SerializedName("self_ad")
    var selfAd: AdvertiseSelf? = null
    // 两次展示的最小间隔（毫秒）
    @SerializedName("show_time_distance")
    var showTimeDistance: Int = 0
}
