/*
 * Declares the account-service HTTP endpoints as a Retrofit interface and hands out one shared
 * implementation built by RetrofitFactory. The endpoints cover SMS and other logins, WeChat and
 * phone binding, project auth revoke, logout, profile reads, and nickname and avatar updates. Each
 * method returns an RxJava Observable that callers subscribe to, for example with
 * AvatarUploadCallback or ProfileUpdateCallback2. Except for fetchProfileByToken, calls that act
 * on an existing account take an accountId query and are marked RequiresToken. The SMS and login
 * calls take only form fields.
 */
package app.account

import annotations.AccountIdAnnotation as RequiresToken
import com.zalnevan.uc.objects.JBUserAvatarResult
import com.zalnevan.uc.objects.JBUserCommonResult
import com.zalnevan.uc.objects.JBUserSmsCodeResult
import com.dordenia.common.http.token.objects.AccountToken
import com.dordenia.common.profile.objects.AccountProfile
import io.reactivex.Observable
import app.network.RetrofitFactory
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Query

object UserCenterService {

    /**
     * Volatile so that a thread reading the field outside the lock sees the fully built client.
     */
    @Volatile
    private var cachedApi: UserCenterApi? = null

    fun getApi(): UserCenterApi {
        // The first null check skips the lock once the client exists. The second check, inside
        // synchronized, stops two threads that both saw null from each creating a client.
        return cachedApi ?: synchronized(this) {
            cachedApi ?: RetrofitFactory.createService(UserCenterApi::class.java).also {
                cachedApi = it
            }
        }
    }

    interface UserCenterApi {
        @FormUrlEncoded
        @POST("https://accounts.example/api/v2/sms/code")
        fun sendSmsCode(@FieldMap params: Map<String, String>): Observable<JBUserSmsCodeResult>

        @FormUrlEncoded
        @POST("https://accounts.example/api/v2/login/sms")
        fun loginSms(@FieldMap params: Map<String, String>): Observable<AccountToken>

        @FormUrlEncoded
        @POST("https://accounts.example/api/v2/login/onekey")
        fun loginOneKey(@FieldMap params: Map<String, String>): Observable<AccountToken>

        @FormUrlEncoded
        @POST("https://accounts.example/api/v2/login/wechat")
        fun loginWechat(@FieldMap params: Map<String, String>): Observable<AccountToken>

        @FormUrlEncoded
        @RequiresToken
        @POST("https://accounts.example/api/bind/wechat")
        fun bindWechat(
            @Query("accountId") accountId: String,
            @FieldMap params: Map<String, String>
        ): Observable<JBUserCommonResult>

        /**
         * No FormUrlEncoded here because the request has no fields, only the accountId query;
         * logout below is built the same way.
         */
        @RequiresToken
        @POST("https://accounts.example/api/unbind/wechat")
        fun unbindWechat(
            @Query("accountId") accountId: String
        ): Observable<JBUserCommonResult>

        @FormUrlEncoded
        @RequiresToken
        @POST("https://accounts.example/api/auth/project/revoke")
        fun revokeProjectAuth(
            @Query("accountId") accountId: String,
            @FieldMap params: Map<String, String>
        ): Observable<JBUserCommonResult>

        @RequiresToken
        @POST("https://accounts.example/api/logout")
        fun logout(
            @Query("accountId") accountId: String
        ): Observable<JBUserCommonResult>

        /**
         * Shares its path with fetchProfile but is not marked RequiresToken and sends no
         * accountId. The token goes straight into the Authorization header, which Retrofit leaves
         * out when token is null.
         */
        @POST("https://accounts.example/api/user")
        fun fetchProfileByToken(
            @Header("Authorization") token: String?
        ): Observable<AccountProfile>

        @RequiresToken
        @POST("https://accounts.example/api/user")
        fun fetchProfile(
            @Query("accountId") accountId: String
        ): Observable<AccountProfile>

        @FormUrlEncoded
        @RequiresToken
        @POST("https://accounts.example/api/nickname")
        fun updateNickname(
            @Query("accountId") accountId: String,
            @FieldMap params: Map<String, String>
        ): Observable<JBUserCommonResult>

        /**
         * The caller builds the whole MultipartBody.Part, including its form name and body.
         */
        @RequiresToken
        @Multipart
        @POST("https://accounts.example/api/avatar")
        fun uploadAvatar(
            @Query("accountId") accountId: String,
            @retrofit2.http.Part part: okhttp3.MultipartBody.Part
        ): Observable<JBUserAvatarResult>
        @RequiresToken
        @FormUrlEncoded
        @POST("https://accounts.example/api/bind/phone")
        fun bindPhone(
            @Query("accountId") accountId: String,
            @retrofit2.http.FieldMap params: Map<String, String>
        ): Observable<JBUserCommonResult>

    }
}
