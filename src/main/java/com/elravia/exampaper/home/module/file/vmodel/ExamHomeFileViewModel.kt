/*
 * Loads the home-screen document list, either all documents by status or those matching a keyword.
 * It also tallies three per-type counts during the same query. The list is posted unchanged, null
 * included, and the counts are read through counts. startTask starts at most one cloud sync task
 * and reports (success, task code, message) through progressLiveData.
 */
package com.elravia.exampaper.home.module.file.vmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.runInBackgroundWithCallback
import cloudsync.CloudSyncCreateTask
import cloudsync.CloudSyncCreateTask2
import cloudsync.CloudSyncDeleteTask
import cloudsync.CloudSyncTask
import cloudsync.SyncListener
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import exam.document.helpers.ExamDocumentHelper

/**
 * 首页文件的ViewModel
 */
class ExamHomeFileViewModel : ViewModel() {

    // 文件数量
    private var examCount: Int = 0
    private var paperCount: Int = 0
    private var scanCount: Int = 0

    // 任务结果
    private val progressLiveData = MutableLiveData<Triple<Boolean, Int, String?>>()
    // 任务引用
    private var currentTask: CloudSyncTask? = null

    fun getProgressLiveData(): LiveData<Triple<Boolean, Int, String?>> = progressLiveData
    /**
     * A fresh snapshot is made on each read. It reflects the most recent query, or zeros before
     * any query.
     */
    val counts: Triple<Int, Int, Int> get() = Triple(examCount, paperCount, scanCount)

    // 全部
    private val documentsLiveData = MutableLiveData<List<ExamDocumentEntity>?>()
    /**
     * Null is posted when the query returns null; it is not replaced by an empty list.
     */
    fun getDocumentsLiveData(): LiveData<List<ExamDocumentEntity>?> = documentsLiveData

    /**
     * 开始任务
     *
     * @param document 要执行云任务的条目
     * @param task 云任务类型
     * @return true任务启动请求成功
     */
    fun startTask(document: ExamDocumentEntity, task: Int): Boolean {
        // A second call while a task is running returns false and starts nothing.
        if (currentTask?.isRunning() == true) return false

        // 1.获取扫描信息（同步文件上传）
        val scanFiles = ExamDocumentHelper.findScanFilesByKey(document.did)
        // 2.获取任务对象
        val syncTask = when (task) {
            1 -> CloudSyncCreateTask(document, scanFiles)
            // Task 2 uses CloudSyncCreateTask for an expired cache and CloudSyncCreateTask2
            // otherwise; unknown codes return false.
            2 -> {
                if (document.isCacheExpired) {
                    CloudSyncCreateTask(document, scanFiles)
                } else {
                    CloudSyncCreateTask2(document, scanFiles)
                }
            }
            3 -> CloudSyncDeleteTask(document, false)
            4 -> CloudSyncDeleteTask(document, true)
            else -> null
        } ?: return false
        currentTask = syncTask
        syncTask.setListener(object : SyncListener {
            override fun onComplete(success: Boolean, message: String?) {
                progressLiveData.postValue(Triple(success, task, message))
            }
        })
        // 3.启动任务
        syncTask.execute()
        return true
    }

    /**
     * 加载列表
     */
    fun loadDocuments(keyword: String? = null) {
        // The query and the counting run through runInBackgroundWithCallback, and the callback
        // posts the result.
        runInBackgroundWithCallback({
            queryDocuments(keyword)
        }) {
            postDocuments(it)
        }
    }

    /**
     * 加载文件列表
     */
    private fun queryDocuments(keyword: String?): List<ExamDocumentEntity>? {
        // 名称搜索
        val items: List<ExamDocumentEntity>?
        if (keyword.isNullOrEmpty()) {
            // A null or empty keyword lists documents by status; any other keyword searches by
            // key.
            items = ExamDocumentHelper.queryDocumentsByStatus()
        } else {
            items = ExamDocumentHelper.findDocumentsByKey(keyword)
        }
        // 计数
        examCount = 0
        // Counts are reset before each query so repeated searches do not accumulate.
        paperCount = 0
        scanCount = 0
        items?.forEach {
            // For example, types [19, 4, 20, 21, 7] give counts (2, 1, 1), and type 7 is counted
            // nowhere.
            if (it.fileType == 19 || it.fileType == 4) examCount++
            if (it.fileType == 20) paperCount++
            if (it.fileType == 21) scanCount++
        }
        // A null result leaves all three counts at zero.
        return items
    }

    private fun postDocuments(items: List<ExamDocumentEntity>?) {
        documentsLiveData.postValue(items)
    }
}
