/*
 * Pulls cloud copies of documents into the local database for the logged-in user. First it assigns
 * the user's uid to local documents stored with uid 0. It then checks the remote switch, fetches
 * sync info and fetches the file list. The fields files and index form a cursor: syncNextFile
 * takes the next entry and is called again at the end of every per-entry branch, including the
 * download callbacks, so entries are handled one after another. A failed entry is skipped. Only a
 * failed sync-info or list request ends the run with false, and reaching the end of the list ends
 * it with true.
 */
package cloudsync

import usercenter.LoginManager
import archive.ZipHelper
import com.dordenia.common.utils.FileUtils
import com.dordenia.common.utils.RandomUtils
import com.elravia.exampaper.config.RemoteConfig
import com.elravia.exampaper.module.cloudsync.serv.CloudSyncService
import com.elravia.exampaper.module.cloudsync.serv.objects.CloudSyncFile
import com.elravia.exampaper.module.cloudsync.serv.objects.CloudSyncFileResult
import com.elravia.exampaper.module.cloudsync.serv.objects.CloudSyncInfoResult
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import com.elravia.exampaper.usual.rxevent.DataChangedEvent
import exam.document.helpers.ExamDocumentHelper
import download.DownloadListener
import download.DownloadRequest
import event.EventBus
import app.log.AppLogger
import net.lingala.zip4j.ZipFile
import app.network.HttpClient
import exam.remote.ApiCallback
import storage.StorageDirs
import data.storage.CloudSyncSettings
import data.storage.ExamDocumentStore
import java.io.File

class CloudSyncInitTask : CloudSyncTask() {

    /**
     * Set once per list result. index points at the next entry to handle and is advanced in
     * syncNextFile.
     */
    private var files: List<CloudSyncFile>? = null
    private var index = 0

    /**
     * The change event is posted only on success, which includes an empty file list.
     */
    private fun onTaskComplete(success: Boolean, message: String? = null) {
        AppLogger.errorTagged(TAG, "onTaskExecuteComplete: $success, $message")
        if (success) {
            // 触发数据库变更事件
            EventBus.post(DataChangedEvent(0, 1))
        }
        notifyComplete(success, message)
    }

    /**
     * If the user is not logged in, or the remote switch is off, the task finishes synchronously
     * with false. applyDefaultValues runs before the switch check, so uids are assigned even when
     * sync is disabled.
     */
    override fun execute() {
        prepare()
        if (!LoginManager.isLoggedIn()) {
            finish(false)
            return
        }

        // 1. 填充默认值
        applyDefaultValues()
        // 2. 判断远端同步开关是否开启
        if (!RemoteConfig.isCloudsysFuncEnabled()) {
            finish(false)
            return
        }
        // 3. 获取云同步信息
        requestSyncInfo()
    }

    /**
     * The returned sync info is not used; success only allows the file-list request to go ahead.
     */
    private fun requestSyncInfo() {
        CloudSyncService.getCloudSyncInfo(object : ApiCallback<CloudSyncInfoResult> {
            override fun onSuccess(data: CloudSyncInfoResult) {
                requestFileList()
            }

            override fun onFailure(code: Int, message: String) = onTaskComplete(false, message)
        })
    }

    private fun requestFileList() {
        CloudSyncService.listFiles(object : ApiCallback<CloudSyncFileResult> {
            override fun onSuccess(data: CloudSyncFileResult) = handleFileList(data)

            override fun onFailure(code: Int, message: String) = onTaskComplete(false, message)
        })
    }

    private fun applyDefaultValues() {
        // The login token is read as an integer uid. A null token becomes 0, and a uid of zero or
        // below stops the method.
        val correctUid = (LoginManager.getToken() ?: "0").toInt()
        if (correctUid <= 0) {
            return
        }
        // Every document stored with uid 0 gets the current uid. They are saved in one batch,
        // without posting an event or changing update time.
        val documents = ExamDocumentHelper.queryDocumentsByStatus(targetUid = 0)
        if (documents.isNullOrEmpty()) {
            return
        }
        for (document in documents) {
            document.correctUid = correctUid
        }
        ExamDocumentHelper.updateDocuments(documents, postEvent = false, updateUpdateTime = false)
    }

    private fun createZipName(): String {
        // Epoch milliseconds plus four random characters, so two downloads started in the same
        // millisecond get different names.
        return "${System.currentTimeMillis()}${RandomUtils.randomString(4)}.zip"
    }

    private fun handleFileList(result: CloudSyncFileResult) {
        val destFiles = result.files
        // A null or empty list counts as a successful run.
        if (destFiles.isNullOrEmpty()) {
            onTaskComplete(true)
            return
        }
        files = destFiles
        // 开始逐个同步
        index = 0
        syncNextFile()
    }

    private fun syncNextFile() {
        val destFiles = this.files
        // index++ yields the old value before advancing. getOrNull returns null past the end: with
        // 3 files, the fourth call reads index 3, gets null and completes with true.
        val destFile = destFiles?.getOrNull(index++)
        if (destFile == null) {
            onTaskComplete(true)
            return
        }
        // Looks up the local document by the entry's serverId. When none exists, the entry is
        // always downloaded.
        val document = ExamDocumentHelper.findDocumentByPrimaryKey(destFile.serverId)
        if (document != null) {
            // 本地当前版本与最大版本不一致时跳过
            if (document.currentVersion != document.maxVersion) {
                syncNextFile()
                return
            }
            // 本地版本不低于云端版本时不需要下载
            if (document.currentVersion >= destFile.version) {
                syncNextFile()
                return
            }
        }
        downloadFile(document, destFile)
    }

