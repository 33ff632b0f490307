/*
 * Holds the user's account and VIP data parsed by Gson, and derives VIP state from vipStatus and
 * vipExpireTime. A user is an active VIP only when the status is monthly, yearly or lifetime and
 * the expiry time has not yet passed.
 */
package com.elravia.exampaper.module.ucenter.objects

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class ExamUserVIPInfo : Serializable {

    companion object {
        const val STATUS_FREE = 1

        const val STATUS_MONTHLY = 2
        const val STATUS_YEARLY = 3
        const val STATUS_LIFETIME = 4
    }

    @SerializedName("coin_num")
    var coinNum: Int = 0
    @SerializedName("invited_count")
    var invitedNum: Int = 0
    @SerializedName("id_verified")
    var isVerified: Int = 0
    @SerializedName("free_trial_count")
    var freeTrialCount = 0

    /**
     * Stored in seconds; getVipExpireTimeMillis multiplies it by 1000 before it is compared with
     * the clock.
     */
    @SerializedName("vip_expire_time")
    var vipExpireTime: Long = 0
    @SerializedName("vip_status")
    var vipStatus: Int = 0
    /**
     * 是否是年
     */
    fun isSvip(): Boolean {
        // Only the yearly status qualifies, so lifetime and monthly return false.
        return vipStatus == STATUS_YEARLY
    }

    /**
     * 身份认证：
     * 1 通过
     */
    fun isIdVerified(): Boolean = isVerified == 1

    /**
     * vip是否有效（未过期）
     */
    fun isVipActive(): Boolean = hasVipStatus() && !isVipExpired()

    /**
     * vip是否过期
     */
    fun isVipExpired(): Boolean {
        // Expired once the expiry in milliseconds is strictly before now, so the default of 0
        // always counts as expired.
        return getVipExpireTimeMillis() - System.currentTimeMillis() < 0
    }

    /**
     * vip到期时间
     */
    fun getVipExpireTimeMillis(): Long = vipExpireTime * 1000L

    /**
     * 是否有vip
     */
    fun hasVipStatus(): Boolean = vipStatus == STATUS_MONTHLY
            || vipStatus == STATUS_YEARLY
            || vipStatus == STATUS_LIFETIME

}
