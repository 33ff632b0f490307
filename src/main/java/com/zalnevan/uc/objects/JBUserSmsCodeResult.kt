/*
 * Gson fills smsCodeId from the sms_code_id field; it stays null when the response omits it.
 */
package com.zalnevan.uc.objects

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 短信验证码请求结果：登录、绑定手机时与验证码一同提交的 sms_code_id
 */
class JBUserSmsCodeResult : Serializable {
    @SerializedName("sms_code_id")
    var smsCodeId: String? = null
}
