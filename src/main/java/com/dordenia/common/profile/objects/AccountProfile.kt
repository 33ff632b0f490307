/*
 * Holds one user's account data, filled from JSON through Gson's SerializedName keys, which differ
 * from the Kotlin property names. Being Serializable, a whole profile can be stored or passed as
 * one object. hasUserId tells whether the profile has an id at all, and toString prints every
 * field on one line. The companion constants give names to the gender codes and the login type
 * strings.
 */
package com.dordenia.common.profile.objects

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AccountProfile : Serializable {

    /**
     * Gson reads and writes this property under the JSON key "id", not "userId"; the keys below
     * follow the same pattern.
     */
    @SerializedName("id")
    var userId: String? = null

    @SerializedName("phone")
    var userPhone: String? = null

    @SerializedName("nickname")
    var userNick: String? = null // 用户昵称

    @SerializedName("avatar")
    var userAvatar: String? = null // 用户头像图片URL

    @SerializedName("alias")
    var userAlias: String? = null // 用户别名

    /**
     * The default of 0 equals GENDER_UNKNOWN, so a profile whose gender was never set reads as
     * unknown.
     */
    @SerializedName("gender")
    var userGender: Int = 0 // 用户性别

    @SerializedName("wechat_nickname")
    var userWeChatNick: String? = null // 绑定的微信昵称

    @SerializedName("wechat_bound")
    var userWeChatBound: Int = 0 // 绑定的微信状态

    @SerializedName("fallback_avatar")
    var userFallbackAvatar: String? = null // 用户兜底头像

    @SerializedName("fallback_nickname")
    var userFallbackNick: String? = null // 用户兜底昵称

    @SerializedName("password_set")
    var passwordSetStatus : Int = 0 // 登录密码设置状态

    @SerializedName("login_type")
    var loginType : String? = null //用户登录类型

    /**
     * An empty id counts the same as a missing one, so "" gives false.
     */
    fun hasUserId(): Boolean {
        return !userId.isNullOrEmpty()
    }

    override fun toString(): String {
        // The segments are appended with no line breaks between them, so the result is one long
        // line with userId at both ends, for example "----------42-------------------->-- nickName
        // =...".
        val sb = StringBuffer()
                .append("----------$userId-------------------->")
                .append("-- nickName          =$userNick")
                .append("-- alias             =$userAlias")
                .append("-- phone             =$userPhone")
                .append("-- gender            =$userGender")
                .append("-- wechat_bound      =$userWeChatBound")
                .append("-- wechat_nickname   =$userWeChatNick")
                .append("-- avatar            =$userAvatar")
                .append("-- fallback_avatar   =$userFallbackAvatar")
                .append("-- fallback_nickname =$userFallbackNick")
                .append("-- password_set      =$passwordSetStatus")
                .append("-- login_type        =$loginType")
                .append("<---------$userId---------------------")
        return sb.toString();
    }

    /**
     * Gender codes compare with userGender, and the login type strings compare with loginType.
     */
    companion object {
        const val GENDER_UNKNOWN = 0
        const val GENDER_MALE = 1
        const val GENDER_FEMALE = 2

        const val LOGIN_TYPE_SMS = "sms"
        const val LOGIN_TYPE_PASSWD = "passwd"
        const val LOGIN_TYPE_WECHAT = "wechat"
        const val LOGIN_TYPE_ONEKEY = "onekey"
    }
}
