/*
 * Exposes two lazily built Retrofit proxies. The exam API uses RetrofitFactory.createService, and
 * its paths resolve against that Retrofit instance's base URL. The second API is built through
 * createDownloadService and calls fixed external translation and OCR hosts. Each getter caches its
 * proxy in a volatile field after the first call. Every endpoint returns an RxJava Observable.
 * Request data travels as a form field map, multipart parts, a raw RequestBody or query values,
 * and most exam endpoints also take an accountId query value.
 */
package app.exam.remote

import annotations.AccountIdAnnotation as Authorized
import app.network.RetrofitFactory
import com.elravia.exampaper.module.remote.objects.ExamAccessToken
import com.elravia.exampaper.module.remote.objects.ExamBaiOcrResult
import com.elravia.exampaper.module.remote.objects.ExamBaiTransResult
import com.elravia.exampaper.module.remote.objects.ExamCorWriteResult
import com.elravia.exampaper.module.remote.objects.ExamCorrectResult
import com.elravia.exampaper.module.remote.objects.ExamDocConvertQuery
import com.elravia.exampaper.module.remote.objects.ExamDocConvertResult
import com.elravia.exampaper.module.remote.objects.ExamFileUploadToken
import com.elravia.exampaper.module.remote.objects.ExamGenWordResult
import com.elravia.exampaper.module.remote.objects.ExamIdAuthResult
import com.elravia.exampaper.module.remote.objects.ExamImageRepairResult
import com.elravia.exampaper.module.remote.objects.ExamMarkingCollectResult
import com.elravia.exampaper.module.remote.objects.ExamMarkingRequestDetl
import com.elravia.exampaper.module.remote.objects.ExamOrderRecordResult
import com.elravia.exampaper.module.remote.objects.ExamPaperCleanResult
import com.elravia.exampaper.module.remote.objects.ExamPaperCutResult
import com.elravia.exampaper.module.remote.objects.ExamQAResult
import com.elravia.exampaper.module.remote.objects.ExamQuestionSearchResult
import com.elravia.exampaper.module.remote.objects.ExamRemoveWaterMarkResult
import com.elravia.exampaper.module.remote.objects.ExamUploadFileResult
import com.elravia.exampaper.module.remote.objects.ExamUsageStatus
import com.elravia.exampaper.module.remote.objects.ExamUsageUpload
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * 习题远程/百度 Retrofit 代理。
 */
object ExamRemoteService {

    @Volatile
    private var examService: ExamApi? = null

    @Volatile
    private var baiduService: BaiduApi? = null

    /**
     * Double-checked locking: the unlocked read serves every call after the first, and the second
     * check inside the lock stops two threads that both saw null from each building a proxy.
     */
    fun getExamService(): ExamApi =
        examService ?: synchronized(this) {
            examService ?: RetrofitFactory.createService(ExamApi::class.java).also {
                examService = it
            }
        }

    /**
     * Same scheme as getExamService, and it locks the same object, so a first-time build of one
     * proxy briefly blocks a first-time build of the other.
     */
    fun getBaiduService(): BaiduApi =
        baiduService ?: synchronized(this) {
            baiduService ?: RetrofitFactory.createDownloadService(BaiduApi::class.java).also {
                baiduService = it
            }
        }

    interface ExamApi {
        @POST("/api/qa")
        fun getQa(): Observable<ExamQAResult>

        @Authorized
        @FormUrlEncoded
        @POST("/api/upload/token")
        fun getUploadToken(
            @Query("accountId") accountId: String?,
            @FieldMap map: MutableMap<String?, String?>
        ): Observable<ExamFileUploadToken>

        /**
         * Both arguments are unnamed MultipartBody.Part values, so each part must already carry
         * its own form-data name and headers; Retrofit adds them to the body in parameter order.
         */
        @Authorized
        @POST("/api/upload/file")
        @Multipart
        fun uploadFile(
            @Query("accountId") accountId: String?,
            @Part file: MultipartBody.Part,
            @Part data: MultipartBody.Part
        ): Observable<ExamUploadFileResult>

        @Authorized
        @FormUrlEncoded
        @POST("/api/image/watermark-remove")
        fun removeWatermark(
            @Query("accountId") accountId: String?,
            @FieldMap map: MutableMap<String?, String?>
        ): Observable<ExamRemoveWaterMarkResult>

        /**
         * Sends a single prebuilt multipart part along with the accountId query value.
         */
        @Authorized
        @POST("/api/oral-calculation")
        @Multipart
        fun oralCalculation(
            @Query("accountId") accountId: String?,
            @Part data: MultipartBody.Part
        ): Observable<ExamCorrectResult>

        @Authorized
        @FormUrlEncoded
        @POST("/api/paper/cut")
        fun cutPaper(
            @Query("accountId") accountId: String?,
            @FieldMap map: MutableMap<String?, String?>
        ): Observable<ExamPaperCutResult>


        /**
         * The RequestBody is sent unchanged with its own content type, so the caller decides the
         * encoding of the search payload.
         */
        @Authorized
        @POST("/api/question/search")
        fun searchQuestion(
            @Query("accountId") accountId: String?,
            @Body body: RequestBody
        ): Observable<ExamQuestionSearchResult>


