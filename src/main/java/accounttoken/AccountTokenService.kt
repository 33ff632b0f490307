package accounttoken

import app.network.RetrofitFactory
import com.dordenia.common.http.token.objects.AccountToken
import lf.i_2
import lf.o_2
import retrofit2.Call

interface AccountTokenService {
    @o_2(REFRESH_URL)
    fun requestRefresh(@i_2("Authorization") authorization: String?): Call<AccountToken?>?

    companion object {

        private const val REFRESH_URL = "https://user.tokenhost.example/api/v2/token/refresh"

        @Volatile
        private var instance: AccountTokenService? = null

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
