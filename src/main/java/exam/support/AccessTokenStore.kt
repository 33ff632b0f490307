package exam.support

import com.elravia.exampaper.module.remote.objects.ExamAccessToken
import exam.remote.ApiCallback
import exam.remote.ExamRemoteManager

/**
 * 百度 AI 接口（文字识别、去手写等）的访问令牌：从服务端获取后缓存到过期前
 */
object AccessTokenStore {

    interface AuthResultCallback {
        fun onResult(isSuccess: Boolean)
    }

    // 提前一分钟视为过期
    private const val EXPIRE_MARGIN_MS = 60_000L

    @Volatile
    private var token: String? = null

    @Volatile
    private var expiresAt: Long = 0L

    /** 当前有效的令牌，没有或已过期时为 null */
    fun getBaiAccessToken(): String? = token?.takeIf { System.currentTimeMillis() < expiresAt }

    /** 令牌有效时直接回调成功，否则向服务端获取 */
    fun ensureBaiAuth(callback: AuthResultCallback? = null) {
        if (getBaiAccessToken() != null) {
            callback?.onResult(true)
            return
        }
        ExamRemoteManager.fetchAccessToken(object : ApiCallback<ExamAccessToken> {
            override fun onSuccess(data: ExamAccessToken) {
                val value = data.accessToken
                if (value.isNullOrEmpty()) {
                    callback?.onResult(false)
                    return
                }
                token = value
                expiresAt = System.currentTimeMillis() + data.expiresIn * 1000L - EXPIRE_MARGIN_MS
                callback?.onResult(true)
            }

            override fun onFailure(code: Int, message: String) {
                callback?.onResult(false)
            }
        })
    }
}
