/*
 * Receives payment intents returning from WeChat and dispatches them through an SDK instance that
 * this activity's own WxApiManager creates. Requests go to sendRequest and responses go to
 * handleResponse, and each is followed by finish. onNewIntent replaces the activity's intent
 * before handling it, so a reused instance processes the new delivery.
 */
package com.elravia.exampaper.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import pay.WxApiManager

/**
 * 微信支付回调页：把支付结果交给 WxApiManager（再到 WeixinPayManager 的待支付任务）后关闭
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    private val apiManager = WxApiManager()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        if (intent == null || !apiManager.createApi(this).handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onReq(req: BaseReq?) {
        apiManager.sendRequest(req)
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        apiManager.handleResponse(resp)
        finish()
    }
}
