/*
 * Deletes a document's cloud copy by its cacheSessionId and then, on success, either deletes the
 * local document or zeroes its sync fields, as localOnly selects. A null document finishes as
 * failed without any request.
 */
package cloudsync

import app.log.AppLogger
import com.elravia.exampaper.module.cloudsync.serv.CloudSyncService
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import exam.document.helpers.ExamDocumentHelper
import exam.remote.ApiCallback
import org.json.JSONObject

class CloudSyncDeleteTask(
    private val document: ExamDocumentEntity?,
    private val localOnly: Boolean = false
) : CloudSyncTask() {

    override fun execute() {
        begin()
        if (document != null) {
            deleteRemote()
        } else {
            finish(false)
        }
    }

    private fun onComplete(success: Boolean, message: String? = null) {
        AppLogger.errorTagged("CloudSyncDeleteTask", "onTaskExecuteComplete: $success, $message")
        finish(success, message)
    }

    private fun deleteRemote() {
        // Local changes happen only in onSuccess, so a failed remote delete leaves the document as
        // it was, even with localOnly set.
        CloudSyncService.deleteFile(document?.cacheSessionId, object : ApiCallback<JSONObject> {
            override fun onFailure(code: Int, reason: String?) {
                onComplete(false, reason)
            }

            override fun onSuccess(data: JSONObject) {
                clearSyncFields(data)
                onComplete(success = true)
            }
        })
    }

    // Either removes the local document or resets its cloud sync state.
    private fun clearSyncFields(data: JSONObject?) {
        if (localOnly) {
            ExamDocumentHelper.deleteDocument(document)
        } else {
            // Session id, current version and expiry are set to 0 and saved without posting an
            // event or touching the update time.
            document?.cacheSessionId = 0
            document?.currentVersion = 0
            document?.cacheExpireTime = 0
            ExamDocumentHelper.updateDocument(document, postEvent = false, updateUpdateTime = false)
        }
    }

}
