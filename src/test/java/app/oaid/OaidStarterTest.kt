package app.oaid

import app.statistic2.StatParams
import com.dordenia.common.utils.SystemUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The OAID SDK's stand-in supports no device: no identifier is stored, an earlier one is kept for statistics. */
@RunWith(RobolectricTestRunner::class)
class OaidStarterTest {

    @Test
    fun unsupportedDeviceGetsNoOaidAndKeepsAnEarlierOne() {
        // With nothing stored, the statistics still carry the oaid key, with an empty value.
        OaidStarter().start()
        assertNull(OaidStarter.getOaid())
        assertEquals("", StatParams.getDeviceInfo()["oaid"])

        // an OAID stored at an earlier start is kept and reported with statistics
        SystemUtils.saveOaid("oaid-from-an-earlier-start")
        OaidStarter().start()
        assertEquals("oaid-from-an-earlier-start", OaidStarter.getOaid())
        assertEquals("oaid-from-an-earlier-start", StatParams.getDeviceInfo()["oaid"])
    }
}
