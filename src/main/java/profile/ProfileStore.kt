/*
 * Keeps account profiles per user id in a memory map backed by storage.CacheManager. Reads check
 * memory first and fill it from storage on a miss. Each access holds the object's lock.
 */
package profile

import com.dordenia.common.profile.objects.AccountProfile
import storage.CacheManager

/**
 * 用户资料缓存: kept in memory and in the cache book, so a login survives a restart of the app.
 */
object ProfileStore {

    private val cache: HashMap<String, AccountProfile> = HashMap()

    private fun cacheKey(userId: String): String = "common_account_profile_$userId"

    @Synchronized
    fun saveProfile(userId: String?, profile: AccountProfile?) {
        // Null or empty ids and null profiles are ignored.
        if (userId.isNullOrEmpty() || profile == null) {
            return
        }
        cache[userId] = profile
        CacheManager.write(cacheKey(userId), profile)
    }

    @Synchronized
    fun loadProfile(userId: String?): AccountProfile? {
        if (userId.isNullOrEmpty()) {
            return null
        }
        return cache[userId] ?: CacheManager.read<AccountProfile>(cacheKey(userId))?.also { cache[userId] = it }
    }

    fun getProfile(key: String?): AccountProfile? = loadProfile(key)

    @Synchronized
    fun clearProfile(userId: String?) {
        if (userId.isNullOrEmpty()) {
            return
        }
        cache.remove(userId)
        // Drops the memory copy and writes null under the user's key.
        CacheManager.write(cacheKey(userId), null)
    }
}
