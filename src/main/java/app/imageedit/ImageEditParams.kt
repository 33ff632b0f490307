/*
 * Holds an edit mode and an optional fragment type; the mode constants are not consecutive: 0 to
 * 2, then 10 to 12.
 */
package app.imageedit

import com.elravia.exampaper.module.imgedit.objects.ImageEditFragmentType

class ImageEditParams(
    val mode: Int,
    val fragmentType: ImageEditFragmentType? = null
) {
    companion object {
        @JvmField val MODE_NONE = 0
        @JvmField val MODE_FILTER = 1
        @JvmField val MODE_CROP = 2
        @JvmField val MODE_ROTATE = 10
        @JvmField val MODE_SIGN = 11
        @JvmField val MODE_ERASE = 12
    }
}
