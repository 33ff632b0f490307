package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import app.account.UserCenterService
import app.account2.AccountManager
import app.sync.CloudSync
import androidx.core.content.FileProvider
import com.dordenia.common.http.token.objects.AccountToken
import exam.remote.ApiCallback
import event.EventBus
import io.reactivex.disposables.CompositeDisposable
import com.elravia.exampaper.module.ucenter.objects.ExamUserVIPInfo
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.StandIn
import user.center.callback.UserCenterCbManager
import usercenter.LoginManager

/**
 * Test helpers: the stand-in server, the device's network state, an SMS login, waiting for main-thread callbacks,
 * and forgetting what an earlier test's app left in this JVM.
 */
object StandInSupport {

    fun start(): StandIn {
        val server = StandIn.start()
        // Each test starts online, whatever an earlier test left.
        setNetwork(true)
        return server
    }

    /** Wi-Fi connected, or no usable network at all. */
    fun setNetwork(available: Boolean) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The active network stays, but with no capabilities it counts as unusable.
        val caps = if (available) {
            ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            }
        } else {
            null
        }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** Logs a phone in through accounts.example as the login screen does: SMS code, login, profile. */
    fun login(server: StandIn, phone: String): Pair<String, AccountToken> {
        val api = UserCenterService.getApi()
        // The captcha fields only need to be present for the server to send a code.
        val sms = api.sendSmsCode(mapOf("phone_number" to phone, "captcha_id" to "c", "captcha_verify_code" to "v"))
            .blockingFirst()
        // The code is read from the server's state for this phone, in place of the SMS the user
        // would type.
        val token = api.loginSms(mapOf("sms_code_id" to sms.smsCodeId!!, "sms_code" to server.state.lastSmsCode(phone)))
            .blockingFirst()
        // The Authorization value is the token type and the access token, separated by a space.
        val profile = api.fetchProfileByToken("${token.tokenType} ${token.accessToken}").blockingFirst()
        return profile.userId!! to token
    }

    /** [login], then told to the app as its login screen does; with [vip] the stand-in's hook grants yearly VIP first. */
    fun signIn(server: StandIn, phone: String, vip: Boolean = false): String {
        val (accountId, token) = login(server, phone)
        if (vip) server.state.grantVip(accountId, ExamUserVIPInfo.STATUS_YEARLY, 365)
        // Fetched again after the grant: the profile from login predates it and shows no VIP.
        val profile = UserCenterService.getApi().fetchProfileByToken("${token.tokenType} ${token.accessToken}").blockingFirst()
        UserCenterCbManager.notifyUserLogin(profile, token)
        return accountId
    }

    /**
     * Logs the user out as the app does and waits until the app knows this device has no VIP, the state later tests
     * start from. A VIP request an earlier test's app left in flight (its answer went to a main looper gone since)
     * would make every refresh a no-op: it is forgotten and the VIP state asked anew.
     */
    fun logOut() {
        // Logout is reported only when someone is logged in.
        if (LoginManager.isLoggedIn()) UserCenterCbManager.notifyUserLogout()
        // Must come before refreshVip, which asks nothing while a request is marked in flight.
        forgetVipRequestInFlight()
        AccountManager.refreshVip(true)
        // Waits for the fresh answer, not just for the flag to drop.
        awaitMain { !vipRequestInFlight() && !AccountManager.hasPremium() }
    }

    /** Collects one [ApiCallback] answer (delivered on the main thread). */
    class ApiResult<T> : ApiCallback<T> {
        var data: T? = null
        var code: Int? = null
        override fun onSuccess(data: T) {
            this.data = data
        }
        override fun onFailure(code: Int, message: String?) {
            this.code = code
        }
        /**
         * Blocks the test while running the main looper, until either callback has fired.
         */
        fun await(): ApiResult<T> = also { awaitMain { data != null || code != null } }
    }

    /** Hands [block] a callback and waits for its answer; a failure fails the test. */
    fun <T> call(block: (ApiCallback<T>) -> Unit): T {
        val result = ApiResult<T>().also(block).await()
        // With no data, the failure code goes into the message.
        return result.data ?: throw AssertionError("failed with code ${result.code}")
    }

    /**
     * A private static field, read and written with a null receiver.
     */
    private val vipRequest = AccountManager::class.java.getDeclaredField("isRequesting").apply { isAccessible = true }

    /** Whether the app's VIP request is in flight (while it is, refreshVip asks nothing). */
    fun vipRequestInFlight(): Boolean = vipRequest.getBoolean(null)

    /** Forgets a VIP request an earlier test's app left in flight: its answer went to a main looper gone since. */
    fun forgetVipRequestInFlight() = vipRequest.setBoolean(null, false)

    /** Forgets a cloud sync an earlier test's login left running (its answers went to a main looper gone since). */
    fun forgetCloudSyncInFlight() =
        CloudSync::class.java.getDeclaredField("task").apply { isAccessible = true }.set(CloudSync, null)

    /** Forgets FileProvider's cached roots, which point into an earlier test's Application folders. */
    fun forgetFileProviderRoots() =
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    /**
     * Forgets the screens earlier tests opened: Robolectric never destroys them, so their event-bus subscriptions (the
     * home screen reloads every document on each change) would outlive their test and pile database work up behind
     * later tests. Their destruction would unregister them the same way.
     */
    fun forgetEarlierScreens() {
        val field = EventBus::class.java.getDeclaredField("subscriptions").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val subscriptions = field.get(null) as MutableMap<Any, CompositeDisposable>
        synchronized(subscriptions) {
            // Disposing ends the subscriptions; clearing then drops the screens, so they can be
            // collected.
            subscriptions.values.forEach { it.dispose() }
            subscriptions.clear()
        }
    }

    /** Runs the main looper until [done] holds (the app's callbacks arrive on the main thread). */
    fun awaitMain(timeoutMs: Long = 10_000, done: () -> Boolean) {
        // The timeout fails the test with IllegalStateException rather than hanging it.
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for a callback" }
            // idle runs only what is due now; the sleep lets background threads move on before the
            // next check.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
