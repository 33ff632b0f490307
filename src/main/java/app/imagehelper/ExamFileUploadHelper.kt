/*
 * Uploads a file in two remote steps and reports the resulting URL, or null, through callback.
 * requestToken asks the server for an upload token keyed by the file's MD5, the value from
 * FileHashUtil.hashOf and the extension. On success, upload sends the file to object storage with
 * that token. A failure at either step is logged and reported as null.
 */
package app.imagehelper

import app.log.AppLogger.errorTagged
import hashing.FileHashUtil
import com.dordenia.common.utils.Md5Utils
import com.elravia.exampaper.module.remote.objects.ExamFileUploadToken
import exam.remote.ApiCallback
import exam.remote.ExamRemoteManager
import java.io.File

class ExamFileUploadHelper(
    private val file: File,
    private val callback: (String?) -> Unit
) {

    private val tag = "ExamFileUploadHelper"
    /**
     * These values are computed when the helper is constructed, before any request is made.
     */
    private val fileHash = Md5Utils.md5OfFile(file.absolutePath)
    private val fileMimeType = FileHashUtil.hashOf(file.absolutePath)
    private val fileExtension = file.extension

    fun requestToken() {
        ExamRemoteManager.requestUploadToken(
            fileHash,
            fileMimeType,
            fileExtension,
            object : ApiCallback<ExamFileUploadToken> {

                override fun onFailure(code: Int, message: String) {
                    errorTagged(tag, "request token error: $code, $message")
                    callback(null)
                }

                override fun onSuccess(data: ExamFileUploadToken) {
                    upload(data)
                }

            })
    }

    private fun upload(token: ExamFileUploadToken) {
        ExamRemoteManager.uploadFileToOss(
            file,
            fileMimeType,
            token,
            object : ApiCallback<String> {

                override fun onFailure(code: Int, message: String) {
                    errorTagged(tag, "upload error: $code, $message")
                    callback(null)
                }

                override fun onSuccess(data: String) {
                    // The URL reported is taken from the token, not from the upload response data.
                    callback(token.url)
                }

            })
    }

}
