/*
 * Uploads one exam document to cloud sync as a password-protected zip and writes the server's
 * version data back onto the document. Control runs from execute to startUpload, through
 * fetchSyncInfo when no sync password is stored, then to uploadZip, uploadZipFile, uploadToOss,
 * UploadCallback and confirmUpload, with each step starting the next from an ApiCallback. Each
 * failure and the final success end in onComplete, which logs the outcome and calls finish.
 */
package cloudsync

import app.log.AppLogger
import com.dordenia.common.utils.FileUtils
import com.dordenia.common.utils.Md5Utils
import com.elravia.exampaper.module.cloudsync.serv.CloudSyncService
import com.elravia.exampaper.module.cloudsync.serv.objects.CloudSyncFile
import com.elravia.exampaper.module.cloudsync.serv.objects.CloudSyncInfoResult
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import com.elravia.exampaper.module.remote.objects.ExamFileUploadToken
import data.storage.CloudSyncSettings
import data.storage.ExamDocumentStore
import exam.document.helpers.ExamDocumentHelper
import exam.remote.ApiCallback
import exam.remote.ExamRemoteManager
import hashing.FileHashUtil
import storage.StorageDirs
import archive.ZipHelper
import java.io.File

class CloudSyncCreateTask(
    private val document: ExamDocumentEntity?,
    private val scanFiles: List<ExamScanFileEntity>?
) : CloudSyncTask() {

    /**
     * finish(false) here covers only the case where startUpload started nothing; once the chain is
     * under way, results arrive through onComplete instead.
     */
    override fun execute() {
        begin()
        if (!startUpload()) {
            finish(false)
        }
    }

    private fun updateDocumentFromCloud(cloudFile: CloudSyncFile) {
        // expireTs is multiplied by 1000 before storing, so 120 becomes 120000; currentVersion and
        // maxVersion both take the uploaded version.
        document?.cacheExpireTime = cloudFile.expireTs * 1000
        document?.currentVersion = cloudFile.version
        document?.maxVersion = cloudFile.version
        document?.cacheSessionId = cloudFile.serverId
        ExamDocumentHelper.updateDocument(document, postEvent = false, updateUpdateTime = false)
    }

    private fun onComplete(success: Boolean, message: String? = null) {
        AppLogger.errorTagged("CloudSyncCreateTask", "onTaskExecuteComplete: $success, $message")
        finish(success, message)
    }

    private fun startUpload(): Boolean {
        // Returns false only for a missing document or an empty or null scan list; true means an
        // async chain has begun and will report its own result.
        if (document == null || scanFiles.isNullOrEmpty()) {
            return false
        }
        if (CloudSyncSettings.password.isNullOrEmpty()) {
            // With no stored password, sync info is fetched first; uploadZip then rereads the
            // password and fails if it is still empty.
            fetchSyncInfo()
        } else {
            uploadZip()
        }
        return true
    }

    private fun uploadZip() {
        val exportDir = document?.rootDir
        val password = CloudSyncSettings.password
        if (exportDir == null || !exportDir.exists() || password.isNullOrEmpty()) {
            onComplete(false)
            return
        }

        // The document and its scan files are saved first; a failed save stops the upload before
        // any zip is made.
        if (!ExamDocumentStore.saveDocument(document, scanFiles)) {
            onComplete(false)
            return
        }

        // The zip is named by the current time in milliseconds, and any file already at that path
        // is deleted first.
        val zipFilePath = File(StorageDirs.getZipDir(), System.currentTimeMillis().toString() + ".zip")
        FileUtils.delete(zipFilePath)
        val isSuccess =
            ZipHelper.zipWithPassword(exportDir.absolutePath, zipFilePath.absolutePath, password)
        if (!isSuccess) {
            onComplete(false)
            return
        }

        uploadZipFile(zipFilePath)
    }

    private fun uploadZipFile(zipFilePath: File) {
        val fileMD5 = Md5Utils.md5OfFile(zipFilePath.absolutePath)
        val fileHash = FileHashUtil.hashOf(zipFilePath.absolutePath)
        val fileType = zipFilePath.extension
        val fileSize = zipFilePath.length()
        val currentVersion = document?.maxVersion
        CloudSyncService.requestUploadToken(
            fileMD5, fileHash, fileType, version = currentVersion, contentSize = fileSize,
            callback = object : ApiCallback<ExamFileUploadToken> {
                override fun onFailure(code: Int, reason: String?) {
                    // The zip is removed on token failure because no later step will use it.
                    FileUtils.delete(zipFilePath)
                    onComplete(false, reason)
                }

                override fun onSuccess(data: ExamFileUploadToken) {
                    uploadToOss(zipFilePath, fileHash, data)
                }
            }
        )
    }

    private fun uploadToOss(zipFile: File, fileHash: String, token: ExamFileUploadToken) {
        // UploadCallback holds this task and the token so that, after the OSS upload, it can
        // delete the zip and call confirmUpload.
        ExamRemoteManager.uploadFileToOss(zipFile, fileHash, token, UploadCallback(zipFile, this, token))
    }

    private fun confirmUpload(token: ExamFileUploadToken) {
        // The cloud fields are written only after the server returns the file for the token's task
        // id, so a failed lookup leaves the document unchanged.
        CloudSyncService.fetchFileByTaskId(token.taskId, object : ApiCallback<CloudSyncFile> {
            override fun onFailure(code: Int, reason: String?) {
                onComplete(false, reason)
            }

            override fun onSuccess(data: CloudSyncFile) {
                updateDocumentFromCloud(data)
                onComplete(true)
            }
        })
    }

    private fun fetchSyncInfo() {
        CloudSyncService.getCloudSyncInfo(object : ApiCallback<CloudSyncInfoResult> {
            override fun onFailure(code: Int, reason: String?) {
                onComplete(false, reason)
            }

            override fun onSuccess(data: CloudSyncInfoResult) {
                uploadZip()
            }
        })
    }

    class UploadCallback(
        private val zipFile: File,
        private val task: CloudSyncCreateTask,
        private val token: ExamFileUploadToken
    ) : ApiCallback<String> {

        /**
         * The zip is deleted on both outcomes before the task continues or completes.
         */
        override fun onFailure(code: Int, reason: String?) {
            FileUtils.delete(zipFile)
            task.onComplete(false, "$code, $reason")
        }

        override fun onSuccess(data: String) {
            FileUtils.delete(zipFile)
            task.confirmUpload(token)
        }
    }
}
