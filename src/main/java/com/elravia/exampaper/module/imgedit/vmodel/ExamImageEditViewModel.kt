/*
 * Holds the state of one image-edit session over a document's scan pages. load seeds it from
 * capture params, merging the pages stored for the document with newly captured ones.
 * handleResult, replaceFile, addFiles and insertFiles then change the page lists as pages are
 * recaptured or added. Four lists are kept in step: existingFiles (stored pages, with replacements
 * swapped in), addedFiles (pages new this session), pendingFiles (stored pages to delete on save)
 * and editingFiles (what the screen shows). Per-page editors are cached by scanId. save and
 * discard run in the background and then post event code 1 or 2 on uiEvents, while list changes
 * post code 0.
 */
package com.elravia.exampaper.module.imgedit.vmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dordenia.common.utils.RandomUtils
import com.elravia.exampaper.module.basetool.constant.ExamGradeType
import com.elravia.exampaper.module.basetool.constant.ExamSemesterType
import com.elravia.exampaper.module.basetool.constant.ExamSubjectType
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import com.elravia.exampaper.module.imgedit.objects.ImageEditFragmentType

import app.imageedit.ImageEditParams
import app.imageedit.ImageScanFileWrapper
import app.util.runInBackgroundWithCallback
import exam.capture.params.ExamCaptureParams
import exam.document.helpers.ExamDocumentHelper

class ExamImageEditViewModel : ViewModel() {

    /**
     * Both come from params.from and params.operator and are only compared against literal values
     * in isScanMode, isNewMode and isPaperMode.
     */
    private var scanMode: Int = 0
    private var pageStyle: Int = 0
    private var document: ExamDocumentEntity? = null
    private val uiEvents = MutableLiveData<ImageEditParams>()

    /**
     * Stays unset until the first setCurrentIndex, so getCurrentIndexValue reads 0 before that.
     */
    private val currentIndex = MutableLiveData<Int>()
    // 编辑标识，未传入参数时随机生成
    private var paperNo: String = RandomUtils.randomString()
    // 待插入的位置索引
    private var insertIndex: Int = -1
    // 获取新的参数后会新增的文件
    private val addedFiles = mutableListOf<ExamScanFileEntity>()
    // 已经存入数据库的文件，被替换的页面由新文件接替其位置
    private val existingFiles = mutableListOf<ExamScanFileEntity>()
    // 待删除的文件
    private val pendingFiles = mutableListOf<ExamScanFileEntity>()
    // 当前编辑中的所有文件，不一定存入过数据库
    private val editingFiles = mutableListOf<ExamScanFileEntity>()
    // 所有文件编辑器
    private val fileEditors = mutableMapOf<String, ImageScanFileWrapper>()

    /**
     * Returns with nothing changed when params or its document is null, which leaves paperNo
     * random. Calling it again appends to the lists without clearing them.
     */
    fun load(params: ExamCaptureParams?) {
        if (params == null || params.document == null) {
            return
        }
        this.paperNo = params.flag
        this.scanMode = params.from
        this.pageStyle = params.operator
        this.insertIndex = params.index
        this.document = params.document
        addedFiles.addAll(params.scanFiles)
        val oldFiles = ExamDocumentHelper.findScanFilesByKey(document?.did)
        if(oldFiles != null) {
            existingFiles.addAll(oldFiles)
        }
        // In paper mode the stored pages stay out of the shown list but remain in existingFiles,
        // so save still keeps them.
        if(!isPaperMode()) {
            editingFiles.addAll(existingFiles)
        }
        editingFiles.addAll(addedFiles)
    }

    fun isScanMode(): Boolean {
        return scanMode == 2
    }

    fun getPageStyle(): Int {
        return pageStyle
    }

    fun isPaperMode(): Boolean {
        return scanMode == 2 && pageStyle == 1
    }

    fun hasExistingFiles(): Boolean {
        return existingFiles.size > 0
    }

    fun isNewMode(): Boolean {
        return scanMode == 0
    }

    fun hasSubject(): Boolean {
        return document?.subject != ExamSubjectType.OTHER.code
    }

    fun getCurrentIndex(): LiveData<Int> {
        return currentIndex
    }

    fun getCurrentIndexValue(): Int {
        return currentIndex.value ?: 0
    }

    fun getUiEvents(): LiveData<ImageEditParams> {
        return uiEvents
    }

