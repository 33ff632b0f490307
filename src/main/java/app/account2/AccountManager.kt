/*
 * Keeps the signed-in profile and the VIP status in two LiveData holders, and updates them from
 * login callbacks and network fetches. initSdk has to run first so that LoginManager holds the
 * account data and the three listeners. Those listeners then post profiles, clear state on logout
 * or clearing, and trigger refreshVip. refreshVip asks ExamUserCenterService for VIP data,
 * publishes it with an optional tag and writes it to CacheManager. It is keyed by the LoginManager
 * token, or by the device id when the token is empty, so the next start can seed vipLiveData from
 * the cache.
 */
package app.account2

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.agreement.AgreementUrls
import app.sync.CloudSync
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.dordenia.common.http.token.objects.AccountToken
import com.dordenia.common.profile.objects.AccountProfile
import com.elravia.exampaper.R
import com.elravia.exampaper.module.ucenter.objects.ExamDeviceIDInfo
import com.elravia.exampaper.module.ucenter.objects.ExamUserVIPInfo
import exam.remote.ApiCallback
import usercenter.LoginManager
import session.UserSession
import statistics.StatisticsTracker
import storage.CacheManager
import ucenter.ExamUserCenterService
import user.center.callback.LoginListener
import user.center.callback.ProfileListener
import user.center.callback.UserCenterListener
import user.center.callback.UserInfoProvider
import kotlin.math.abs

/**
 * 账户管理：统一账号、VIP、设备绑定
 */
object AccountManager {

    private const val EXTRA_SHOW_RPU = "extra_show_rpu"

    private const val LOGIN_SUCCESS_ACTION = "login_success"

    /**
     * Start time of the latest VIP request; shouldRefresh measures its 6-second window from here,
     * so it is set when a request starts, not when it ends.
     */
    private var lastRequestTime = 0L
    /**
     * True for the life of one fetchUserVip call and cleared in both callbacks; while it is true,
     * every refreshVip call returns at once, forced calls included.
     */
    private var isRequesting = false

    private val profileLiveData = MutableLiveData<AccountProfile?>()
    /**
     * Seeded from the cache when the object initializes, so vipInfo can answer before any network
     * call. The pair holds the info and the tag passed to refreshVip (null at seeding); the whole
     * value becomes null after logout, clearing or failure codes 1000/1002.
     */
    private val vipLiveData = MutableLiveData<Pair<ExamUserVIPInfo?, String?>?>(Pair(loadVipInfo(), null))


    fun getProfile(): LiveData<AccountProfile?> = profileLiveData
    fun getVipInfoLiveData(): LiveData<Pair<ExamUserVIPInfo?, String?>?> = vipLiveData

    /**
     * Reads the current LiveData value, so a result just sent with postValue may not show until
     * the main thread applies it.
     */
    val vipInfo: ExamUserVIPInfo?
        get() = vipLiveData.value?.first

    /**
     * Each of these three checks returns false when no VIP info is loaded.
     */
    fun isVip(): Boolean = vipInfo?.isSvip() ?: false

    fun hasTrial(): Boolean = vipInfo?.isIdVerified() ?: false

    fun hasPremium(): Boolean = vipInfo?.isVipActive() ?: false

    /**
     * Gives LoginManager its account data, then registers the info provider, the login listener
     * and the profile listener; the holders only follow login events after this has run.
     */
    fun initSdk() {
        LoginManager.saveAccount("YOUR_WECHAT_APP_ID",
            "cuiMwwBZhRGELgEZ/7F6nlkm9kvgfvZ5aNc8O1ior513xHEitSWPkTdRrSYzIYV0ADl9oUBFTDN/+UMiwjT8sYZZnCo7moG0TEMwDpmZr9ig3gm7WILsL+Lq4q93e+EOaUzBRTiWytL63dMl0ZJ1xfKkiwN4ol2771cnaLpj8g92EOycodToGi2OOpeHhHiboXX5JseGNK4x1WYZvZlvjN8jgr1idhwvrnsiQ2prj2Ddd+OtEAncXBaFWyDhqb4HXzOWuAtb5YwhmVoFLeH5xTf0zxKWqMd3dc3G+3JnYUj2i62lD0dSSQ==")
        LoginManager.addProfileListener(sdkListener)
        LoginManager.addTokenListener(loginListener)
        LoginManager.addAccountListener(profileListener)
    }

