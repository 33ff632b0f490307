/*
 * Gson root of the ad config reply: the slot list under "ads", null when the field is absent.
 */
package com.elravia.exampaper.advertise.config.objects

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 广告配置接口结果
 */
class AdvertiseResult : Serializable {
    @SerializedName("ads")
    var ads: List<AdvertiseConfig>? = null
}