    fun getFileList(): List<ExamScanFileEntity> {
        return editingFiles
    }

    fun getEditingFiles(): List<ExamScanFileEntity> {
        return editingFiles
    }

    /**
     * Matches by scanId rather than by object, so a different entity for the same stored page
     * still counts as existing.
     */
    fun isExisting(scanFile: ExamScanFileEntity?): Boolean {
        if(scanFile == null) {
            return false
        }
        for (existingFile in existingFiles) {
            if(existingFile.scanId == scanFile.scanId) {
                return true
            }
        }
        return false
    }

    fun getDocumentKind(): Int {
        return document?.fileType ?: 0
    }

    /**
     * Skips the post when the index is unchanged. postValue works from any thread but applies
     * later, so getCurrentIndexValue called right after may still return the old value.
     */
    fun setCurrentIndex(index: Int) {
        val oldIndex = currentIndex.value
        if (oldIndex == null || index != oldIndex) {
            currentIndex.postValue(index)
        }
    }

    fun getDocument(): ExamDocumentEntity? {
        return document
    }

    fun getPaperNo(): String {
        return paperNo
    }

    /**
     * Creates at most one wrapper per scanId and reuses it afterwards, even if a different entity
     * with the same scanId is passed.
     */
    fun getOrCreateEditor(scanFile: ExamScanFileEntity?): ImageScanFileWrapper? {
        if (null == scanFile) {
            return null
        }
        val editor = fileEditors[scanFile.scanId]
        if(editor != null) {
            return editor
        }

        val newEditor = ImageScanFileWrapper(scanFile)
        fileEditors[scanFile.scanId] = newEditor
        return newEditor
    }

    fun removeEditor(scanId: String?) {
        if(scanId.isNullOrEmpty()) {
            return
        }
        val editor = fileEditors.remove(scanId)
        editor?.releaseBitmap()
    }


    /**
     * Worked order: with existing [A,B,C], insertIndex 1 and new [X,Y], the result is [A,X,Y,B,C]
     * with orderIndex 1..5. With insertIndex -1 or 3, which is not a valid index, it becomes
     * [A,B,C,X,Y].
     */
    fun save(ft: ImageEditFragmentType,
             subjectType: ExamSubjectType? = null,
             gradeType: ExamGradeType? = null,
             semesterType: ExamSemesterType? = null) {
        runInBackgroundWithCallback({
            // 合并已保存和新增的文件
            val scanFiles = mutableListOf<ExamScanFileEntity>()
            scanFiles.addAll(existingFiles)
            // A replacement for a stored page sits in both lists after replaceFile, so it is
            // dropped here and keeps the stored page's slot instead of being appended twice.
            val newFiles = addedFiles.filterNot { existingFiles.contains(it) }
            // 指定位置插入的文件
            if(insertIndex in existingFiles.indices) {
                scanFiles.addAll(insertIndex, newFiles)
            } else {
                scanFiles.addAll(newFiles)
            }
            // 重新排序
            var index = 1
            for (scanFile in scanFiles) {
                scanFile.orderIndex = index
                index += 1
            }

            // 保存文件的编辑信息到数据库
            for (scanFile in editingFiles) {
                // Creates an editor for pages that were never opened, so every shown page has its
                // edits written out.
                val editor = getOrCreateEditor(scanFile)
                editor?.let {
                    editor.saveToDatabase()
                    editor.saveToEntity()
                }
            }

            // 保存文档和文件到数据库
            document?.pageSize = scanFiles.size
            // The cover is taken after reordering, so it is the page with orderIndex 1.
            document?.coverPath = scanFiles.firstOrNull()?.getAvailablePath()
            // The category is changed only when all three values are given together.
            if(subjectType != null && gradeType != null && semesterType != null) {
                document?.subject = subjectType.code
                document?.gradeType = gradeType.code
                document?.semesterType = semesterType.code
            }
            // For these three kinds the document and page rows are not written here, but editor
            // data is still saved and pending pages are still deleted.
            if(getDocumentKind() != 21
                && getDocumentKind() != 30
                && getDocumentKind() != 25) {
                ExamDocumentHelper.insertDocumentWithScanFiles(document, scanFiles)
            }

            // 删除废弃的文件
            for (scanFile in pendingFiles) {
                ExamDocumentHelper.deleteScanFile(scanFile)
            }
            pendingFiles.clear()
        }, {
            uiEvents.postValue(ImageEditParams(1, ft))
        })
    }


