/*
 * Holds the base URL and the response status codes used by the network layer.
 */
package app.network

object AppConfig {
    const val DEFAULT_BASE_URL = "http://www.service.example"

     // API基础URL
    var baseUrl = DEFAULT_BASE_URL
        get() {
            return field ?: DEFAULT_BASE_URL
        }

     // 成功/失败状态码
    const val CODE_SUCCESS = 0
    const val CODE_FAILURE = 1

     // 业务逻辑错误码定义
    const val CODE_ERROR_1000 = 1000
    const val CODE_ERROR_1001 = 1001
    const val CODE_ERROR_1002 = 1002

     // 未知错误码
    const val CODE_UNKNOWN_ERROR = 9999
}
