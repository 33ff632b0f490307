/*
 * Holds the document list for one category and a multi-selection of document ids. reloadDocuments
 * queries in the background and keeps the raw result in cachedDocuments. It then filters that
 * result by grade and semester, prunes the selection to the visible ids and posts the list.
 * selectedNames keeps insertion order, so checkSelected can report a 1-based pick order. startTask
 * runs at most one cloud task at a time and posts (success, task code, message) when that task
 * completes.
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
import com.elravia.exampaper.home.module.file.ExamFileCategoryActivity.CategoryItem
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import exam.document.helpers.ExamDocumentHelper

/**
 * 试卷分类的ViewModel
 */
class ExamFileCategoryViewModel : ViewModel() {

    /**
     * Derived on every read, so it always matches selectedNames.
     */
    val selectedCount: Int get() = selectedNames.size

    // 选中的文件ID
    val selectedNames: MutableList<String> = mutableListOf()

    // 任务结果
    private val progressLiveData = MutableLiveData<Triple<Boolean, Int, String?>>()
    // 任务引用
    private var currentTask: CloudSyncTask? = null

    // 文件列表缓存
    private var cachedDocuments: List<ExamDocumentEntity>? = null
    /**
     * Holds the filtered list that is shown, while cachedDocuments holds the unfiltered query
     * result.
     */
    private val documentsLiveData = MutableLiveData<List<ExamDocumentEntity>>()

    fun getProgressLiveData(): LiveData<Triple<Boolean, Int, String?>> = progressLiveData
    fun getDocumentsLiveData(): LiveData<List<ExamDocumentEntity>> = documentsLiveData

    /**
     * 判断是否全部选中
     */
    fun isAllSelected(): Boolean {
        // Compares counts rather than ids. It returns false for an empty selection or when no list
        // has been posted yet.
        return documentsLiveData.value?.let {
            selectedNames.size > 0 && selectedNames.size == it.size
        } ?: false
    }

    /**
     * 全选，全不选
     */
    fun toggleSelectAll() {
        // 当前列表数据为空
        val entityList = documentsLiveData.value ?: return
        // 全选，再点一次全不选
        if (selectedNames.size > 0 && selectedNames.size == entityList.size) {
            // A press when everything is selected clears the selection, so the action toggles.
            selectedNames.clear()
        } else {
            // 全选 - 收集所有文件ID
            for (item in entityList) {
                // The contains check keeps ids unique when some items were already selected.
                if (!selectedNames.contains(item.did)) selectedNames.add(item.did)
            }
        }
    }

    /**
     * 判断是否选中
     */
    fun checkSelected(entity: ExamDocumentEntity?): Pair<Boolean, Int> {
        // For example, the third document picked returns (true, 3), an unselected one returns
        // (false, -1), and null also returns (false, -1).
        if (entity == null) return Pair(false, -1)
        val index = selectedNames.indexOf(entity.did)
        return if (index >= 0) Pair(true, index + 1) else Pair(false, index)
    }

    /**
     * 切换选中状态
     */
    fun toggleSelection(entity: ExamDocumentEntity?): Boolean {
        if (entity == null) return false
        // Returns false only for a null entity; otherwise the state was flipped.
        if (selectedNames.contains(entity.did)) selectedNames.remove(entity.did) else selectedNames.add(entity.did)
        return true
    }

    /**
     * 清空选中
     */
    fun clearSelection() {
        selectedNames.clear()
    }

    /**
     * 开始任务
     *
     * @param document 要执行云任务的条目
     * @param task 云任务类型
     * @return true任务启动请求成功
     */
    fun startTask(document: ExamDocumentEntity, task: Int): Boolean {
        // A call made while the previous task is running is refused with false, and nothing is
        // started.
        if (currentTask?.isRunning() == true) return false

        // 1.获取扫描信息（同步文件上传）
        val scanFiles = ExamDocumentHelper.findScanFilesByKey(document.did)
        // 2.获取任务对象
        val syncTask = when (task) {
            1 -> CloudSyncCreateTask(document, scanFiles)
            // Task 2 falls back to CloudSyncCreateTask when the document's cache has expired, and
            // uses CloudSyncCreateTask2 otherwise.
            2 -> {
                if (document.isCacheExpired) {
                    CloudSyncCreateTask(document, scanFiles)
                } else {
                    CloudSyncCreateTask2(document, scanFiles)
                }
            }
            // Tasks 3 and 4 differ only in the boolean passed. An unknown code returns false
            // before currentTask is replaced.
            3 -> CloudSyncDeleteTask(document, false)
            4 -> CloudSyncDeleteTask(document, true)
            else -> null
        } ?: return false
        // Kept so the next startTask can check isRunning.
        currentTask = syncTask
        syncTask.setListener(object : SyncListener {
            override fun onComplete(success: Boolean, message: String?) {
                // postValue allows completion on any thread. The task code is echoed so the
                // observer can tell which action finished.
                progressLiveData.postValue(Triple(success, task, message))
            }
        })
        // 3.启动任务
        syncTask.execute()
        return true
    }

    /**
     * 重新加载列表
     *
     * @param data     分类列表项信息
     * @param dataType 列表类型
     * @param refresh  若列表中已存在数据，强制刷新
     */
    fun reloadDocuments(dataType: Int, data: CategoryItem, refresh: Boolean = false) {
        // A null result is posted as an empty list, so observers never receive null.
        runInBackgroundWithCallback({ loadDocuments(refresh, dataType, data) }) {
            postDocuments(it ?: emptyList())
        }
    }

    /**
     * 加载文件列表
     */
    private fun loadDocuments(refresh: Boolean, dataType: Int, item: CategoryItem): List<ExamDocumentEntity> {
        // 1.刷新标志，列表无数据，则先读取数据源
        if (refresh || cachedDocuments.isNullOrEmpty()) {
            // For example, 19 queries [19, 4], 21 queries [21, 23], 22 queries [21, 23] without 22
            // itself, and any other code queries only itself.
            val types = when (dataType) {
                19 -> listOf(dataType, 4)
                21 -> listOf(dataType, 23)
                22 -> listOf(21, 23)
                else -> listOf(dataType)
            }
            // With refresh false and a non-empty cache, a change of grade or semester reuses the
            // cached rows and does not query again. An empty result triggers a new query on the
            // next call.
            cachedDocuments = ExamDocumentHelper.queryDocumentsByFunctionsAndType(types, item.subjectType)
        }
        // 2.筛选符合分类信息年级和学期的文件列表
        val filtered = cachedDocuments.orEmpty().toMutableList()
        // Removes rows in place through the iterator. A null grade or semester on the category
        // matches every document.
        val iterator = filtered.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            // 年级是否匹配
            if (item.gradeType != null && item.gradeType!!.value != next.gradeType) {
                iterator.remove()
                continue
            }
            // 学期是否匹配
            if (item.semesterType != null && item.semesterType!!.value != next.semesterType) {
                iterator.remove()
                continue
            }
        }
        // 3.更新选中列表（移除不再显示的数据）
        selectedNames.retainAll(filtered.map { it.did })
        // The selection was narrowed to the ids still shown, so documents hidden by a new filter
        // drop out of the selection and its count.
        return filtered
    }

    private fun postDocuments(items: List<ExamDocumentEntity>) {
        documentsLiveData.postValue(items)
    }
}
