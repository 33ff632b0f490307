/*
 * Gson fills avatar from the JSON avatar field, leaving it null if absent.
 */
package com.zalnevan.uc.objects

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 头像上传结果
 */
class JBUserAvatarResult : Serializable {
    @SerializedName("avatar")
    var avatar: String? = null
}
