/*
 * Gson model for one channel order of a slot: up to three ranked channel names and the integer
 * weight used to pick this policy.
 */
package com.elravia.exampaper.advertise.config.objects

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 广告位的渠道顺序策略（按 probability 加权随机选取）
 */
class AdvertisePolicy : Serializable {
    @SerializedName("primary")
    var primary: String? = null
    @SerializedName("secondary")
    var secondary: String? = null
    @SerializedName("tertiary")
    var tertiary: String? = null
    @SerializedName("probability")
    var probability: Int = 0

    /**
     * false only when all three channels are null or empty.
     */
    fun hasAnyChannel(): Boolean {
        return !primary.isNullOrEmpty() || !secondary.isNullOrEmpty() || !tertiary.isNullOrEmpty()
    }
}
