/*
 * Runs each remote call family through ExamRemoteManager against the StandIn server: file upload,
 * essay correction, paper marking, document conversion, usage quotas, OCR with translation, and
 * invoices. The call helper waits for each callback and returns its result. Several tests chain
 * the calls: page() draws an image whose bar count fixes how many results the server reports, and
 * upload() turns that image into the URL that marking and conversion take.
 */
package exam.remote

import app.network.StandInSupport
import app.network.StandInSupport.call
import com.dordenia.common.utils.Md5Utils
import com.elravia.exampaper.module.basetool.constant.ExamConvertType
import com.elravia.exampaper.module.basetool.objects.ExamLanguageData
import com.elravia.exampaper.module.remote.objects.ExamAccessToken
import com.elravia.exampaper.module.remote.objects.ExamBaiOcrResult
import com.elravia.exampaper.module.remote.objects.ExamBaiTransResult
import com.elravia.exampaper.module.remote.objects.ExamCorWriteResult
import com.elravia.exampaper.module.remote.objects.ExamDocConvertQuery
import com.elravia.exampaper.module.remote.objects.ExamDocConvertResult
import com.elravia.exampaper.module.remote.objects.ExamFileUploadToken
import com.elravia.exampaper.module.remote.objects.ExamMarkingCollectResult
import com.elravia.exampaper.module.remote.objects.ExamUsageStatus
import com.elravia.exampaper.module.remote.objects.ExamUsageUpload
import app.network.HttpClient
import download.DownloadListener
import download.DownloadRequest
import exam.usage.ExamUsageEntity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandIn
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import java.util.zip.ZipInputStream
import javax.imageio.ImageIO

