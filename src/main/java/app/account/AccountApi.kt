/*
 * Sends user-center account requests (profile fetch, several logins, phone and third-party
 * binding, logout, SMS codes, avatar and nickname updates) and routes each reply to an optional
 * HttpCallback. Every public method follows the same path: it validates its arguments, builds an
 * observer, builds a parameter map where needed, then subscribes to the request from
 * UserCenterService.getApi(). Successful replies may write to ProfileStore or TokenStore or notify
 * UserCenterCbManager before the callback runs, so listeners and stores see the new state before
 * the caller does. Failures found locally are reported as BaseHttpException code -1 with
 * EX_INTERNAL_TYPE, so callers handle them through the same onHttpError path as network errors.
 */
package app.account

import app.network.BaseObserver
import com.zalnevan.uc.objects.JBUserAvatarResult
import com.zalnevan.uc.objects.JBUserCommonResult
import com.zalnevan.uc.objects.JBUserSmsCodeResult
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.dordenia.common.http.token.objects.AccountToken
import com.dordenia.common.profile.objects.AccountProfile
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import http.HttpCallback
import profile.ProfileStore
import accounttoken.TokenStore
import user.center.callback.UserCenterCbManager

/**
 * A stateless singleton: nothing is kept between calls, and each call starts its own independent
 * subscription.
 */
object AccountApi {

    /**
     * The callback defaults to null, so the fetch can run only to refresh ProfileStore. Every
     * callback invocation in this object is null-safe, so a null callback only means the result is
     * not reported.
     */
    fun getProfile(
        id: String?,
        callback: HttpCallback<AccountProfile>? = null) {
        // A null or empty id is rejected synchronously on the caller's thread, before any request
        // is made, and the callback gets a local error instead of a network error.
        if (id.isNullOrEmpty()) {
            callback?.onHttpError(BaseHttpException(-1, "account id is null"), HttpExceptionType.EX_INTERNAL_TYPE)
            return
        }
        val observer = object : BaseObserver<AccountProfile>() {
            // Of the methods here, only getProfile passes network errors to
            // UserCenterCbManager.handleHttpError, and it does so before the caller's callback
            // runs.
            override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
                UserCenterCbManager.handleHttpError(e, type)
                callback?.onHttpError(e, type)
            }

            override fun onNext(t: AccountProfile) {
                // The profile is stored under the userId carried in the reply, not under the id
                // that was requested.
                ProfileStore.saveProfile(t.userId, t)
                callback?.onSuccess(t)
            }
        }

        // subscribeOn(Schedulers.io()) runs the request on RxJava's IO scheduler.
        // observeOn(AndroidSchedulers.mainThread()) delivers onNext and onHttpError on the Android
        // main thread, so callbacks can touch UI. Every request in this object uses the same
        // chain.
        UserCenterService
            .getApi()
            .fetchProfile(id)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * Only forwards the AccountToken to the callback and stores nothing. Of the shown methods,
     * only loginWithAccountToken saves a token, into TokenStore.
     */
    fun loginWithToken(
        token: String?,
        callback: HttpCallback<AccountToken>?) {
        if (token.isNullOrEmpty()) {
            callback?.onHttpError(BaseHttpException(-1, "argument invalid"), HttpExceptionType.EX_INTERNAL_TYPE)
            return
        }

        // This observer only relays the result, with no store writes or notifications.
        // loginWithSms and loginWithCode use the same pattern.
        val observer = object : BaseObserver<AccountToken>() {
            override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
                callback?.onHttpError(e, type)
            }

            override fun onNext(t: AccountToken) {
                callback?.onSuccess(t)
            }
        }

