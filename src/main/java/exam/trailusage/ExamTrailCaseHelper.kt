/*
 * Tracks, for each case id, how many free trial uses have been spent, storing the count in
 * SPManager and comparing it with RemoteConfig.eachTrailCount. canUseTrail checks the count before
 * a use, and recordTrailUse increments it afterwards; ids 30 and 23 are left out of both. For
 * premium accounts, syncInBackground runs syncTrailDocuments off the calling thread and posts a
 * single DataChangedEvent when it finishes.
 */
package exam.trailusage

import app.account2.AccountManager
import event.EventBus
import app.util.runInBackgroundWithCallback
import com.elravia.exampaper.config.RemoteConfig
import com.elravia.exampaper.usual.rxevent.DataChangedEvent
import exam.document.helpers.ExamDocumentHelper
import storage.SPManager

/**
 * 阅卷试用次数处理
 *
 * 使用情况为本地记录
 * */
object ExamTrailCaseHelper {

    const val trailCountKeyPrefix = "exam_trail_count_"

    /**
     * For example, caseId 5 gives the key "exam_trail_count_5".
     */
    fun buildTrailCountKey(caseId: Int): String {
        return "${trailCountKeyPrefix}$caseId"
    }

    fun getUsedTrailCount(caseId: Int): Int {
        return SPManager.getInt(buildTrailCountKey(caseId), 0)
    }

    fun getRemainingTrailCount(caseId: Int): Int {
        // For example, with eachTrailCount 3 and one recorded use, this returns 2; it goes
        // negative when the stored count exceeds the configured limit.
        return RemoteConfig.eachTrailCount - getUsedTrailCount(caseId)
    }

    fun isTrailExempt(caseId: Int?): Boolean {
        // 这两类不计入试用次数
        return caseId == 30 || caseId == 23
    }

    fun canUseTrail(caseId: Int?): Boolean {
        // A null id is never allowed a trial.
        val id = caseId ?: return false
        return !isTrailExempt(id) && getUsedTrailCount(id) < RemoteConfig.eachTrailCount
    }

    fun recordTrailUse(caseId: Int?) {
        // Null and exempt ids are ignored; otherwise the stored count goes up by one, for example
        // from 2 to 3.
        val id = caseId ?: return
        if (isTrailExempt(id)) {
            return
        }
        val used = getUsedTrailCount(id)
        SPManager.putInt(buildTrailCountKey(id), used + 1)
    }

    fun consumeTrailChance(caseId: Int?) {
        val id = caseId ?: return
        // This overwrites the count with one below the limit whatever it was before, and does so
        // for exempt ids too. With eachTrailCount 3 it stores 2, which leaves exactly one use.
        val used = RemoteConfig.eachTrailCount - 1
        SPManager.putInt(buildTrailCountKey(id), used)
    }

    fun getWatermarkTip(caseId: Int?): String {
        // Returns the same text for every caseId.
        return "开通会员可去除水印"
    }

    /**
     * 会员状态下，在后台更新试用生成的文档，完成后发送数据变更事件
     * */
    fun syncInBackground() {
        if (!AccountManager.hasPremium()) return
        runInBackgroundWithCallback(
            block = {
                syncTrailDocuments()
            },
            onPost = {
                EventBus.post(DataChangedEvent(0, 1))
            }
        )
    }

    fun syncTrailDocuments() {
        // Documents of type 21, the ones built by saveExamDocuments, are re-saved only when
        // active, after their status is reset and generated files are deleted. Every other
        // document has each processed scan file cleared of its watermark and marked unprocessed,
        // then is re-saved with those scan files.
        val docList = ExamDocumentHelper.queryDocumentsByStatus()
        docList?.forEach {
            // 由阅卷结果生成的文档
            if (it.fileType == 21) {
                if (it.isFileStatusActive) {
                    it.resetFileStatus()
                    it.deleteGeneratedFiles()
                    // Events are suppressed for each document because syncInBackground posts one
                    // event after the whole pass.
                    ExamDocumentHelper.insertDocumentWithScanFiles(it, postEvent = false)
                }
                return@forEach
            }

            val scanFileList = ExamDocumentHelper.findScanFilesByKey(it.did)
            scanFileList?.forEach { scanFile ->
                if (scanFile.isProcessed()) {
                    scanFile.clearWatermark()
                    scanFile.markUnprocessed()
                }
            }
            if (it.isFileStatusActive) {
                it.deleteGeneratedFiles()
                it.resetFileStatus()
            }
            ExamDocumentHelper.insertDocumentWithScanFiles(it, scanFileList, postEvent = false)
        }
    }

}
