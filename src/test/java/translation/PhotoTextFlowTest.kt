package translation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import app.imagehelper.BaiOcrViewModel
import app.network.StandInSupport
import exam.support.AccessTokenStore
import exam.support.ExamTranslateManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Reading a photographed page (Baidu OCR with the server's token) and translating text, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoTextFlowTest {

    @Before
    fun setUp() {
        StandInSupport.start()
    }

    @Test
    fun pageIsReadLineByLineWithACachedToken() {
        val page = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)
        Canvas(page).apply {
            drawColor(Color.WHITE)
            val ink = Paint().apply { color = Color.BLACK }
            drawRect(20f, 30f, 200f, 45f, ink)
            drawRect(20f, 110f, 240f, 125f, ink)
        }
        val reader = BaiOcrViewModel()
        var result: Pair<Int, String?>? = null
        reader.resultLiveData.observeForever { result = it }
        reader.recognize(page, 7, 24)
        StandInSupport.awaitMain { result != null }

        assertEquals(7, result!!.first)
        assertEquals(2, result!!.second!!.lines().filter { it.isNotBlank() }.size)
        // the token fetched for the first page is kept for the next one
        val token = AccessTokenStore.getBaiAccessToken()
        assertNotNull(token)
        var again: Boolean? = null
        AccessTokenStore.ensureBaiAuth(object : AccessTokenStore.AuthResultCallback {
            override fun onResult(isSuccess: Boolean) {
                again = isSuccess
            }
        })
        assertEquals(true, again)
        assertEquals(token, AccessTokenStore.getBaiAccessToken())
    }

    @Test
    fun classicalChineseIsTranslatedIntoTheTargetLanguage() {
        var done: Pair<Boolean, String?>? = null
        TranslationTask("学而时习之", ExamTranslateManager.classicalChinese, ExamTranslateManager.lastLanguage)
            .apply { setCallback { ok, text -> done = ok to text } }
            .start()
        StandInSupport.awaitMain { done != null }
        assertTrue(done!!.first)
        assertEquals("[en] 学而时习之", done!!.second)

        // nothing to translate: failure without a request
        done = null
        TranslationTask("", ExamTranslateManager.autoLanguage, ExamTranslateManager.lastLanguage)
            .apply { setCallback { ok, text -> done = ok to text } }
            .start()
        assertFalse(done!!.first)
        assertNull(done!!.second)
    }
}
