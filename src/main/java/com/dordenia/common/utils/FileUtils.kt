/*
 * Gives null-safe helpers for files, the app's own package archive and asset copies. Most methods
 * return false or null on bad input or an error instead of throwing. copy, move and copyAssetFile
 * all follow the same path: check the arguments, prepare the destination's parent through
 * createOrExistsDir, then stream the bytes through writeFileFromInputStream. That method creates
 * the file, writes it in 8 KB chunks and closes only its own output stream, so each caller closes
 * its own input in a finally block. getFileNameFromUrl and its private helpers work out a file
 * name from a URL.
 */
package com.dordenia.common.utils

import android.content.Context
import app.bootstrap.AppBootstrap
import app.log.AppLogger
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.util.zip.ZipFile

object FileUtils {

    private const val UNIX_SEPARATOR = '/'
    private const val WINDOWS_SEPARATOR = '\\'
    private const val NOT_FOUND = -1

    /**
     * sourceDir of the app's applicationInfo is the path of the installed package archive, which
     * readOriginSourceData can open as a zip.
     */
    @JvmStatic
    fun getAppOriginSourcePath() : String? {
        return AppBootstrap.appContext.applicationInfo.sourceDir
    }

    /**
     * Reads the stream to its end without closing it; the caller still owns the stream.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readFileAllBytes(input : InputStream?) : ByteArray? {
        if(input == null) {
            return null
        }

        return input.readBytes()
    }

    /**
     * Returns the bytes of the first zip entry whose name starts with dataFile and ends with
     * suffixName. For example, dataFile "assets/cfg" and suffixName ".bin" match
     * "assets/cfg_v2.bin". Any exception gives null, just as when no entry matches.
     */
    @JvmStatic
    fun readOriginSourceData(originZip : String?, dataFile : String?, suffixName : String?) : ByteArray? {
        if(originZip.isNullOrEmpty() || dataFile.isNullOrEmpty() || suffixName.isNullOrEmpty()) {
            return null
        }

        try {
            val zipFile = ZipFile(originZip)
            val entries = zipFile.entries()
            entries?.let {
                while (entries.hasMoreElements()) {
                    val entry = entries.nextElement()
                    val entryName = entry.name
                    if (entryName.startsWith(dataFile) && entryName.endsWith(suffixName)) {
                        val input = zipFile.getInputStream(entry)
                        return input.readBytes()
                    }
                }
                return null
            }
            return null
        } catch (t : Throwable) {
            // nothing to do, return null
        }
        return null
    }

    /**
     * The asset's parent folder must exist or be creatable before the asset is opened; the asset
     * stream is closed whatever the outcome.
     */
    fun copyAssetFile(context: Context?, assetPath: String?, destFile: File?): Boolean {
        if (context == null || assetPath.isNullOrEmpty() || destFile == null) {
            return false
        }

        if (!createOrExistsDir(destFile.parentFile)) {
            return false
        }

        var input: InputStream? = null
        return try {
            input = context.assets.open(assetPath)
            writeFileFromInputStream(destFile, input)
        } catch (t: Throwable) {
            false
        } finally {
            closeQuietly(input)
        }
    }

    fun copy(src: File?, dest: File?) : Boolean {
        if(src == null || dest == null) {
            return false
        }

        // File equality compares the path text, so the same file named by two different paths
        // passes this check.
        if(src == dest) {
            return false
        }

        if(!src.exists() || !src.isFile) {
            return false
        }

        // The old destination is removed before the copy starts, so when the write then fails,
        // neither the old nor a new destination file is left.
        if (dest.exists()) {
            if (!dest.delete()) {
                return false
            }
        }

        if(!createOrExistsDir(dest.parentFile)) {
            return false
        }

        var input : FileInputStream? = null
        return try {
            input = FileInputStream(src)
            writeFileFromInputStream(dest, input)
        } catch (t : Throwable) {
            false
        } finally {
            closeQuietly(input)
        }
    }

    fun copy(srcPath : String?, destPath : String?) : Boolean {
        if(srcPath.isNullOrEmpty()) {
            return false
        }
        if(destPath.isNullOrEmpty()) {
            return false
        }
        return copy(File(srcPath), File(destPath))
    }


    /**
     * Only regular files are deleted; a directory or a missing path gives false.
     */
    fun delete(file : File?) : Boolean {
        return try {
            file != null && file.exists() && file.isFile && file.delete()
        } catch (t : Throwable) {
            false
        }
    }

    fun delete(filePath : String?) : Boolean {
        if(filePath.isNullOrEmpty()) {
            return false
        }
        return delete(File(filePath))
    }

    fun deleteFile(file : File?) : Boolean {
        return delete(file)
    }

    fun deleteFile(filePath: String?): Boolean {
        return delete(filePath)
    }

    /**
     * Deletes depth first: files directly, subfolders by recursion. Failures on children are
     * ignored, so the result only says whether the now-empty directory itself was removed. That
     * fails if any child was left behind.
     */
    fun deleteDirectory(directory : File?) : Boolean {
        if(directory == null || !directory.exists() || !directory.isDirectory) {
            return false
        }

        directory.listFiles()?.forEach {
            if(it.isFile) {
                deleteFile(it)
            } else if(it.isDirectory) {
                deleteDirectory(it)
            }
        }
        return directory.delete()
    }

