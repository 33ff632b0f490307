/*
 * Caches one token and its expiry in memory. The getter returns the token only while the current
 * time is before expireAt. ensureBaiAuth fetches a new token whenever the getter yields null or
 * empty.
 */
package exam.support

import com.elravia.exampaper.module.remote.objects.ExamAccessToken
import exam.remote.ApiCallback
import exam.remote.ExamRemoteManager

/**
 * 百度接口（OCR、去手写、去底色）的访问口令：从 /api/baidu/token 取得，过期前在内存中复用
 */
object AccessTokenStore {

    private var token: String? = null
    /**
     * Zero means no token yet, so the getter yields null until a fetch succeeds.
     */
    private var expireAt = 0L

    /** 尚未过期的口令，没有时为 null */
    @get:JvmName("baiAccessTokenValue")
    val baiAccessToken: String?
        get() = if (System.currentTimeMillis() < expireAt) token else null

    fun getBaiAccessToken(): String? = baiAccessToken

    /** 确保有可用口令：已有则直接回调成功，否则向服务器请求 */
    fun ensureBaiAuth(cb: AuthResultCallback? = null) {
        if (!baiAccessToken.isNullOrEmpty()) {
            cb?.onResult(true)
            return
        }
        ExamRemoteManager.fetchAccessToken(object : ApiCallback<ExamAccessToken> {
            override fun onSuccess(data: ExamAccessToken) {
                val value = data.accessToken
                // An empty token leaves the old state untouched, so the callback then reports
                // whether the previous token is still valid.
                if (!value.isNullOrEmpty()) {
                    // expiresIn is in seconds: e.g. 3600 sets expiry 3540 s ahead; a value of 60
                    // or less sets expireAt to now, so the getter yields null.
                    token = value
                    // 提前一分钟视为过期
                    expireAt = System.currentTimeMillis() + (data.expiresIn - 60).coerceAtLeast(0) * 1000L
                }
                cb?.onResult(!baiAccessToken.isNullOrEmpty())
            }

            // On failure the cached state is left as it was.
            override fun onFailure(code: Int, message: String) {
                cb?.onResult(false)
            }
        })
    }

    interface AuthResultCallback {
        fun onResult(success: Boolean)
    }
}
