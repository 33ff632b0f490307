package ucenter

import accounttoken.TokenStore
import app.network.StandInSupport
import com.elravia.exampaper.module.ucenter.objects.ExamUserVIPInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** VIP info as the app fetches it: none for a new account, the granted tier once the server grants one. */
@RunWith(RobolectricTestRunner::class)
class ExamUserCenterServiceTest {

    private fun fetch(accountId: String) =
        StandInSupport.call<ExamUserVIPInfo> { ExamUserCenterService.fetchUserVip(accountId, null, it) }

    @Test
    fun vipInfoIsNoneUntilGranted() {
        val server = StandInSupport.start()
        val (accountId, token) = StandInSupport.login(server, "13800000031")
        TokenStore.saveToken(accountId, token)

        assertEquals(ExamUserVIPInfo.STATUS_FREE, fetch(accountId).vipStatus)

        server.state.grantVip(accountId, ExamUserVIPInfo.STATUS_YEARLY, 365)
        val vip = fetch(accountId)
        assertEquals(ExamUserVIPInfo.STATUS_YEARLY, vip.vipStatus)
        assertTrue(vip.vipExpireTime > System.currentTimeMillis() / 1000)
    }
}