    /**
     * Editors that were never created have nothing to persist and are skipped. All pages added
     * this session lose their files. The document's root directory is removed only when it had no
     * stored pages.
     */
    fun discard(ft: ImageEditFragmentType) {
        runInBackgroundWithCallback({
            // 保存编辑数据
            for (scanFile in editingFiles) {
                val editor = fileEditors[scanFile.scanId]
                if(editor != null) {
                    editor.onRotationChanged()
                    editor.persistCorners()
                }
            }

            // 删除新扫描的文件
            for (addedFile in addedFiles) {
                addedFile.deleteAllFiles()
            }

            // 删除所有文件
            if(!hasExistingFiles()) {
                document?.deleteRootDir()
            }

        }, {
            uiEvents.postValue(ImageEditParams(2, ft))
        })
    }

    /**
     * Example: if a stored page B is replaced by B2, B2 takes B's slot in editingFiles and
     * existingFiles, is appended to addedFiles, and B goes to pendingFiles until save. If a page
     * added this session is replaced, the new file takes its slot in addedFiles and the old page's
     * files are deleted at once. Returns the old entity, or null when no page has that scanId.
     */
    fun replaceFile(scanId: String?, newFile: ExamScanFileEntity?): ExamScanFileEntity? {
        if(scanId.isNullOrEmpty() || newFile == null) {
            return null
        }
        var index = 0
        for (scanFile in editingFiles) {
            if(scanFile.scanId == scanId) {
                // Returning right after this in-place swap keeps the loop from continuing over the
                // changed list.
                val oldFile = editingFiles.removeAt(index)
                editingFiles.add(index, newFile)
                // 本次新增的页面被替换时，新文件接替它在新增列表中的位置
                val addedIndex = addedFiles.indexOf(oldFile)
                // Must be worked out before existingFiles swaps in newFile, because after that the
                // old scanId is no longer found there.
                val oldExisting = addedIndex < 0 && isExisting(oldFile)
                val existingIndex = existingFiles.indexOf(oldFile)
                if(existingIndex >= 0) {
                    existingFiles[existingIndex] = newFile
                }
                if(addedIndex >= 0) {
                    addedFiles[addedIndex] = newFile
                } else {
                    addedFiles.add(newFile)
                }
                if(oldExisting) {
                    pendingFiles.add(oldFile)
                } else {
                    oldFile.deleteAllFiles()
                }
                return oldFile
            }
            index += 1
        }
        return null
    }

    /**
     * Appends to the end of the shown list.
     */
    fun addFiles(newFiles: MutableList<ExamScanFileEntity>?) {
        if(newFiles.isNullOrEmpty()) {
            return
        }
        editingFiles.addAll(newFiles)
        addedFiles.addAll(newFiles)
    }

    /**
     * The parameter shadows the field: it places pages only in editingFiles, while save still
     * orders added pages by the insertIndex field.
     */
    fun insertFiles(insertIndex: Int, newFiles: MutableList<ExamScanFileEntity>?) {
        if(newFiles.isNullOrEmpty()) {
            return
        }
        editingFiles.addAll(insertIndex, newFiles)
        addedFiles.addAll(newFiles)
    }

    /**
     * Operator 2 replaces params.replaced with the first captured file and posts an event only
     * when a page matched. Operator 1 inserts or appends. Any other operator does nothing.
     */
    fun handleResult(params: ExamCaptureParams, insertIndex: Int? = null) {
        if(params.operator == 2) {
            val oldEntity = replaceFile(params.replaced, params.getFirstScanFile())
            if (oldEntity != null) {
                removeEditor(oldEntity.scanId)
                uiEvents.postValue(ImageEditParams(0))
            }
        } else if(params.operator == 1) {
            when {
                insertIndex != null -> {
                    insertFiles(insertIndex, params.scanFiles)
                }
                else -> {
                    addFiles(params.scanFiles)
                }
            }
            uiEvents.postValue(ImageEditParams(0))
        }
    }

    /**
     * Frees every cached bitmap when the ViewModel is cleared, since the editors are held only in
     * this map.
     */
    public override fun onCleared() {
        for ((_, editor) in fileEditors) {
            editor.releaseBitmap()
        }
        fileEditors.clear()
    }

}
