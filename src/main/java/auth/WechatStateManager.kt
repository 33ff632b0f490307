package auth

import app.bootstrap.AppBootstrap
import app.usercenter.WechatAccountHelper
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.util.concurrent.CopyOnWriteArrayList

/**
 * WeChat authorisation: asks WeChat for an auth code for one action (its state key) and hands the code
 * that comes back through WechatAccountHelper.handleResponse to the listeners.
 */
object WechatStateManager {

    interface Listener {
        fun onAuthSuccess(token: String?)
    }

    private val listeners = CopyOnWriteArrayList<Listener>()

    /** Sends the auth request for [key]; true when WeChat (installed) took it. */
    fun getFlag(key: String): Boolean {
        val appId = WechatAccountHelper.appId
        if (appId.isNullOrEmpty()) {
            return false
        }
        val api = WXAPIFactory.createWXAPI(AppBootstrap.appContext, appId, true)
        if (!api.isWXAppInstalled || !api.registerApp(appId)) {
            return false
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = key
        return api.sendReq(req)
    }

    fun registerListener(listener: Listener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    fun dispatchAuthCode(code: String?) {
        for (listener in listeners) {
            listener.onAuthSuccess(code)
        }
    }
}
