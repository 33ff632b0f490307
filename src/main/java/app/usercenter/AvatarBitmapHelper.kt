/*
 * Turns picked or captured images into avatar files in the propic cache directory.
 * saveImageFromUri first reads only the image bounds and MIME type and creates a uniquely named
 * file for that type. It then either decodes the image again downscaled to fit 200 by 200 and
 * re-encodes it under a size cap, or copies the raw bytes unchanged. decodeScaledBitmap picks the
 * target size, gets a sample size from calculateSampleSize and draws the decoded bitmap scaled
 * onto a fresh canvas. saveBitmapToCache and saveBitmapAsJpeg write an existing Bitmap instead,
 * the first with the size cap and the second at full quality.
 */
package app.usercenter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import app.bootstrap.AppBootstrap
import com.dordenia.common.utils.closeQuietly
import com.dordenia.common.utils.runSafely
import storage.CacheDirs
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.math.roundToInt

/**
 * 头像处理工具类
 *
 */
object AvatarBitmapHelper {
    const val PROPIC_DIR = "propic"
    /**
     * Seeded from the clock when the object is first used and advanced by generateFileName, so
     * file names never repeat within one process run.
     */
    private var lastTimeMillis = System.currentTimeMillis()

    /**
     * Bound for both sides of a scaled avatar. MAX_HEIGHT follows it, so the target box is square.
     */
    const val MAX_WIDTH = 200
    const val MAX_HEIGHT = MAX_WIDTH

    /**
     * Only image/png selects PNG; every other MIME type, including null, is written as JPEG.
     */
    private fun saveBitmapToFile(file: File?, bitmap: Bitmap?, mimeType: String? = "image/jpeg") {
        if (file == null || bitmap == null) {
            return
        }

        var format = Bitmap.CompressFormat.JPEG
        if (mimeType == "image/jpeg") {
            format = Bitmap.CompressFormat.JPEG
        }
        if (mimeType == "image/png") {
            format = Bitmap.CompressFormat.PNG
        }

        var fos: FileOutputStream? = null
        var baos: ByteArrayOutputStream? = null
        // The bitmap is compressed into memory first, so its size can be checked before anything
        // is written to disk.
        try {
            fos = FileOutputStream(file)
            baos = ByteArrayOutputStream()
            var quality = 95
            bitmap.compress(format, quality, baos)
            // Lowers quality by 10 while the output exceeds 200 KB, stepping 95, 85, and so on
            // down to 15 at the lowest. If even quality 15 is larger, that result is written
            // anyway. PNG ignores quality, so for PNG this loop re-encodes without shrinking the
            // output.
            while (baos.size() > 200f * 1024f && quality > 15) {
                quality -= 10
                baos.reset()
                bitmap.compress(format, quality, baos)
            }
            baos.writeTo(fos)
        } catch (e: Exception) {
            // Failures are only logged; the method reports nothing back to its caller.
            e.printStackTrace()
        } finally {
            closeQuietly(baos)
            closeQuietly(fos)
        }
    }

