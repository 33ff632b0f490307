/*
 * Gson maps the server's status and nickname fields onto this object, and isSuccess reports
 * success only when status equals 1.
 */
package com.zalnevan.uc.objects

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class JBUserCommonResult : Serializable {

    @SerializedName("status")
    var resultStatus = 0

    @SerializedName("wechat_nickname")
    var wechatNickName: String? = null


    fun isSuccess() = resultStatus == STATUS_SUCCESS

    companion object {
        internal const val STATUS_SUCCESS = 1
    }
}
