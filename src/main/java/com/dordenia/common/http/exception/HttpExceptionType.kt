package com.dordenia.common.http.exception

/**
 * 网络请求异常的类别
 */
enum class HttpExceptionType {
    /** 业务返回的错误（接口正常返回但code非成功） */
    EX_INTERNAL_TYPE,

    /** 标准HTTP错误（HTTP状态码非2xx、网络异常等） */
    EX_STD_HTTP_TYPE,

    /** 未知错误 */
    EX_UNKNOWN_TYPE
}
