/*
 * Asks the server to build a Word document from a list of source URLs, downloads it, copies it to
 * outputFile and reports through Callback. The chain runs generateWord, then startDownload, then
 * HttpClient.download, then handleDownloadedFile. A failure at any stage reports
 * onComplete(false). Invalid input is rejected synchronously by generate without calling the
 * listener.
 */
package app.imagehelper

import app.log.AppLogger.errorTagged
import app.network.HttpClient
import com.dordenia.common.utils.FileUtils
import com.elravia.exampaper.module.remote.objects.ExamGenWordResult
import download.DownloadListener
import download.DownloadRequest
import exam.remote.ApiCallback
import exam.remote.ExamRemoteManager
import java.io.File

class GenerateWordHelper(private val sourceUrls: List<String>?, private val outputFile: File?, private val listener: Callback?) {

    interface Callback {
        /**
         * Failure paths omit file, so it defaults to null.
         */
        fun onComplete(success: Boolean, file: File? = null)
    }

    /**
     * Returns false when sourceUrls is null or empty or outputFile is null; true only means the
     * request started, and the outcome arrives later through onComplete.
     */
    fun generate(): Boolean {
        if (sourceUrls.isNullOrEmpty() || outputFile == null) {
            return false
        }

        ExamRemoteManager.generateWord(
            sourceUrls,
            object : ApiCallback<ExamGenWordResult> {

                override fun onFailure(code: Int, message: String) {
                    errorTagged(TAG, "failure: $code, $message")
                    listener?.onComplete(false)
                }

                override fun onSuccess(data: ExamGenWordResult) {
                    startDownload(data)
                }

            })
        return true
    }

    private fun startDownload(result: ExamGenWordResult) {
        val request = DownloadRequest(
            result.downloadUrl, outputFile?.name,
            object : DownloadListener {

                override fun onStart() {
                    super.onStart()
                }

                override fun onProgress(downloaded: Long, total: Long) {
                    errorTagged(TAG, "download progress $downloaded/$total")
                }

                override fun onSuccess(downloadFile: File) {
                    handleDownloadedFile(downloadFile)
                }

                override fun onError(message: String?) {
                    errorTagged(TAG, "download error $message")
                    // Errors are routed through handleDownloadedFile with null, so the failure
                    // report happens in one place.
                    handleDownloadedFile(null)
                }

            })
        HttpClient.download(request)
    }

    private fun handleDownloadedFile(file: File?) {
        // A file that was reported but no longer exists also counts as a failure.
        if (file == null || !file.exists()) {
            listener?.onComplete(false)
            return
        }

        FileUtils.copy(file.absolutePath, outputFile?.absolutePath)
        // The downloaded copy is deleted after copying, so only outputFile remains.
        FileUtils.delete(file)
        listener?.onComplete(true, outputFile)
    }

    companion object {
        private const val TAG = "GenerateWordHelper"
    }

}
