/*
 * Checks AccessTokenStore's Baidu token handling and TranslationTask against the StandIn server.
 * ensureBaiAuth fetches the token asynchronously the first time and answers synchronously once a
 * valid token is stored. TranslationTask reports a success flag and text through its callback.
 * With empty text it reports failure at once, without waiting on the main looper.
 */
package translation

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

/** The Baidu token the OCR paths use, and text translation, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class PhotoTextFlowTest {

    @Before
    fun setUp() {
        // Starts the StandIn server before each test, so token and translation calls have an
        // endpoint.
        StandInSupport.start()
    }

    @Test
    fun baiduTokenIsFetchedOnceAndReused() {
        var first: Boolean? = null
        AccessTokenStore.ensureBaiAuth(object : AccessTokenStore.AuthResultCallback {
            override fun onResult(isSuccess: Boolean) {
                first = isSuccess
            }
        })
        // The first call needs a network round trip, so the test pumps the main looper until the
        // callback runs.
        StandInSupport.awaitMain { first != null }
        assertEquals(true, first)
        val token = AccessTokenStore.getBaiAccessToken()
        assertNotNull(token)
        // a valid token answers at once, without another request
        var again: Boolean? = null
        AccessTokenStore.ensureBaiAuth(object : AccessTokenStore.AuthResultCallback {
            override fun onResult(isSuccess: Boolean) {
                again = isSuccess
            }
        })
        // No wait here: with a stored token the callback has already run inside ensureBaiAuth.
        assertEquals(true, again)
        assertEquals(token, AccessTokenStore.getBaiAccessToken())
    }

    @Test
    fun classicalChineseIsTranslatedIntoTheTargetLanguage() {
        var done: Pair<Boolean, String?>? = null
        // Arguments are text, source language and target language. The "[en] " prefix in the
        // result shows lastLanguage is English here.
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
        // No wait is needed, because empty text fails through the callback before start() returns.
        assertFalse(done!!.first)
        assertNull(done!!.second)
    }
}
