/*
 * Shares a document's files through FileShareHelper, choosing which files by the numeric fileType.
 * A fixed set of types shares the single processed file, type 10 shares every entry of procDir,
 * types 17, 18 and 4 share the existing processed files of the scan files found by did, and every
 * other type shares the available paths of those scan files. Each branch returns once it has
 * shared, so the first matching branch decides.
 */
package app.imagehelper

import android.content.Context
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import exam.document.helpers.ExamDocumentHelper

object ExamDocOperateHelper {

    fun openDocument(context: Context?, document: ExamDocumentEntity) {
        // types shared as a single processed file
        if (document.fileType == 7
            || document.fileType == 6
            || document.fileType == 13
            || document.fileType == 14
            || document.fileType == 15
            || document.fileType == 16
            || document.fileType == 8
            || document.fileType == 9
            || document.fileType == 12
            || document.fileType == 11
            || document.fileType == 21
            || document.fileType == 5
        ) {
            // If processFile is null, a null path is handed to shareFile.
            FileShareHelper.shareFile(context, document.processFile?.absolutePath)
            return
        }

        // shares every file in the processing directory
        if (document.fileType == 10) {
            val procDir = document.procDir
            // A missing directory shares nothing; if listFiles returns null, an empty list is
            // still passed to shareFiles.
            if (procDir != null && procDir.exists()) {
                val filePathList = mutableListOf<String>()
                val fileList = procDir.listFiles()
                if (fileList != null) {
                    for (file in fileList) {
                        filePathList.add(file.absolutePath)
                    }
                }
                FileShareHelper.shareFiles(context, filePathList)
            }
            return
        }

        // Catches every type not handled above except 17, 18 and 4; type 3, for example, lands
        // here, while 17 falls through to the last block.
        if (
            document.fileType != 17
            && document.fileType != 18
            && document.fileType != 4
        ) {
            val docList = ExamDocumentHelper.findScanFilesByKey(document.did)
            // A null or empty lookup shares nothing.
            if (!docList.isNullOrEmpty()) {
                val filePathList = mutableListOf<String>()
                for (child in docList) {
                    // The continue skips children with no available path, so only non-null paths
                    // are shared.
                    filePathList.add(child.getAvailablePath() ?: continue)
                }
                FileShareHelper.shareFiles(context, filePathList)
            }
            return
        }

        val docList = ExamDocumentHelper.findScanFilesByKey(document.did)
        if (!docList.isNullOrEmpty()) {
            val filePathList = mutableListOf<String>()
            for (child in docList) {
                // Unlike the branch above, this one uses each child's processed file and keeps it
                // only if it exists on disk.
                val file = child.getProcFile()
                if (file != null && file.exists()) {
                    filePathList.add(file.absolutePath)
                }
            }
            FileShareHelper.shareFiles(context, filePathList)
        }
    }

}
