/*
 * Uploads exported app logs when the server asks for them, with at most one check per minute and
 * none while a check or upload is running. maybeUpload sends a check request; if the server wants
 * logs and supplies an id, a background step exports fresh log files and then posts them as a
 * multipart form with that id. The uploading flag guards the sequence and is cleared when no
 * upload is needed, the id or file is missing, or either request reports success or an HTTP error.
 * The flag and timestamp are plain fields with no locking.
 */
package app.log.upload

import usercenter.LoginManager
import app.bootstrap.AppBootstrap
import app.log.AppLogger
import app.network.BaseObserver
import app.statistic2.StatApi
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.dordenia.common.log.service.WKAutoLogCheckResult
import com.dordenia.common.log.service.WKAutoLogUploadStatus
import com.dordenia.common.utils.FileUtils
import com.dordenia.common.utils.SystemUtils
import com.dordenia.common.utils.runInSubThread
import statistic.OaidStore
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import storage.CacheDirs
import java.io.File

object AutoLogUploader {

    /**
     * Set when a check starts, not when an upload ends, so the 60-second gap is measured between
     * checks.
     */
    private var lastUploadTime = 0L

    private var uploading: Boolean = false

    private var logFile: File? = null

    fun maybeUpload() {
        if (needsCheck()) {
            checkUploadStatus()
        }
    }

    /**
     * For example, a check at time T blocks new checks until just past T+60000 ms, and a sequence
     * still in progress blocks them no matter how much time has passed.
     */
    private fun needsCheck(): Boolean {
        if (uploading) return false
        // 每次操作最低时间间隔60秒
        return System.currentTimeMillis() - lastUploadTime > 60L * 1000L
    }

    private fun checkUploadStatus() {
        val callback = LogCheckCallback()
        // The flag and time are set before subscribing, so repeated maybeUpload calls while the
        // request is pending are rejected.
        uploading = true
        lastUploadTime = System.currentTimeMillis()
        StatApi.api.checkLogs(buildUploadParams())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(callback)
    }


    private class LogCheckCallback : BaseObserver<WKAutoLogCheckResult>() {
        override fun onNext(status: WKAutoLogCheckResult) {
            if (status.shouldUpload()) {
                AutoLogUploader.onUploadIdChecked(status.uploadInformation?.id)
            } else {
                uploading = false
            }
        }

        override fun onHttpError(exception: BaseHttpException, type: HttpExceptionType) {
            uploading = false
        }
    }

    private fun onUploadIdChecked(logUploadId: Int?) {
        if (logUploadId == null) {
            uploading = false
            return
        }

        // rotateLogFile runs first, and uploadLogFile then reads the logFile it just set.
        runInSubThread(
                { rotateLogFile() },
                { uploadLogFile(logUploadId) },
        )
    }

    private fun rotateLogFile() {
        // 尝试删除上次上传的文件
        FileUtils.delete(logFile)
        logFile = AppLogger.exportLogFiles(CacheDirs.getCacheDir(AppBootstrap.appContext))
    }

    private fun uploadLogFile(logUploadId: Int) {
        val file = logFile
        if (file != null) {
            uploadLog(file, logUploadId)
        } else {
            uploading = false
        }
    }

    private fun uploadLog(file: File?, logUploadId: Int) {
        // A missing path, a missing file, or a directory ends the sequence here and frees the flag
        // for the next check.
        if (file == null || !file.exists() || !file.isFile) {
            uploading = false
            return
        }
        val callback = LogUploadCallback()
        // 封装文件
        val fileBody = file.asRequestBody("multipart/form-data".toMediaType())
        // 封装参数
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        // Sends the id from the server's check answer alongside the file.
        builder.addFormDataPart("log_id", logUploadId.toString())
        builder.addFormDataPart("log", file.name, fileBody)
        // 执行请求
        StatApi.api.uploadLogs(builder.build())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(callback)
    }

    private class LogUploadCallback : BaseObserver<WKAutoLogUploadStatus>() {
        override fun onNext(status: WKAutoLogUploadStatus) {
            uploading = false
            AppLogger.debugTagged("WKLoggerAutoUploadMgr", "upload log success: ${status.status}")
        }

        override fun onHttpError(exception: BaseHttpException, type: HttpExceptionType) {
            uploading = false
            AppLogger.debugTagged("WKLoggerAutoUploadMgr", "upload log failure: ${exception.msg}")
        }
    }

    /**
     * A missing user id, OAID or device id becomes an empty string rather than being left out, so
     * all three keys are always sent.
     */
    private fun buildUploadParams(): Map<String, String> {
        val map: MutableMap<String, String> = linkedMapOf()
        map["user_id"] = LoginManager.getAccountProfile()?.userId.orEmpty()
        map["oaid"] = OaidStore.getOaid().orEmpty()
        map["cid"] = SystemUtils.getAid(AppBootstrap.appContext).orEmpty()
        return map
    }

}
