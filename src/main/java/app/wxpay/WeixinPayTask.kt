/*
 * Runs one WeChat payment from prepay data. It registers itself with WeixinPayManager, builds a
 * PayReq and sends it through the SDK. The response, or a later page resume, then becomes a result
 * query, a failure or a cancellation. Registration comes before sendReq so the response can be
 * matched by prepay id.
 */
package app.wxpay

import android.content.Context
import app.pay.PayExecutor
import com.zalnevan.pay.objects.JBPrepayInfo
import com.zalnevan.pay.objects.JBPrepayWeipay
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import pay.PayCallback
import pay.PayRequest
import pay.wx.WxConfig

internal class WeixinPayTask(
    context: Context,
    request: PayRequest,
    callback: PayCallback?
) : PayExecutor(context, request, callback) {
    val api: IWXAPI = WXAPIFactory.createWXAPI(context, null).apply {
        registerApp(WxConfig.appId)
    }
    var weipayInfo: JBPrepayWeipay? = null
    fun matchesPrepayId(prepayId: String?): Boolean {
        // Null or empty ids never match, even for a task whose weipayInfo is null.
        if (prepayId.isNullOrEmpty()) return false
        return weipayInfo?.prepayid == prepayId
    }

    fun onResume() {
        queryPayResult()
    }

    fun onPayResponse(response: PayResp) {
        when (response.errCode) {
            // Only success triggers a result query. -2 cancels, and every other code fails with
            // code 0 and the SDK's message.
            0 -> queryPayResult()
            -1 -> failPay(0, response.errStr)
            -2 -> cancelPay()
            else -> failPay(0, response.errStr)
        }
    }

    override fun checkPayPrecondition(): Pair<Boolean, Int> {
        return api.isWXAppInstalled to 6
    }

    override fun onPrepayInfo(info: JBPrepayInfo) {
        val weipay = info.weipay
        // Stored before the null check, so a failed prepay leaves weipayInfo null and the task
        // matches no prepay id.
        weipayInfo = weipay
        if (weipay == null) {
            failPay(4, "prepay info is invalid")
            return
        }
        if (api == null) {
            failPay(0, "WXAPI is null")
            return
        }
        WeixinPayManager.register(this)
        val request = PayReq()
        request.appId = WxConfig.appId
        request.partnerId = weipay.partnerid.orEmpty()
        request.prepayId = weipay.prepayid.orEmpty()
        request.packageValue = weipay.packagestr.orEmpty()
        request.nonceStr = weipay.noncestr.orEmpty()
        request.timeStamp = weipay.timestamp.orEmpty()
        request.sign = weipay.sign.orEmpty()
        api.sendReq(request)
    }

    override fun reset() {
        // Removes this task, and any task past its query limit, from the manager.
        WeixinPayManager.unregister(this)
    }
}
