/*
 * Runs CloudSyncService's requests against the server from StandInSupport.start(). setUp signs in
 * and stores the token and current account id, so every service call acts for that account. Each
 * request goes through call, which supplies the callback and yields the result the test then
 * checks. The main test follows one zip from upload token to upload, registration by task id,
 * listing, used space and deletion.
 */
package com.elravia.exampaper.module.cloudsync.serv

import accounttoken.TokenStore
import app.network.StandInSupport
import app.network.StandInSupport.call
import app.usercenter.AccountManager
import com.dordenia.common.utils.Md5Utils
import com.elravia.exampaper.module.cloudsync.serv.objects.CloudSyncFile
import com.elravia.exampaper.module.cloudsync.serv.objects.CloudSyncFileResult
import com.elravia.exampaper.module.cloudsync.serv.objects.CloudSyncInfoResult
import com.elravia.exampaper.module.remote.objects.ExamFileUploadToken
import data.storage.CloudSyncSettings
import exam.remote.ExamRemoteManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Cloud sync of a document for the logged-in account: info and zip password, upload, create, list, delete. */
@RunWith(RobolectricTestRunner::class)
class CloudSyncServiceTest {

    @Before
    fun setUp() {
        val server = StandInSupport.start()
        // Each test signs in again on the server started just above, so the token belongs to that
        // server.
        val (accountId, token) = StandInSupport.login(server, "13800000051")
        TokenStore.saveToken(accountId, token)
        AccountManager.currentAccountId = accountId
    }

    @Test
    fun documentZipIsUploadedRegisteredListedAndDeleted() {
        val info = call<CloudSyncInfoResult> { CloudSyncService.getCloudSyncInfo(it) }
        // the zip password of the account is kept for zipping documents
        assertEquals(info.zipPasswd, CloudSyncSettings.password)

        // 2048 bytes of a repeating pattern; the same size must come back as the file's size and
        // as the account's used space.
        val zip = File.createTempFile("doc", ".zip").apply { writeBytes(ByteArray(2048) { (it % 251).toByte() }) }
        val md5 = Md5Utils.md5OfFile(zip.absolutePath)
        val token = call<ExamFileUploadToken> {
            // The token is requested with the file's MD5, type, extension and size, and its taskId
            // later finds the registered file.
            CloudSyncService.requestUploadToken(md5, "application/zip", "zip", contentSize = zip.length(), callback = it)
        }
        call<String> { ExamRemoteManager.uploadFileToOss(zip, "application/zip", token, it) }
        val file = call<CloudSyncFile> { CloudSyncService.fetchFileByTaskId(token.taskId, it) }
        // A first upload is registered as version 1.
        assertEquals(1, file.version)
        assertEquals(2048, file.fileSize)

        val listed = call<CloudSyncFileResult> { CloudSyncService.listFiles(it) }
        assertEquals(listOf(file.serverId), listed.files!!.map { it.serverId })
        assertEquals(2048L, call<CloudSyncInfoResult> { CloudSyncService.getCloudSyncInfo(it) }.usedSpace)

        // After deletion the list must be empty.
        call<JSONObject> { CloudSyncService.deleteFile(file.serverId, it) }
        assertTrue(call<CloudSyncFileResult> { CloudSyncService.listFiles(it) }.files!!.isEmpty())
    }

    @Test
    fun missingTaskIdIsRefusedBeforeAnyRequest() {
        val result = StandInSupport.ApiResult<CloudSyncFile>()
        // A null task id fails with code -1 through the ApiResult callback.
        CloudSyncService.fetchFileByTaskId(null, result)
        assertEquals(-1, result.code)
    }
}
