/*
 * Builds app file paths under the external app-specific files directory, falling back to internal
 * filesDir, and creates each requested folder on demand. The file helpers only compute a File
 * inside such a folder, named by the current time or a given name plus a fixed suffix.
 */
package storage

import app.bootstrap.AppBootstrap
import java.io.File

/**
 * 应用文档存储目录（外部私有files目录下，按需创建）
 */
object StorageDirs {

    private const val DIR_TEMP = "temp"
    private const val DIR_ZIP = "zip"
    private const val DIR_EXPORT = "export"
    private const val DIR_IMAGE = "image"
    private const val DIR_CACHE = "cache"
    private const val DIR_DOCUMENT = "document"

    private fun rootDir(): File? {
        val context = AppBootstrap.appContext
        // getExternalFilesDir gives null when shared storage is unavailable, and files then land
        // in internal storage.
        return context.getExternalFilesDir(null) ?: context.filesDir
    }

    private fun dir(vararg names: String): File? {
        var dir = rootDir() ?: return null
        // Each name nests one level deeper, so dir(DIR_DOCUMENT, "abc") is files/document/abc, and
        // mkdirs creates both levels.
        names.forEach { dir = File(dir, it) }
        if (!dir.exists() && !dir.mkdirs()) return null
        return dir
    }

    /**
     * The name is a millisecond timestamp, so two files made in the same millisecond in one folder
     * get the same name.
     */
    private fun newName(): String = System.currentTimeMillis().toString()

    fun getTempDir(): File? = dir(DIR_TEMP)

    fun getZipDir(): File? = dir(DIR_ZIP)

    fun getExportDir(): File? = dir(DIR_EXPORT)

    fun getImageDir(): File? = dir(DIR_IMAGE)

    fun getCacheDir(): File? = dir(DIR_CACHE)

    /** 每个文档一个目录 */
    fun getDocumentDir(did: String?): File? {
        // A null or empty id gives null rather than the document root itself.
        if (did.isNullOrEmpty()) return null
        return dir(DIR_DOCUMENT, did)
    }

    /** 试卷的页面图片放在其文档目录里（云同步整目录上传、下载） */
    fun getPaperDir(paperId: String?): File? = getDocumentDir(paperId)

    /** 新的图片文件（未创建） */
    fun createImageFile(): File? = getImageDir()?.let { File(it, newName() + ".jpg") }

    /** 新的导出图片文件（未创建） */
    fun createExportFile(): File? = getExportDir()?.let { File(it, newName() + ".jpg") }

    /** 新的导出Word文件（未创建） */
    fun getExportFile(): File? = getExportDir()?.let { File(it, newName() + ".docx") }

    fun getPdfFile(name: String?): File? = namedFile(getExportDir(), name, ".pdf")

    fun getDocFile(name: String?): File? = namedFile(getExportDir(), name, ".docx")

    fun getImageFile(name: String?): File? = namedFile(getImageDir(), name, ".jpg")

    private fun namedFile(dir: File?, name: String?, suffix: String): File? {
        // Null when the folder could not be made or the name is empty. For example, name report in
        // the export folder gives export/report.pdf; whether that file exists is not checked.
        if (dir == null || name.isNullOrEmpty()) return null
        return File(dir, name + suffix)
    }
}
