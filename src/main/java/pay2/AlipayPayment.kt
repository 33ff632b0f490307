/*
 * Runs an Alipay payment once the PayExecutor base supplies prepay info: onPrepayInfo keeps the
 * alipay part and hands payRunnable to a ThreadPool worker, runPayTask calls PayTask.payV2 there,
 * and the response is posted to the main looper for handleResult. handleResult maps resultStatus
 * to queryPayResult, cancelPay or failPay.
 */
package pay2

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.log.AppLogger
import app.pay.PayExecutor
import com.alipay.sdk.app.PayTask
import com.zalnevan.pay.objects.JBPrepayAlipay
import com.zalnevan.pay.objects.JBPrepayInfo
import com.dordenia.common.utils.ThreadPool
import pay.PayCallback
import pay.PayRequest

class AlipayPayment(
    context: Context,
    request: PayRequest,
    callback: PayCallback?
) : PayExecutor(context, request, callback) {

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Because this is a lambda and not an object expression, this refers to the payment, which the
     * static runPayTask then reads and writes.
     */
    private val payRunnable = Runnable { runPayTask(this) }

    private var payTask: PayTask? = null
    private var prepayInfo: JBPrepayAlipay? = null

    override fun checkPayPrecondition(): Pair<Boolean, Int> {
        return (true to 7)
    }

    override fun onPrepayInfo(prepayInfo: JBPrepayInfo) {
        this.prepayInfo = prepayInfo.alipay
        if (this.prepayInfo == null) {
            failPay(4, "prepay info is null")
            return
        }
        ThreadPool.obtain()
            .execute(payRunnable)
    }

    private fun handleResult(map: Map<String, String>?) {
        val resultStr = map?.get("result")
        val resultStatus = map?.get("resultStatus")
        val memo = map?.get("memo")
        AppLogger.debugTagged("JBPay", "Alipay-> resp: $map")
        // "9000" leads to a result query, "6001" to cancellation, and any other status, including
        // a null map, to failPay with the memo text.
        when (resultStatus) {
            "9000" -> queryPayResult()
            "6001" -> cancelPay()
            else -> failPay(0, memo)
        }
    }

    companion object {
        // Runs on a worker thread; payV2 blocks until the Alipay flow returns.
        private fun runPayTask(payment: AlipayPayment) {
            if (payment.prepayInfo == null) {
                payment.failPay(4, "prepay info is null")
                return
            }
            // PayTask is built from an Activity, so any other Context fails with code 0 before the
            // SDK is called.
            if (payment.mContext !is Activity) {
                payment.failPay(0, "context is not activity instance")
                return
            }
            val task = PayTask(payment.mContext as Activity)
            payment.payTask = task
            val resp: Map<String, String>? = task.payV2(payment.prepayInfo?.params, true)
            payment.mainHandler.post { postResult(payment, resp) }
        }

        private fun postResult(payment: AlipayPayment, resp: Map<String, String>?) {
            payment.handleResult(resp)
        }
    }

}