    /**
     * Copies the raw bytes from the content URI in 4 KB chunks. Returns saveFile on success, and
     * null when either argument is null, the resolver gives no stream, or any Throwable is thrown.
     */
    fun copyUriToFile(uri: Uri?, saveFile: File?): File? {
        if (saveFile == null || uri == null) {
            return null
        }

        val context = AppBootstrap.appContext
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            inputStream = context.contentResolver.openInputStream(uri)
            if (inputStream == null) {
                return null
            }
            outputStream = FileOutputStream(saveFile)
            val byteArray = ByteArray(4096)
            val bufferedInputStream = BufferedInputStream(inputStream, byteArray.size)
            val bufferedOutputStream = BufferedOutputStream(outputStream, byteArray.size)

            while (true) {
                val len = bufferedInputStream.read(byteArray, 0, byteArray.size)
                if (len == -1) {
                    break
                }
                bufferedOutputStream.write(byteArray, 0, len)
            }
            bufferedOutputStream.flush()
            bufferedInputStream.close()
            bufferedOutputStream.close()
        } catch (e: Throwable) {
            return null
        } finally {
            // Closing the underlying streams again covers the paths where an exception skipped the
            // buffered close calls.
            closeQuietly(inputStream)
            closeQuietly(outputStream)
        }
        return saveFile
    }

    /**
     * width and height are the full source dimensions from a bounds-only decode; non-positive
     * values return null.
     */
    private fun decodeScaledBitmap(context: Context, uri: Uri, width: Int, height: Int): Bitmap? {
        val desireWidth: Int
        val desireHeight: Int

        if (width <= 0 || height <= 0) {
            return null
        }

        // Fit the image into MAX_WIDTH x MAX_HEIGHT, keeping the aspect ratio
        val scale = width / height.toFloat()
        // Examples: 150x100 stays 150x100, 1000x500 becomes 200x100, 500x1000 becomes 100x200, and
        // 400x400 becomes 200x200.
        if (height <= MAX_HEIGHT && width <= MAX_WIDTH) {
            desireWidth = width
            desireHeight = height
        } else if (scale < 1) {
            desireHeight = MAX_HEIGHT
            desireWidth = (desireHeight / height.toFloat() * width).toInt()
        } else if (scale > 1) {
            desireWidth = MAX_WIDTH
            desireHeight = (desireWidth / width.toFloat() * height).toInt()
        } else {
            desireWidth = MAX_WIDTH
            desireHeight = MAX_HEIGHT
        }

        val resolver = context.contentResolver
        val inputStream = resolver?.openInputStream(uri)
        val options = BitmapFactory.Options()
        // The stream is opened again here because the bounds pass in saveImageFromUri already read
        // and closed its own stream.
        options.inSampleSize = calculateSampleSize(width, height, desireWidth, desireHeight)
        options.inJustDecodeBounds = false
        options.inPurgeable = true
        options.inInputShareable = true
        options.inTempStorage = ByteArray(16 * 1024)

        var sourceBitmap: Bitmap? = null
        // The sample size shrinks the image only in coarse steps during decoding; the canvas below
        // does the rest of the scaling.
        sourceBitmap = runSafely { BitmapFactory.decodeStream(inputStream, null, options) }
        closeQuietly(inputStream)

        var bitmapResult: Bitmap? = runSafely {
            Bitmap.createBitmap(desireWidth, desireHeight, Bitmap.Config.ARGB_8888)
        }
        if (sourceBitmap != null && bitmapResult != null) {
            // outWidth and outHeight now hold the decoded, sampled size. For 1000x500 the sample
            // size is 5, which BitmapFactory rounds down to a power of two, 4. The decode is then
            // 250x125, and both factors are 0.8.
            val scaledWidth = desireWidth / options.outWidth.toFloat()
            val scaledHeight = desireHeight / options.outHeight.toFloat()
            val pX = desireWidth / 2.0f
            val pY = desireHeight / 2.0f
            val matrix = Matrix()
            // Scaling about the centre, while drawing the source centred on the same point, makes
            // the image fill the target edge to edge.
            matrix.setScale(scaledWidth, scaledHeight, pX, pY)

            val canvas = Canvas(bitmapResult)
            canvas.setMatrix(matrix)
            canvas.drawBitmap(
                sourceBitmap,
                pX - sourceBitmap.width / 2,
                pY - sourceBitmap.height / 2,
                Paint(Paint.FILTER_BITMAP_FLAG)
            )
            // The source is freed once drawn, and only the new bitmap is returned;
            // saveImageFromUri recycles it after saving.
            sourceBitmap.recycle()
            return bitmapResult
        }
        return null
    }

    /**
     * Starts from the smaller of the rounded width and height ratios, then raises it until the
     * decoded pixel count is at most twice the target's. For 4000x3000 into 200x150 both ratios
     * are 20, and 12,000,000 / 400 = 30,000 is within 60,000, so 20 is returned. A source that
     * already fits gets 1.
     */
    private fun calculateSampleSize(inWidth: Int, inHeight: Int, outWidth: Int, outHeight: Int): Int {
        var widthSize: Int
        var heightSize: Int
        var sampleSize = 1
        if (inHeight > outHeight || inWidth > outWidth) {
            widthSize = (inWidth / outWidth.toFloat()).roundToInt()
            heightSize = (inHeight / outHeight.toFloat()).roundToInt()
            sampleSize = if (widthSize < heightSize) widthSize else heightSize
        }
        // Keep the decoded pixel count within twice the target size
        val totalPixels = inWidth.toFloat() * inHeight.toFloat()
        val maxRatio = 2 * outWidth.toFloat() * outHeight.toFloat()
        while (totalPixels / (sampleSize * sampleSize) > maxRatio) {
            sampleSize++
        }
        return sampleSize
    }

    /**
     * Returns null when the cache directory is unavailable. Names get .jpg or .png only for those
     * two MIME types; any other type leaves the name without an extension.
     */
    private fun createImageFile(context: Context, mimeType: String? = "image/jpeg"): File? {
        val cacheDir = CacheDirs.getDir(context, PROPIC_DIR) ?: return null

        var name = generateFileName()
        if (mimeType == "image/jpeg") {
            name = "$name.jpg"
        }
        if (mimeType == "image/png") {
            name = "$name.png"
        }

        val file = File(cacheDir, name)
        // The file is created up front, inside runSafely. An existing file with the same name is
        // reused and later overwritten.
        if (!file.exists()) {
            runSafely { file.createNewFile() }
        }
        return file
    }

    /**
     * Writes at quality 100 with no size cap, unlike saveBitmapToFile. Returns null on an
     * IOException and destFile otherwise.
     */
    fun saveBitmapAsJpeg(bitmap: Bitmap?, destFile: File?): File? {
        if (bitmap == null || destFile == null) {
            return null
        }

        var fos: FileOutputStream? = null
        var baos: ByteArrayOutputStream? = null
        try {
            baos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)

            fos = FileOutputStream(destFile)
            fos.write(baos.toByteArray())
            baos.flush()
            fos.flush()
        } catch (e: IOException) {
            return null
        } finally {
            closeQuietly(fos)
            closeQuietly(baos)
        }
        return destFile
    }

    /**
     * Always writes JPEG under the 200 KB cap, to a new file in the propic cache directory.
     */
    fun saveBitmapToCache(context: Context?, bitmap: Bitmap?): File? {
        if (context == null || bitmap == null) {
            return null
        }
        val uFile = createImageFile(context) ?: return null
        saveBitmapToFile(uFile, bitmap)
        return uFile
    }

    /**
     * With toCachePath true it stores a downscaled, re-encoded copy; with false it copies the
     * original bytes unchanged into a file named for the same MIME type.
     */
    fun saveImageFromUri(context: Context?, uri: Uri?, toCachePath: Boolean): File? {
        if (context == null || uri == null) {
            return null
        }
        val resolver = context.contentResolver
        var inputStream = if (resolver != null) resolver.openInputStream(uri) else null

        var options = BitmapFactory.Options()
        // A bounds-only decode reads the size and MIME type without allocating pixels. The stream
        // is used up afterwards, which is why decodeScaledBitmap opens its own.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeStream(inputStream, null, options)
        closeQuietly(inputStream)

        val mimeType = options.outMimeType
        val destFile = createImageFile(context, mimeType) ?: return null

        if (toCachePath) {
            val bitmap = decodeScaledBitmap(context, uri, options.outWidth, options.outHeight)
            if (bitmap == null) {
                return null
            }
            saveBitmapToFile(destFile, bitmap, mimeType)
            bitmap.recycle()
        } else {
            copyUriToFile(uri, destFile)
        }
        return destFile
    }

    /**
     * Adding 9 per call keeps names increasing even when several files are made within the same
     * millisecond.
     */
    private fun generateFileName(): String {
        lastTimeMillis += 9
        return "$lastTimeMillis"
    }
}
