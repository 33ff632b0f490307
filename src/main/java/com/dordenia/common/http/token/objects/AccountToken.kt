/*
 * Holds a token response mapped through its Gson field names and checks expiry locally. Each check
 * adds the expires-in seconds, less EXPIRY_MARGIN_SECONDS, to effectiveTime, which is set when the
 * object is created. toString shows only the tail of the access token.
 */
package com.dordenia.common.http.token.objects

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 用户认正信息
 *
 */
class AccountToken : Serializable {

    // 用户身份认证token
    @SerializedName("access_token")
    var accessToken: String? = null

    // 令牌类型
    @SerializedName("token_type")
    var tokenType: String? = null

    // accessToken过期时长
    @SerializedName("expires_in")
    var expiresIn: Int = 0

    // refreshToken过期时长
    @SerializedName("refresh_expires_in")
    var refreshExpiresIn: Int = 0

    // 获取本对象记录的时间，判断过期时间需要使用该值
    var effectiveTime: Long = System.currentTimeMillis()

    /**
     * Keeps only the last TOKEN_REPEAT characters: a 32-character token yields its final 20, one
     * of 20 or fewer characters comes back whole, and null or empty yields null.
     */
    fun abbreviateToken(t: String?): String? {
        return if (t.isNullOrEmpty()) {
            null
        } else {
            if (TOKEN_REPEAT > t!!.length) {
                return t
            }
            t.substring(t.length - TOKEN_REPEAT)
        }
    }

    /**
     * accessToken是否有效
     */
    fun isAccessTokenValid(): Boolean {
        val t = this.accessToken
        if (t.isNullOrEmpty()) {
            return false
        }
        // With expiresIn 3600 the token stays valid until effectiveTime + 3,590,000 ms; the
        // default of 0 makes it already expired.
        return System.currentTimeMillis() <= effectiveTime + (expiresIn - EXPIRY_MARGIN_SECONDS) * 1000L
    }

    /**
     * refreshToken是否有效
     */
    fun isRefreshTokenValid(): Boolean {
        // Requires a non-empty accessToken, like the method above, before comparing against
        // refreshExpiresIn.
        val t = this.accessToken
        if (t.isNullOrEmpty()) {
            return false
        }
        return System.currentTimeMillis() <= effectiveTime + (refreshExpiresIn - EXPIRY_MARGIN_SECONDS) * 1000L
    }

    /**
     * Only the abbreviated access token appears in the output.
     */
    override fun toString(): String {
        return StringBuffer().run {
            append("UserToken:[").append("\n")
                    .append("     accessToken: " + abbreviateToken(accessToken)).append("\n")
                    .append("       tokenType: " + tokenType).append("\n")
                    .append("       expiresIn: " + expiresIn + " seconds").append("\n")
                    .append("refreshExpiresIn: " + refreshExpiresIn + " seconds").append("\n")
                    .append("   effectiveTime: " + effectiveTime + " millis").append("\n")
                    .append("]")
                    .toString()
        }
    }

    companion object {

        /**
         * 避免和服务端时间对失精造成时间不正确，可设置缓冲时间，缓冲单位：seconds
         */
        @Deprecated("")
        const val EXPIRY_MARGIN_SECONDS = 10

        private const val TOKEN_REPEAT = 20

    }
}