/** The call families the jobs rest on, through ExamRemoteManager as the app calls it, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ExamRemoteManagerTest {
    /**
     * Replaced before each test, so state such as stored files and usage counts comes from
     * StandInSupport.start().
     */
    private lateinit var server: StandIn

    @Before
    fun setUp() {
        server = StandInSupport.start()
    }

    /** A white page with [lines] black bars, as a PNG file. */
    private fun page(lines: Int): File {
        // The height leaves a 20 px margin plus 40 px per bar. For lines = 3 the image is 140 px
        // high, with 10 px bars at y = 20, 60 and 100.
        val img = BufferedImage(200, 40 * lines + 20, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.color = Color.WHITE
        g.fillRect(0, 0, img.width, img.height)
        g.color = Color.BLACK
        for (i in 0 until lines) {
            g.fillRect(20, 20 + 40 * i, 100, 10)
        }
        return File.createTempFile("page", ".png").also { ImageIO.write(img, "png", it) }
    }

    /** As ExamFileUploadHelper does: a token for the file, then the PUT to the target it names; the file's URL. */
    private fun upload(file: File): Pair<ExamFileUploadToken, String> {
        val token = call<ExamFileUploadToken> {
            // The token request is keyed by the MD5 of the file's bytes, together with MIME type
            // and extension.
            ExamRemoteManager.requestUploadToken(Md5Utils.md5OfFile(file.absolutePath), "image/png", "png", it)
        }
        // The PUT goes to the target the token names, and the call's String answer is returned
        // beside the token.
        val answer = call<String> { ExamRemoteManager.uploadFileToOss(file, "image/png", token, it) }
        return token to answer
    }

    @Test
    fun uploadTokenThenPutStoresTheFileAtTheTokensUrl() {
        val file = page(2)
        val (token, _) = upload(file)
        // The server holds the exact uploaded bytes under the token's path.
        assertArrayEquals(file.readBytes(), server.state.stored(token.path))
        // A plain GET on the token's URL serves the same bytes back.
        val served = OkHttpClient().newCall(Request.Builder().url(token.url!!).build()).execute().body!!.bytes()
        assertArrayEquals(file.readBytes(), served)
    }

    @Test
    fun essayCorrectionCommentsOnTheTextSent() {
        val result = call<ExamCorWriteResult> { ExamRemoteManager.correctWriting("今天天气很好。我们去公园散步。", "3", it) }
        // The text has 7 + 8 = 15 characters, ending in two "。" sentence marks in one paragraph,
        // and the comment begins by restating those counts.
        assertTrue(result.comment, result.comment!!.startsWith("15 characters in 1 paragraph(s) and 2 sentence(s)"))
    }

    @Test
    fun paperMarkingIsSubmittedThenPolledUntilEveryQuestionIsFinished() {
        val url = upload(page(3)).first.url!!
        val first = call<ExamMarkingCollectResult> { ExamRemoteManager.submitMarkingImages(listOf(url), it) }
        val image = first.imageResults!!.single()
        // A page with three bars yields three question results, all still being corrected after
        // the first submit.
        assertEquals(3, image.results!!.size)
        assertEquals(3, first.statResult!!.correcting)

        // the JSON ExamMarkingExecutor builds for the questions not yet finished
        val uuids = JSONArray().apply { image.results!!.forEach { put(it.uuid) } }
        // The poll carries the first answer's trace id, plus the image id with all three question
        // uuids, because none had finished.
        val poll = JSONObject().put("trace_id", first.traceId)
            .put("images", JSONArray().put(JSONObject().put("image_id", image.imageId).put("uuids", uuids)))
        val done = call<ExamMarkingCollectResult> { ExamRemoteManager.submitMarkingJson(poll, it) }
        // A single poll finishes all three questions.
        assertEquals(3, done.statResult!!.corrected)
        assertTrue(done.imageResults!!.single().results!!.all { it.isFinish == 1 })
    }

    @Test
    fun documentConversionIsPolledToItsEndAndYieldsAWordFile() {
        val url = upload(page(2)).first.url!!
        // The submit answers only with a task id; the result comes from polling queryConvertTask.
        val task = call<ExamDocConvertResult> {
            ExamRemoteManager.convertDocument(listOf(url), ExamConvertType.IMG2WORD, it)
        }.cvtData!!.convertTaskId
        // The count includes the first query. The task reports "Processing" until the third query
        // completes it.
        var polls = 1
        var query = call<ExamDocConvertQuery> { ExamRemoteManager.queryConvertTask(task, it) }
        while (!query.isComplete) {
            assertEquals("Processing", query.status)
            query = call { ExamRemoteManager.queryConvertTask(task, it) }
            polls++
        }
        assertEquals(3, polls)
        val result = query.resultList!!.single()
        // fetched as ImgConvertExecutor does, into the download directory
        var saved: File? = null
        // download is asynchronous and reports the saved file through the listener, so the test
        // pumps the main looper until saved is set.
        HttpClient.download(DownloadRequest(result.url, "paper.docx", object : DownloadListener {
            override fun onComplete(file: File) {
                saved = file
            }
        }))
        StandInSupport.awaitMain { saved != null }
        assertEquals("paper.docx", saved!!.name)
        // A .docx is a ZIP archive, and the presence of word/document.xml shows it is a Word file.
        val entries = ZipInputStream(saved!!.inputStream()).use { zip -> generateSequence { zip.nextEntry?.name }.toList() }
        assertTrue(entries.contains("word/document.xml"))
    }

    @Test
    fun usageReportsCountDownTheQuotaUntilTheFunctionIsLimited() {
        val feature = 30
        val before = call<ExamUsageStatus> { ExamRemoteManager.queryUsageStatus(feature, it) }
        assertFalse(before.isLimited)
        // One report per remaining free use, each counting usedTimes = 1. If freeUses were 5 and
        // usedTimes 2, three reports would bring the count exactly to the quota.
        repeat(server.state.freeUses - before.usedTimes) {
            val upload = call<ExamUsageUpload> {
                ExamRemoteManager.reportUsage(ExamUsageEntity(feature).apply { usedTimes = 1 }, it)
            }
            assertTrue(upload.isSuccessful)
        }
        val after = call<ExamUsageStatus> { ExamRemoteManager.queryUsageStatus(feature, it) }
        assertTrue(after.isLimited)
        assertEquals(server.state.freeUses, after.usedTimes)
    }

    @Test
    fun baiduOcrWithTheServersAccessTokenAndTranslationWithTheAppsSignature() {
        // The OCR token is fetched from the server first and then passed explicitly to
        // recognizeText.
        val token = call<ExamAccessToken> { ExamRemoteManager.fetchAccessToken(it) }
        val image = java.util.Base64.getEncoder().encodeToString(page(2).readBytes())
        val auto = ExamLanguageData().apply { code = "auto" }
        val ocr = call<ExamBaiOcrResult> { ExamRemoteManager.recognizeText(token.accessToken, image, auto, it) }
        // Two bars on the page give two recognized results.
        assertEquals(2, ocr.resultNum)

        val translated = call<ExamBaiTransResult> { ExamRemoteManager.translateText("hello\nworld", "en", "zh", it) }
        // Each newline-separated line is translated on its own, and the server marks each result
        // with the target language.
        assertEquals(listOf("[zh] hello", "[zh] world"), translated.results!!.map { it.dst })
    }

    @Test
    fun invoiceForAnOrderThatWasNeverPaidIsRefused() {
        val (_, token) = StandInSupport.login(server, "13800000041")
        // orders are made by the pay flow (PayApi is missing from the tree): the stand-in's order endpoint directly
        val order = OkHttpClient().newCall(Request.Builder().url("http://www.service.example/api/vip/order/create")
            .header("Authorization", "Bearer ${token.accessToken}")
            .post(okhttp3.FormBody.Builder().add("vip_plan_id", "2").add("payment_method", "1").build()).build())
            .execute().body!!.string().let { JSONObject(it).getJSONObject("data").getString("order_no") }

        // ApiResult collects either an error code or data, so the wait ends on whichever arrives.
        val result = StandInSupport.ApiResult<JSONObject>()
        ExamRemoteManager.createInvoiceOrder(order, "title", "tax-id", "m@example.com", result)
        StandInSupport.awaitMain { result.code != null || result.data != null }
        // The invoice for an unpaid order comes back as error code 30002, not data.
        assertEquals(30002, result.code)
    }
}
