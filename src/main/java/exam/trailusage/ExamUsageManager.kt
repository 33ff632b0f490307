/*
 * Asks the server whether a case's usage is still allowed and reports usage figures back, with
 * answers delivered through callbacks. queryUsageStatus answers from an in-memory cache for each
 * case id while the entry is younger than CACHE_TTL_MS. Otherwise it calls ExamRemoteManager, and
 * UsageStatusCallback stores the new answer before passing it on. Uploads report back through
 * UsageUploadCallback, which only logs the outcome and shows a toast when toggleToast has switched
 * that on.
 */
package exam.trailusage

import app.log.AppLogger
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.module.remote.objects.ExamUsageStatus
import com.elravia.exampaper.module.remote.objects.ExamUsageUpload
import exam.remote.ApiCallback
import exam.remote.ExamRemoteManager
import exam.usage.ExamUsageEntity
import kotlin.math.abs

/**
 * 阅卷用量信息统计管理
 *
 * 用量状态的查询结果在本地缓存，未超时前不再重复请求
 * */
object ExamUsageManager {

    /**
     * Six seconds.
     */
    const val CACHE_TTL_MS = 6 * 1000L

    /**
     * Maps a case id to a pair of the allowed flag and the time it was stored, in milliseconds.
     */
    private val resultCache = HashMap<Int, Pair<Boolean, Long>>()

    private var toastEnabled: Boolean = false

    /**
     * 用量状态
     *
     * @param caseId 用量类型
     * */
    fun queryUsageStatus(caseId: Int, complete: (Boolean) -> Unit) {
        // 存在缓存且未超时
        val cacheItem = resultCache[caseId]
        // abs makes a stored time in the future count by its distance as well. For example, an
        // entry stored at 10000 is reused at 14000 (4000 < 6000) but refetched at 17000. Calls
        // made before a response arrives each send their own request.
        if (cacheItem != null && abs(System.currentTimeMillis() - cacheItem.second) < CACHE_TTL_MS) {
            complete.invoke(cacheItem.first)
            return
        }

        ExamRemoteManager.queryUsageStatus(caseId, UsageStatusCallback(caseId, complete))
    }

    /**
     * 模块用量信息统计
     *
     * @param caseId 用量类型
     * @param usedTimes 使用次数，可为null
     * @param usedWords 使用字符数，可为null
     * @param usedDuration 使用时长，可为null
     *
     * usedTimes/usedWords 均为null时不上报
     * */
    fun recordUsage(caseId: Int, usedTimes: Int? = null, usedWords: Int? = null,
                    usedDuration: Int? = null) {
        // A duration alone is not reported.
        if (usedTimes == null && usedWords == null) {
            return
        }

        // Only the values passed in are set; the others keep whatever defaults ExamUsageEntity
        // gives them.
        val usage = ExamUsageEntity(caseId)
        usedTimes?.let { usage.usedTimes = it }
        usedWords?.let { usage.usedWords = it }
        usedDuration?.let { usage.usedDuration = it }
        uploadUsage(usage)
    }

    /**
     * 统计并上传用量信息
     * */
    fun uploadUsage(usageEntity: ExamUsageEntity) {
        // 上报统计信息
        ExamRemoteManager.reportUsage(usageEntity, UsageUploadCallback(usageEntity))
    }

    fun toggleToast() {
        // Held only in memory, so it is off again when the process restarts.
        toastEnabled = !toastEnabled
        ToastUtils.showShortToast("用量统计上报结果Toast提示${if (toastEnabled) "开启" else "关闭"}")
    }

    class UsageStatusCallback(
        private val caseId: Int, private val complete: (Boolean) -> Unit ):
        ApiCallback<ExamUsageStatus> {
        override fun onSuccess(data: ExamUsageStatus) {
            // Allowed means the server did not report the case as limited.
            resultCache[caseId] = Pair(!data.isLimited, System.currentTimeMillis())
            complete.invoke(!data.isLimited)
        }

        override fun onFailure(code: Int, message: String?) {
            // A failed query counts as allowed, and that answer is cached for the full TTL like a
            // real one.
            resultCache[caseId] = Pair(true, System.currentTimeMillis())
            complete.invoke(true)
        }
    }

    class UsageUploadCallback(private val usageEntity: ExamUsageEntity): ApiCallback<ExamUsageUpload> {
        override fun onSuccess(data: ExamUsageUpload) {
            // Both outcomes are logged through errorTagged, and each shows a toast only while
            // toastEnabled is on.
            if (!data.isSuccessful) {
                AppLogger.errorTagged("ExamUsageManager", "upload usage failure: $usageEntity")
                if (toastEnabled) {
                    ToastUtils.showShortToast("用量统计上传失败：$usageEntity")
                }
                return
            } else {
                AppLogger.errorTagged("ExamUsageManager", "upload usage success: $usageEntity")
                if (toastEnabled) {
                    ToastUtils.showShortToast("用量统计上传成功：$usageEntity")
                }
                return
            }
        }

        override fun onFailure(code: Int, message: String?) {
            AppLogger.errorTagged("ExamUsageManager", "upload usage failure: $usageEntity, $code, $message")
            if (toastEnabled) {
                ToastUtils.showShortToast("用量统计上传失败：$usageEntity")
            }
        }
    }

}
