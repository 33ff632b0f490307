/*
 * Sends requests through ExamRemoteService and StatApi to the StandIn server, with faults armed by
 * failNext, and checks how each failure is classified. An HTTP 500 becomes EX_STD_HTTP_TYPE, with
 * the status as both code and subCode. A refusal inside the reply's envelope becomes
 * EX_INTERNAL_TYPE, and a missing network becomes EX_UNKNOWN_TYPE. Capture records what
 * BaseObserver hands to onHttpError, and the assertions read it right after subscribe, so they
 * rely on the error being delivered before subscribe returns.
 */
package app.network

import app.exam.remote.ExamRemoteService
import app.statistic2.StatApi
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandIn

/** Failures reach the app's observers as a BaseHttpException of the right HttpExceptionType. */
@RunWith(RobolectricTestRunner::class)
class HttpErrorMappingTest {
    private lateinit var server: StandIn

    /**
     * Keeps only the last error and type it was given; successful values are ignored.
     */
    private class Capture<T : Any> : BaseObserver<T>() {
        var error: BaseHttpException? = null
        var type: HttpExceptionType? = null
        override fun onNext(t: T) {}
        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            error = e
            this.type = type
        }
    }

    @Before
    fun setUp() {
        server = StandInSupport.start()
    }

    @After
    fun tearDown() {
        // Restores the network after every test, because the offline test turns it off and a
        // failed assertion there would otherwise leave later tests offline.
        StandInSupport.setNetwork(true)
    }

    @Test
    fun serverErrorIsStandardHttpTypeWithTheBodysCode() {
        // Arms a single failure, so the next request to /api/qa gets a 500 with the body message
        // "injected fault".
        server.state.failNext("/api/qa", 500)
        val observer = Capture<Any>()
        ExamRemoteService.getExamService().getQa().subscribe(observer)
        assertEquals(HttpExceptionType.EX_STD_HTTP_TYPE, observer.type)
        assertEquals(500, observer.error!!.code)
        assertEquals(500, observer.error!!.subCode)
        assertEquals("injected fault", observer.error!!.subMsg)
    }

    @Test
    fun refusalInTheEnvelopeIsInternalType() {
        val observer = Capture<Any>()
        // With an order number the server holds no order for, the reply carries code 30001 and
        // "order not found" inside its envelope.
        ExamRemoteService.getExamService().submitInvoice(
            mutableMapOf("order_no" to "none", "title" to "t", "tax_id" to "x", "mail" to "m@example.com")
        ).subscribe(observer)
        assertEquals(HttpExceptionType.EX_INTERNAL_TYPE, observer.type)
        assertEquals(30001, observer.error!!.code)
        assertEquals("order not found", observer.error!!.msg)
    }

    @Test
    fun noNetworkIsUnknownTypeAndNoRequestIsSent() {
        StandInSupport.setNetwork(false)
        // The fault is armed while offline so that the later online call can show it was never
        // consumed.
        server.state.failNext("/api/qa", 500)
        val observer = Capture<Any>()
        ExamRemoteService.getExamService().getQa().subscribe(observer)
        assertEquals(HttpExceptionType.EX_UNKNOWN_TYPE, observer.type)
        assertEquals("Network is not available", observer.error!!.msg)
        // the injected fault is still waiting: nothing reached the server
        StandInSupport.setNetwork(true)
        val next = Capture<Any>()
        ExamRemoteService.getExamService().getQa().subscribe(next)
        // A 500 here shows the fault armed before the offline call was still waiting.
        assertEquals(500, next.error!!.code)
    }

    @Test
    fun callResponseErrorIsConvertedByHttpExceptionFactory() {
        server.state.failNext("/api/event/report", 503)
        // execute() runs the call on the test thread, and toHttpException converts the 503
        // response outside the observer path.
        val response = StatApi.api.reportEvent(mapOf("event" to "e")).execute()
        val error = response.toHttpException()
        assertEquals(503, error.code)
        assertEquals(503, error.subCode)
        assertEquals("injected fault", error.subMsg)
    }
}
