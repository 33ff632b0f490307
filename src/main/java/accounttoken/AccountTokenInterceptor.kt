/*
 * Signs outgoing OkHttp requests with a stored account token. The account id key comes from an
 * AccountIdAnnotation on the Retrofit method and defaults to "accountId". Its value is read from
 * the form body first, then the query. With a usable token, the key is stripped from the query and
 * an Authorization header is added. An expired access token with a valid refresh token is
 * refreshed synchronously under a shared lock and saved through TokenStore. Otherwise the request
 * goes out stripped and without the header, and requests with no account id pass through
 * unchanged.
 */
package accounttoken

import annotations.AccountIdAnnotation
import app.bootstrap.AppBootstrap
import app.log.AppLogger
import com.dordenia.common.http.token.objects.AccountToken
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import retrofit2.Call
import retrofit2.Invocation

/**
 * 请求前，分2种情况时机替换：
 * 1. 字段是query; 2. 字段是formBody
 * 所以必须通过请求参数找到 accountId 的值
 */
class AccountTokenInterceptor: Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val accountAnnotation = findAccountAnnotation(request)
        // For example, an annotation key of "uid" and a URL ending in ?uid=42 give the pair
        // ("uid", "42"); without the annotation, "accountId" is looked up instead.
        val (accountIdKey , accountIdValue) = if (accountAnnotation == null) {
            Pair("accountId", findAccountId(request, "accountId"))
        } else {
            val key = accountAnnotation.accountIdKey
            Pair(key, findAccountId(request, key))
        }

        // No id found: the request is sent exactly as built, and the key is not stripped.
        if (accountIdValue.isNullOrEmpty()) {
            return chain.proceed(request)
        }

        // 本地有可用的token则先使用
        val accountToken = TokenStore.getToken(accountIdValue)
        // The token itself is masked as "***" in the log.
        if (AppBootstrap.debugMode) {
            AppLogger.debugTagged(TAG, "accountId=$accountIdValue, accountToken=${if (accountToken != null) "***" else null}, req url=${request.url}")
        }
        // No stored token: only the query parameter is removed; a form field with that name stays
        // in the body.
        if (accountIdValue.isEmpty() || accountToken == null) {
            val newRequest = request.newBuilder()
                .url(request.url.newBuilder()
                    .removeAllQueryParameters(accountIdKey)
                    .build()).build()
            return chain.proceed(newRequest)
        }

        if (accountToken.isAccessTokenValid()) {
            val newRequest = requestWithAccountToken(request, accountIdKey, accountToken)
            if (AppBootstrap.debugMode) {
                AppLogger.debugTagged(TAG, "token is valid, req url=${newRequest.url}")
            }
            return chain.proceed(newRequest)
        }

        // 尝试刷新token
        if (accountToken.isRefreshTokenValid()) {
            // Logged at error level on every refresh attempt, not just in debug mode.
            AppLogger.errorTagged(TAG, "start to sync request token: ${request.url}")
            // May block on the shared lock and on a network call before the request proceeds.
            val refreshedToken = syncToken(accountIdValue)
            // A refresh is used only if it yields a valid access token; anything else falls
            // through to the unsigned request below.
            if (refreshedToken != null && refreshedToken.isAccessTokenValid()) {
                val newRequest = requestWithAccountToken(request, accountIdKey, refreshedToken)
                if (AppBootstrap.debugMode) {
                    AppLogger.errorTagged(TAG,"refreshed token is valid, req url=${newRequest.url}")
                }
                return chain.proceed(newRequest)
            }
        }

        // 刷新失败
        val newRequest = request.newBuilder()
            .url(request.url.newBuilder()
                .removeAllQueryParameters(accountIdKey)
                .build()).build()
        return chain.proceed(newRequest)
    }

    /**
     * 先从formBody中查找，再从query中查找accountId对应的值
     */
    private fun findAccountId(request: Request, accountIdKey: String): String? {
        // An empty form value ("") is returned as is, so the query is not consulted and the
        // request passes through unchanged at the check above.
        val formFieldResult = findFormField(request, accountIdKey)
        if (formFieldResult != null) {
            return formFieldResult
        }
        return findQueryParam(request, accountIdKey)
    }

    /**
     * Query parameter names form a set, so at most one name matches; an empty first value yields
     * null even if later values for the key are non-empty.
     */
    private fun findQueryParam(request: Request, accountIdKey: String): String? {
        val queryParamNames = request.url.queryParameterNames
        var accountId: String? = null
        queryParamNames.forEach { name ->
            if (name.isNotEmpty() && name == accountIdKey) {
                val firstValue = request.url.queryParameterValues(name).firstOrNull()
                if (!firstValue.isNullOrEmpty()) {
                    accountId = firstValue
                    return@forEach
                }
            }
        }
        return accountId
    }

    /**
     * Only FormBody is inspected, so multipart or JSON bodies yield null; the first field with the
     * key wins.
     */
    private fun findFormField(request: Request, accountIdKey: String): String? {
        val requestBody = request.body
        if (requestBody !is FormBody) {
            return null
        }

        for (i in 0 until requestBody.size) {
            if (requestBody.name(i) == accountIdKey) {
                return requestBody.value(i)
            }
        }
        return null
    }

    /**
     * Every occurrence of the key is removed from the query; addHeader appends, so an existing
     * Authorization header is kept alongside the new one.
     */
    private fun requestWithAccountToken(request: Request, accountIdKey: String, token: AccountToken): Request {
        val newUrl = request.url.newBuilder()
            .removeAllQueryParameters(accountIdKey)
            .build()
        return request.newBuilder()
            .url(newUrl)
            .addHeader("Authorization", buildAuthorization(token))
            .build()
    }

    private fun buildAuthorization(token: AccountToken): String {
        return TokenStore.toAuthorization(token)
    }

    /**
     * Re-reads the token inside the lock, so a thread that waited while another refreshed gets the
     * saved token without a second network call.
     */
    private fun syncToken(accountId: String): AccountToken? {
        synchronized(lock) {
            val newToken = TokenStore.getToken(accountId) ?: return null
            if (newToken.isAccessTokenValid()) {
                return newToken
            }

            if (newToken.isRefreshTokenValid()) {
                val refreshedToken = refreshToken(newToken)
                if (refreshedToken != null && refreshedToken.isAccessTokenValid()) {
                    // saveToken keeps the token in memory and in CacheManager, so later requests
                    // find it without refreshing.
                    TokenStore.saveToken(accountId, refreshedToken)
                    return refreshedToken
                }
            }
            return null
        }
    }

    private fun findAccountAnnotation(request: Request): AccountIdAnnotation? {
        // Retrofit attaches an Invocation tag to the requests it builds; requests made directly
        // through OkHttp have none, which selects the default key.
        val tag = request.tag(Invocation::class.java) ?: return null
        val method = tag.method() ?: return null
        method.annotations.forEach { annotation ->
            if (annotation is AccountIdAnnotation) {
                return annotation
            }
        }
        return null
    }

    private fun refreshToken(accountToken: AccountToken): AccountToken? {
        // Blocking execute on the interceptor thread; any exception or a null body or call becomes
        // null. The expiring token's own Authorization value is sent to authorize the refresh.
        return runCatching {
            val authorization = buildAuthorization(accountToken)
            val call: Call<AccountToken?>? = AccountTokenService.getService().requestRefresh(authorization)
            call?.execute()?.body()
        }.getOrNull()
    }

    companion object {
        private const val TAG = "AccountTokenInterceptor"
        /**
         * A single static lock shared by all interceptor instances and all accounts, so refreshes
         * for different accounts also wait on each other.
         */
        private val lock = Any()
    }
}
