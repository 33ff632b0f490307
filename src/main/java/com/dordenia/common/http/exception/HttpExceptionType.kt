package com.dordenia.common.http.exception

/**
 * 网络异常类型：业务返回码错误 / 标准HTTP错误 / 其他（无网络、解析等）
 */
enum class HttpExceptionType {
    EX_INTERNAL_TYPE,
    EX_STD_HTTP_TYPE,
    EX_UNKNOWN_TYPE
}
