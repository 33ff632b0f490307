/*
 * Runs OCR over a queue of scan pages one at a time. Each ExamOcrTask's callback starts the next
 * page, and when the queue runs dry the listener learns whether every page succeeded. Each task
 * reads with an auto-detected source language and the default target language from
 * ExamTranslateManager.
 */
package export

import android.content.Context
import app.exam.ExamOcrTask
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import exam.support.ExamTranslateManager

/**
 * 逐页识别还没有文字的扫描页（每页一个 ExamOcrTask，结果由它保存），全部完成后回调
 */
class ExportTask(
    private val context: Context,
    private val document: ExamDocumentEntity?,
    files: List<ExamScanFileEntity>
) {
    interface Listener {
        fun onComplete(success: Boolean)
    }

    /**
     * A copy of the input list, drained from the front as pages are started.
     */
    private val pending = ArrayDeque(files)
    private var listener: Listener? = null
    private var currentTask: ExamOcrTask? = null
    /**
     * Turns false on the first failed page and stays false for the rest of the run.
     */
    private var allSucceeded = true
    private var cancelled = false

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**没有要识别的页时返回 false*/
    fun start(): Boolean {
        // An empty queue returns without calling the listener.
        if (pending.isEmpty()) return false
        next()
        return true
    }

    /**
     * After cancel, next() returns at once, so the listener is not called for this run.
     */
    fun cancel() {
        cancelled = true
        currentTask?.cancel()
        currentTask = null
    }

    private fun next() {
        if (cancelled) return
        val scanFile = pending.removeFirstOrNull()
        if (scanFile == null) {
            listener?.onComplete(allSucceeded)
            return
        }
        val task = ExamOcrTask(
            context, document, scanFile,
            ExamTranslateManager.autoLanguage, ExamTranslateManager.lastLanguage
        )
        task.callback = object : ExamOcrTask.OcrCallback {
            override fun onResult(success: Boolean) {
                if (!success) allSucceeded = false
                // Moving on only from this callback keeps at most one task of this run active at a
                // time.
                next()
            }
        }
        currentTask = task
        task.queryCachedResult()
    }
}
