/*
 * Drives one payment attempt on top of a subclass that supplies the platform step. startPay checks
 * the subclass precondition, then reuses a stored unexpired order or creates one through PayApi.
 * It fetches prepay info for that order and either hands it to onPrepayInfo or goes straight to
 * polling the order status. The current order, the querying flag, the query counter and a
 * main-thread Handler are shared by these steps. failPay, cancelPay, handleNoResponse and
 * onPaySuccess each clear the flag, drop any pending delayed query and report once to the optional
 * callback.
 */
package app.pay

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.log.AppLogger
import app.pay.api.PayApi
import app.statistic.StatisticReporter
import com.zalnevan.pay.objects.JBPayOrder
import com.zalnevan.pay.objects.JBPrepayInfo
import orders.OrderStorage
import pay.PayCallback
import pay.PayRequest

abstract class PayExecutor(
  protected val mContext: Context,
  protected val mPayRequest: PayRequest,
  protected val callback: PayCallback?
) {
  /**
   * Used only to delay the second status query, so removeCallbacksAndMessages(null) here cancels
   * that pending query.
   */
  private val handler = Handler(Looper.getMainLooper())

  private var order: JBPayOrder? = null
  /**
   * True from the start of queryPayResult until one of the terminal methods runs, so overlapping
   * calls to queryPayResult are ignored rather than starting a second poll.
   */
  private var querying = false
  /**
   * Counts only calls to queryPayResult that pass the querying guard; the delayed follow-up query
   * does not add to it, and nothing here resets it.
   */
  private var queryCount = 0

  protected abstract fun onPrepayInfo(prepayInfo: JBPrepayInfo)

  /**
   * Returns whether paying may start and the error number that startPay passes to failPay when it
   * may not; the number is ignored on true.
   */
  protected abstract fun checkPayPrecondition(): Pair<Boolean, Int>

  /**
   * Hook run by cancelPay, failPay and onPaySuccess, but not by handleNoResponse, so subclass
   * state survives an unresolved result.
   */
  protected open fun reset() {
  }

  fun getPayOrder(): JBPayOrder? = order

  private fun createProductOrder(fromPrepayFailed: Boolean = false) {
    // 如果从prepayinfo接口返回已失效，则需要重头创建
    if (!fromPrepayFailed) {
      // 如果在本地有未支付可用的订单，则优先使用
      val validOrder = OrderStorage.getValidOrder(mPayRequest)
      if (validOrder != null && !validOrder.isExpired) {
        AppLogger.errorTagged("JBPayExecutor", "cache order is valid: " + validOrder.orderNumber)

        order = validOrder

        // canRetry is true only on this path, so a prepay failure on a cached order may rebuild
        // the order once.
        getPrepayInformation(validOrder, true)

        return
      }
    }

    AppLogger.errorTagged("JBPayExecutor", "start create order: fromPrepayFailed: $fromPrepayFailed")

    PayApi.createPayOrder(mPayRequest.merchantId,
      mPayRequest.orderKey,
      mPayRequest.productId,
      mPayRequest.version,
      mPayRequest.extras,
      object : PayApi.CreateOrderListener {
        override fun onFailure(message: String?) {
          AppLogger.errorTagged("JBPayExecutor", "create order failure: $message")

          failPay(3, "create order failed: $message")
        }

        override fun onSuccess(order: JBPayOrder) {
          AppLogger.errorTagged("JBPayExecutor", "create order success: ${order.orderNumber}")

          // Channel and method are set before saveOrder so the stored copy carries them when
          // getValidOrder returns it later.
          order.payChannel = mPayRequest.platform
          order.payMethod = mPayRequest.payMode

          this@PayExecutor.order = order

          OrderStorage.saveOrder(mPayRequest, this@PayExecutor.order)

          StatisticReporter.reportEndEvent(order.orderNumber, mPayRequest.extras)

          val payAgree = order.payAgreement
          if (payAgree != null) {
            StatisticReporter.reportStartEvent(payAgree.agreementNo, mPayRequest.extras)
          }

          getPrepayInformation(order)
        }
      })
  }

  private fun getPrepayInformation(order: JBPayOrder, canRetry: Boolean = false) {
    PayApi.fetchPrepayInfo(mPayRequest.merchantId,
      mPayRequest.orderKey,
      order.orderNumber,
      mPayRequest.resultCode,
      mPayRequest.extras,
      object : PayApi.PrepayListener {

        override fun onFailure(errno: Int, message: String?) {
          AppLogger.errorTagged("JBPayExecutor", "get prepayinfo failure（$errno, $message）: canRetry:$canRetry")

          // The stored order is discarded on every prepay failure, so the next startPay creates a
          // fresh order instead of reusing it.
          OrderStorage.removeOrder(mPayRequest)

          // Cached order with errno 1 leads to createProductOrder(true), which skips the cache and
          // reaches here again with canRetry false, so a second failure ends in failPay(4) and
          // cannot loop; any other errno, or a freshly created order, fails at once.
          if (!canRetry || errno != 1) {
            failPay(4, "get prepay info failed: $message")
          } else {
            createProductOrder(true)
          }
        }

        override fun onSuccess(prepayInfo: JBPrepayInfo) {
          AppLogger.errorTagged("JBPayExecutor", "get prepayinfo success")

          // With coin pay the subclass never sees the prepay info and the order status is polled
          // directly.
          if (prepayInfo.hasCoinPay()) {
            queryPayResult()
            return
          }

          onPrepayInfo(prepayInfo)
        }
      })
  }

  /**
   * Polls the order at most twice per call: one query now and, if it fails or returns a status
   * other than 2 or 3, one more 2500 ms later through scheduleQuery, whose result is final.
   */
  protected fun queryPayResult() {
    AppLogger.errorTagged("JBPayExecutor", "query pay result ing=$querying")

    if (querying) {
      return
    }

    querying = true
    queryCount++

    PayApi.queryPayOrder(mPayRequest.merchantId,
      mPayRequest.orderKey,
      order?.orderNumber,
      object : PayApi.PayOrderListener {
        override fun onFailure(message: String?) {
          scheduleQuery()
        }

        override fun onSuccess(payOrder: JBPayOrder) {
          when (payOrder.payStatus) {
            2 -> {
              // 支付成功
              onPaySuccess(payOrder)
            }
            3 ->
              // 支付失败 抛出事件
              failPay(5, "not success")
            else ->
              // 支付状态不明
              scheduleQuery()
          }
        }
      })

  }

  /**
   * Second and last query of a poll; an unknown status or a failed request ends in
   * handleNoResponse instead of another retry.
   */
  private fun queryPayResultOnce() {
    PayApi.queryPayOrder(mPayRequest.merchantId,
      mPayRequest.orderKey,
      order?.orderNumber,
      object : PayApi.PayOrderListener {
        override fun onFailure(message: String?) {
          handleNoResponse()
        }

        override fun onSuccess(payOrder: JBPayOrder) {
          when (payOrder.payStatus) {
            2 -> {
              // 支付成功
              onPaySuccess(payOrder)
            }
            3 ->
              // 支付失败 抛出事件
              failPay(5, "not success")
            else ->
              // 支付状态不明
              handleNoResponse()
          }
        }
      })
  }

  private fun scheduleQuery() {
    // 250 * 10L gives a 2500 ms delay as a Long, the type postDelayed takes.
    handler.postDelayed({ queryPayResultOnce() }, 250 * 10L)
  }

  protected fun cancelPay() {
    AppLogger.errorTagged("JBPayExecutor", "pay cancel: ${order?.orderNumber}")

    querying = false

    reset()

    handler.removeCallbacksAndMessages(null)

    if (callback != null) {
      callback.onCancel()
    }
  }

  protected fun failPay(errno: Int, msg: String?) {
    AppLogger.errorTagged("JBPayExecutor", "pay failure: ${order?.orderNumber}")

    querying = false

    reset()

    handler.removeCallbacksAndMessages(null)

    if (callback != null) {
      callback.onFail(errno, msg)
    }
  }

  protected fun handleNoResponse() {
    AppLogger.errorTagged("JBPayExecutor", "pay no response: ${order?.orderNumber}")

    querying = false

    handler.removeCallbacksAndMessages(null)

    if (callback != null) {
      callback.onNoResponse()
    }
  }

  protected fun onPaySuccess(payOrder: JBPayOrder) {
    AppLogger.errorTagged("JBPayExecutor", "pay success: ${payOrder.orderNumber}")

    // Removing the stored order means a later payment for the same request creates a new one.
    OrderStorage.removeOrder(mPayRequest)

    mPayRequest.putPaidFee(payOrder.payFee)

    StatisticReporter.reportErrorEvent(payOrder.orderNumber, mPayRequest.extras)

    val agree = payOrder.payAgreement
    if (agree != null && agree.status == 2) {
      StatisticReporter.reportEvent(agree.agreementNo, mPayRequest.extras)
    }

    querying = false

    reset()

    handler.removeCallbacksAndMessages(null)

    if (callback != null) {
      callback.onSuccess()
    }
  }

  fun isQueryLimitReached() : Boolean {
    // True once two polls have started, e.g. queryCount 2 >= 2; each poll can itself send two
    // requests.
    return queryCount >= 2
  }

  fun isSameOrder(order: JBPayOrder?) : Boolean {
    // Compares only order numbers, so no current order and a null argument, or two null numbers,
    // count as the same order.
    return order?.orderNumber == this.order?.orderNumber
  }

  fun startPay() {
    // The precondition runs before any network call; on false no order is created or fetched.
    val (canPay, errno) = checkPayPrecondition()
    if (canPay) {
      createProductOrder()
    } else {
      failPay(errno, "can not do pay action")
    }
  }
}
