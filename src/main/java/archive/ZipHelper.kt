/*
 * Packs a file or folder into a zip and unpacks one, using AES-256 encryption when a password is
 * given. Both methods return false instead of throwing.
 */
package archive

import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.AesKeyStrength
import net.lingala.zip4j.model.enums.EncryptionMethod
import java.io.File

/**
 * 云同步用的加密压缩/解压（zip4j，AES-256）
 */
object ZipHelper {

    /** 把 srcDir 目录（含目录本身）压缩到 zipPath */
    fun zip(srcDir: String, zipPath: String, password: String?): Boolean = runCatching {
        val src = File(srcDir)
        // A missing source gives false before any zip file is created.
        if (!src.exists()) return false
        val params = ZipParameters()
        // Without a password the archive is written unencrypted.
        val zipFile = if (password.isNullOrEmpty()) {
            ZipFile(zipPath)
        } else {
            params.isEncryptFiles = true
            params.encryptionMethod = EncryptionMethod.AES
            params.aesKeyStrength = AesKeyStrength.KEY_STRENGTH_256
            ZipFile(zipPath, password.toCharArray())
        }
        // use closes the ZipFile after the add, on failure as well.
        zipFile.use {
            if (src.isDirectory) it.addFolder(src, params) else it.addFile(src, params)
        }
        true
    }.getOrDefault(false)

    fun zipWithPassword(srcDir: String, zipPath: String, password: String?): Boolean = zip(srcDir, zipPath, password)

    fun unzip(zipPath: String, destDir: String, password: String?): Boolean = runCatching {
        // Any exception while opening or extracting ends as false.
        val zipFile = if (password.isNullOrEmpty()) ZipFile(zipPath) else ZipFile(zipPath, password.toCharArray())
        zipFile.use { it.extractAll(destDir) }
        true
    }.getOrDefault(false)
}
