/*
 * Saves a document and its scan files into the document's root directory, zips that directory with
 * the stored cloud-sync password into the export directory, uploads the archive, and writes the
 * server's reply back into the local document. Control moves only through asynchronous callbacks:
 * checkAndStart, optionally fetchSyncInfo, then compressDocument, uploadArchive, uploadToCloud,
 * UploadCallback and fetchUploadedFile. Once that chain has started, every later outcome ends in
 * onTaskComplete. The archive is deleted when the token request fails and when the upload ends
 * either way.
 */
package cloudsync

import archive.ZipHelper
import com.dordenia.common.utils.FileUtils
import com.dordenia.common.utils.Md5Utils
import com.elravia.exampaper.module.cloudsync.serv.CloudSyncService
import com.elravia.exampaper.module.cloudsync.serv.objects.CloudSyncFile
import com.elravia.exampaper.module.cloudsync.serv.objects.CloudSyncInfoResult
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import com.elravia.exampaper.module.remote.objects.ExamFileUploadToken
import exam.document.helpers.ExamDocumentHelper
import hashing.FileHashUtil
import app.log.AppLogger
import exam.remote.ApiCallback
import exam.remote.ExamRemoteManager
import storage.StorageDirs
import data.storage.CloudSyncSettings
import data.storage.ExamDocumentStore
import java.io.File

/**
 * 云端同步创建任务
 *
 * 1. 保存文档数据到rootDir
 * 2. 压缩原始文件到暂存目录
 * 3. 申请上传的token
 * 4. 上传文件
 * 5. 通知后台上传成功，并更新文档的信息
 * 6. 更新本地缓存信息
 *
 */
