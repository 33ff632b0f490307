/*
 * Saves images either as a file on disk or as a new gallery entry through MediaStore. compress
 * encodes bitmaps in the format that the name's extension picks. insertImage creates the gallery
 * entry, lets a writer fill it, and removes the entry again when writing fails. Exceptions inside
 * the write steps become false instead of being thrown.
 */
package app.imagehelper

import android.content.ContentValues
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.bootstrap.AppBootstrap
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream

/**
 * 图片保存：写入本地文件，或插入系统相册（MediaStore）
 */
object BitmapSaver {

    private const val ALBUM_DIR = "ExamPaper"

    /** 把 [bitmap] 压缩成 JPEG 写入 [file]，成功返回 true */
    fun saveBitmap(bitmap: Bitmap?, file: File?): Boolean {
        if (bitmap == null || file == null) return false
        return runCatching {
            file.parentFile?.mkdirs()
            // The result of compress is returned, so a bitmap that fails to encode also gives
            // false.
            FileOutputStream(file).use { compress(bitmap, file.name, it) }
        }.getOrDefault(false)
    }

    fun save(bitmap: Bitmap?, file: File?): Boolean = saveBitmap(bitmap, file)

    fun saveToFile(bitmap: Bitmap?, file: File?): Boolean = saveBitmap(bitmap, file)

    /** 把 [bitmap] 存入系统相册 */
    fun saveToAlbum(bitmap: Bitmap?): Boolean {
        bitmap ?: return false
        // The name x.jpg only steers compress to JPEG, which matches the image/jpeg type derived
        // from the display name.
        return insertImage("IMG_${System.currentTimeMillis()}.jpg") { compress(bitmap, "x.jpg", it) }
    }

    /** 把图片文件 [path] 以 [name] 存入系统相册 */
    fun saveToAlbum(path: String?, name: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val source = File(path)
        if (!source.isFile) return false
        val displayName = if (name.isNullOrEmpty()) source.name else name
        return insertImage(displayName) { out ->
            FileInputStream(source).use { it.copyTo(out) }
            true
        }
    }

    fun saveToGallery(path: String?, name: String?): Boolean = saveToAlbum(path, name)

    fun saveImageToAlbum(path: String?, name: String?): Boolean = saveToAlbum(path, name)

    private fun compress(bitmap: Bitmap, name: String, out: OutputStream): Boolean {
        val format = if (name.endsWith(".png", true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        // Quality 95 applies to JPEG; PNG is lossless and ignores it.
        return bitmap.compress(format, 95, out)
    }

    private fun mimeType(name: String): String =
        if (name.endsWith(".png", true)) "image/png" else "image/jpeg"

    private fun insertImage(name: String, write: (OutputStream) -> Boolean): Boolean = runCatching {
        val resolver = AppBootstrap.application.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, name)
            put(MediaStore.Images.Media.MIME_TYPE, mimeType(name))
            // RELATIVE_PATH exists only from Android 10 (API 29), so older versions get no album
            // folder here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + ALBUM_DIR)
            }
        }
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
        val written = resolver.openOutputStream(uri)?.use(write) ?: false
        // Deleting the half-created entry keeps an empty image out of the gallery when the stream
        // could not be opened or the writer returned false.
        if (!written) resolver.delete(uri, null, null)
        written
    }.getOrDefault(false)
}
