package com.elravia.exampaper.module.capture.vmodel

import androidx.lifecycle.ViewModel
import com.dordenia.common.utils.FileUtils
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import exam.capture.params.ExamCaptureParams
import exam.document.helpers.ExamDocumentHelper
import convert.ExamConvertTypeResolver
import java.io.File

class ExamCaptureViewModel : ViewModel() {

    var params: ExamCaptureParams = ExamCaptureParams()

    val sourcePath: String
        get() = params.flag

    val sourceType: Int
        get() = params.function

    fun createDocument(fileType: Int): ExamDocumentEntity {
        val paper = ExamDocumentHelper.createDocument()
        paper.fileType = fileType
        paper.name = ExamDocumentHelper.buildFileName(fileType)
        ExamConvertTypeResolver.getConvertType(fileType)?.let {
            paper.processExt = it.fileExtension
        }
        if (fileType == 21) {
            paper.extraExt = ".jpg"
        }
        if(fileType == 25){
            paper.processExt = ".jpg"
        }
        return paper
    }

    fun attachScanFile(paper: ExamDocumentEntity?, filePath: String?): ExamScanFileEntity? {
        val file = if(filePath != null) File(filePath) else null
        if(paper == null || file == null || !file.exists()){
            return null
        }

        val scanFile = ExamDocumentHelper.createScanFile()
        scanFile.paperId = paper.did
        scanFile.colorType = paper.fileType
        scanFile.originFile?.let { targetFile ->
            FileUtils.copy(file, targetFile)
        }
        return scanFile
    }
}
