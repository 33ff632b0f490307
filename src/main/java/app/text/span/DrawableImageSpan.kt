/*
 * Supplies the image that DrawableSpan draws, from a bitmap, a ready drawable, a drawable resource
 * or a content URI. Bitmap and drawable sources are stored and returned as they are. Resource and
 * URI sources are loaded in createDrawable, which the base class calls again whenever its weakly
 * held copy is gone. setSize chooses between scaled drawing and drawing at the drawable's own
 * bounds.
 */
package app.text.span

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import androidx.annotation.DrawableRes
import java.io.InputStream

class DrawableImageSpan : DrawableSpan {

    private var context: Context? = null
    private var drawable: Drawable? = null
    private var uri: Uri? = null
    @DrawableRes
    private var resourceId = 0

    /**
     * Zero means no explicit size, so the base class measures and draws from the drawable's bounds
     * instead of scaling.
     */
    private var width = 0
    private var height = 0

    /**
     * Set only by the drawable and URI constructors; the URI form stores uri.toString().
     */
    var source: String? = null
        private set

    constructor(context: Context?, bitmap: Bitmap, alignment: Int = ALIGN_BOTTOM) : super(
        alignment
    ) {
        this.context = context

        this.drawable = context?.let { BitmapDrawable(it.resources, bitmap) }
            ?: BitmapDrawable(bitmap)

        // Negative intrinsic sizes, which a drawable reports when it has none, are clamped to 0 so
        // the bounds never become inverted.
        val width = drawable!!.intrinsicWidth
        val height = drawable?.intrinsicHeight ?: 0
        drawable?.setBounds(0, 0, if (width > 0) width else 0, if (height > 0) height else 0)
    }

    constructor (context: Context, @DrawableRes resourceId: Int, alignment: Int = ALIGN_BOTTOM) : super(
        alignment
    ) {
        this.context = context
        this.resourceId = resourceId
    }

    constructor(
        drawable: Drawable?,
        source: String? = null,
        alignment: Int = ALIGN_BOTTOM,
    ) : super(alignment) {
        // Bounds stay as the caller set them; with no size set, the base class reads them as the
        // span's width and height.
        this.drawable = drawable
        this.source = source
    }

    constructor(context: Context, uri: Uri, alignment: Int = ALIGN_BOTTOM) : super(
        alignment
    ) {
        this.context = context
        this.uri = uri
        this.source = uri.toString()
    }

    override fun createDrawable(): Drawable? {
        // A stored drawable is returned directly, so the bitmap and drawable forms never reach the
        // loading code below.
        drawable?.let {
            return it
        }
        var drawable: Drawable? = null
        if (uri != null) {
            var stream: InputStream? = null
            try {
                val contentResolver = context!!.contentResolver
                // Any failure while opening or decoding lands in the catch, which logs it and
                // leaves the result null.
                stream = contentResolver.openInputStream(uri!!)
                val bitmap = BitmapFactory.decodeStream(stream)
                drawable = BitmapDrawable(context!!.resources, bitmap)
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                stream!!.close()
            } catch (e: Exception) {
                Log.e("JBUIImageSpan", "Failed to loaded content $uri", e)
            }
        } else {
            try {
                // This branch runs for the resource form; a missing resource is caught and yields
                // null.
                drawable = context?.getDrawable(resourceId)
                drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            } catch (e: Exception) {
                Log.e("JBUIImageSpan", "Unable to find resource: $resourceId")
            }
        }
        return drawable
    }

    override fun getHeight(): Int = height

    override fun getWidth(): Int = width

    /**
     * Both values must be positive for the base class to scale the image into this box; if either
     * is 0 or below, the base class falls back to the drawable's own bounds.
     */
    fun setSize(width: Int, height: Int) {
        this.width = width
        this.height = height
    }
}
