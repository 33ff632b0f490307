/*
 * Searches external storage for PDF files in the background and imports a chosen PDF as a new
 * document record. While the scan runs, partial lists are published once a second, and a sorted
 * list is published when it ends. Each results value is a pair whose first part is false for
 * interim updates and true for the final one; a final null list means nothing was found. startScan
 * launches the scan together with the one-second ticker, and the scan's completion clears the
 * scanning flag and disposes the ticker.
 */
package com.elravia.exampaper.module.pdftools.vmodel

import android.annotation.SuppressLint
import android.os.Environment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dordenia.common.utils.FileUtils
import com.elravia.exampaper.module.basetool.constant.ExamConvertType
import exam.document.helpers.ExamDocumentHelper
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Collections
import java.util.concurrent.TimeUnit
import pdf.scan.PdfScanner
import app.util.runInBackgroundWithCallback

class ExamPdfConvertViewModel : ViewModel() {

    private val resultsLiveData = MutableLiveData<Pair<Boolean, List<File>?>>()
    private val messageLiveData = MutableLiveData<String>()

    val results: LiveData<Pair<Boolean, List<File>?>> = resultsLiveData
    val message: LiveData<String> = messageLiveData

    private val scanner = PdfScanner()

    /**
     * Prevents overlapping scans, and the ticker reads it to decide whether to post interim lists.
     */
    private var scanning: Boolean = false
    /**
     * Each scan replaces this with the synchronized list the scanner fills, so the ticker always
     * copies the current scan's list.
     */
    private var files = mutableListOf<File>()

    private var subscription: Disposable? = null

    private var currentConvertType: ExamConvertType = ExamConvertType.PDF2WORD
    val convertType: ExamConvertType get() = currentConvertType

    // File type code stored on the imported document
    val convertTypeCode: Int
        get() {
            // For example, PDF2EXCEL maps to 9, and any type not listed falls back to 8, the same
            // code as PDF2WORD.
            return when (convertType) {
                ExamConvertType.PDF2WORD -> 8
                ExamConvertType.PDF2EXCEL -> 9
                ExamConvertType.PDF2IMAGE -> 10
                ExamConvertType.PDF2LMAGE -> 11
                ExamConvertType.PDF2PPTX -> 12
                else -> 8
            }
        }

    fun disposeSubscription() {
        subscription?.let {
            // Errors during disposal are swallowed, and the field is cleared either way, so a
            // repeated call does nothing.
            runCatching {
                if (!it.isDisposed) {
                    it.dispose()
                }
            }
        }
        subscription = null
    }

    fun importDocument(file: File?) {
        runInBackgroundWithCallback(block = {
            if (null == file || !file.exists() || !file.isFile) {
                // A missing path or a non-regular file ends the work with null, and that null is
                // what gets posted to message; on success the new document's did is posted
                // instead.
                return@runInBackgroundWithCallback null
            }

            val type = convertType

            // 构建本地文档
            val local = ExamDocumentHelper.createDocument()
            local.fileType = convertTypeCode
            local.name = ExamDocumentHelper.buildFileName(local.fileType)
            local.originExt = ".pdf"
            local.processExt = type.fileExtension

            // 拷贝原始文件
            local.originFile?.let { FileUtils.copy(file, it) }

            // 插入数据库
            ExamDocumentHelper.insertDocumentWithScanFiles(local)
            local.did
        }, onPost = {
            messageLiveData.postValue(it)
        })
    }

    fun setConvertType(type: ExamConvertType?) {
        type ?: return
        currentConvertType = type
    }

    @SuppressLint("CheckResult")
    fun startScan() {
        // A call made while a scan is still running is ignored, so a scan in progress is never
        // duplicated.
        if (scanning) {
            return
        }

        scanning = true
        runInBackgroundWithCallback(block = {
            val scanned = Collections.synchronizedList(mutableListOf<File>())
            files = scanned
            val storageDir = Environment.getExternalStorageDirectory()
            if (storageDir != null) {
                scanner.scanPdfs(storageDir.listFiles(), scanned)
                // Sorting in place needs the explicit lock so the ticker cannot copy the list
                // halfway through the sort.
                synchronized(scanned) {
                    if (scanned.size > 1) {
                        // The newest files come first.
                        scanned.sortByDescending { it.lastModified() }
                    }
                }
            }
            synchronized(scanned) { ArrayList(scanned) }
        }, onPost = {
            scanning = false
            disposeSubscription()
            if (!it.isNullOrEmpty()) {
                // A non-empty final list is posted with true, and an empty one is posted as null.
                resultsLiveData.postValue(true to it)
            } else {
                resultsLiveData.postValue(true to null)
            }
        })

        // The ticker starts right after the background work is queued, so interim lists appear
        // while the scan is still running.
        startScanResultNotify()
    }

    fun startScanResultNotify() {
        // The ticker emits 30 values one second apart, the first after one second, so interim
        // updates stop after about 30 seconds unless the finished scan disposes it sooner.
        val subscribe = object : Observer<Long> {

            override fun onSubscribe(d: Disposable) {
                // Keeping the handle lets disposeSubscription and onCleared stop the ticker.
                subscription = d
            }

            override fun onNext(t: Long) {
                if (scanning) {
                    val current = files
                    // The list is copied under the lock and the copy is sorted, so the scanner can
                    // keep adding to the shared list meanwhile.
                    val list = synchronized(current) { ArrayList(current) }
                    if (list.size > 1) {
                        list.sortByDescending { it.lastModified() }
                    }
                    resultsLiveData.postValue(false to list)
                }
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }

        }
        // 每隔1s刷新一次 UI
        Observable.intervalRange(1L, 30L, 1L, 1L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(subscribe)
    }

    /**
     * The ticker is stopped when the ViewModel is discarded.
     */
    override fun onCleared() {
        disposeSubscription()
    }
}
