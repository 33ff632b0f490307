/*
 * Reads app resources through AppBootstrap.appContext and turns exceptions into defaults: 0 for
 * colors, dimensions and ids, and null for drawables, bitmaps and strings. Every name-based lookup
 * goes through getResourceId, which resolves an identifier of the given type in the app's package.
 * The text readers open an asset or raw resource and pass the stream to readStream. They close the
 * stream in finally on every path.
 */
package resource

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import app.bootstrap.AppBootstrap
import app.log.AppLogger
import com.dordenia.common.utils.closeQuietly
import android.content.Context
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

object ResourceManager {

    @JvmStatic
    fun getColor2(@ColorRes resId: Int): Int {
        // The returns inside runCatching leave getColor2 directly. Only a thrown exception, such
        // as one for an unknown id, reaches getOrDefault and yields 0.
        return runCatching {
            // From API 23 the overload that takes a theme is called with a null theme. Older
            // versions only have the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return AppBootstrap.appContext.resources.getColor(resId, null)
            } else {
                return AppBootstrap.appContext.resources.getColor(resId)
            }
        }.getOrDefault(0)
    }

    @JvmStatic
    fun getDimension2(@DimenRes resId: Int): Float {
        return runCatching {
            return AppBootstrap.appContext.resources.getDimension(resId)
        }.getOrDefault(0f)
    }

    @JvmStatic
    fun getDrawable(@DrawableRes resId: Int): Drawable? {
        return runCatching {
            return ResourcesCompat.getDrawable(AppBootstrap.appContext.resources, resId, null)
        }.getOrNull()
    }

    /**
     * These lookups return 0 when the name is not found, because getIdentifier returns 0 then, and
     * also when the lookup throws.
     */
    @JvmStatic
    @ColorRes
    fun getColorId(resourceName: String): Int
            = getResourceId(resourceName, "color")
    @JvmStatic
    @DrawableRes
    fun getDrawableId(resourceName: String): Int
            = getResourceId(resourceName, "drawable")
    @JvmStatic
    @LayoutRes
    fun getLayoutId(resourceName: String): Int
            = getResourceId(resourceName, "layout")
    @JvmStatic
    @DrawableRes
    fun getMipmapId(resourceName: String): Int
            = getResourceId(resourceName, "mipmap")
    @JvmStatic
    @RawRes
    fun getRawId(resourceName: String): Int
            = getResourceId(resourceName, "raw")
    @JvmStatic
    @StringRes
    fun getStringId(resourceName: String): Int
            = getResourceId(resourceName, "string")

    @JvmStatic
    fun getBitmap(@DrawableRes resId: Int): Bitmap? {
        return runCatching {
            // A null result can come from an image that cannot be decoded or from a caught
            // exception.
            return BitmapFactory.decodeResource(AppBootstrap.appContext.resources, resId)
        }.getOrNull()
    }

    @JvmStatic
    fun getString2(@StringRes resId: Int): String? {
        return runCatching{
            return AppBootstrap.appContext.resources.getString(resId)
        }.getOrNull()
    }

    @JvmStatic
    fun readAssetText(context: Context, fileName: String?): String? {
        // A null name returns null before any stream is opened.
        if (fileName == null) { return null }
        var cin: InputStream? = null
        return try {
            cin = context.assets.open(fileName)
            return readStream(cin)
        } catch (e: Exception) {
            null
        } finally {
            // Runs after success or failure, so the asset stream is closed even when reading
            // throws.
            closeQuietly(cin)
        }
    }

    @JvmStatic
    fun readRawText(context: Context, resId: Int): String? {
        var cin: InputStream? = null
        return try {
            cin = context.resources.openRawResource(resId)
            return readStream(cin)
        } catch (e: Exception) {
            null
        } finally {
            // Same cleanup as readAssetText, here for the raw resource stream.
            closeQuietly(cin)
        }
    }

    fun getResourceId(resourceName: String, type: String): Int {
        return runCatching {
            val context = AppBootstrap.appContext
            // If resources is null, the block yields null, which the elvis operator turns into 0.
            context.resources?.getIdentifier(resourceName, type, context.packageName)
        }.onFailure { AppLogger.errorThrowable("Utils.runSafety", it) }.getOrNull() ?: 0
    }

    fun readStream(cin: InputStream?): String? {
        // Null input returns null without creating any readers.
        if (cin == null) { return null }

        var reader: InputStreamReader? = null
        var bufferedReader: BufferedReader? = null
        try {
            reader = InputStreamReader(cin)
            bufferedReader = BufferedReader(reader)
            var line: String? = null
            val sb = StringBuffer("")
            // apply saves each line before the null check, and the loop stops at end of stream.
            // Lines are appended with no separator, so "a\nb" reads back as "ab".
            while (bufferedReader.readLine()?.apply { line = this } != null) {
                sb.append(line)
            }
            return sb.toString()
        } catch (e: Exception) {
            // Any read error discards the text read so far and returns null.
            return null
        } finally {
            // Closes the buffered reader first, then the underlying reader. readAssetText and
            // readRawText still close cin themselves.
            closeQuietly(bufferedReader)
            closeQuietly(reader)
        }
    }

}
