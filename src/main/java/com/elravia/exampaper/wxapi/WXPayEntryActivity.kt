package com.elravia.exampaper.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import pay.WxApiManager

/**
 * 微信支付结果回调页（微信按 <包名>.wxapi.WXPayEntryActivity 启动），结果交给 WxApiManager
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    private val apiManager = WxApiManager()
    private var api: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = apiManager.createApi(this)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent?) {
        if (api?.handleIntent(intent, this) != true) {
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
