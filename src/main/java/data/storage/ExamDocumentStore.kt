/*
 * Writes a document and its scan-file list as two JSON files under the document's rootDir, and
 * reads them back from a given directory. On load, if that directory is not the document's
 * rootDir, deleteRootDir is called and the directory is renamed onto rootDir.
 */
package data.storage

import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import com.google.gson.reflect.TypeToken
import json.JsonHolder
import java.io.File

/**
 * 云同步前把文档与其扫描页的信息以 JSON 写进文档目录；下载解压后再从目录读回，并把目录放到文档目录的位置
 */
object ExamDocumentStore {

    private const val DOCUMENT_FILE = "document.json"
    private const val SCAN_FILES_FILE = "scanfiles.json"

    fun saveDocument(doc: ExamDocumentEntity?, files: List<ExamScanFileEntity>?): Boolean {
        // A null document or null rootDir returns false without writing anything.
        val dir = doc?.rootDir ?: return false
        return runCatching {
            if (!dir.exists()) dir.mkdirs()
            val gson = JsonHolder.getGson()
            File(dir, DOCUMENT_FILE).writeText(gson.toJson(doc))
            // A null list is written as an empty JSON array so the file still parses as a list.
            File(dir, SCAN_FILES_FILE).writeText(gson.toJson(files ?: emptyList<ExamScanFileEntity>()))
            // Any exception during mkdirs, serialization or writing yields false; files already
            // written stay in place.
            true
        }.getOrDefault(false)
    }

    fun loadDocumentPair(dir: File): Pair<ExamDocumentEntity, List<ExamScanFileEntity>>? {
        val docFile = File(dir, DOCUMENT_FILE)
        // Without document.json nothing is loaded, whereas scanfiles.json is optional and defaults
        // to an empty list.
        if (!docFile.isFile) return null
        return runCatching {
            val gson = JsonHolder.getGson()
            // Because runCatching is inline, this return null exits loadDocumentPair itself.
            val doc = gson.fromJson(docFile.readText(), ExamDocumentEntity::class.java) ?: return null
            val scanFile = File(dir, SCAN_FILES_FILE)
            val type = object : TypeToken<List<ExamScanFileEntity>>() {}.type
            val files: List<ExamScanFileEntity> =
                if (scanFile.isFile) gson.fromJson(scanFile.readText(), type) ?: emptyList() else emptyList()
            val rootDir = doc.rootDir ?: return null
            // Canonical paths are compared so that symlinks or relative segments do not trigger a
            // needless move.
            if (rootDir.canonicalFile != dir.canonicalFile) {
                // deleteRootDir runs before the rename; if renameTo returns false, the whole load
                // returns null.
                doc.deleteRootDir()
                if (!dir.renameTo(rootDir)) return null
            }
            Pair(doc, files)
        }.getOrNull()
    }
}