        // LinkedHashMap keeps insertion order, so the form parameters are sent in the order they
        // are added here.
        val params = LinkedHashMap<String, String>()
        params["token"] = token
        UserCenterService
            .getApi()
            .loginOneKey(params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * Both the SMS code id and the code itself must be non-empty. If either is missing, the
     * request is not sent.
     */
    fun loginWithSms(
        smsCodeId: String?,
        smsCode: String?,
        callback: HttpCallback<AccountToken>?) {
        if (smsCodeId.isNullOrEmpty() || smsCode.isNullOrEmpty()) {
            callback?.onHttpError(BaseHttpException(-1, "argument invalid"), HttpExceptionType.EX_INTERNAL_TYPE)
            return
        }

        val observer = object : BaseObserver<AccountToken>() {
            override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
                callback?.onHttpError(e, type)
            }

            override fun onNext(t: AccountToken) {
                callback?.onSuccess(t)
            }
        }

        // The smart casts from the isNullOrEmpty guard let the nullable arguments go into this
        // non-null String map.
        val params = LinkedHashMap<String, String>()
        params["sms_code_id"] = smsCodeId
        params["sms_code"] = smsCode
        UserCenterService
            .getApi()
            .loginSms(params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(observer)
    }


    /**
     * 绑定手机号
     */
    fun bindPhone(
        userId:String?,
        phone:String?,
        smsCodeId:String?,
        smsCode:String?,
        callback: HttpCallback<JBUserCommonResult>?) {
        // All four values must be present, even though phone is not put in the request parameters.
        // It is used only to update the cached profile after success.
        if (userId.isNullOrEmpty() ||
            phone.isNullOrEmpty() ||
            smsCodeId.isNullOrEmpty() ||
            smsCode.isNullOrEmpty()) {
            callback?.onHttpError(BaseHttpException(-1, "argument invalid"), HttpExceptionType.EX_INTERNAL_TYPE)
            return
        }

        // A reply counts as success only when resultStatus is exactly 1. Any other value, for
        // example 0, becomes a local "modify failed" error, even though the HTTP call itself
        // succeeded.
        val observer = object : BaseObserver<JBUserCommonResult>() {
            override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
                callback?.onHttpError(e, type)
            }

            override fun onNext(t: JBUserCommonResult) {
                if (t.resultStatus == 1) {
                    // If ProfileStore has no profile for userId, info is null. The phone
                    // assignment is then skipped, and null is still passed to
                    // notifyUserProfileChanged.
                    val info = ProfileStore.getProfile(userId)
                    info?.userPhone = phone
                    UserCenterCbManager.notifyUserProfileChanged(info)

                    callback?.onSuccess(t)
                } else {
                    val e = BaseHttpException(-1, "modify failed")
                    callback?.onHttpError(e, HttpExceptionType.EX_INTERNAL_TYPE)
                }
            }
        }

        // Only the SMS pair goes in the body. userId is passed to the API as a separate argument.
        val params = LinkedHashMap<String, String>()
        params["sms_code_id"] = smsCodeId
        params["sms_code"] = smsCode

    UserCenterService
        .getApi()
            .bindPhone(userId, params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * 绑定第三方账户
     */
    fun bindThirdParty(
        userId:String?,
        code:String?,
        callback: HttpCallback<JBUserCommonResult>?) {
        // code is the authorization code sent as the single "code" parameter. userId picks the
        // account to bind.
        if (userId.isNullOrEmpty() || code.isNullOrEmpty()) {
            callback?.onHttpError(BaseHttpException(-1, "argument invalid"), HttpExceptionType.EX_INTERNAL_TYPE)
            return
        }

        val observer = object : BaseObserver<JBUserCommonResult>() {
            override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
                callback?.onHttpError(e, type)
            }

            override fun onNext(t: JBUserCommonResult) {
                // On resultStatus 1, the cached profile takes its nick from the reply's
                // wechatNickName and has its bound flag set to 1 before listeners are notified.
                if (t.resultStatus == 1) {
                    val info = ProfileStore.getProfile(userId)
                    info?.userNick = t.wechatNickName
                    info?.userWeChatBound = 1
                    UserCenterCbManager.notifyUserProfileLoaded(info)

                    callback?.onSuccess(t)
                } else {
                    val e = BaseHttpException(-1, "unbind failed")
                    callback?.onHttpError(e, HttpExceptionType.EX_INTERNAL_TYPE)
                }
            }
        }

        // The request goes to bindWechat with userId and a one-entry map holding the code.
        val params = LinkedHashMap<String, String>()
        params["code"] = code
        UserCenterService
            .getApi()
            .bindWechat(userId, params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
    /**
     * 取消绑定第三方账户
     */
    fun unbindThirdParty(
        userId:String?,
        callback: HttpCallback<JBUserCommonResult>?) {
        // Only userId is needed. The unbind request carries no body parameters.
        if (userId.isNullOrEmpty()) {
            callback?.onHttpError(BaseHttpException(-1, "argument invalid"), HttpExceptionType.EX_INTERNAL_TYPE)
            return
        }

        val observer = object : BaseObserver<JBUserCommonResult>() {
            override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
                callback?.onHttpError(e, type)
            }

            override fun onNext(t: JBUserCommonResult) {
                // On success, the cached profile's nick is cleared to null and its bound flag
                // reset to 0, reversing what bindThirdParty sets.
                if (t.resultStatus == 1) {
                    val info = ProfileStore.getProfile(userId)
                    info?.userNick = null
                    info?.userWeChatBound = 0
                    UserCenterCbManager.notifyUserProfileRefreshed(info)

                    callback?.onSuccess(t)
                } else {
                    val e = BaseHttpException(-1, "unbind failed")
                    callback?.onHttpError(e, HttpExceptionType.EX_INTERNAL_TYPE)
                }
            }
        }

        // As with the other profile edits, a missing cached profile only skips the field updates.
        // The callback still gets success.
        UserCenterService
            .getApi()
            .unbindWechat(userId)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
    /**
     * 账号登录
     */
    fun loginWithAccountToken(
        token: AccountToken,
        callback: HttpCallback<AccountProfile>?) {

        // This method has no argument check, because token is non-null by type. Any problem with
        // the token shows up as a network error from the profile request.
        val observer = object : BaseObserver<AccountProfile>() {
            override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
                callback?.onHttpError(e, type)
            }

            override fun onNext(t: AccountProfile) {
                // The token is saved only after the server returns a profile, and it is keyed by
                // that profile's userId. It is saved before the profile, so both stores hold the
                // user by the time the callback runs.
                TokenStore.saveToken(t.userId, token)
                ProfileStore.saveProfile(t.userId, t)
                callback?.onSuccess(t)
            }
        }

        // The token is turned into an authorization value by TokenStore.toAuthorization, and that
        // value is sent with the profile request instead of a user id.
        UserCenterService.getApi()
            .fetchProfileByToken(TokenStore.toAuthorization(token))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
    /**
     * 注销登录 推出登录
     */
    fun logout(
        userId: String?,
        ignoreNetError: Boolean,
        callback: HttpCallback<JBUserCommonResult>?) {

        // A missing userId cannot reach the server. Without ignoreNetError, this is reported as an
        // argument error and no logout notification is sent.
        if (userId.isNullOrEmpty()) {
            // With ignoreNetError the local logout still counts as a success
            if (ignoreNetError) {
                UserCenterCbManager.notifyUserLogout()
                callback?.onSuccess(JBUserCommonResult().apply {
                    this.resultStatus = 1
                })
            } else {
                callback?.onHttpError(BaseHttpException(-1, "argument invalid"), HttpExceptionType.EX_INTERNAL_TYPE)
            }
            return
        }

        // Each success path calls UserCenterCbManager.notifyUserLogout before the callback, so
        // logout listeners always run first.
        val observer = object : BaseObserver<JBUserCommonResult>() {
            override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
                // With ignoreNetError, a network failure is turned into success: the callback
                // receives a new JBUserCommonResult with resultStatus set to 1, not the error.
                if (ignoreNetError) {
                    UserCenterCbManager.notifyUserLogout()

                    callback?.onSuccess(JBUserCommonResult().apply {
                        this.resultStatus = 1
                    })
                } else {
                    callback?.onHttpError(e, type)
                }
            }

            override fun onNext(t: JBUserCommonResult) {
                // With ignoreNetError true, a reply with resultStatus 0 still logs out and passes
                // that unchanged reply (status 0) to onSuccess. With it false, the same reply
                // gives a local "failed" error and no logout notification.
                if (ignoreNetError || t.resultStatus == 1) {
                    UserCenterCbManager.notifyUserLogout()

                    callback?.onSuccess(t)
                } else {
                    callback?.onHttpError(BaseHttpException(-1, "failed"), HttpExceptionType.EX_INTERNAL_TYPE)
                }
            }
        }

        // The request is sent only when userId is present. The local logout then waits for the
        // reply or error handled above.
        UserCenterService
            .getApi()
            .logout(userId)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * 修改手机号码
     */
    fun updatePhone(
        userId:String?,
        smsCodeId:String?,
        smsCode:String?,
        callback: HttpCallback<JBUserCommonResult>?) {
        // All three values are required. The new phone number is not an argument, so only the SMS
        // pair and userId are sent.
        if (userId.isNullOrEmpty() || smsCodeId.isNullOrEmpty() || smsCode.isNullOrEmpty()) {
            callback?.onHttpError(BaseHttpException(-1, "argument invalid"), HttpExceptionType.EX_INTERNAL_TYPE)
            return
        }

        val observer = object : BaseObserver<JBUserCommonResult>() {
            override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
                callback?.onHttpError(e, type)
            }

            override fun onNext(t: JBUserCommonResult) {
                if (t.resultStatus == 1) {
                    // On success, clearUserSession runs before the callback, so by the time the
                    // caller hears of success the session has already been cleared.
                    UserCenterCbManager.clearUserSession()
                    callback?.onSuccess(t)
                } else {
                    callback?.onHttpError(BaseHttpException(-1, "failed"), HttpExceptionType.EX_INTERNAL_TYPE)
                }
            }
        }

        val params = LinkedHashMap<String, String>()
        params["sms_code_id"] = smsCodeId
        params["sms_code"] = smsCode

        UserCenterService
            .getApi()
            .revokeProjectAuth(userId, params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * 获取短信验证码
     */
    fun requestSmsCode(
        phone:String?,
        captchaId:String?,
        captchaVerifyCode:String?,
        callback: HttpCallback<JBUserSmsCodeResult>?) {
        // Phone, captcha id and captcha verify code must all be present before an SMS code is
        // requested.
        if (phone.isNullOrEmpty() || captchaId.isNullOrEmpty() || captchaVerifyCode.isNullOrEmpty()) {
            callback?.onHttpError(BaseHttpException(-1, "argument invalid"), HttpExceptionType.EX_INTERNAL_TYPE)
            return
        }

        val observer = object : BaseObserver<JBUserSmsCodeResult>() {
            override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
                callback?.onHttpError(e, type)
            }

            override fun onNext(t: JBUserSmsCodeResult) {
                callback?.onSuccess(t)
            }
        }

        // The server sees these three parameters in this order: phone_number, captcha_id,
        // captcha_verify_code.
        val params = LinkedHashMap<String, String>()
        params["phone_number"] = phone
        params["captcha_id"] = captchaId
        params["captcha_verify_code"] = captchaVerifyCode

        UserCenterService.getApi()
            .sendSmsCode(params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * code码登录
     */
    fun loginWithCode(
        code: String?,
        callback: HttpCallback<AccountToken>?) {
        // The code is relayed unchanged as the "code" parameter. The returned AccountToken goes to
        // the callback without being stored.
        if (code.isNullOrEmpty()) {
            callback?.onHttpError(BaseHttpException(-1, "argument invalid"), HttpExceptionType.EX_INTERNAL_TYPE)
            return
        }

        val observer = object : BaseObserver<AccountToken>() {
            override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
                callback?.onHttpError(e, type)
            }

            override fun onNext(t: AccountToken) {
                callback?.onSuccess(t)
            }
        }

        val params = LinkedHashMap<String, String>()
        params["code"] = code

        UserCenterService
            .getApi()
            .loginWechat(params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * 上传头像
     */
    fun uploadAvatar(
        userId:String?,
        file: File?,
        callback: HttpCallback<JBUserAvatarResult>?) {
        // Besides null and empty checks, the file must exist on disk at call time. A missing file
        // never reaches the request builder.
        if (userId.isNullOrEmpty() || file == null || !file.exists()) {
            callback?.onHttpError(BaseHttpException(-1, "argument invalid"), HttpExceptionType.EX_INTERNAL_TYPE)
            return
        }

        // The reply is handled by AvatarUploadCallback, which is given userId and the caller's
        // callback.
        val observer = AvatarUploadCallback(userId,callback)
        // Building the body and subscribing both run inside this try. Anything thrown
        // synchronously here becomes a callback error rather than escaping to the caller.
        try {
            // The file's request body is labelled with the "multipart/form-data" media type.
            // toMediaTypeOrNull gives null instead of throwing if the string cannot be parsed.
            val fileRequestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            // The file goes in a multipart part named "avatar", and the file's own name is sent as
            // the part's filename.
            val multipartBody = MultipartBody.Part.createFormData("avatar", file.name, fileRequestBody)

            UserCenterService
                .getApi()
                .uploadAvatar(userId, multipartBody)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer)
        } catch (e: Throwable) {
            // The exception's message, which may be null, becomes the message of the local error.
            callback?.onHttpError(BaseHttpException(-1, e.message), HttpExceptionType.EX_INTERNAL_TYPE)
        }
    }
    /**
     * 更新资料
     */
    fun updateNickname(
        userId:String?,
        nickname: String?,
        callback: HttpCallback<JBUserCommonResult>?) {

        // Both userId and nickname must be non-empty. An empty nickname is rejected locally, not
        // sent.
        if (userId.isNullOrEmpty() || nickname.isNullOrEmpty()) {
            callback?.onHttpError(BaseHttpException(-1, "argument invalid"), HttpExceptionType.EX_INTERNAL_TYPE)
            return
        }

        // The reply is handled by ProfileUpdateCallback2, which is given userId, the new nickname
        // and the caller's callback. The nickname is also sent as the "nickname" form parameter.
        val observer = ProfileUpdateCallback2(userId, nickname, callback)
        val params = LinkedHashMap<String, String>()
        params["nickname"] = nickname
        UserCenterService
            .getApi()
            .updateNickname(userId, params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

}
