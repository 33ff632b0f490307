/*
 * Checks that a PayTask worker turns the gateway's refusal into a HANDLE_ERROR message that
 * carries the gateway's codes and text.
 */
package payworker

import app.pay2.PayTask
import com.bramelio.plugin.conf.code.FUNCODE_CODE
import com.bramelio.plugin.conf.code.SERVICE_CODE
import com.bramelio.plugin.conf.flags.BASIC_STATUS_CODE
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandIn

/** The NowPay gateway tasks post to the stand-in gateway, which takes no payment. */
@RunWith(RobolectricTestRunner::class)
class PayWorkerTest {

    @Test
    fun gatewayRefusalBecomesAHandleErrorWithItsCode() {
        // StandIn.start() must run before execute, which posts to the gateway synchronously.
        StandIn.start()
        val task = PayTask({}, SERVICE_CODE.PAY, FUNCODE_CODE.WP001, null)
        // Parameters go in as a form-style "key=value" string.
        val message = task.worker.execute(FUNCODE_CODE.WP001, "mhtOrderNo=SI1")

        assertEquals(BASIC_STATUS_CODE.HANDLE_ERROR, message.status)
        // respCode, errorCode and respMsg come straight from the gateway's answer.
        assertEquals("A002", message.respCode)
        assertEquals("PE007", message.errorCode)
        assertEquals("NowPay gateway unavailable", message.respMsg)
        assertEquals(FUNCODE_CODE.WP001, message.funcode)

        // a function code no task serves
        assertEquals(BASIC_STATUS_CODE.HANDLE_ERROR, task.worker.execute(FUNCODE_CODE.UNKNOWN_FUNCODE).status)
    }
}
