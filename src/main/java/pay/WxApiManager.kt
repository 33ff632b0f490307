/*
 * Thin wrapper that builds the WeChat API with the configured app id and forwards requests and
 * responses to WeixinPayManager.
 */
package pay

import android.content.Context
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import pay.wx.WxConfig
import app.wxpay.WeixinPayManager

/**
 * 微信 api 管理器(封装一层，方便管理)
 *
 */

class WxApiManager {

    /**
     * Reads WxConfig.appId at call time, so PayManager.configure must run first.
     */
    fun createApi(context: Context): IWXAPI =WXAPIFactory.createWXAPI(context, WxConfig.appId)

    fun sendRequest(req: BaseReq?) {
        WeixinPayManager.onReq(req)
    }

    /*
     * 处理微信的支付结果回调
     */
    fun handleResponse(resp: BaseResp?) {
        WeixinPayManager.onResp(resp)
    }

}
