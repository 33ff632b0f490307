/*
 * Turns each remote feature of the exam app into one call that checks its inputs, builds a JSON,
 * form, multipart or map payload, sends it through ExamRemoteService and reports to an
 * ApiCallback. Most requests go to getExamService(), most of those with LoginManager.getToken();
 * recognizeText, translateText, cleanPaperImage and uploadFileToOss use getBaiduService() instead.
 * Each request runs on the RxJava IO scheduler and is observed on the Android main thread by a
 * private BaseObserver subclass made for that call, which turns onNext into onSuccess and HTTP
 * errors into onFailure. uploadFileToOss needs the ExamFileUploadToken that requestUploadToken
 * delivers, so those two run in that order.
 */
package exam.remote

import usercenter.LoginManager
import app.exam.remote.ExamRemoteService
import app.network.BaseObserver
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.dordenia.common.utils.Md5Utils
import com.elravia.exampaper.module.basetool.constant.ExamConvertType
import com.elravia.exampaper.module.basetool.objects.ExamLanguageData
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
import io.reactivex.android.schedulers.AndroidSchedulers
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import io.reactivex.schedulers.Schedulers
import exam.usage.ExamUsageEntity
import java.io.File

/**
 * Holds no fields, so no state is shared between calls: each call builds its own observer and
 * payload, and calls may be made in any order or at the same time. A null callback never stops a
 * request; the result is then simply dropped by the observer.
 */
object ExamRemoteManager {

    /**
     * 生成Word文档
     * contents 文档文字内容
     */
    fun generateWord(contents: List<String>?, callback: ApiCallback<ExamGenWordResult>?) {
        // An empty list is rejected before any network work, and this onFailure(-1, ...) runs at
        // once on the caller's thread rather than on the main thread the observers use. A list
        // holding only empty strings passes this check.
        if (contents.isNullOrEmpty()) {
            callback?.onFailure(-1, "invalid word text data")
            return
        }

        val listener = GenWordResultCallback(callback)
        val body = JSONObject().apply {
            val contentArray = JSONArray()
            for (item in contents) {
                // Empty strings are dropped, so ["a", "", "b"] is sent as {"content":["a","b"]},
                // and ["", ""] sends an empty content array.
                if (item.isNotEmpty()) {
                    contentArray.put(item)
                }
            }
            put("content", contentArray)
        }.toString().toRequestBody("application/json".toMediaType())
        // subscribeOn(Schedulers.io()) moves the subscription, and with it the HTTP call, onto the
        // IO pool wherever it sits in the chain, while observeOn(mainThread) makes the listener's
        // onNext and error handling run on the Android main thread, so callbacks may touch the UI.
        // Every request in this object ends with this same chain.
        ExamRemoteService.getExamService().generateWord(LoginManager.getToken(), body)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(listener)
    }

    /**
     * 批改写作
     * text 作文文字内容
     * grade 年级
     */
    fun correctWriting(
        text: String?, grade: String? = null, callback: ApiCallback<ExamCorWriteResult>? = null
    ) {
        // Only text is required; grade is optional and checked separately below.
        if (text.isNullOrEmpty()) {
            callback?.onFailure(-1, "invalid token or image data")
            return
        }

        val listener = CorWriteResultCallback(callback)
        val body = JSONObject().apply {
            put("text", text)
            // A null or empty grade is left out of the JSON entirely rather than sent as an empty
            // string, so {"text":"..."} alone is a valid body.
            if (!grade.isNullOrEmpty()) {
                put("grade", grade)
            }
        }.toString().toRequestBody("application/json".toMediaType())
        ExamRemoteService.getExamService().submitEssayCorrection(LoginManager.getToken(), body)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(listener)
    }

    /**
     * 文档转换
     * pdfPath 转换文档
     * type 文档类型
     */
    fun convertDocument(
        pdfPath: List<String>?, type: ExamConvertType, callback: ApiCallback<ExamDocConvertResult>?
    ) {
        if (pdfPath.isNullOrEmpty()) {
            callback?.onFailure(-1, "pdfPath is null or empty")
            return
        }

        val listener = DocConvertResultCallback(callback)
        // Joins the paths with commas and no spaces: ["a.pdf", "b.pdf"] becomes "a.pdf,b.pdf".
        // isEmpty() reads the builder's own length inside apply, so the comma goes before every
        // item after the first non-empty one; an empty first item lets the second be appended
        // without a comma.
        val merged = StringBuilder().apply {
            for (item in pdfPath) {
                if (isEmpty()) {
                    append(item)
                } else {
                    append(",")
                    append(item)
                }
            }
        }
        val param = mutableMapOf<String?, String?>().apply {
            // The two image-to-document types send the joined list as img_url; every other
            // ExamConvertType sends it as pdf_url. In both cases type.type is added next to it.
            when (type) {
                ExamConvertType.IMG2WORD -> put("img_url", merged.toString())
                ExamConvertType.IMG2EXCEL -> put("img_url", merged.toString())
                else -> put("pdf_url", merged.toString())
            }
            put("type", type.type)
        }
        ExamRemoteService.getExamService().submitDocConvert(LoginManager.getToken(), param)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(listener)
    }

