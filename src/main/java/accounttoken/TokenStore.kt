/*
 * Two-level token store keyed by "common_access_token_" plus the account id, with an in-memory
 * HashMap in front of CacheManager persistence. getToken fills the map from CacheManager on a
 * miss, saveToken writes both levels, and removeToken clears both.
 */
package accounttoken

import com.dordenia.common.http.token.objects.AccountToken
import storage.CacheManager

object TokenStore {
    const val accountIdKey = "accountId"

    private val cache: HashMap<String, AccountToken> = HashMap()

    fun removeToken(accountId: String?) {
        if (accountId.isNullOrEmpty()) {
            return
        }
        val cacheKey = buildCacheKey(accountId)
        cache.remove(cacheKey)
        CacheManager.write(cacheKey, null)
    }

    @Synchronized
    fun putToken(cacheKey: String, token: AccountToken) {
        cache[cacheKey] = token
    }

    fun getToken(accountId: String?, ): AccountToken? {
        if (accountId.isNullOrEmpty()) {
            return null
        }

        val cacheKey = buildCacheKey(accountId)
        var result = cache[cacheKey]
        if (result == null) {
            // Only a hit from CacheManager is copied into memory; a missing token is read from
            // CacheManager again on every call.
            result = CacheManager.read<AccountToken>(cacheKey)
            if (result != null) {
                putToken(cacheKey, result)
            }
        }
        return result
    }

    fun saveToken(accountId: String?, accountToken: AccountToken?): Boolean {
        // 只保存含有 refreshToken 的对象
        if (accountId.isNullOrEmpty() || accountToken == null || !accountToken.isRefreshTokenValid()) {
            return false
        }

        val cacheKey = buildCacheKey(accountId)
        putToken(cacheKey, accountToken)
        CacheManager.write(cacheKey, accountToken)
        return true
    }

    fun buildCacheKey(accountId: String): String {
        return "common_access_token_$accountId"
    }

    fun toAuthorization(accountToken: AccountToken): String {
        val accessToken = accountToken.accessToken
        // A null tokenType gives "Bearer <accessToken>".
        val tokenType = accountToken.tokenType ?: "Bearer"
        return "$tokenType $accessToken"
    }
}
