/*
 * Holds the home screen's document list and runs at most one cloud sync task at a time.
 * loadDocuments queries the user's documents off the main thread and posts them to the documents
 * LiveData. startTask builds a create or delete task from a numeric type and keeps it in
 * currentTask. It reports the outcome through the result LiveData as a success flag, the type that
 * started the task, and a message. Observers read both streams through the read-only getters.
 */
package com.elravia.exampaper.home.module.main.vmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.runInBackground
import cloudsync.CloudSyncCreateTask
import cloudsync.CloudSyncCreateTask2
import cloudsync.CloudSyncDeleteTask
import cloudsync.CloudSyncTask
import cloudsync.SyncListener
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import exam.document.helpers.ExamDocumentHelper

/*
 * 首页的ViewModel
 */
class ExamHomeMainViewModel : ViewModel() {

    /**
     * Only consulted through isRunning before a new start; a finished task stays here until the
     * next startTask replaces it.
     */
    private var currentTask: CloudSyncTask? = null
    /**
     * Carrying the type code alongside the flag and message lets one observer tell which of the
     * four operations just finished.
     */
    private val resultState: MutableLiveData<Triple<Boolean, Int, String?>> = MutableLiveData()
    private val documents: MutableLiveData<List<ExamDocumentEntity>> = MutableLiveData()

    fun getResult(): LiveData<Triple<Boolean, Int, String?>> {
        return resultState
    }

    fun getDocuments(): LiveData<List<ExamDocumentEntity>> {
        return documents
    }

    fun loadDocuments() {
        runInBackground {
            val documents = ExamDocumentHelper.queryDocumentsByUser()
            this.documents.postValue(documents)
        }
    }

    /**
     * Returns false and does nothing while the previous task is still running, or when type is not
     * 1 to 4. Type 2 uses CloudSyncCreateTask when the document's cache has expired and
     * CloudSyncCreateTask2 otherwise. Types 3 and 4 build a delete task with false and true
     * respectively.
     */
    fun startTask(document: ExamDocumentEntity, type: Int): Boolean {
        if (currentTask?.isRunning() == true) {
            return false
        }

        // Runs synchronously on the calling thread, before the type is checked.
        val dbList = ExamDocumentHelper.findScanFilesByKey(document.did)
        // An unknown type leaves the current task untouched
        val task: CloudSyncTask = when (type) {
            0x01 -> {
                CloudSyncCreateTask(document, dbList)
            }
            0x02 -> {
                if (document.isCacheExpired) {
                    CloudSyncCreateTask(document, dbList)
                } else {
                    CloudSyncCreateTask2(document, dbList)
                }
            }
            0x03 -> {
                CloudSyncDeleteTask(document, false)
            }
            0x04 -> {
                CloudSyncDeleteTask(document, true)
            }
            else -> null
        } ?: return false
        currentTask = task
        // The listener is attached before execute so a completion reported during execution still
        // reaches it; postValue lets that callback arrive from any thread.
        task.setSyncListener(object : SyncListener {
            override fun onComplete(isSuccess: Boolean, msg: String?) {
                resultState.postValue(Triple(isSuccess, type, msg))
            }
        })

        currentTask?.execute()
        return true
    }

}
