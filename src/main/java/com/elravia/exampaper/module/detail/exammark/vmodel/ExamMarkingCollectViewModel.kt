/*
 * Keeps the scan-file wraps for one document and starts their marking. loadData must come first:
 * it pairs each file entity with the marking result at the same index and shares one set of icons
 * among all wraps. startMarking uploads one wrap and reports success and the item position through
 * the progress LiveData. startBatchMarking saves every wrap on a background thread and then posts
 * the subject to subjectData. Both results are posted with postValue, so observers get them on the
 * main thread.
 */
package com.elravia.exampaper.module.detail.exammark.vmodel

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.runInBackgroundWithCallback
import com.elravia.exampaper.R
import com.elravia.exampaper.module.basetool.constant.ExamGradeType
import com.elravia.exampaper.module.basetool.constant.ExamSemesterType
import com.elravia.exampaper.module.basetool.constant.ExamSubjectType
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import com.elravia.exampaper.module.remote.objects.ExamMarkingResultItem
import exam.marking.scan.ExamMarkingScanFileWrap
import marking.ScanFileUploader
import resource.ResourceManager

class ExamMarkingCollectViewModel : ViewModel() {

    private var document: ExamDocumentEntity? = null
    /**
     * getItems returns this same list, so a caller sees later loadData changes instead of a
     * snapshot.
     */
    private val items = mutableListOf<ExamMarkingScanFileWrap>()

    /**
     * The first value is the upload's success, the second is the item position given to
     * startMarking.
     */
    private val progressData = MutableLiveData<Pair<Boolean, Int>>()
    /**
     * The shown code only ever posts true, paired with the subject passed to startBatchMarking.
     */
    private val subjectData = MutableLiveData<Pair<Boolean, ExamSubjectType?>>()

    /**
     * Loaded once per view model; these same bitmap references go to every wrap built in loadData.
     */
    private val addIcon: Bitmap? = ResourceManager.getBitmap(R.mipmap.error_collect_add)
    private val editIcon: Bitmap? = ResourceManager.getBitmap(R.mipmap.error_collect_edit)
    private val selectIcon: Bitmap? = ResourceManager.getBitmap(R.mipmap.error_collect_select)

    fun closeDocument() {
        // Deletes the document's root directory but keeps the reference, so getDocument still
        // returns it afterwards.
        document?.deleteRootDir()
    }

    fun getDocument(): ExamDocumentEntity? {
        return document
    }

    fun getProgress(): LiveData<Pair<Boolean, Int>> {
        return progressData
    }

    fun getSubjectData(): LiveData<Pair<Boolean, ExamSubjectType?>> {
        return subjectData
    }

    fun getItems(): List<ExamMarkingScanFileWrap> {
        return items
    }

    fun getTotalCount(): Int {
        // Adds up each wrap's selected count; an empty list gives 0.
        return items.sumOf { it.countSelected() }
    }

    /**
     * 装载数据
     */
    fun loadData(
        document: ExamDocumentEntity?,
        fileEntities: List<ExamScanFileEntity>?,
        resultItems: List<ExamMarkingResultItem>?
    ) {
        // The document is replaced and the list cleared even when no files are given, so a reload
        // never appends to old items.
        this.document = document
        items.clear()
        if (fileEntities.isNullOrEmpty()) return

        var order = 0
        for (entity in fileEntities) {
            val wrap = ExamMarkingScanFileWrap(entity)
            wrap.setBitmaps(addIcon, editIcon, selectIcon)
            // Results are matched by index: with 3 files and 2 results, the third wrap gets null.
            wrap.setMarkingResult(resultItems?.getOrNull(order))
            order++
            items.add(wrap)
        }
    }

    /**
     * 启动某项批改
     */
    fun startMarking(wrap: ExamMarkingScanFileWrap?, itemPosition: Int): Boolean {
        // A null wrap returns false without making an uploader.
        wrap ?: return false
        val uploader = ScanFileUploader(wrap, itemPosition)
        uploader.listener = (object : ScanFileUploader.ResultCallback {
            override fun onResult(success: Boolean, itemPosition: Int) {
                // postValue is used because the callback may come off the main thread.
                progressData.postValue(Pair(success, itemPosition))
            }
        })
        return uploader.checkNetworkAndUpload()
    }

    /**
     * 批改所有题
     */
    fun startBatchMarking(
        subjectType: ExamSubjectType?,
        gradeType: ExamGradeType?,
        semesterType: ExamSemesterType?
    ): Boolean {
        // Batch marking needs loadData to have set a document and at least one item.
        if (document == null || items.isEmpty()) return false

        runInBackgroundWithCallback(
            {
                //在后台逐项处理
                for (item in items) {
                    // Wraps are saved one after another in list order, all with the same subject,
                    // grade and semester.
                    item.saveExamDocuments(subjectType, gradeType, semesterType)
                }
            },
            {
                //处理完成后的回调
                subjectData.postValue(Pair(true, subjectType))
            }
        )
        // Returns as soon as the work is scheduled; completion is signalled only through
        // subjectData.
        return true
    }
}
