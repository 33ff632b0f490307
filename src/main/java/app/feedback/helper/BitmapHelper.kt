/*
 * Shrinks an image behind a content Uri and writes it to a new cache file. compressImage first
 * decodes only the bounds and MIME type, then decodeSampledBitmap decodes a subsampled copy and
 * redraws it into a bitmap whose long side is at most 800. createImageFile names the file from the
 * lastTimestamp counter, and saveBitmapToFile lowers the quality until the encoding fits. The Uri
 * is opened twice because the bounds pass uses up its stream.
 */
package app.feedback.helper

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import com.dordenia.common.utils.closeQuietly
import com.dordenia.common.utils.runSafely
import storage.CacheDirs
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlin.math.roundToInt

object BitmapHelper {

    // 可配置参数
    const val MAX_WIDTH = 800
    const val MAX_HEIGHT = 800

    // 图片临时存储目录名
    const val PIC_DIR_NAME = "propic"

    // 文件名序号, 以当前时间为起点
    var lastTimestamp = System.currentTimeMillis()

    /**
     * Picks the decode subsampling factor. It takes the smaller rounded ratio of source side to
     * target side, then raises it until the sampled pixel count is at most twice
     * maxWidth*maxHeight. Example: 1600x1200 into 800x600 gives ratios 2 and 2, and 480000 sampled
     * pixels are under the 960000 limit, so the result is 2.
     */
    fun getSampleSize(width: Int, height: Int, maxWidth: Int, maxHeight: Int): Int {
        var inSampleSize = 1
        if (height > maxHeight || width > maxWidth) {
            val heightRatio = (height.toFloat() / maxHeight).roundToInt()
            val widthRatio = (width.toFloat() / maxWidth).roundToInt()
            inSampleSize = if (heightRatio < widthRatio) heightRatio else widthRatio
        }

        val factor = 2
        val maxSize = factor * maxWidth * maxHeight
        while (width.toFloat() * height / (inSampleSize * inSampleSize) > maxSize) {
            inSampleSize += 1
        }

        return inSampleSize
    }

    /**
     * Uses PNG only for "image/png" and JPEG for anything else, encodes into memory and writes the
     * final bytes to the file. A null file or bitmap does nothing, and exceptions are only
     * printed.
     */
    fun saveBitmapToFile(file: File?, bitmap: Bitmap?, mime: String?) {
        if (file == null || bitmap == null) {
            return
        }

        var format = Bitmap.CompressFormat.JPEG
        if ("image/jpeg" == mime) {
            format = Bitmap.CompressFormat.JPEG
        }
        if ("image/png" == mime ) {
            format = Bitmap.CompressFormat.PNG
        }

        var fos: FileOutputStream? = null
        var bos: ByteArrayOutputStream? = null
        try {
            fos = FileOutputStream(file)
            bos = ByteArrayOutputStream()
            var quality = 95
            bitmap.compress(format, quality, bos)
            // Steps quality down by 10 while the encoding is over 500 KB, trying 95, 85 and so on
            // down to 15 at most. The buffer is reset before each retry.
            while (bos.size() > 500 * 1024 && quality > 15) {
                quality -= 10
                bos.reset()
                bitmap.compress(format, quality, bos)
            }
            bos.writeTo(fos)
        } catch (exp: Exception) {
            exp.printStackTrace()
        } finally {
            closeQuietly(bos)
            closeQuietly(fos)
        }
    }

