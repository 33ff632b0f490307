/*
 * Runs a payment through the Bramelio plugin. Construction registers this object as the plugin's
 * result receiver, and onPrepayInfo hands the nowPay params to plugin.pay. The plugin reports back
 * through onBramelioTransResult or onPluginError, whose outcomes map onto the PayExecutor calls
 * queryPayResult, failPay and cancelPay. reset releases the plugin.
 */
package pay3

import android.content.Context
import app.pay.PayExecutor
import com.bramelio.plugin.api.BramelioPlugin
import com.bramelio.plugin.manager.route.dto.ResponseParams
import com.bramelio.plugin.manager.route.impl.ReceivePayResult
import com.zalnevan.pay.objects.JBPrepayInfo
import com.zalnevan.pay.objects.JBPrepayNowpay
import pay.PayCallback
import pay.PayRequest

class PayNowExecutor(context: Context, request: PayRequest, callback: PayCallback?) :
    PayExecutor(context, request, callback), ReceivePayResult {

    private var prepayNowpay: JBPrepayNowpay? = null
    private val plugin = BramelioPlugin.getInstance().init(context)

    init {
        plugin.unCkeckEnvironment()
        // Registered at construction, before any pay call, so results reach this executor.
        plugin.setCallResultReceiver(this)
    }

    override fun onPrepayInfo(prepayInfo: JBPrepayInfo) {
        prepayNowpay = prepayInfo.nowPay
        // A null nowPay or empty params stops the payment with code 4 before the plugin is called.
        if (prepayNowpay?.params.isNullOrEmpty()) {
            failPay(4, "prepay info is invalid")
            return
        }
        plugin.pay(prepayNowpay?.params)
    }

    /**
     * Checks nothing and reports success with code 0.
     */
    override fun checkPayPrecondition(): Pair<Boolean, Int> {
        return Pair(first = true, second = 0)
    }

    override fun onBramelioTransResult(response: ResponseParams?) {
        val code = response?.respCode
        val message = response?.respMsg
        // Only "02" counts as a cancel. "01", "03" and every other code fail with code 0 and
        // respMsg, while "00" goes through queryPayResult instead of completing directly.
        when (code) {
            "00" -> {
                // 支付成功
                queryPayResult()
            }
            "01" -> {
                // 支付失败
                failPay(0, message)
            }
            "02" -> {
                // 支付取消
                cancelPay()
            }
            "03" -> {
                // 支付结果未知
                failPay(0, message)
            }
            else -> {
                // A null response also ends here, since its code is null.
                failPay(0, message)
            }
        }
    }

    override fun onPluginError(throwable: Throwable?) {
        failPay(0, throwable?.message)
    }

    override fun reset() {
        // Any exception from onActivityDestroy is caught and discarded.
        runCatching {
            plugin.onActivityDestroy()
        }
    }
}