    /**
     * Returns when a device id is already stored; otherwise it fetches device info and forces a
     * VIP refresh on success, ignoring the returned ExamDeviceIDInfo because refreshVip reads the
     * id from UserSession.getDeviceId().
     */
    fun checkDeviceId() {
        val deviceId = UserSession.getDeviceId()
        if (!deviceId.isNullOrEmpty()) {
            return
        }

        ExamUserCenterService.fetchDeviceInfo(object : ApiCallback<ExamDeviceIDInfo> {
            override fun onSuccess(deviceInfo: ExamDeviceIDInfo) {
                refreshVip(true)
            }

            override fun onFailure(code: Int, message: String?) {
                super.onFailure(code, message)
            }
        })
    }

    /**
     * 登录或刷新vip
     */
    fun autoLogin() {
        // When logged in, the VIP refresh waits for LoginManager to report a profile update
        // through this listener; when not logged in, VIP is keyed by device id, which is fetched
        // first if it is missing.
        if (LoginManager.isLoggedIn()) {
            LoginManager.setLoginListener(object : UserCenterListener {
                override fun onProfileUpdate(accountProfile: AccountProfile) {
                    // 更新用户个人信息
                    profileLiveData.postValue(accountProfile)
                    refreshVip(true)
                }

                override fun onHttpError(e: BaseHttpException, errType: HttpExceptionType) {
                    super.onHttpError(e, errType)
                }
            })
        } else {
            val deviceId = UserSession.getDeviceId()
            if (!deviceId.isNullOrEmpty()) {
                refreshVip(true)
            } else {
                ExamUserCenterService.fetchDeviceInfo(object : ApiCallback<ExamDeviceIDInfo> {
                    override fun onSuccess(deviceInfo: ExamDeviceIDInfo) {
                        refreshVip(true)
                    }

                    override fun onFailure(code: Int, message: String?) {
                        super.onFailure(code, message)
                    }
                })
            }
        }
    }

    /**
     * force skips only the 6-second debounce. obj is passed unchanged as the pair's second element
     * so observers can tell a refresh caused by login (LOGIN_SUCCESS_ACTION) from other refreshes.
     */
    fun refreshVip(force: Boolean = false, obj: String? = null) {
        // 防抖
        if (isRequesting || (!force && !shouldRefresh())) {
            return
        }

        isRequesting = true
        lastRequestTime = System.currentTimeMillis()

        // The token is the preferred key for both the request and the cache; the device id is sent
        // as well.
        val userId = LoginManager.getToken()
        val deviceId = UserSession.getDeviceId()

        // 优先使用userId
        ExamUserCenterService.fetchUserVip(userId, deviceId, object : ApiCallback<ExamUserVIPInfo> {
            override fun onSuccess(vipInfo: ExamUserVIPInfo) {
                isRequesting = false

                vipLiveData.postValue(Pair(vipInfo, obj))
                // Cached under the same key loadVipInfo derives: the token if it is non-empty,
                // else the device id, so "abc" becomes "abc_vip_information".
                cacheVipInfo(if (userId.isNullOrEmpty()) deviceId else userId, vipInfo)
            }

            override fun onFailure(code: Int, message: String?) {
                isRequesting = false
                // Only these two codes wipe the published VIP info; any other failure keeps the
                // last value, and the cached entry is left as it is.
                if (code == 1000 || code == 1002) {
                    vipLiveData.postValue(null)
                }
            }
        })
    }

