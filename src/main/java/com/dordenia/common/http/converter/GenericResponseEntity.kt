package com.dordenia.common.http.converter

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 记录响应Code、Msg和业务数据
 */
data class GenericResponseEntity<T>(
    // 响应的第一层数据结构,一般为[code, msg, data]
    @SerializedName("code")
    var code: Int = 0,
    @SerializedName("msg")
    var msg: String? = null,
    @SerializedName("data")
    var data: T?
) : Serializable
