/*
 * Resolves the app cache directory, preferring external over internal storage, and builds named
 * subdirectories under it, creating them when missing. Each getter returns null when the context
 * is null or the folder cannot be made.
 */
package storage

import android.content.Context
import java.io.File

/**
 * 应用缓存目录及其子目录（按需创建）
 */
object CacheDirs {

    private const val DIR_LOG = "log"
    private const val DIR_DOWNLOAD = "download"
    private const val DIR_UPDATE = "update"
    private const val DIR_VOICE = "voice"

    fun getCacheDir(context: Context?): File? {
        context ?: return null
        return context.externalCacheDir ?: context.cacheDir
    }

    /** 缓存目录下名为[sub]的子目录；[sub]为空时即缓存目录 */
    fun getDir(context: Context?, sub: String? = null): File? {
        val cacheDir = getCacheDir(context) ?: return null
        val dir = if (sub.isNullOrEmpty()) cacheDir else File(cacheDir, sub)
        // Null is returned only when the path is missing and mkdirs fails; an existing path is
        // returned as is.
        if (!dir.exists() && !dir.mkdirs()) return null
        return dir
    }

    fun getLogDir(context: Context?): File? = getDir(context, DIR_LOG)

    fun getDownloadDir(context: Context?): File? = getDir(context, DIR_DOWNLOAD)

    fun getUpdateDir(context: Context?): File? = getDir(context, DIR_UPDATE)

    fun getVoiceDir(context: Context?): File? = getDir(context, DIR_VOICE)
}
