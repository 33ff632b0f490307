/*
 * Converts a stored document's scan images for a detail screen. loadDocument must run first to
 * fill convertDocument and scanFiles; startConvert then builds an ImgConvertExecutor from them and
 * convertType, and that executor's callback posts the outcome to convertSuccess. onCleared cancels
 * any executor still held when the ViewModel is discarded.
 */
package com.elravia.exampaper.module.pdftools.vmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elravia.exampaper.module.basetool.constant.ExamConvertType;
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity;
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity;

import exam.imgconvert.ImgConvertExecutor;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import exam.document.helpers.ExamDocumentHelper;

public final class ImgConvertDetailViewModel extends ViewModel {
    /**
     * Non-null while a conversion is in flight; startConvert refuses to begin another until the
     * result callback clears this field.
     */
    @Nullable
    public ImgConvertExecutor convertTask;
    @NotNull
    public final MutableLiveData<Boolean> convertSuccess = new MutableLiveData<>();
    @Nullable
    public ExamDocumentEntity convertDocument;
    @Nullable
    public List<ExamScanFileEntity> scanFiles;

    /**
     * Starts as IMG2WORD and changes only through setConvertType, which ignores null.
     */
    @NotNull
    public ExamConvertType convertType = ExamConvertType.IMG2WORD;

    @NotNull
    public final LiveData<Boolean> getSuccessLiveData() {
        return convertSuccess;
    }

    @NotNull
    public final ExamConvertType getConvertType() {
        return convertType;
    }

    @Nullable
    public final ExamDocumentEntity getDocument() {
        return convertDocument;
    }

    /**
     * Returns the loaded document's getFileType() value, or null when no document has been loaded.
     */
    @Nullable
    public final Integer getDocumentId() {
        ExamDocumentEntity doc = convertDocument;
        return doc != null ? doc.getFileType() : null;
    }

    @Nullable
    public final List<ExamScanFileEntity> getScanFiles() {
        return scanFiles;
    }

    /**
     * False when no document is loaded; otherwise follows the document's isProcessed flag.
     */
    public final boolean hasWordOutput() {
        ExamDocumentEntity doc = this.convertDocument;
        return doc != null && doc.isProcessed();
    }

    public final void setConvertType(@Nullable ExamConvertType convertType) {
        if (convertType != null) {
            this.convertType = convertType;
        }
    }

    /**
     * Both lookups use the same id, and each call replaces the previous document and file list
     * even when a lookup returns null.
     */
    public final void loadDocument(@Nullable String documentId) {
        ExamDocumentHelper helper = ExamDocumentHelper.INSTANCE;
        this.convertDocument = helper.findDocumentById(documentId);
        this.scanFiles = helper.findScanFilesByKey(documentId);
    }


    /**
     * Returns false when the document or the file list is missing or a conversion is already held.
     * Otherwise returns the executor's start() result, while the final outcome arrives on
     * convertSuccess.
     */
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
                    // Clearing convertTask after posting lets the next startConvert call go ahead.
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