    fun deleteDirectory(dirPath: String?): Boolean {
        if (dirPath.isNullOrEmpty()) {
            return false
        }

        return deleteDirectory(File(dirPath))
    }


    /**
     * Works as a copy followed by deleting src. If that delete fails, the result is false even
     * though dest was already written.
     */
    fun move(src: File?, dest : File?): Boolean {
        if(src == null || dest == null) {
            return false
        }

        if(src == dest) {
            return false
        }

        if(!src.exists() || !src.isFile) {
            return false
        }

        if (dest.exists()) {
            if (!dest.delete()) {
                return false
            }
        }

        if(!createOrExistsDir(dest.parentFile)) {
            return false
        }

        var input : FileInputStream? = null
        return try {
            input = FileInputStream(src)
            writeFileFromInputStream(dest, input) && delete(src)
        } catch (t : Throwable) {
            false
        } finally {
            closeQuietly(input)
        }
    }

    fun move(srcPath: String?, destPath: String?): Boolean {
        if(srcPath.isNullOrEmpty()) {
            return false
        }
        if(destPath.isNullOrEmpty()) {
            return false
        }
        return move(File(srcPath), File(destPath))
    }

    /**
     * Despite its name, this returns true when the name has no NUL character and false when one is
     * present.
     */
    private fun checkIfNullBytePresent(filename: String): Boolean {
        val len = filename.length
        for (i in 0 until len) {
            if (filename[i] == '\u0000') {
                return false
            }
        }
        return true
    }


    /**
     * Returns the text after the last '/' or '\'. With no separator, the index is -1 and the whole
     * string comes back; a name with a NUL character gives null.
     */
    private fun getName(filename: String?): String? {
        if (filename == null) {
            return null
        }

        if (!checkIfNullBytePresent(filename)) {
            return null
        }

        val index = indexOfLastSeparator(filename)
        return filename.substring(index + 1)
    }

    private fun indexOfLastSeparator(filename: String?): Int {
        if (filename == null) {
            return NOT_FOUND
        }
        val lastUnixPos = filename.lastIndexOf(UNIX_SEPARATOR)
        val lastWindowsPos = filename.lastIndexOf(WINDOWS_SEPARATOR)
        // The larger index wins, so mixed separators work: in "a/b\c" the '\' at 3 beats the '/'
        // at 1, giving "c".
        return lastUnixPos.coerceAtLeast(lastWindowsPos)
    }

    fun getFileNameFromUrl(url: String?): String {
        if (url != null) {
            try {
                val path = URL(url).path
                var fileName = getName(path)
                if (fileName.isNullOrEmpty()) {
                    fileName = Md5Utils.md5OfString(url)
                }
                // Used only if the MD5 helper returns null.
                if (fileName == null) {
                    fileName = url
                }
                return fileName
            } catch (t: Throwable) {
            }
        }
        return RandomUtils.randomString(8)
    }

    /**
     * Fails if the new name equals the old one or if a file with the new name already exists in
     * the same folder.
     */
    fun rename(file : File?, newName : String?) : Boolean {
        if(file == null || newName.isNullOrEmpty()) {
            return false
        }

        // 新的文件名和以前文件名相同，则不执行重命名操作
        if(newName == file.name) {
            return false
        }

        val newFile = File(file.parent, newName)
        return !newFile.exists() && file.renameTo(newFile)
    }

    fun createOrExistsFile(filePath: String?): Boolean {
        if (filePath.isNullOrEmpty()) {
            return false
        }

        return createOrExistsFile(File(filePath))
    }

    /**
     * When the path already exists, the result is whether it is a regular file, so an existing
     * directory gives false. Otherwise the parent folders are made first and then the empty file
     * is created.
     */
    fun createOrExistsFile(file: File?): Boolean {
        file?.let {
            if (!file.exists()) {
                if (!createOrExistsDir(file.parentFile)) {
                    return false
                }
                return try {
                    file.createNewFile()
                } catch (t: Throwable) {
                    false
                }

            }
        }
        return file?.isFile ?: false
    }

    fun createOrExistsDir(dirPath : String?) : Boolean {
        if(dirPath.isNullOrEmpty()) {
            return false
        }

        return createOrExistsDir(File(dirPath))
    }

    /**
     * An existing path counts only if it is a directory; otherwise mkdirs creates it with any
     * missing parents.
     */
    fun createOrExistsDir(dir : File?) : Boolean {
        return dir?.let {
            try {
                if (dir.exists()) dir.isDirectory else dir.mkdirs()
            } catch (t : Throwable) {
                false
            }
        } ?: false
    }

    /**
     * With append false, the file is truncated and overwritten. The buffered output is closed in
     * finally, which flushes what remains; input is read to its end but left open for the caller
     * to close.
     */
    fun writeFileFromInputStream(file: File?, input: InputStream?, append: Boolean = false): Boolean {
        if (file == null || input == null) {
            return false
        }

        if (!createOrExistsFile(file)) {
            return false
        }

        var output: BufferedOutputStream? = null
        try {
            output = BufferedOutputStream(FileOutputStream(file, append))
            val bytes = ByteArray(8192)
            var readLen = input.read(bytes)
            while (readLen != -1) {
                output.write(bytes, 0, readLen)
                readLen = input.read(bytes)
            }
            return true
        } catch (t: Throwable) {
            AppLogger.errorThrowable("FileUtils", t)
            return false
        } finally {
            closeQuietly(output)
        }
    }

}