class CloudSyncCreateTask2(
    private val document: ExamDocumentEntity?,
    private val scanFiles: List<ExamScanFileEntity>?,
) : CloudSyncTask() {

    /**
     * Logs at error level and reports the result through notifyComplete; every asynchronous step
     * ends the task here, while the synchronous check in execute uses finish instead.
     */
    private fun onTaskComplete(success: Boolean, message: String? = null) {
        AppLogger.errorTagged(TAG, "onTaskExecuteComplete: $success, $message")
        notifyComplete(success, message)
    }

    /**
     * When checkAndStart returns true, nothing more happens here; the task's result arrives later
     * from one of the callbacks.
     */
    override fun execute() {
        prepare()
        if (!checkAndStart()) {
            finish(false)
            return
        }
    }

    /**
     * Returns false only for a null document or null or empty scan files. True means an
     * asynchronous chain has started, not that the sync succeeded.
     */
    private fun checkAndStart(): Boolean {
        if (document == null || scanFiles.isNullOrEmpty()) {
            return false
        }
        val password = CloudSyncSettings.password
        if (password.isNullOrEmpty()) {
            // 4.获取云同步信息
            fetchSyncInfo()
            return true
        }
        // 5.开始任务
        compressDocument()
        return true
    }

    private fun compressDocument() {
        val rootDir = document?.rootDir
        val password = CloudSyncSettings.password
        // The password is read again because this method is also reached after fetchSyncInfo; if
        // it is still empty there, the task fails.
        if (rootDir == null || !rootDir.exists() || password.isNullOrEmpty()) {
            onTaskComplete(false)
            return
        }
        // 保存文档到rootDir
        if (!ExamDocumentStore.saveDocument(document, scanFiles)) {
            onTaskComplete(false)
            return
        }

        // 压缩文件夹到ZIP
        val uploadFileName = "${System.currentTimeMillis()}.zip"
        val uploadDir = StorageDirs.getExportDir()
        val uploadFile = File(uploadDir, uploadFileName)
        FileUtils.delete(uploadFile)

        if (!ZipHelper.zip(rootDir.absolutePath, uploadFile.absolutePath, password)) {
            onTaskComplete(false)
            return
        }

        uploadArchive(uploadFile)
    }

    /**
     * 压缩ZIP后上传文件
     * 1. 申请上传Token
     * 2. 上传文件
     * 3. 通知后台上传完成
     * 4. 更新本地文档信息
     */
    private fun uploadArchive(uploadFile: File) {
        // Both digests and the length are taken from the finished archive. The SHA-256 is sent
        // with the token request and passed again to the upload. The subject is the file
        // extension, which is "zip" here.
        val uploadFileMd5 = Md5Utils.md5OfFile(uploadFile.absolutePath)
        val uploadSha256 = FileHashUtil.hash(uploadFile.absolutePath)
        val uploadSubject = uploadFile.extension
        CloudSyncService.requestUploadToken(
            uploadFileMd5,
            uploadSha256,
            uploadSubject,
            document?.cacheSessionId,
            document?.maxVersion,
            uploadFile.length(),
            object : ApiCallback<ExamFileUploadToken> {
                override fun onSuccess(data: ExamFileUploadToken) {
                    uploadToCloud(uploadFile, uploadSha256, data)
                }

                // Failure text joins the code and the message, e.g. code 500 with "busy" gives
                // "500, busy".
                override fun onFailure(code: Int, message: String) {
                    FileUtils.delete(uploadFile)
                    onTaskComplete(false, "$code, $message")
                }
            }
        )
    }

    // 上传文件
    private fun uploadToCloud(uploadFile: File, uploadSha256: String, token: ExamFileUploadToken) {
        // UploadCallback is a nested, non-inner class, so it receives this task explicitly to
        // reach its private methods, and receives the token to pass on its taskId.
        ExamRemoteManager.uploadFileToOss(uploadFile, uploadSha256, token, UploadCallback(uploadFile, this, token))
    }

    // 上传结束后删除压缩包，成功时通知后台上传完成
    class UploadCallback(
        private val uploadFile: File,
        private val task: CloudSyncCreateTask2,
        private val token: ExamFileUploadToken
    ) : ApiCallback<String> {

        override fun onSuccess(data: String) {
            // 删除上传的zip文件
            FileUtils.delete(uploadFile)
            // 通知后台上传完成且提取文件信息
            task.fetchUploadedFile(token)
        }

        override fun onFailure(code: Int, message: String) {
            // 删除上传的文件
            FileUtils.delete(uploadFile)
            // 任务失败
            task.onTaskComplete(false, message)
        }
    }

    /**
     * 通知后台上传完成并获取更新后的文件信息，更新本地缓存
     */
    private fun fetchUploadedFile(token: ExamFileUploadToken) {
        // The backend is told which upload finished through the token's taskId. Only when this
        // succeeds are the local document updated and the task reported as successful. On failure
        // the local version fields stay unchanged.
        CloudSyncService.updateFile(token.taskId, object : ApiCallback<CloudSyncFile> {
            override fun onSuccess(data: CloudSyncFile) {
                updateDocumentFromCloud(data)
                onTaskComplete(true)
            }

            override fun onFailure(code: Int, message: String) {
                onTaskComplete(false, message)
            }
        })
    }

    /**
     * Reached only when no password is stored. The returned info is not read; success just leads
     * to compressDocument, which checks the password again.
     */
    private fun fetchSyncInfo() {
        CloudSyncService.getCloudSyncInfo(object : ApiCallback<CloudSyncInfoResult> {
            override fun onSuccess(data: CloudSyncInfoResult) {
                compressDocument()
            }

            override fun onFailure(code: Int, message: String) {
                onTaskComplete(false, message)
            }
        })
    }

    /**
     * The expiry time is multiplied by 1000, so 1800 becomes 1800000. Current and max version are
     * both set to the cloud version, the equal state that CloudSyncInitTask requires before it
     * compares versions. The document is saved without posting an event or touching its update
     * time.
     */
    private fun updateDocumentFromCloud(cloudFile: CloudSyncFile) {
        document?.apply {
            cacheExpireTime = cloudFile.expireTs.toLong() * 1000
            currentVersion = cloudFile.version
            maxVersion = cloudFile.version
            cacheSessionId = cloudFile.serverId
        }
        ExamDocumentHelper.updateDocument(document, postEvent = false, updateUpdateTime = false)
    }

    companion object {
        private const val TAG = "CloudSyncCreateTask"
    }
}