    /**
     * 查询文档转换结果
     * taskId 任务id
     */
    fun queryConvertTask(taskId: String?, callback: ApiCallback<ExamDocConvertQuery>?) {
        // Rejects a null or empty id before any request is made.
        if (taskId.isNullOrEmpty()) {
            callback?.onFailure(-1, "taskid is null or empty")
            return
        }

        val listener = DocConvertQueryCallback(callback)
        // Unlike most exam-service calls, this query passes no login token, only task_id.
        val param = mutableMapOf<String?, String?>().apply {
            put("task_id", taskId)
        }
        ExamRemoteService.getExamService().queryDocConvertTask(param)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(listener)
    }

    /**
     * 百度Ocr文字识别（图片提取文字）
     * accessToken 调用百度提供接口的口令
     * image 要识别的图片BASE64
     * from 识别语言类型
     */
    fun recognizeText(
        accessToken: String?,
        image: String?,
        from: ExamLanguageData,
        callback: ApiCallback<ExamBaiOcrResult>?
    ) {
        // Both the access token and the base64 image must be non-empty. The token goes to the
        // service as its own argument, not inside the form body.
        if (accessToken.isNullOrEmpty() || image.isNullOrEmpty()) {
            callback?.onFailure(-1, "invalid token or image data")
            return
        }

        val listener = BaiOcrResultCallback(callback)
        val body = FormBody.Builder().apply {
            add("image", image)
            // Exactly one of three cases applies: automatic detection sends detect_language=true;
            // otherwise a non-empty baidu code is sent as language_type; if that code is null or
            // empty, neither field is sent.
            if (from.isAuto()) {
                add("detect_language", "true")
            } else if (!from.baidu.isNullOrEmpty()) {
                // The !! relies on the check one line up having read a non-empty value from the
                // same property.
                add("language_type", from.baidu!!)
            }
        }.build()
        ExamRemoteService.getBaiduService().recognizeText(accessToken, body)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(listener)
    }

    /**
     * 百度文本翻译
     * text 待翻译的文本
     * from 原文语言
     * to 译文语言
     */
    fun translateText(
        text: String?, from: String?, to: String?, callback: ApiCallback<ExamBaiTransResult>?
    ) {
        // All three values must be non-empty, since each is both sent and, for text, signed.
        if (text.isNullOrEmpty() || from.isNullOrEmpty() || to.isNullOrEmpty()) {
            callback?.onFailure(-1, "trans text is null or empty, or language config failure")
            return
        }

        val listener = BaiTransResultCallback(callback)
        val param = hashMapOf<String?, String?>().apply {
            // The salt is the current time in milliseconds as a decimal string, so two calls in
            // the same millisecond share a salt. The sign hashes the raw text, the same value sent
            // as q, so the two must match: with app id A, text hi, salt 123 and key K, the signed
            // string is "Ahi123K".
            val salt = System.currentTimeMillis().toString()
            // appid + q + salt + 密钥
            val sign = "YOUR_BAIDU_APP_ID" + "$text" + salt + "YOUR_BAIDU_SECRET_KEY"
            put("q", text)
            put("from", from)
            put("to", to)
            put("appid", "YOUR_BAIDU_APP_ID")
            put("salt", salt)
            // If Md5Utils returns null, sign is sent as an empty string instead of failing
            // locally.
            put("sign", Md5Utils.md5OfString(sign) ?: "")
        }
        ExamRemoteService.getBaiduService().translateText(param)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(listener)
    }

