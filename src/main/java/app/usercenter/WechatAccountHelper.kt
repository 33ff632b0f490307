package app.usercenter

import auth.WechatStateManager
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth

/**
 * The WeChat app id of the user centre, and the auth responses WeChat sends back (WXEntryActivity).
 */
object WechatAccountHelper {

    const val STATE_LOGIN = "jb_state_wechat_login"
    const val STATE_BIND = "jb_state_wechat_bind"

    var appId: String? = null
        private set

    fun saveAccountId(accountId: String?) {
        appId = accountId
    }

    /** True when [resp] answers one of our auth requests. */
    fun handleResponse(resp: BaseResp?): Boolean {
        if (resp !is SendAuth.Resp || (resp.state != STATE_LOGIN && resp.state != STATE_BIND)) {
            return false
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            if (resp.state == STATE_BIND) {
                AccountManager.bindWechat(resp.code)
            } else {
                WechatStateManager.dispatchAuthCode(resp.code)
            }
        }
        return true
    }
}
