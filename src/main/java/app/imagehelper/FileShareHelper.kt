/*
 * Shares local files through the system chooser. The public methods only decide the MIME type.
 * share drops paths that are not existing files, turns the rest into content URIs through
 * FileUriProvider, and sends one stream or several.
 */
package app.imagehelper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import storage.FileUriProvider
import java.io.File

/**
 * 通过系统分享面板分享本地文件
 */
object FileShareHelper {

    fun shareFile(context: Context?, path: String?) {
        if (path.isNullOrEmpty()) return
        share(context, listOf(path), null)
    }

    fun shareFiles(context: Context?, paths: List<String>?) {
        share(context, paths, null)
    }

    fun shareImage(context: Context?, path: String?) {
        if (path.isNullOrEmpty()) return
        share(context, listOf(path), "image/*")
    }

    fun shareImages(context: Context?, paths: List<String>?) {
        share(context, paths, "image/*")
    }

    private fun mimeOf(file: File): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "*/*"

    private fun share(context: Context?, paths: List<String>?, type: String?) {
        context ?: return
        val files = paths.orEmpty().map { File(it) }.filter { it.isFile }
        if (files.isEmpty()) return
        val uris = ArrayList<Uri>(files.map { FileUriProvider.getUri(context, it) })
        val mime = type ?: files.map { mimeOf(it) }.distinct().singleOrNull() ?: "*/*"
        val intent = if (uris.size == 1) {
            Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris[0])
        } else {
            Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        }
        intent.type = mime
        // The receiving app can read the URIs only with this grant.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val chooser = Intent.createChooser(intent, "分享")
        // Starting an activity from a context that is not an activity needs a new task.
        if (context !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Errors on start, such as no app to handle the intent, are swallowed.
        runCatching { context.startActivity(chooser) }
    }
}