    /**
     * 获取百度AI相关接口调用的凭据
     * callback 获取到的token信息
     */
    fun fetchAccessToken(callback: ApiCallback<ExamAccessToken>?) {
        // No input check: the request always goes out with whatever LoginManager.getToken()
        // returns, and the resulting ExamAccessToken reaches the caller through onSuccess.
        val listener = AccessTokenCallback(callback)
        val token = LoginManager.getToken()
        ExamRemoteService.getExamService().getBaiduToken(token).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).subscribe(listener)
    }

    /**
     * 百度图片去底色
     * accessToken 百度top接口访问的口令
     * image 图片BASE64
     * enableDetect 是否识别图片主体位置
     */
    fun cleanPaperImage(
        accessToken: String?, image: String?, enableDetect: Boolean,
        callback: ApiCallback<ExamPaperCleanResult>?
    ) {
        // Both the access token and the base64 image must be non-empty before the form is built.
        if (accessToken.isNullOrEmpty() || image.isNullOrEmpty()) {
            callback?.onFailure(-1, "invalid token or image data")
            return
        }

        val listener = PaperCleanResultCallback(callback)
        val body = FormBody.Builder().apply {
            add("image", image)
            // Form fields are text, so the flag is sent as the literal "true" or "false".
            add("enable_detect", if (enableDetect) "true" else "false")
        }.build()
        ExamRemoteService.getBaiduService().removeHandwriting(accessToken, body)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(listener)
    }

    /**
     * 修复图片
     * imageBase64 需要修复的图片
     */
    fun repairImage(imageBase64: String?, callback: ApiCallback<ExamImageRepairResult>?) {
        // Only the base64 image is needed; it is sent as JSON under image_base64 with the login
        // token.
        if (imageBase64.isNullOrEmpty()) {
            callback?.onFailure(-1, "invalid token or image data")
            return
        }

        val listener = ImageRepairResultCallback(callback)
        val body = JSONObject().apply {
            put("image_base64", imageBase64)
        }.toString().toRequestBody("application/json".toMediaType())
        ExamRemoteService.getExamService().repairOldPhoto(LoginManager.getToken(), body)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(listener)
    }

    /**
     * 申请发票
     * orderNo 当前用户订单编号
     * title 发票抬头
     * taxId 纳税人识别号
     * mail 邮箱地址
     */
    fun createInvoiceOrder(
        orderNo: String?, title: String?, taxId: String?, mail: String?,
        callback: ApiCallback<JSONObject>?
    ) {
        // All four values must be non-empty; one empty field stops the whole request.
        if (orderNo.isNullOrEmpty() || title.isNullOrEmpty() || taxId.isNullOrEmpty() || mail.isNullOrEmpty()) {
            callback?.onFailure(-1, "invalid token or image data")
            return
        }

        // The answer is relayed as a raw JSONObject, so the caller must read its fields itself.
        val listener = JsonObjectCallback(callback)
        // This request passes no login token, only these four values.
        val param = mutableMapOf<String?, String?>().apply {
            put("title", title)
            put("tax_id", taxId)
            put("mail", mail)
            put("order_no", orderNo)
        }
        ExamRemoteService.getExamService().submitInvoice(param).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).subscribe(listener)
    }

    /**
     * 获取阅卷结果
     * question 题目题干
     * imageId 裁切后的题目id
     * uuid 题目编号
     * traceId 请求唯一标识
     */
    fun requestMarking(
        question: String, imageId: String, uuid: String, traceId: String,
        callback: ApiCallback<ExamMarkingRequestDetl>?
    ) {
        // No validation here: the four non-null strings are sent as given, even when empty.
        val listener = MarkingRequestDetlCallback(callback)
        val param = mutableMapOf<String?, String?>().apply {
            put("question", question)
            put("image_id", imageId)
            put("uuid", uuid)
            put("trace_id", traceId)
        }
        ExamRemoteService.getExamService().getMarkingAnalytics(LoginManager.getToken(), param)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(listener)
    }

    /**
     * 查询订单记录
     */
    fun queryOrderRecords(callback: ApiCallback<ExamOrderRecordResult>?) {
        // Takes no input besides the login token, so the request always goes out.
        val listener = OrderRecordResultCallback(callback)
        ExamRemoteService.getExamService().getOrderRecords(LoginManager.getToken())
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(listener)
    }

    /**
     * 图片批改
     * imagePath 本地图片路径
     */
    fun correctImage(imagePath: String?, callback: ApiCallback<ExamCorrectResult>?) {
        if (imagePath.isNullOrEmpty()) {
            callback?.onFailure(-1, "imagePath is null or empty")
            return
        }

        val listener = CorrectResultCallback(callback)
        // The file is not checked for existence here; its bytes are read only when the request
        // body is written on the IO thread, so a missing file surfaces as a request error rather
        // than in this method.
        val file = File(imagePath)
        // The part is named image, keeps the file's own name and declares image/jpeg whatever the
        // file holds.
        val filePart = MultipartBody.Part.createFormData(
            "image", file.name, file.asRequestBody("image/jpeg".toMediaType())
        )
        ExamRemoteService.getExamService().oralCalculation(LoginManager.getToken(), filePart)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(listener)
    }

    /**
     * Sends image URLs as {"image_urls":[...]} with the login token and reports an
     * ExamMarkingCollectResult. A null or empty list fails at once with code -1.
     */
    fun submitMarkingImages(
        imageUrls: List<String>?, callback: ApiCallback<ExamMarkingCollectResult>?
    ) {
        if (imageUrls.isNullOrEmpty()) {
            callback?.onFailure(-1, "param invalid")
            return
        }

        val listener = MarkingCollectResultCallback(callback)
        val body = JSONObject().apply {
            val urlArray = JSONArray()
            for (item in imageUrls) {
                // Empty URLs are skipped, so ["u1", ""] becomes {"image_urls":["u1"]}; a list of
                // only empty strings still passes the check above and sends an empty array.
                if (item.isNotEmpty()) {
                    urlArray.put(item)
                }
            }
            put("image_urls", urlArray)
        }.toString().toRequestBody("application/json".toMediaType())
        ExamRemoteService.getExamService().submitCorrection(LoginManager.getToken(), body)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(listener)
    }

    /**
     * Posts a caller-built JSONObject unchanged to pollMarkingCollect, giving the same result type
     * as submitMarkingImages through its own observer. Only null is rejected; an empty {} is sent
     * as is.
     */
    fun submitMarkingJson(json: JSONObject?, callback: ApiCallback<ExamMarkingCollectResult>?) {
        if (json == null) {
            callback?.onFailure(-1, "param invalid")
            return
        }

        val listener = MarkingCollectResultSecondCallback(callback)
        val body = json.toString().toRequestBody("application/json".toMediaType())
        ExamRemoteService.getExamService().pollMarkingCollect(LoginManager.getToken(), body)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(listener)
    }

    /**
     * 上传图像
     * imagePath 本地上传文件路径
     * type 上传类型
     */
    fun uploadImage(
        imagePath: String?, type: String?, callback: ApiCallback<ExamUploadFileResult>?
    ) {
        // Both the local path and the upload type must be non-empty; either missing fails with
        // code -1.
        if (imagePath.isNullOrEmpty() || type.isNullOrEmpty()) {
            callback?.onFailure(-1, "imagePath is null or empty")
            return
        }

        val listener = UploadImageCallback(callback)
        // The type goes as a plain text multipart part next to the file part, both in one request.
        val typePart = MultipartBody.Part.createFormData("type", type)
        val file = File(imagePath)
        val fileBody = file.asRequestBody("application/jpeg".toMediaType())
        val filePart = MultipartBody.Part.createFormData("image", file.name, fileBody)
        ExamRemoteService.getExamService().uploadFile(LoginManager.getToken(), typePart, filePart)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(listener)
    }

    /**
     * 截图切题
     * imageUrl 图片路径
     */
    fun cutPaper(imageUrl: String?, callback: ApiCallback<ExamPaperCutResult>?) {
        // The URL is sent under img_url, the same key removeWatermark uses.
        if (imageUrl.isNullOrEmpty()) {
            callback?.onFailure(-1, "invalid token or image data")
            return
        }

        val listener = PaperCutResultCallback(callback)
        val param = mutableMapOf<String?, String?>().apply {
            put("img_url", imageUrl)
        }
        ExamRemoteService.getExamService().cutPaper(LoginManager.getToken(), param)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(listener)
    }

    /**
     * 常见问题
     */
    fun fetchQA(callback: ApiCallback<ExamQAResult>?) {
        val listener = QAResultCallback(callback)
        ExamRemoteService.getExamService().getQa()
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(listener)
    }

    /**
     * 文本搜题
     * imageBase64 图片的base64编码
     * text 图片识别的文本（如果有）
     *
     * 注：以上两个参数，至少一个不为空
     */
    fun searchQuestion(
        imageBase64: String?, text: String?, callback: ApiCallback<ExamQuestionSearchResult>?
    ) {
        // The request is refused only when both inputs are missing; either one alone is enough.
        if (imageBase64.isNullOrEmpty() && text.isNullOrEmpty()) {
            callback?.onFailure(-1, "invalid token or image data")
            return
        }

        val listener = QuestionSearchResultCallback(callback)
        val body = JSONObject().apply {
            // Each field is left out when empty, so text alone gives {"text":...} and both inputs
            // give both keys.
            if (!text.isNullOrEmpty()) {
                put("text", text)
            }
            if (!imageBase64.isNullOrEmpty()) {
                put("image_base64", imageBase64)
            }
        }.toString().toRequestBody("application/json".toMediaType())
        ExamRemoteService.getExamService().searchQuestion(LoginManager.getToken(), body)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(listener)
    }

    /**
     * 文本搜题-备用接口
     * imageBase64 图片的base64编码
     * text 图片识别的文本（如果有）
     *
     * 注：以上两个参数，至少一个不为空
     */
    fun searchQuestionAlt(
        imageBase64: String?, text: String?, callback: ApiCallback<ExamQuestionSearchResult>?
    ) {
        // Same rule as searchQuestion: at least one of image or text must be non-empty.
        if (imageBase64.isNullOrEmpty() && text.isNullOrEmpty()) {
            callback?.onFailure(-1, "invalid token or image data")
            return
        }

        // Builds the same body as searchQuestion but posts it to searchSimilarQuestions and relays
        // it through a separate observer.
        val listener = QuestionSearchResultSecondCallback(callback)
        val body = JSONObject().apply {
            if (!text.isNullOrEmpty()) {
                put("text", text)
            }
            if (!imageBase64.isNullOrEmpty()) {
                put("image_base64", imageBase64)
            }
        }.toString().toRequestBody("application/json".toMediaType())
        ExamRemoteService.getExamService().searchSimilarQuestions(LoginManager.getToken(), body)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(listener)
    }

    /**
     * 图片去除水印
     * imageUrl 图片url
     */
    fun removeWatermark(imageUrl: String?, callback: ApiCallback<ExamRemoveWaterMarkResult>?) {
        // A null or empty URL fails at once with code -1.
        if (imageUrl.isNullOrEmpty()) {
            callback?.onFailure(-1, "invalid token or image data")
            return
        }

        val listener =
            RemoveWaterMarkResultCallback(callback)
        val param = mutableMapOf<String?, String?>().apply {
            put("img_url", imageUrl)
        }
        ExamRemoteService.getExamService().removeWatermark(LoginManager.getToken(), param)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(listener)
    }

    /**
     * 查询功能使用次数
     * funcType 功能类型
     */
    fun queryUsageStatus(funcType: Int?, callback: ApiCallback<ExamUsageStatus>?) {
        // Only null is rejected; any Int, including 0 or negatives, is sent.
        if (funcType == null) {
            callback?.onFailure(-1, "funcType is null")
            return
        }

        val listener = UsageStatusCallback(callback)
        val param = hashMapOf<String?, String?>().apply {
            // The code goes out as its decimal string, e.g. 3 becomes "3".
            put("feature_code", funcType.toString())
        }
        val token = LoginManager.getToken()
        ExamRemoteService.getExamService().queryUsage(token, param).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).subscribe(listener)
    }

    /**
     * 上传功能使用记录
     * usageEntity 使用信息
     */
    fun reportUsage(usageEntity: ExamUsageEntity?, callback: ApiCallback<ExamUsageUpload>?) {
        // A null entity fails at once with code -1.
        if (usageEntity == null) {
            callback?.onFailure(-1, "usageEntity is null")
            return
        }

        val listener = ExamUsageUploadCallback(callback)
        // The request body is whatever usageEntity.toJson() produces, content and media type
        // included.
        val body = usageEntity.toJson()
        val token = LoginManager.getToken()
        ExamRemoteService.getExamService().reportUsage(token, body)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(listener)
    }

    /**
     * 申请文件上传凭证
     * md5 文件md5
     * type 内容类型
     * name 文件扩展名
     */
    fun requestUploadToken(
        md5: String?, type: String?, name: String?, callback: ApiCallback<ExamFileUploadToken>?
    ) {
        // All three must be non-empty; the ExamFileUploadToken delivered on success is the input
        // uploadFileToOss expects.
        if (md5.isNullOrEmpty() || type.isNullOrEmpty() || name.isNullOrEmpty()) {
            callback?.onFailure(-1, "params is error")
            return
        }

        val listener = FileUploadTokenCallback(callback)
        val param = hashMapOf<String?, String?>().apply {
            // The md5 is passed through as given; uploadFileToOss computes its own Content-MD5
            // from the file.
            put("content_md5", md5)
            put("content_type", type)
            put("extension", name)
        }
        ExamRemoteService.getExamService().getUploadToken(LoginManager.getToken(), param).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).subscribe(listener)
    }

    /**
     * 上传文件到Oss
     * file 本地待上传文件
     * type 文件内容类型
     * uploadToken 文件上传凭证
     */
    fun uploadFileToOss(
        file: File?, type: String?, uploadToken: ExamFileUploadToken,
        callback: ApiCallback<String>?
    ) {
        // Needs a file, a content type and a token whose token and url fields are both non-empty;
        // any gap fails with code -1.
        if (file == null || type.isNullOrEmpty() || uploadToken.token.isNullOrEmpty() ||
            uploadToken.url.isNullOrEmpty()
        ) {
            callback?.onFailure(-1, "invalid file or token")
            return
        }

        val listener = ExamOssUploadCallback(callback)
        // The target is endpoint + "/" + path: endpoint E and path p/f.jpg give E/p/f.jpg. If
        // either were null, Kotlin string concatenation would insert the text null.
        val url = uploadToken.endpoint + "/" + uploadToken.path
        // Headers are set by hand for the upload. Content-Length comes from file.length(), and
        // md5OfFile reads the whole file on the caller's thread before the request starts, then
        // the body reads it again on the IO thread.
        val header = hashMapOf<String?, String?>().apply {
            put("Content-Type", type)
            put("Accept", "*/*")
            put("Content-Length", file.length().toString())
            // A null date, a null MD5 result or a null token is sent as an empty header value.
            put("Date", uploadToken.date ?: "")
            put("Content-MD5", Md5Utils.md5OfFile(file.absolutePath) ?: "")
            put("authorization", uploadToken.token ?: "")
        }
        // type.toMediaType() throws IllegalArgumentException on the caller's thread if type is not
        // a well-formed media type.
        val body = file.asRequestBody(type.toMediaType())
        // The full URL and headers go to getBaiduService().postTranslateUrl, and the reply reaches
        // the caller as a String.
        ExamRemoteService.getBaiduService().postTranslateUrl(url, header, body)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(listener)
    }

    /**
     * 验证身份证号
     */
    fun verifyIdentity(name: String?, idNo: String?, callback: ApiCallback<ExamIdAuthResult>?) {
        // Name and id number must both be non-empty; they are sent with the login token as name
        // and id_no.
        if (name.isNullOrEmpty() || idNo.isNullOrEmpty()) {
            callback?.onFailure(-1, "invalid token or image data")
            return
        }

        val listener = IdAuthResultCallback(callback)
        val param = mutableMapOf<String?, String?>().apply {
            put("name", name)
            put("id_no", idNo)
        }
        ExamRemoteService.getExamService().verifyIdentity(LoginManager.getToken(), param)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(listener)
    }

    // Observers that forward each request's result or error to the caller's callback

    private class GenWordResultCallback(
        private val callback: ApiCallback<ExamGenWordResult>?
    ) : BaseObserver<ExamGenWordResult>() {
        /**
         * The HttpExceptionType argument is ignored; only the exception's code and msg reach the
         * caller, so callers cannot tell error kinds apart. This pattern repeats in every observer
         * below.
         */
        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            callback?.onFailure(e.code, e.msg)
        }

        /**
         * The parsed value is handed over unchanged; the observer keeps nothing from it.
         */
        override fun onNext(t: ExamGenWordResult) {
            callback?.onSuccess(t)
        }
    }

    /**
     * Used only by queryConvertTask.
     */
    private class DocConvertQueryCallback(
        private val callback: ApiCallback<ExamDocConvertQuery>?
    ) : BaseObserver<ExamDocConvertQuery>() {
        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            callback?.onFailure(e.code, e.msg)
        }

        override fun onNext(t: ExamDocConvertQuery) {
            callback?.onSuccess(t)
        }
    }

    /**
     * Used only by translateText.
     */
    private class BaiTransResultCallback(
        private val callback: ApiCallback<ExamBaiTransResult>?
    ) : BaseObserver<ExamBaiTransResult>() {
        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            callback?.onFailure(e.code, e.msg)
        }

        override fun onNext(t: ExamBaiTransResult) {
            callback?.onSuccess(t)
        }
    }

    /**
     * Used only by fetchAccessToken to relay the fetched credential.
     */
    private class AccessTokenCallback(
        private val callback: ApiCallback<ExamAccessToken>?
    ) : BaseObserver<ExamAccessToken>() {
        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            callback?.onFailure(e.code, e.msg)
        }

        override fun onNext(t: ExamAccessToken) {
            callback?.onSuccess(t)
        }
    }

    /**
     * Used only by correctWriting.
     */
    private class CorWriteResultCallback(
        private val callback: ApiCallback<ExamCorWriteResult>?
    ) : BaseObserver<ExamCorWriteResult>() {
        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            callback?.onFailure(e.code, e.msg)
        }

        override fun onNext(t: ExamCorWriteResult) {
            callback?.onSuccess(t)
        }
    }

    /**
     * Used only by convertDocument.
     */
    private class DocConvertResultCallback(
        private val callback: ApiCallback<ExamDocConvertResult>?
    ) : BaseObserver<ExamDocConvertResult>() {
        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            callback?.onFailure(e.code, e.msg)
        }

        override fun onNext(t: ExamDocConvertResult) {
            callback?.onSuccess(t)
        }
    }

    /**
     * Used by submitMarkingImages; submitMarkingJson has a separate observer for the same result
     * type.
     */
    private class MarkingCollectResultCallback(
        private val callback: ApiCallback<ExamMarkingCollectResult>?
    ) : BaseObserver<ExamMarkingCollectResult>() {
        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            callback?.onFailure(e.code, e.msg)
        }

        override fun onNext(t: ExamMarkingCollectResult) {
            callback?.onSuccess(t)
        }
    }

    /**
     * Used only by submitMarkingJson, whose answer from pollMarkingCollect shares the result type
     * of submitMarkingImages.
     */
    private class MarkingCollectResultSecondCallback(
        private val callback: ApiCallback<ExamMarkingCollectResult>?
    ) : BaseObserver<ExamMarkingCollectResult>() {
        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            callback?.onFailure(e.code, e.msg)
        }

        override fun onNext(t: ExamMarkingCollectResult) {
            callback?.onSuccess(t)
        }
    }

    /**
     * Used only by requestUploadToken; its result feeds uploadFileToOss.
     */
    private class FileUploadTokenCallback(
        private val callback: ApiCallback<ExamFileUploadToken>?
    ) : BaseObserver<ExamFileUploadToken>() {
        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            callback?.onFailure(e.code, e.msg)
        }

        override fun onNext(t: ExamFileUploadToken) {
            callback?.onSuccess(t)
        }
    }

    /**
     * Used only by verifyIdentity.
     */
    private class IdAuthResultCallback(
        private val callback: ApiCallback<ExamIdAuthResult>?
    ) : BaseObserver<ExamIdAuthResult>() {
        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            callback?.onFailure(e.code, e.msg)
        }

        override fun onNext(t: ExamIdAuthResult) {
            callback?.onSuccess(t)
        }
    }

    /**
     * Used only by cleanPaperImage.
     */
    private class PaperCleanResultCallback(
        private val callback: ApiCallback<ExamPaperCleanResult>?
    ) : BaseObserver<ExamPaperCleanResult>() {
        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            callback?.onFailure(e.code, e.msg)
        }

        override fun onNext(t: ExamPaperCleanResult) {
            callback?.onSuccess(t)
        }
    }

    /**
     * Used only by recognizeText.
     */
    private class BaiOcrResultCallback(
        private val callback: ApiCallback<ExamBaiOcrResult>?
    ) : BaseObserver<ExamBaiOcrResult>() {
        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            callback?.onFailure(e.code, e.msg)
        }

        override fun onNext(t: ExamBaiOcrResult) {
            callback?.onSuccess(t)
        }
    }

    /**
     * Used only by repairImage.
     */
    private class ImageRepairResultCallback(
        private val callback: ApiCallback<ExamImageRepairResult>?
    ) : BaseObserver<ExamImageRepairResult>() {
        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            callback?.onFailure(e.code, e.msg)
        }

        override fun onNext(t: ExamImageRepairResult) {
            callback?.onSuccess(t)
        }
    }

    /**
     * Used only by createInvoiceOrder; passes the raw JSONObject through without parsing.
     */
    private class JsonObjectCallback(
        private val callback: ApiCallback<JSONObject>?
    ) : BaseObserver<JSONObject>() {
        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            callback?.onFailure(e.code, e.msg)
        }

        override fun onNext(t: JSONObject) {
            callback?.onSuccess(t)
        }
    }

    /**
     * Used only by requestMarking.
     */
    private class MarkingRequestDetlCallback(
        private val callback: ApiCallback<ExamMarkingRequestDetl>?
    ) : BaseObserver<ExamMarkingRequestDetl>() {
        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            callback?.onFailure(e.code, e.msg)
        }

        override fun onNext(t: ExamMarkingRequestDetl) {
            callback?.onSuccess(t)
        }
    }

    /**
     * Used only by queryOrderRecords.
     */
    private class OrderRecordResultCallback(
        private val callback: ApiCallback<ExamOrderRecordResult>?
    ) : BaseObserver<ExamOrderRecordResult>() {
        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            callback?.onFailure(e.code, e.msg)
        }

        override fun onNext(t: ExamOrderRecordResult) {
            callback?.onSuccess(t)
        }
    }

    /**
     * Used only by correctImage.
     */
    private class CorrectResultCallback(
        private val callback: ApiCallback<ExamCorrectResult>?
    ) : BaseObserver<ExamCorrectResult>() {
        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            callback?.onFailure(e.code, e.msg)
        }

        override fun onNext(t: ExamCorrectResult) {
            callback?.onSuccess(t)
        }
    }

    /**
     * Used only by cutPaper.
     */
    private class PaperCutResultCallback(
        private val callback: ApiCallback<ExamPaperCutResult>?
    ) : BaseObserver<ExamPaperCutResult>() {
        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            callback?.onFailure(e.code, e.msg)
        }

        override fun onNext(t: ExamPaperCutResult) {
            callback?.onSuccess(t)
        }
    }

    /**
     * Used only by fetchQA.
     */
    private class QAResultCallback(
        private val callback: ApiCallback<ExamQAResult>?
    ) : BaseObserver<ExamQAResult>() {
        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            callback?.onFailure(e.code, e.msg)
        }

        override fun onNext(t: ExamQAResult) {
            callback?.onSuccess(t)
        }
    }

    /**
     * Used by searchQuestion; searchQuestionAlt has its own observer for the same result type.
     */
    private class QuestionSearchResultCallback(
        private val callback: ApiCallback<ExamQuestionSearchResult>?
    ) : BaseObserver<ExamQuestionSearchResult>() {
        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            callback?.onFailure(e.code, e.msg)
        }

        override fun onNext(t: ExamQuestionSearchResult) {
            callback?.onSuccess(t)
        }
    }

    /**
     * Used only by removeWatermark.
     */
    private class RemoveWaterMarkResultCallback(
        private val callback: ApiCallback<ExamRemoveWaterMarkResult>?
    ) : BaseObserver<ExamRemoveWaterMarkResult>() {
        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            callback?.onFailure(e.code, e.msg)
        }

        override fun onNext(t: ExamRemoveWaterMarkResult) {
            callback?.onSuccess(t)
        }
    }

    /**
     * Used only by searchQuestionAlt, relaying searchSimilarQuestions results in the same type as
     * searchQuestion.
     */
    private class QuestionSearchResultSecondCallback(
        private val callback: ApiCallback<ExamQuestionSearchResult>?
    ) : BaseObserver<ExamQuestionSearchResult>() {
        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            callback?.onFailure(e.code, e.msg)
        }

        override fun onNext(t: ExamQuestionSearchResult) {
            callback?.onSuccess(t)
        }
    }

    /**
     * Used only by queryUsageStatus.
     */
    private class UsageStatusCallback(
        private val callback: ApiCallback<ExamUsageStatus>?
    ) : BaseObserver<ExamUsageStatus>() {
        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            callback?.onFailure(e.code, e.msg)
        }

        override fun onNext(t: ExamUsageStatus) {
            callback?.onSuccess(t)
        }
    }

    /**
     * Used only by reportUsage.
     */
    private class ExamUsageUploadCallback(
        private val callback: ApiCallback<ExamUsageUpload>?
    ) : BaseObserver<ExamUsageUpload>() {
        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            callback?.onFailure(e.code, e.msg)
        }

        override fun onNext(t: ExamUsageUpload) {
            callback?.onSuccess(t)
        }
    }

    /**
     * Used only by uploadFileToOss; the upload reply arrives as a plain String.
     */
    private class ExamOssUploadCallback(
        private val callback: ApiCallback<String>?
    ) : BaseObserver<String>() {
        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            callback?.onFailure(e.code, e.msg)
        }

        override fun onNext(t: String) {
            callback?.onSuccess(t)
        }
    }

    /**
     * Used only by uploadImage.
     */
    private class UploadImageCallback(
        private val callback: ApiCallback<ExamUploadFileResult>?
    ) : BaseObserver<ExamUploadFileResult>() {
        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            callback?.onFailure(e.code, e.msg)
        }

        override fun onNext(t: ExamUploadFileResult) {
            callback?.onSuccess(t)
        }
    }
}
