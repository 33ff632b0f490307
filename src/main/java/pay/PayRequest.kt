/*
 * Describes one payment order and maps its platform and payMode numbers to a result code and to an
 * executor. PayManager calls isValid first and then createHandler. The executor receives this
 * request and can read its fields and extras.
 */
package pay

import android.content.Context
import app.pay.PayExecutor
import app.wxpay.WeixinPayTask
import pay2.AlipayPayment
import pay3.PayNowExecutor

class PayRequest(
    val merchantId: String? = null,
    val orderKey: String? = null,
    val productId: String? = null,
    val platform: Int = 0,
    val payMode: Int = 0,
    val version: Int = 0,
    var extras: MutableMap<String, String>? = null,
) {



    // Combined code of platform and pay mode, 0 when the combination is unsupported
    val resultCode: Int
        get() = when (platform) {
            1 -> when(payMode) {
                1 -> 1
                2 -> 2
                else -> 0
            }
            // For example, platform 2 with payMode 2 gives 102, and platform 2 with payMode 3
            // gives 0.
            2 -> when(payMode) {
                1 -> 101
                2 -> 102
                else -> 0
            }
            else -> 0
        }

    fun createHandler(context: Context, callback: PayCallback?): PayExecutor? {
        // Unlike resultCode, platform 2 gets a PayNowExecutor for any payMode, while platform 1
        // needs payMode 1 or 2.
        return when(platform) {
            1 -> when(payMode) {
                1 -> AlipayPayment(context, this, callback)
                2 -> WeixinPayTask(context, this, callback)
                else -> null
            }
            2 -> PayNowExecutor(context, this, callback)
            else -> null
        }
    }

    fun isValid(): Boolean {
        // At least one of merchantId and orderKey must be non-empty, and productId must be
        // non-empty as well.
        if (merchantId.isNullOrEmpty() && orderKey.isNullOrEmpty()) { return false }
        if (productId.isNullOrEmpty()) { return false }
        return true
    }

    fun putPaidFee(fee: Float) {
        // The map is created only when first needed, and an existing "paid_fee" entry is
        // overwritten. A fee of 9.5f is stored as "9.5".
        if (extras == null) extras = linkedMapOf()
        extras?.put("paid_fee", fee.toString())
    }

}
