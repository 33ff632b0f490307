/*
 * Starts payments and holds shared payment setup. pay checks a PayRequest, asks it for an executor
 * for its platform and pay mode, and starts that executor. Failures go to the optional callback.
 * configure writes the WeChat app id and Alipay key into shared config objects.
 */
package pay

import android.content.Context
import app.wxpay.WeixinPayManager
import orders.OrderStorage
import pay.wx.WxConfig
import pay2.AlipayConfig

object PayManager {

    fun verify(key: String?) = OrderStorage.hasPendingOrder(key)

    fun reset() = OrderStorage.clearAll()

    fun configure(context: Context, wxAppId: String?, alipayKey: String?) {
        WxConfig.appId = wxAppId
        AlipayConfig.key = alipayKey
    }

    /**
     * Only 1, 2 and 3 count as known, so for example 0 or 4 returns true.
     */
    fun isUnknownCode(code: Int) = code !in arrayOf(1, 2, 3)

    fun shutdown() = WeixinPayManager.pending.clear()

    fun pay(context: Context, payRequest: PayRequest, callback: PayCallback?) {
        if (!payRequest.isValid()) {
            callback?.onFail(1, "invalid product id: ${payRequest.productId}")
            return
        }
        val handler = payRequest.createHandler(context, callback)
        if (handler != null) {
            handler.startPay()
        } else {
            // Code 2 means the request is valid but no executor exists for its platform and mode,
            // while code 1 above means isValid failed.
            callback?.onFail(2, "Not support pay method: ${payRequest.platform}->${payRequest.payMode}")
        }
    }

}
