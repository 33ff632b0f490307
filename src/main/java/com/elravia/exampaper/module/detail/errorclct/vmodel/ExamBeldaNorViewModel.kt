/*
 * Holds the scan items for one error-collection document and runs work on them. `bindDocument`
 * wraps each scan file in an `ErrorScanFileWrapper` that shares this model's three icons, and
 * `getTotalCount` sums their selections. `submitItem` runs a `ScanFilePresenter` and posts its
 * outcome to `countLiveData`. `filter` saves the selected entries in the background and then posts
 * the subject to `subjectLiveData`.
 */
package com.elravia.exampaper.module.detail.errorclct.vmodel

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.beldanor.ErrorScanFileWrapper
import app.exampaper.scan.ScanFilePresenter
import app.util.runInBackgroundWithCallback
import com.elravia.exampaper.R
import com.elravia.exampaper.module.basetool.constant.ExamGradeType
import com.elravia.exampaper.module.basetool.constant.ExamSemesterType
import com.elravia.exampaper.module.basetool.constant.ExamSubjectType
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import resource.ResourceManager

class ExamBeldaNorViewModel : ViewModel() {

    /**
     * Loaded once per view model and handed to every wrapper, so the wrappers do not load their
     * own copies.
     */
    val addIcon: Bitmap? = ResourceManager.getBitmap(R.mipmap.error_collect_add)
    val editIcon: Bitmap? = ResourceManager.getBitmap(R.mipmap.error_collect_edit)
    val selectIcon: Bitmap? = ResourceManager.getBitmap(R.mipmap.error_collect_select)

    /**
     * Stays null until `bindDocument` is called; `filter` refuses to run while it is null.
     */
    var document: ExamDocumentEntity? = null
        private set

    fun getDocumentId(): Int? {
        return document?.fileType
    }

    /**
     * Sums each wrapper's selection count, e.g. wrappers with 2 and 3 selected give 5; an empty
     * list gives 0.
     */
    fun getTotalCount(): Int {
        var totalCount = 0
        items.forEach {
            totalCount += it.countSelected()
        }
        return totalCount
    }

    fun bindDocument(document: ExamDocumentEntity?, scanFiles: List<ExamScanFileEntity>?) {
        this.document = document
        // Clearing first means a second bind replaces the items instead of appending to them; null
        // `scanFiles` leaves the list empty.
        items.clear()
        if (scanFiles != null) {
            scanFiles.forEach {
                val scanFileWrapper = ErrorScanFileWrapper(it)
                scanFileWrapper.setBitmaps(addIcon, editIcon, selectIcon)
                items.add(scanFileWrapper)
            }
        }
    }

    fun releaseDocument() {
        // Deletes the document's root directory on disk but keeps the `document` reference.
        document?.deleteRootDir()
    }

    var items: MutableList<ErrorScanFileWrapper> = mutableListOf()

    private val progressLiveData = MutableLiveData<Pair<Boolean, Int?>>()
    val countLiveData: LiveData<Pair<Boolean, Int?>>
        get() = progressLiveData

    fun submitItem(
        fileWrapper: ErrorScanFileWrapper?,
        questionCount: Int
    ): Boolean {
        fileWrapper ?: return false
        // The presenter reports through the listener; `postValue` lets that callback arrive on any
        // thread.
        val presenter = ScanFilePresenter(fileWrapper, questionCount)
        presenter.setListener(object : ScanFilePresenter.ResultCallback {
            override fun onResult(result: Boolean, errorCount: Int) {
                progressLiveData.postValue(Pair(result, errorCount))
            }
        })
        // A null wrapper returns false; otherwise the result is whatever the presenter's
        // registration returns.
        return presenter.registerNetworkListener()
    }

    private fun applyFilter(
        subjectType: ExamSubjectType?,
        gradeType: ExamGradeType?,
        semesterType: ExamSemesterType?
    ) {
        items.forEach {
            it.saveSelectedAsDocuments(subjectType, gradeType, semesterType)
        }
    }

    private fun onFilterApplied(subjectType: ExamSubjectType?) {
        subjectData.postValue(Pair(true, subjectType))
    }

    fun filter(
        subjectType: ExamSubjectType?,
        gradeType: ExamGradeType?,
        semesterType: ExamSemesterType?
    ): Boolean {
        // Returns false without posting anything when there is no document or no items; otherwise
        // returns true at once, and completion arrives later on `subjectLiveData`.
        if (document == null || items.isEmpty()) {
            return false
        }
        runInBackgroundWithCallback({
            applyFilter(subjectType, gradeType, semesterType)
        }, {
            onFilterApplied(subjectType)
        })
        return true
    }

    /**
     * Declared below `filter`, but it is initialised when the object is constructed, so it exists
     * before any call.
     */
    private val subjectData = MutableLiveData<Pair<Boolean, ExamSubjectType?>>()
    val subjectLiveData: LiveData<Pair<Boolean, ExamSubjectType?>>
        get() = subjectData
}