    /**
     * Supplies the agreement links, launcher icon and privacy-dialog event tracking to
     * LoginManager, and reports avatar editing as disabled.
     */
    private val sdkListener = object : UserInfoProvider {
        override fun getPrivacyUrl(): String = AgreementUrls.INSTANCE.getPrivacyUrl()

        override fun getProtocolUrl(): String = AgreementUrls.INSTANCE.getUserUrl()

        override fun getAppLogo(): Int = R.mipmap.exam_ic_launcher

        override fun isEnableEditUserIcon(): Boolean = false

        override fun onPrivacyAlertShow() {
            StatisticsTracker.trackEvent("login_privacy_show")
        }

        override fun onPrivacyAgree() {
            StatisticsTracker.trackEvent("login_privacy_agree")
        }
    }

    /**
     * Public so that registerLoginCallbacks can add it. On login it sets the statistics user id,
     * publishes the profile, forces a tagged VIP refresh and starts cloud sync.
     */
    val loginListener = object : LoginListener {
        override fun onUserLogin(
            accountProfile: AccountProfile,
            accountToken: AccountToken,
            extras: Bundle?
        ) {
            StatisticsTracker.setUserId(accountProfile.userId)
            profileLiveData.postValue(accountProfile)
            // 重新获取vip信息
            refreshVip(true, LOGIN_SUCCESS_ACTION)
            CloudSync.startSync()
        }

        // Clearing and logout both reset profile and VIP to null but leave the cached VIP entry;
        // logout also records an event.
        override fun onUserClear() {
            profileLiveData.postValue(null)
            vipLiveData.postValue(null)
            CloudSync.notifyDataChanged()
        }

        override fun onUserLogout() {
            StatisticsTracker.trackEvent("mine_logout")
            profileLiveData.postValue(null)
            vipLiveData.postValue(null)
            CloudSync.notifyDataChanged()
        }
    }

    /**
     * Each bind or unbind result carries the updated profile, which replaces the published one.
     */
    private val profileListener = object : ProfileListener {
        override fun onBindPhoneSuccess(accountProfile: AccountProfile) =
            profileLiveData.postValue(accountProfile)
        override fun onUnbindPhoneSuccess(accountProfile: AccountProfile) =
            profileLiveData.postValue(accountProfile)
        override fun onBindWxSuccess(accountProfile: AccountProfile) =
            profileLiveData.postValue(accountProfile)
        override fun onUnbindWxSuccess(accountProfile: AccountProfile) =
            profileLiveData.postValue(accountProfile)
    }

    /**
     * 注册登录通用回调
     */
    fun registerLoginCallbacks() {
        LoginManager.addTokenListener(loginListener)
    }

    /**
     * abs makes a clock that moved back by more than 6 s also count as due, e.g. last 20 000, now
     * 13 000 gives 7 000 > 6 000, so true.
     */
    private fun shouldRefresh(): Boolean =
        abs(System.currentTimeMillis() - lastRequestTime) > 6_000

    /**
     * Runs while vipLiveData initializes, on first access to AccountManager; it returns null when
     * both the token and the device id are empty.
     */
    private fun loadVipInfo(): ExamUserVIPInfo? {
        val userId = LoginManager.getToken()
        val keyId = if (userId.isNullOrEmpty()) UserSession.getDeviceId() else userId
        val key = vipCacheKey(keyId)
        return if (!key.isNullOrEmpty()) CacheManager.read<ExamUserVIPInfo>(key) else null
    }

    /**
     * Null for a null or empty id, which makes both the cache read and the cache write skip.
     */
    private fun vipCacheKey(userId: String?): String? =
        if (userId.isNullOrEmpty()) null else "${userId}_vip_information"

    private fun cacheVipInfo(userId: String?, vipInfo: ExamUserVIPInfo?) {
        val key = vipCacheKey(userId)
        if (!key.isNullOrEmpty()) CacheManager.write(key, vipInfo)
    }

}