        /**
         * Returns the same result type as searchQuestion and differs from it only in path.
         */
        @Authorized
        @POST("/api/question/similar-recommend")
        fun searchSimilarQuestions(
            @Query("accountId") accountId: String?,
            @Body body: RequestBody
        ): Observable<ExamQuestionSearchResult>


        /**
         * Shares its result type ExamMarkingCollectResult with submitCorrection below; both send a
         * raw body.
         */
        @Authorized
        @POST("/api/paper/correction/polling")
        fun pollMarkingCollect(
            @Query("accountId") accountId: String?,
            @Body body: RequestBody
        ): Observable<ExamMarkingCollectResult>

        @Authorized
        @POST("/api/paper/correction")
        fun submitCorrection(
            @Query("accountId") accountId: String?,
            @Body body: RequestBody
        ): Observable<ExamMarkingCollectResult>

        /**
         * Uses a form map rather than a raw body, unlike the two correction calls above it.
         */
        @Authorized
        @FormUrlEncoded
        @POST("/api/paper/correction/analytics")
        fun getMarkingAnalytics(
            @Query("accountId") accountId: String?,
            @FieldMap map: MutableMap<String?, String?>
        ): Observable<ExamMarkingRequestDetl>

        @Authorized
        @POST("/api/essay/correction")
        fun submitEssayCorrection(
            @Query("accountId") accountId: String?,
            @Body body: RequestBody
        ): Observable<ExamCorWriteResult>

        @Authorized
        @POST("/api/old-photo-fix")
        fun repairOldPhoto(
            @Query("accountId") accountId: String?,
            @Body body: RequestBody
        ): Observable<ExamImageRepairResult>

        @Authorized
        @POST("/api/doc/str2docx")
        fun generateWord(
            @Query("accountId") accountId: String?,
            @Body body: RequestBody
        ): Observable<ExamGenWordResult>


        /**
         * Sends only the accountId query value, with no form fields or body.
         */
        @Authorized
        @POST("/api/baidu/token")
        fun getBaiduToken(@Query("accountId") accountId: String?): Observable<ExamAccessToken>

        @Authorized
        @POST("/api/vip/order/records")
        fun getOrderRecords(@Query("accountId") accountId: String?): Observable<ExamOrderRecordResult>

        @FormUrlEncoded
        @POST("/api/vip/order/invoice/submit")
        fun submitInvoice(@FieldMap map: MutableMap<String?, String?>): Observable<JSONObject>

        /**
         * Report and query below share the same path prefix and the form-plus-accountId shape.
         */
        @Authorized
        @FormUrlEncoded
        @POST("/api/dosage/v2/report")
        fun reportUsage(
            @Query("accountId") accountId: String?,
            @FieldMap map: MutableMap<String?, String?>
        ): Observable<ExamUsageUpload>


        @Authorized
        @FormUrlEncoded
        @POST("/api/dosage/v2/query")
        fun queryUsage(
            @Query("accountId") accountId: String?,
            @FieldMap map: MutableMap<String?, String?>
        ): Observable<ExamUsageStatus>

        @Authorized
        @FormUrlEncoded
        @POST("/api/user/id-verify")
        fun verifyIdentity(
            @Query("accountId") accountId: String?,
            @FieldMap map: MutableMap<String?, String?>
        ): Observable<ExamIdAuthResult>

        /**
         * Submitting takes accountId, but the matching task query below takes only the form map,
         * so task lookup data must be in that map.
         */
        @Authorized
        @FormUrlEncoded
        @POST("/api/doc/convert/task/submit")
        fun submitDocConvert(
            @Query("accountId") accountId: String?,
            @FieldMap map: MutableMap<String?, String?>
        ): Observable<ExamDocConvertResult>


        @FormUrlEncoded
        @POST("/api/doc/convert/task/query")
        fun queryDocConvertTask(@FieldMap map: MutableMap<String?, String?>): Observable<ExamDocConvertQuery>
    }

    /**
     * 百度翻译及文字识别接口
     */
    interface BaiduApi {
        /**
         * An absolute URL in the annotation makes Retrofit ignore the download service's base URL
         * for this call.
         */
        @FormUrlEncoded
        @POST("https://fanyi-api.baidu.com/api/trans/vip/translate")
        fun translateText(@FieldMap fieldMap: MutableMap<String?, String?>): Observable<ExamBaiTransResult>

        @PUT
        fun postTranslateUrl(
            @Url url: String,
            @HeaderMap headers: MutableMap<String?, String?>,
            @Body body: RequestBody
        ): Observable<String>


        /**
         * access_token is a non-null query value here, unlike the nullable accountId of the exam
         * API.
         */
        @POST("https://aip.baidubce.com/rest/2.0/ocr/v1/general_basic")
        fun recognizeText(
            @Query("access_token") accessToken: String,
            @Body body: RequestBody
        ): Observable<ExamBaiOcrResult>

        /**
         * Same host, raw body and token query as recognizeText, with a different path and result
         * type.
         */
        @POST("https://aip.baidubce.com/rest/2.0/ocr/v1/remove_handwriting")
        fun removeHandwriting(
            @Query("access_token") accessToken: String,
            @Body body: RequestBody
        ): Observable<ExamPaperCleanResult>
    }
}
