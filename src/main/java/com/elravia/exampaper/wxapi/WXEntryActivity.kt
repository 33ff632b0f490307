/*
 * Receives intents coming back from WeChat, hands each one to the SDK to dispatch, and closes
 * itself. Both onCreate and onNewIntent go through handleIntent. A response is passed to
 * WechatAccountHelper before finishing, while a request is dropped and the activity simply closes.
 */
package com.elravia.exampaper.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.usercenter.WechatAccountHelper
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信回调页（登录/绑定授权）：把微信带回的结果交给 WechatAccountHelper 后关闭
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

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
        val api = WXAPIFactory.createWXAPI(this, WechatAccountHelper.appId, false)
        // A null intent, or one the SDK reports as unhandled, finishes the activity here rather
        // than in a callback.
        if (intent == null || !api.handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        WechatAccountHelper.handleResponse(resp)
        finish()
    }
}