    /***
     * 由uri创建相应的Bitmap
     */
    @Suppress("SameParameterValue")
    fun decodeSampledBitmap(
        context: Context,
        uri: Uri,
        width: Int, height: Int
    ): Bitmap? {
        // Zero or negative bounds, as from a failed bounds decode, give null before the Uri is
        // opened.
        if (width <= 0 || height <= 0) {
            return null
        }

        var maxWidth = width
        var maxHeight = height
        val widthHeightRatio = width.toFloat() / height.toFloat()
        // Only images larger than 800 on some side are capped. The long side becomes 800 and the
        // short side keeps the aspect ratio, so 1200x1600 becomes 600x800, while a square becomes
        // 800x800.
        if (height > MAX_HEIGHT || width > MAX_WIDTH) {
            maxHeight = MAX_HEIGHT
            maxWidth = MAX_WIDTH
            if (widthHeightRatio < 1) {
                val maxLongSide = MAX_WIDTH.toFloat()
                maxWidth = (maxLongSide / height * width).toInt()
            } else if (widthHeightRatio > 1) {
                val maxLongSide = MAX_WIDTH.toFloat()
                maxHeight = (maxLongSide / width * height).toInt()
            }
        }
        val resolver: ContentResolver? = context.contentResolver
        val inputStream: InputStream? = resolver?.openInputStream(uri)
        val opts = BitmapFactory.Options()

        // 默认使用这种方式处理, 减小图片的内存占用
        opts.inSampleSize = getSampleSize(width, height, maxWidth, maxHeight)
        opts.inJustDecodeBounds = false
        opts.inPurgeable = true
        opts.inInputShareable = true
        opts.inTempStorage = ByteArray(16 * 1024)

        val srcBitmap: Bitmap? = runSafely {
            BitmapFactory.decodeStream(inputStream, null, opts)
        }
        closeQuietly(inputStream)
        val newBitmap: Bitmap? = runSafely {
            Bitmap.createBitmap(maxWidth, maxHeight, Bitmap.Config.ARGB_8888)
        }

        if (srcBitmap != null && newBitmap != null) {
            // After a full decode, outWidth and outHeight hold the subsampled size. These ratios
            // therefore stretch the decoded bitmap to exactly maxWidth x maxHeight around the
            // centre, and drawing it centred on the pivot lines it up with the new bitmap. The
            // source is recycled and the caller owns the returned bitmap.
            val widthRatio = maxWidth.toFloat() / opts.outWidth
            val heightRatio = maxHeight.toFloat() / opts.outHeight
            val pivotX = maxWidth.toFloat() / 2.0f
            val pivotY = maxHeight.toFloat() / 2.0f
            val matrix = Matrix()
            matrix.setScale(widthRatio, heightRatio, pivotX, pivotY)
            val canvas = Canvas(newBitmap)
            canvas.setMatrix(matrix)
            canvas.drawBitmap(
                srcBitmap,
                pivotX - srcBitmap.width / 2,
                pivotY - srcBitmap.height / 2,
                Paint(Paint.FILTER_BITMAP_FLAG)
            )
            srcBitmap.recycle()
            return newBitmap
        }

        return null
    }

    /**
     * 创建一个空的, 图片格式为mime文件
     * @return 创建的File
     */
    fun createImageFile(context: Context, mime: String?): File? {
        // Returns null when the cache directory is unavailable. A MIME type other than JPEG or PNG
        // gives a name with no extension, and the file is returned even if creating it fails.
        val dir = CacheDirs.getDir(context, PIC_DIR_NAME)
        if (dir == null) {
            return null
        }


        var fileName = nextFileName()
        if ("image/jpeg" == mime) {
            fileName += ".jpg"
        }
        if ("image/png" == mime) {
            fileName += ".png"
        }

        val file = File(dir, fileName)
        if (!file.exists()) {
            runSafely {
                file.createNewFile()
            }

        }
        return file
    }

    fun nextFileName(): String {
        // Successive calls return increasing, distinct names, each 9 above the last.
        lastTimestamp += 9L
        return lastTimestamp.toString()
    }

    fun compressImage(context: Context?, uri: Uri?): File? {
        if (context == null || uri == null) {
            return null
        }

        var inputStream = context.contentResolver?.openInputStream(uri)
        // A bounds-only decode fills outWidth, outHeight and outMimeType without allocating
        // pixels. The stream is then closed, and decodeSampledBitmap opens the Uri again.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeStream(inputStream, null, options)
        closeQuietly(inputStream)
        val mimeType = options.outMimeType
        var srcBitmap = decodeSampledBitmap(context, uri, options.outWidth, options.outHeight)

        if (srcBitmap == null) {
            return null
        }

        val file = createImageFile(context, mimeType)
        if (file == null) {
            return null
        }

        // The sampled bitmap is recycled once it is written; the returned file holds the result.
        saveBitmapToFile(file, srcBitmap, mimeType)
        srcBitmap.recycle()

        return file
    }
}
