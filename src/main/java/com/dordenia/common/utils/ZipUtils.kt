/*
 * Writes every regular file under src into zipFile, with paths relative to src, or to its parent
 * when src is a single file, so that entry is just the file name. Empty directories are not
 * stored.
 */
package com.dordenia.common.utils

import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * 压缩文件或目录（目录下的文件以相对路径存入）
 */
object ZipUtils {

    fun zip(src: File, zipFile: File): Boolean {
        if (!src.exists()) return false
        ZipOutputStream(FileOutputStream(zipFile)).use { out ->
            val base = if (src.isDirectory) src else src.parentFile
            src.walkTopDown().filter { it.isFile }.forEach { file ->
                out.putNextEntry(ZipEntry(file.relativeTo(base!!).path))
                file.inputStream().use { it.copyTo(out) }
                out.closeEntry()
            }
        }
        // false comes back only when src is missing; I/O errors propagate as exceptions.
        return true
    }
}
