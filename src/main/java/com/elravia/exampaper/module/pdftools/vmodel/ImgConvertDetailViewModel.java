package com.elravia.exampaper.module.pdftools.vmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elravia.exampaper.module.basetool.constant.ExamConvertType;
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity;
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity;

import exam.imgconvert.ImgConvertExecutor;

import java.util.List;

import le.d_2;
import le.e_2;

import exam.document.helpers.ExamDocumentHelper;

public final class ImgConvertDetailViewModel extends ViewModel {
    @e_2
    public ImgConvertExecutor convertTask;
    @d_2
    public final MutableLiveData<Boolean> convertSuccess = new MutableLiveData<>();
    @e_2
    public ExamDocumentEntity convertDocument;
    @e_2
    public List<ExamScanFileEntity> scanFiles;

    @d_2
    public ExamConvertType convertType = ExamConvertType.IMG2WORD;

    @d_2
    public final LiveData<Boolean> getSuccessLiveData() {
        return convertSuccess;
    }

    @d_2
    public final ExamConvertType getConvertType() {
        return convertType;
    }

    @e_2
    public final ExamDocumentEntity getDocument() {
        return convertDocument;
    }

    @e_2
    public final Integer getDocumentId() {
        ExamDocumentEntity doc = convertDocument;
        return doc != null ? doc.getFileType() : null;
    }

    @e_2
    public final List<ExamScanFileEntity> getScanFiles() {
        return scanFiles;
    }

    public final boolean hasWordOutput() {
        ExamDocumentEntity doc = this.convertDocument;
        return doc != null && doc.isProcessed();
    }

    public final void setConvertType(@e_2 ExamConvertType convertType) {
        if (convertType != null) {
            this.convertType = convertType;
        }
    }

    public final void loadDocument(@e_2 String documentId) {
        ExamDocumentHelper helper = ExamDocumentHelper.INSTANCE;
        this.convertDocument = helper.findDocumentById(documentId);
        this.scanFiles = helper.findScanFilesByKey(documentId);
    }


    public final boolean startConvert() {
        ExamDocumentEntity doc = this.convertDocument;
        if (doc == null) {
            return false;
        }
        List<ExamScanFileEntity> files = this.scanFiles;
        if (files == null) {
            return false;
        }
        if (this.convertTask != null) {
            return false;
        }
        this.convertTask = new ImgConvertExecutor(doc, files, this.convertType);
        ImgConvertExecutor task = this.convertTask;
        if (task != null) {
            task.setCallback(new ImgConvertExecutor.ResultCallback() {
                @Override
                public void onResult(boolean success) {
                    convertSuccess.postValue(success);
                    convertTask = null;
                }
            });
        }
        ImgConvertExecutor task2 = this.convertTask;
        if (task2 != null) {
            return task2.start();
        }
        return false;
    }

    @Override
    public void onCleared() {
        ImgConvertExecutor task = this.convertTask;
        if (task != null) {
            task.cancel();
        }
    }
}
