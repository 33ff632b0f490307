/*
 * Runs orders through PayExecutor and PayManager against the StandIn pay server. SdkSaysDone and
 * an anonymous executor replace the SDK step: onPrepayInfo goes straight to queryPayResult and
 * checkPayPrecondition always passes. As a result, the outcome depends only on whether the server
 * has recorded the order as paid. Outcome turns each PayCallback report into a string, and waitFor
 * runs the main looper until one arrives. PayManager.reset runs before each test, and each test
 * also uses its own merchant id.
 */
package app.pay

import android.os.Looper
import com.zalnevan.pay.objects.JBPrepayInfo
import orders.OrderStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pay.PayCallback
import pay.PayManager
import pay.PayRequest
import standin.StandIn
import java.time.Duration

/** Orders made through PayExecutor against the stand-in pay server, which never takes a payment by itself. */
@RunWith(RobolectricTestRunner::class)
class PayExecutorTest {

    companion object {
        /**
         * Started once for the whole class and shared by every test.
         */
        private lateinit var server: StandIn

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandIn.start()
        }
    }

    /** Records what the executor reports. */
    private class Outcome : PayCallback {
        /**
         * Stays null until a callback fires; waitFor polls it, and a later callback overwrites an
         * earlier one.
         */
        var result: String? = null
        override fun onSuccess() { result = "success" }
        override fun onFail(code: Int, msg: String?) { result = "fail:$code" }
        override fun onCancel() { result = "cancel" }
        override fun onNoResponse() { result = "no-response" }
    }

    /** Stands for a pay SDK that says it finished: the executor then asks the pay server whether the order is paid. */
    private class SdkSaysDone(request: PayRequest, callback: PayCallback) :
        PayExecutor(RuntimeEnvironment.getApplication(), request, callback) {
        /**
         * Skips any payment app and asks the server for the order's state at once.
         */
        override fun onPrepayInfo(prepayInfo: JBPrepayInfo) = queryPayResult()
        override fun checkPayPrecondition(): Pair<Boolean, Int> = true to 0
    }

    @Before
    fun clearOrders() {
        // Runs before each test, ahead of any order that test makes.
        PayManager.reset()
    }

    private fun waitFor(outcome: Outcome) {
        val deadline = System.currentTimeMillis() + 15_000
        // Stops at the first reported result or after 15 seconds; on timeout the result stays null
        // and the test's assertion fails.
        while (outcome.result == null && System.currentTimeMillis() < deadline) {
            // idleFor moves the main looper's clock 500 ms ahead on each pass, so main-thread
            // posts delayed by up to that much run without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
        }
    }

    @Test
    fun unpaidOrderIsKeptAndReportedNotPaid() {
        val request = PayRequest(merchantId = "merchant-1", productId = "2", platform = 1, payMode = 1)
        val outcome = Outcome()
        SdkSaysDone(request, outcome).startPay()
        waitFor(outcome)

        // the server's answer decides: the order is unpaid, so the executor reports no payment result
        assertEquals("no-response", outcome.result)
        val kept = OrderStorage.getValidOrder(request)
        assertNotNull(kept)
        assertEquals(1, kept!!.payStatus)
        // verify is true here, while merchant-1 still has its unpaid order kept; the paid case
        // below expects false once the order is cleared.
        assertTrue(PayManager.verify("merchant-1"))
    }

    @Test
    fun onlyAPaymentTheServerRecordsSucceedsAndClearsTheOrder() {
        val request = PayRequest(merchantId = "merchant-2", productId = "1", platform = 1, payMode = 1)
        val outcome = Outcome()
        // the buyer pays inside the SDK: here the test's own call records the payment on the stand-in
        object : PayExecutor(RuntimeEnvironment.getApplication(), request, outcome) {
            override fun onPrepayInfo(prepayInfo: JBPrepayInfo) {
                // Records the payment on the server before the query runs, so queryPayResult finds
                // the order paid.
                server.state.payOrder(getPayOrder()!!.orderNumber)
                queryPayResult()
            }
            override fun checkPayPrecondition(): Pair<Boolean, Int> = true to 0
        }.startPay()
        waitFor(outcome)

        assertEquals("success", outcome.result)
        assertNull(OrderStorage.getValidOrder(request))
        assertFalse(PayManager.verify("merchant-2"))
    }

    @Test
    fun nowPayWithoutItsPluginFailsAndKeepsTheOrder() {
        // With platform 2 the failure is reported with code 0, after an order has been stored, so
        // the order remains.
        val request = PayRequest(merchantId = "merchant-3", productId = "3", platform = 2, payMode = 1)
        val outcome = Outcome()
        PayManager.pay(RuntimeEnvironment.getApplication(), request, outcome)
        waitFor(outcome)

        assertEquals("fail:0", outcome.result)
        assertNotNull(OrderStorage.getValidOrder(request))
    }

    @Test
    fun invalidRequestAndUnknownMethodFailBeforeAnyOrder() {
        val noProduct = Outcome()
        // With no productId the failure, code 1, arrives before pay returns, so it is asserted
        // without waitFor.
        PayManager.pay(RuntimeEnvironment.getApplication(), PayRequest(merchantId = "m", platform = 1, payMode = 1), noProduct)
        assertEquals("fail:1", noProduct.result)

        val unknown = Outcome()
        // Payment mode 9 fails with code 2, and no order is stored for the request.
        val request = PayRequest(merchantId = "m", productId = "1", platform = 1, payMode = 9)
        PayManager.pay(RuntimeEnvironment.getApplication(), request, unknown)
        assertEquals("fail:2", unknown.result)
        assertNull(OrderStorage.getValidOrder(request))
    }
}
