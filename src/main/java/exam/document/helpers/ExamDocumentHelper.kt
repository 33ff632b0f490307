/*
 * Wraps the exam document and scan-file tables of ExamAppDatabase behind one singleton, so callers
 * can create, insert, update, delete and query rows while keeping related state in step. Writes
 * generally stamp times and bump maxVersion, adjust cover path or page count, run the DAO call,
 * then post a DataChangedEvent on EventBus. In those events the first argument is 0 for documents
 * and 1 for scan files, and the second is 1 after an insert or update and 2 after a delete. Most
 * database work sits inside runCatching, so failures are dropped silently and queries return null.
 * Queries without an explicit uid use the logged-in user's id, or 0 when nobody is logged in.
 */
package exam.document.helpers

import android.annotation.SuppressLint
import event.EventBus
import com.dordenia.common.utils.RandomUtils
import com.elravia.exampaper.module.basetool.constant.ExamSubjectType
import com.elravia.exampaper.module.database.ExamAppDatabase
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import com.elravia.exampaper.usual.rxevent.DataChangedEvent
import convert.ExamConvertTypeResolver
import usercenter.LoginManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ExamDocumentHelper {

    /**
     * Formats the timestamp suffix for buildFileName, giving 14 digits in the order year, month,
     * day, hour, minute, second.
     */
    @SuppressLint("ConstantLocale")
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())

    /**
     * Searches the current user's documents by name. A null or empty key returns that user's full
     * list instead, using queryDocumentsByStatus with its default newest-first order.
     */
    fun findDocumentsByKey(key: String?): MutableList<ExamDocumentEntity>? {
        if (key.isNullOrEmpty()) {
            return queryDocumentsByStatus()
        }
        // With no account profile, the uid falls back to "0", so the search matches rows stored
        // with user id 0.
        val targetUid = (LoginManager.getAccountProfile()?.userId ?: "0").toInt()
        return ExamAppDatabase.getDatabase().examDocumentDao.searchByUserAndName(key, targetUid)?.toMutableList()
    }

    /**
     * Saves one edited document. When updateUpdateTime is true, it refreshes updateTime and
     * increments maxVersion before the write, so a document at version 3 is stored as version 4.
     */
    fun updateDocument(
        document: ExamDocumentEntity?,
        postEvent: Boolean = true,
        updateUpdateTime: Boolean = true
    ) {
        val doc = document ?: return
        runCatching {
            val currentTime = System.currentTimeMillis()
            if (updateUpdateTime) {
                doc.updateTime = currentTime
                doc.maxVersion += 1
            }
            ExamAppDatabase.getDatabase().examDocumentDao.update(doc)
            if (postEvent) {
                // Carries the document id so listeners can target the changed row.
                EventBus.post(DataChangedEvent(0, 1, doc.did))
            }
        }
    }

    /**
     * Batch form of updateDocument. Every document in the list gets the same timestamp and a
     * single DAO update call. The event posted afterwards carries no id.
     */
    fun updateDocuments(
        documents: List<ExamDocumentEntity>?,
        postEvent: Boolean = true,
        updateUpdateTime: Boolean = true
    ) {
        val target = documents ?: return
        if (target.isEmpty()) {
            return
        }
        runCatching {
            val currentTime = System.currentTimeMillis()
            target.forEach { doc ->
                if (updateUpdateTime) {
                    doc.updateTime = currentTime
                    doc.maxVersion += 1
                }
            }
            ExamAppDatabase.getDatabase().examDocumentDao.update(target)
            if (postEvent) {
                EventBus.post(DataChangedEvent(0, 1))
            }
        }
    }

    /**
     * Saves a scan file and, optionally, its parent document. The scan file is written first. A
     * null scanFile aborts the whole call, even when a document is given.
     */
    fun updateDocumentAndScanFile(
        document: ExamDocumentEntity?,
        scanFile: ExamScanFileEntity?,
        postEvent: Boolean = true,
        updateDocUpdateTime: Boolean = true
    ) {
        val file = scanFile ?: return
        runCatching {
            ExamAppDatabase.getDatabase().examScanFileDao.update(file)
            document?.let { doc ->
                val daoDoc = ExamAppDatabase.getDatabase().examDocumentDao
                // Only documents without their own cover take the scan file's available path as
                // cover, falling back to the document's preview image path.
                if (!doc.hasCoverFile) {
                    doc.coverPath = file.getAvailablePath() ?: doc.getPreviewImagePath()
                }
                // Unlike updateDocument, this bumps maxVersion but leaves the document's
                // updateTime unchanged.
                if (updateDocUpdateTime) {
                    doc.maxVersion += 1
                }
                daoDoc.update(doc)
            }
            if (postEvent) {
                EventBus.post(DataChangedEvent(1, 1, file.scanId))
            }
        }
    }

    /**
     * Removes a document completely: first its files on disk, then its scan-file rows, then its
     * own row. A failure part way leaves the earlier steps done.
     */
    fun deleteDocument(document: ExamDocumentEntity?) {
        val doc = document ?: return
        runCatching {
            val documentDao = ExamAppDatabase.getDatabase().examDocumentDao
            val scanFileDao = ExamAppDatabase.getDatabase().examScanFileDao
            doc.deleteRootDir()
            scanFileDao.deleteByDocumentId(doc.did)
            documentDao.delete(doc)
            EventBus.post(DataChangedEvent(0, 2, doc.did))
        }
    }

    /**
     * Deletes each document in turn the same way as deleteDocument, then posts one event without
     * an id after the loop.
     */
    fun deleteDocuments(documents: List<ExamDocumentEntity>?) {
        val list = documents ?: return
        if (list.isEmpty()) {
            return
        }
        runCatching {
            val documentDao = ExamAppDatabase.getDatabase().examDocumentDao
            val scanFileDao = ExamAppDatabase.getDatabase().examScanFileDao
            list.forEach { doc ->
                doc.deleteRootDir()
                scanFileDao.deleteByDocumentId(doc.did)
                documentDao.delete(doc)
            }
            EventBus.post(DataChangedEvent(0, 2))
        }
    }

    /**
     * Deletes one page from a document and shrinks the document's pageSize by one. A scan file
     * whose paperId differs from the document's did is ignored, so a page cannot be removed from
     * the wrong document.
     */
    fun removeScanFileFromDocument(
        document: ExamDocumentEntity?,
        scanFile: ExamScanFileEntity?,
        postEvent: Boolean = true
    ) {
        val doc = document ?: return
        val file = scanFile ?: return
        if (doc.did != file.paperId) {
            return
        }
        runCatching {
            val documentDao = ExamAppDatabase.getDatabase().examDocumentDao
            val scanFileDao = ExamAppDatabase.getDatabase().examScanFileDao
            file.deleteAllFiles()
            scanFileDao.delete(file)
            doc.pageSize -= 1
            documentDao.update(doc)
            if (postEvent) {
                EventBus.post(DataChangedEvent(1, 2, file.scanId))
            }
        }
    }

    /**
     * Deletes a scan file's stored files and its row without touching any parent document's
     * pageSize or cover.
     */
    fun deleteScanFile(scanFile: ExamScanFileEntity?, postEvent: Boolean = true) {
        val file = scanFile ?: return
        runCatching {
            val scanFileDao = ExamAppDatabase.getDatabase().examScanFileDao
            file.deleteAllFiles()
            scanFileDao.delete(file)
            if (postEvent) {
                EventBus.post(DataChangedEvent(1, 2, file.scanId))
            }
        }
    }

    /**
     * Builds an unsaved document stamped with matching create and update times and owned by the
     * current user, or by uid 0 when logged out. Persist it with insertDocumentWithScanFiles or
     * insertDocuments.
     */
    fun createDocument(): ExamDocumentEntity {
        val now = System.currentTimeMillis()
        val document = ExamDocumentEntity(generateDocumentNo())
        document.createTime = now
        document.updateTime = now
        val targetUid = (LoginManager.getAccountProfile()?.userId ?: "0").toInt()
        document.correctUid = targetUid
        return document
    }

    /**
     * The literal 1 passed to the format distinguishes document numbers from scan-file numbers,
     * which pass 2.
     */
    private fun generateDocumentNo(): String {
        val millis = System.currentTimeMillis()
        val randomLarge = RandomUtils.randomInt(0, 10000)
        val randomSmall = RandomUtils.randomInt(0, 100)
        return String.format(
            "%d%02d02d%04d",
            millis,
            1,
            randomLarge,
            randomSmall
        )
    }

    /**
     * Produces a name from the type prefix given by ExamConvertTypeResolver followed by the
     * 14-digit local timestamp.
     */
    fun buildFileName(fileType: Int): String {
        return ExamConvertTypeResolver.getTypePrefix(fileType) + dateFormat.format(Date())
    }

    /**
     * Builds an unsaved scan file with matching create and update times. Its paperId is set later,
     * when it is attached through insertDocumentWithScanFiles.
     */
    fun createScanFile(): ExamScanFileEntity {
        val now = System.currentTimeMillis()
        val scanFile = ExamScanFileEntity(generateScanFileNo())
        scanFile.createTime = now
        scanFile.updateTime = now
        return scanFile
    }

    private fun generateScanFileNo(): String {
        val millis = System.currentTimeMillis()
        val randomLarge = RandomUtils.randomInt(0, 10000)
        val randomSmall = RandomUtils.randomInt(0, 100)
        return String.format(
            "%d%02d02d%04d",
            millis,
            2,
            randomLarge,
            randomSmall
        )
    }

    /**
     * Inserts a batch of documents. When updateUpdateTime is true, each document's cover is also
     * reset to its preview image path.
     */
    fun insertDocuments(
        documents: List<ExamDocumentEntity>?,
        postEvent: Boolean = true,
        updateUpdateTime: Boolean = true
    ) {
        val target = documents ?: return
        if (target.isEmpty()) {
            return
        }
        runCatching {
            val currentTime = System.currentTimeMillis()
            target.forEach { doc ->
                if (updateUpdateTime) {
                    doc.coverPath = doc.getPreviewImagePath()
                    doc.updateTime = currentTime
                    doc.maxVersion += 1
                }
            }
            ExamAppDatabase.getDatabase().examDocumentDao.insert(target)
            if (postEvent) {
                EventBus.post(DataChangedEvent(0, 1))
            }
        }
    }

    /**
     * Inserts a document together with its pages, linking each page to the document.
     */
    fun insertDocumentWithScanFiles(
        document: ExamDocumentEntity?,
        scanFiles: List<ExamScanFileEntity>? = null,
        attachFiles: Boolean = false,
        postEvent: Boolean = true,
        updateUpdateTime: Boolean = true
    ) {
        val doc = document ?: return
        runCatching {
            val currentTime = System.currentTimeMillis()
            // With attachFiles, the cover always comes from the first page and pageSize becomes
            // the page count. With three files, pageSize is 3; with a null list, it is 1.
            if (attachFiles) {
                val coverPath = scanFiles?.firstOrNull()?.getAvailablePath() ?: doc.getPreviewImagePath()
                doc.coverPath = coverPath
                doc.pageSize = scanFiles?.size ?: 1
            } else {
                if (!doc.hasCoverFile) {
                    val coverPath = scanFiles?.firstOrNull()?.getAvailablePath() ?: doc.getPreviewImagePath()
                    doc.coverPath = coverPath
                }
            }
            if (updateUpdateTime) {
                doc.updateTime = currentTime
                doc.maxVersion = doc.maxVersion + 1
            }
            scanFiles?.let { files ->
                files.forEachIndexed { index, file ->
                    file.paperId = doc.did
                    file.colorType = doc.fileType
                    if (attachFiles) {
                        // Orders the pages starting at 1 in list position, so the second file gets
                        // orderIndex 2.
                        file.orderIndex = index + 1
                    }
                    file.updateTime = currentTime
                }
            }
            val paperDao = ExamAppDatabase.getDatabase().examDocumentDao
            val scanFileDao = ExamAppDatabase.getDatabase().examScanFileDao
            // The document row goes in before its scan-file rows.
            paperDao.insert(doc)
            scanFileDao.insert(scanFiles)
            if (postEvent) {
                EventBus.post(DataChangedEvent(0, 1, doc.did))
            }
        }
    }

    /**
     * Lists the user's documents matching any of the given function codes and the subject type's
     * numeric value. Returns null on failure.
     */
    fun queryDocumentsByFunctionsAndType(
        functions: List<Int>,
        type: ExamSubjectType,
        targetUid: Int = (LoginManager.getAccountProfile()?.userId ?: "0").toInt()
    ): MutableList<ExamDocumentEntity>? {
        return runCatching {
            ExamAppDatabase.getDatabase().examDocumentDao.listByFunctionsAndType(functions, type.value, targetUid)
                ?.toMutableList()
        }.getOrNull()
    }

    /**
     * ascending selects the DAO's creation-sorted list; otherwise the DAO's default per-user list
     * is returned.
     */
    fun queryDocumentsByStatus(
        ascending: Boolean = false,
        targetUid: Int = (LoginManager.getAccountProfile()?.userId ?: "0").toInt()
    ): MutableList<ExamDocumentEntity>? {
        return runCatching {
            val dao = ExamAppDatabase.getDatabase().examDocumentDao
            if (ascending) {
                dao.listByUserSortedByCreated(targetUid)?.toMutableList()
            } else {
                dao.listByUser(targetUid)?.toMutableList()
            }
        }.getOrNull()
    }

    fun queryAllDocuments(): MutableList<ExamDocumentEntity>? {
        return runCatching {
            ExamAppDatabase.getDatabase().examDocumentDao.listAll()?.toMutableList()
        }.getOrNull()
    }

    /**
     * Unlike queryAllDocuments, this reads the DAO's synced listing and returns it without copying
     * it into a mutable list.
     */
    fun queryAllDocumentsSafe(): List<ExamDocumentEntity>? {
        return runCatching {
            ExamAppDatabase.getDatabase().examDocumentDao.listSynced()
        }.getOrNull()
    }

    fun findDocumentById(documentId: String?): ExamDocumentEntity? {
        if (documentId.isNullOrEmpty()) {
            return null
        }
        return runCatching {
            ExamAppDatabase.getDatabase().examDocumentDao.getByDocumentId(documentId)
        }.getOrNull()
    }

    /**
     * Server ids are treated as positive, so zero or negative values return null without a query.
     */
    fun findDocumentByPrimaryKey(pid: Int): ExamDocumentEntity? {
        if (pid <= 0) {
            return null
        }
        return runCatching {
            ExamAppDatabase.getDatabase().examDocumentDao.getByServerId(pid)
        }.getOrNull()
    }

    /**
     * Here the uid conversion sits inside runCatching, so a user id that is not numeric yields
     * null instead of an exception.
     */
    fun queryDocumentsByUser(): MutableList<ExamDocumentEntity>? {
        return runCatching {
            val targetUid = (LoginManager.getAccountProfile()?.userId ?: "0").toInt()
            ExamAppDatabase.getDatabase().examDocumentDao.listRecentByUser(targetUid)?.toMutableList()
        }.getOrNull()
    }

    /**
     * The key is a document id. The result is that document's pages, or null for an empty key or
     * on failure.
     */
    fun findScanFilesByKey(key: String?): MutableList<ExamScanFileEntity>? {
        if (key.isNullOrEmpty()) {
            return null
        }
        return runCatching {
            ExamAppDatabase.getDatabase().examScanFileDao.listByDocumentId(key)?.toMutableList()
        }.getOrNull()
    }

    /**
     * Looks up a single page by its scan id and returns null for an empty id, a missing row or a
     * database failure.
     */
    fun findScanFileById(scanId: String?): ExamScanFileEntity? {
        if (scanId.isNullOrEmpty()) {
            return null
        }
        return runCatching {
            ExamAppDatabase.getDatabase().examScanFileDao.getByScanFileId(scanId)
        }.getOrNull()
    }
}
