package accounttoken

import app.exam.remote.ExamRemoteService
import app.network.StandInSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import standin.StandIn

/** AccountTokenInterceptor puts the account's token on calls that carry an accountId, refreshing it when expired. */
@RunWith(RobolectricTestRunner::class)
class AccountTokenInterceptorTest {
    private lateinit var server: StandIn

    @Before
    fun setUp() {
        server = StandInSupport.start()
    }

    @Test
    fun expiredAccessTokenIsRefreshedBeforeTheCall() {
        val (accountId, token) = StandInSupport.login(server, "13800000011")
        val oldAccess = token.accessToken
        // The access token ran out a minute ago; its refresh is still good.
        token.effectiveTime = System.currentTimeMillis() - (token.expiresIn + 60) * 1000L
        TokenStore.saveToken(accountId, token)

        // /api/vip/order/records answers only a logged-in account
        val orders = ExamRemoteService.getExamService().getOrderRecords(accountId).blockingFirst()

        // An empty list means the call was accepted, not refused.
        assertEquals(0, orders.orders!!.size)
        val stored = TokenStore.getToken(accountId)!!
        // A different stored access token shows the refresh happened before the call.
        assertNotEquals(oldAccess, stored.accessToken)
        assertTrue(stored.isAccessTokenValid())
    }

    @Test
    fun withoutAValidTokenTheCallGoesOutWithoutOneAndIsRefused() {
        val (accountId, token) = StandInSupport.login(server, "13800000012")
        // Moved back past the refresh expiry as well, so neither token is usable.
        token.effectiveTime = System.currentTimeMillis() - (token.refreshExpiresIn + 60) * 1000L
        TokenStore.putToken(TokenStore.buildCacheKey(accountId), token)

        val error = runCatching { ExamRemoteService.getExamService().getOrderRecords(accountId).blockingFirst() }
            .exceptionOrNull()

        assertEquals(401, (error as HttpException).code())
        // The refused request carries neither an Authorization header nor an accountId query
        // parameter.
        assertEquals(null, error.response()!!.raw().request.header("Authorization"))
        assertEquals(null, error.response()!!.raw().request.url.queryParameter("accountId"))
    }
}
