package com.dordenia.common.http.exception

import java.io.IOException

/**
 * 该HTTP异常定义网络框架异常
 * ``` code ``` 默认为 0
 * ``` msg ``` 请求失败时错误信息，默认为 null
 * ``` subCode ``` 默认为 0
 * ``` subMsg ``` 默认为 null
 */
open class BaseHttpException(
    val code: Int = 0,
    val msg: String? = null,
    val subCode: Int = 0,
    val subMsg: String? = null
) : IOException(msg) {

    /**
     * Unlike the message passed to IOException, which holds msg alone, this string shows all four
     * fields.
     */
    override fun toString(): String {
        return "BaseHttpException: [code:$code, msg:$msg, subCode:$subCode, subMsg:$subMsg]"
    }

}
