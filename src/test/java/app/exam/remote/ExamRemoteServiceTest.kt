package app.exam.remote

import app.network.StandInSupport
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.utils.Md5Utils
import com.elravia.exampaper.module.basetool.constant.ExamConvertType
import com.elravia.exampaper.module.remote.objects.ExamFileUploadToken
import app.network.HttpClient
import download.DownloadListener
import download.DownloadRequest
import exam.usage.ExamUsageEntity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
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
import retrofit2.HttpException
import standin.StandIn
import java.awt.image.BufferedImage
import java.io.File
import java.util.zip.ZipInputStream
import javax.imageio.ImageIO

/** The call families the jobs rest on, through the app's Retrofit services, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ExamRemoteServiceTest {
    private lateinit var server: StandIn
    private val exam get() = ExamRemoteService.getExamService()

    @Before
    fun setUp() {
        server = StandInSupport.start()
    }

    /** A white page with [lines] black bars, as a PNG file. */
    private fun page(lines: Int): File {
        val img = BufferedImage(200, 40 * lines + 20, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.color = java.awt.Color.WHITE
        g.fillRect(0, 0, img.width, img.height)
        g.color = java.awt.Color.BLACK
        for (i in 0 until lines) {
            g.fillRect(20, 20 + 40 * i, 100, 10)
        }
        return File.createTempFile("page", ".png").also { ImageIO.write(img, "png", it) }
    }

    private fun token(file: File): ExamFileUploadToken = exam.getUploadToken(
        null, mutableMapOf("content_md5" to Md5Utils.md5OfFile(file.absolutePath), "content_type" to "image/png",
            "extension" to "png")
    ).blockingFirst()

    /** The PUT ExamRemoteManager.uploadFileToOss makes to the target the token names. */
    private fun put(file: File, token: ExamFileUploadToken, md5: String? = Md5Utils.md5OfFile(file.absolutePath)) =
        ExamRemoteService.getBaiduService().postTranslateUrl(
            token.endpoint + "/" + token.path,
            mutableMapOf("Content-Type" to "image/png", "Content-MD5" to md5, "authorization" to token.token,
                "Date" to token.date),
            file.asRequestBody("image/png".toMediaType())
        ).blockingFirst()

    private fun upload(file: File): String = token(file).also { put(file, it) }.url!!

    @Test
    fun uploadTokenThenPutStoresTheBytesAtTheTokensUrl() {
        val file = page(2)
        val token = token(file)
        put(file, token)
        assertArrayEquals(file.readBytes(), server.state.stored(token.path))
        assertTrue(token.url!!.endsWith(token.path!!))
    }

    @Test
    fun putWhoseBytesDoNotMatchTheDeclaredMd5IsRefused() {
        val file = page(1)
        val token = token(file)
        val error = runCatching { put(file, token, md5 = "0".repeat(32)) }.exceptionOrNull()
        assertEquals(400, (error as HttpException).code())
        assertEquals(null, server.state.stored(token.path))
    }

    @Test
    fun essayCorrectionMeasuresTheText() {
        val text = "今天天气很好。我们去公园散步。"
        val body = JSONObject().put("text", text).put("grade", "3").toString().toRequestBody("application/json".toMediaType())
        val result = exam.submitEssayCorrection(null, body).blockingFirst()
        assertTrue(result.comment, result.comment!!.startsWith("15 characters in 1 paragraph(s) and 2 sentence(s)"))
    }

    @Test
    fun markingFindsOneQuestionPerLineAndFinishesThoseThatArePolled() {
        val url = upload(page(3))
        val submit = JSONObject().put("image_urls", JSONArray().put(url)).toString()
            .toRequestBody("application/json".toMediaType())
        val first = exam.submitCorrection(null, submit).blockingFirst()
        val image = first.imageResults!!.single()
        assertEquals(3, image.results!!.size)
        assertEquals(3, first.statResult!!.correcting)

        val uuids = JSONArray()
        image.results!!.forEach { uuids.put(it.uuid) }
        val poll = JSONObject().put("trace_id", first.traceId)
            .put("images", JSONArray().put(JSONObject().put("image_id", image.imageId).put("uuids", uuids)))
        val done = exam.pollMarkingCollect(null, poll.toString().toRequestBody("application/json".toMediaType()))
            .blockingFirst()
        assertEquals(3, done.statResult!!.corrected)
        assertTrue(done.imageResults!!.single().results!!.all { it.isFinish == 1 })
    }

    @Test
    fun documentConversionIsPolledToItsEndAndYieldsAWordFile() {
        val url = upload(page(2))
        val task = exam.submitDocConvert(null, mutableMapOf("img_url" to url, "type" to ExamConvertType.IMG2WORD.type))
            .blockingFirst().cvtData!!.convertTaskId
        var polls = 0
        var query = exam.queryDocConvertTask(mutableMapOf("task_id" to task)).blockingFirst()
        while (!query.isComplete) {
            assertEquals("Processing", query.status)
            polls++
            query = exam.queryDocConvertTask(mutableMapOf("task_id" to task)).blockingFirst()
        }
        assertEquals(2, polls)
        val result = query.resultList!!.single()
        // fetched as ImgConvertExecutor does, into the download directory
        var saved: File? = null
        HttpClient.download(DownloadRequest(result.url, "paper.docx", object : DownloadListener {
            override fun onComplete(file: File) {
                saved = file
            }
        }))
        StandInSupport.awaitMain { saved != null }
        assertEquals("paper.docx", saved!!.name)
        val entries = ZipInputStream(saved!!.inputStream()).use { zip -> generateSequence { zip.nextEntry?.name }.toList() }
        assertTrue(entries.contains("word/document.xml"))
    }

    @Test
    fun usageCountsDownToTheLimitUnlessTheAccountIsVip() {
        fun query(account: String?) = exam.queryUsage(account, mutableMapOf("feature_code" to "26")).blockingFirst()
        fun report(account: String?) = exam.reportUsage(account, ExamUsageEntity(26).apply { usedTimes = 1 }.toJson())
            .blockingFirst()
        val (free, _) = StandInSupport.login(server, "13800000021").also { accounttoken.TokenStore.saveToken(it.first, it.second) }
        assertFalse(query(free).isLimited)
        repeat(server.state.freeUses) { assertTrue(report(free).isSuccessful) }
        val limited = query(free)
        assertTrue(limited.isLimited)
        assertEquals(server.state.freeUses, limited.usedTimes)

        val (vip, _) = StandInSupport.login(server, "13800000022").also { accounttoken.TokenStore.saveToken(it.first, it.second) }
        server.state.grantVip(vip, 3, 365)
        repeat(server.state.freeUses + 1) { report(vip) }
        assertFalse(query(vip).isLimited)
    }

    @Test
    fun invoiceForAnUnpaidOrderIsRefused() {
        val (account, token) = StandInSupport.login(server, "13800000023")
        accounttoken.TokenStore.saveToken(account, token)
        val order = okhttp3.OkHttpClient().newCall(Request.Builder().url("http://www.service.example/api/vip/order/create")
            .header("Authorization", "Bearer ${token.accessToken}")
            .post(okhttp3.FormBody.Builder().add("vip_plan_id", "2").add("payment_method", "1").build()).build())
            .execute().body!!.string().let { JSONObject(it).getJSONObject("data").getString("order_no") }
        val records = exam.getOrderRecords(account).blockingFirst().orders!!
        assertEquals(order, records.single().orderNo)
        val error = runCatching {
            exam.submitInvoice(mutableMapOf("order_no" to order, "title" to "t", "tax_id" to "x", "mail" to "m@example.com"))
                .blockingFirst()
        }.exceptionOrNull()
        // blockingFirst wraps the checked exception
        assertEquals(30002, (error!!.cause as BaseHttpException).code)
    }
}
