/*
 * Retrofit interface for the token refresh POST, which takes an Authorization header and returns a
 * call for the new token. A single instance is created lazily through RetrofitFactory.
 */
package accounttoken

import app.network.RetrofitFactory
import com.dordenia.common.http.token.objects.AccountToken
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.Call

interface AccountTokenService {
    @POST(REFRESH_URL)
    fun requestRefresh(@Header("Authorization") authorization: String?): Call<AccountToken?>?

    companion object {

        private const val REFRESH_URL = "https://user.tokenhost.example/api/v2/token/refresh"

        @Volatile
        private var instance: AccountTokenService? = null

        // Double-checked locking: the volatile read skips the lock once the instance exists, and
        // the second read under the lock keeps two threads from both creating it.
        fun getService(): AccountTokenService {
            var localInstance = instance
            if (localInstance == null) {
                synchronized(this) {
                    localInstance = instance
                    if (localInstance == null) {
                        localInstance = RetrofitFactory.createService(AccountTokenService::class.java)
                        instance = localInstance
                    }
                }
            }
            return localInstance!!
        }
    }
}