    /**
     * Returns the first directory entry whose only slash is the trailing one. "Paper/" gives
     * "Paper", while "Paper/img/" is ignored. Returns null when no entry matches or reading the
     * archive throws.
     */
    private fun findRootDirName(zipFile: File): String? {
        return try {
            val zipFileReader = ZipFile(zipFile)
            var rootDirName: String? = null
            for (header in zipFileReader.fileHeaders) {
                val fileName = header.fileName
                if (!header.isDirectory || fileName.isNullOrEmpty()) {
                    continue
                }
                // 只取唯一的一级目录，即仅以 "/" 结尾的条目
                val findIndex = fileName.indexOf('/')
                if (fileName.endsWith("/") && findIndex != -1 && findIndex == fileName.length - 1) {
                    rootDirName = fileName.substringBeforeLast("/")
                    break
                }
            }
            rootDirName
        } catch (error: Throwable) {
            null
        }
    }

    /**
     * Canonical paths resolve ".." and symlinks. The appended separator keeps "/tmp/ab" from
     * counting as inside "/tmp/a", and the base directory itself does not count as inside. Any
     * error gives false.
     */
    private fun isInsideDir(baseDir: File, target: File): Boolean {
        return try {
            val basePath = baseDir.canonicalFile.path
            val targetPath = target.canonicalFile.path
            targetPath.startsWith(basePath + File.separator)
        } catch (error: Throwable) {
            false
        }
    }

    /**
     * Every non-empty entry name must resolve under destDir, so an entry such as "../x" makes the
     * whole archive fail. Empty names pass, and an error while reading gives false.
     */
    private fun entriesStayInside(zipFile: File, destDir: File): Boolean {
        return try {
            ZipFile(zipFile).fileHeaders.all { header ->
                val name = header.fileName
                name.isNullOrEmpty() || isInsideDir(destDir, File(destDir, name))
            }
        } catch (error: Throwable) {
            false
        }
    }

    /**
     * An entry without a URL is skipped. Both download outcomes go to processDownloadedFile, and
     * an error passes null so that method just moves to the next entry.
     */
    private fun downloadFile(document: ExamDocumentEntity?, destFile: CloudSyncFile) {
        val fileUrl = destFile.fileUrl
        if (fileUrl.isNullOrEmpty()) {
            syncNextFile()
            return
        }
        HttpClient.download(DownloadRequest(fileUrl, createZipName(), object : DownloadListener {

            override fun onSuccess(downloadFile: File) {
                processDownloadedFile(downloadFile, document, destFile)
            }

            override fun onError(error: String?) {
                AppLogger.errorTagged(TAG, "download error $error")
                processDownloadedFile(null, document, destFile)
            }

        }))
    }

    private fun processDownloadedFile(file: File?, old: ExamDocumentEntity?, cloudFile: CloudSyncFile) {
        // 解压密码为空时不继续
        val password = CloudSyncSettings.password
        if (file == null || !file.exists() || password.isNullOrEmpty()) {
            syncNextFile()
            return
        }

        // 文件不合法时不继续
        val rootDirName = findRootDirName(file)
        if (rootDirName.isNullOrEmpty()) {
            syncNextFile()
            return
        }
        // 解压文件，并导入数据库
        val tempDir = StorageDirs.getTempDir()
        if (tempDir == null) {
            syncNextFile()
            return
        }
        val unzipDir = File(tempDir, rootDirName)
        // Entries are checked against tempDir because unzip extracts into tempDir itself, not into
        // unzipDir. A rejected archive is deleted before moving on.
        if (!isInsideDir(tempDir, unzipDir) || !entriesStayInside(file, tempDir)) {
            FileUtils.delete(file)
            syncNextFile()
            return
        }
        // Removes any earlier extraction under the same root name, so old files do not mix into
        // the document parsed below.
        FileUtils.deleteDirectory(unzipDir)
        // If unzipping fails or no document pair can be parsed, nothing is inserted. The archive
        // is still deleted, and the next entry follows.
        if (ZipHelper.unzip(file.absolutePath, tempDir.absolutePath, password)) {
            // 解析解压后的目录
            val pair: Pair<ExamDocumentEntity, List<ExamScanFileEntity>>? = ExamDocumentStore.loadDocumentPair(unzipDir)
            AppLogger.errorTagged(TAG, "parseDocumentInformation: ${pair?.first?.name} scanfiles: ${pair?.second?.size}")
            if (pair != null) {
                // 1. 更新版本号
                pair.first.currentVersion = cloudFile.version
                pair.first.maxVersion = cloudFile.version
                pair.first.cacheSessionId = cloudFile.serverId
                pair.first.cacheExpireTime = cloudFile.expireTs.toLong() * 1000
                // 2. 导入数据库
                ExamDocumentHelper.insertDocumentWithScanFiles(pair.first, pair.second, attachFiles = false, postEvent = false, updateUpdateTime = false)
            }
        }
        // 最后删除下载的压缩包
        FileUtils.delete(file)
        syncNextFile()
    }

    companion object {
        private const val TAG = "CloudSyncInitTask"
    }

}
