/*
 * Adds Kotlin extension functions on ImageView that forward to ImageLoader with the view as
 * target, so call sites read imageView.load(url). load, loadBlurred and loadWithDrawableRes call
 * loadInternal directly, while the circle and rounded variants delegate to the matching
 * ImageLoader methods; all end in the same request path.
 */
package image.loader

import android.widget.ImageView
import androidx.annotation.DrawableRes
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.MaskTransformation

fun ImageView.load(
    model: Any?,
    placeholder: Any? = null,
    error: Any? = null
) {
    ImageLoader.loadInternal(this, model, placeholder, error, transformation = null)
}

/**
 * 模糊图片加载扩展
 */
fun ImageView.loadBlurred(
    model: Any?,
    placeholder: Any? = null,
    error: Any? = null,
    radius: Int = 25,
    samplingRate: Int = 1
) {
    // Unlike ImageLoader.loadBlurred, lets the caller set blur radius and sampling rate,
    // defaulting to 25 and 1.
    ImageLoader.loadInternal(
        this,
        model,
        placeholder,
        error,
        transformation = BlurTransformation(radius, samplingRate)
    )
}

/**
 * 圆形裁剪扩展
 */
fun ImageView.loadCircleCrop(
    model: Any?,
    placeholder: Any? = null,
    error: Any? = null
) {
    ImageLoader.loadCircleCrop(this, model, placeholder, error)
}

/**
 * 圆角图片扩展
 */
fun ImageView.loadRoundedCorners(
    model: Any?,
    radius: Int,
    placeholder: Any? = null,
    error: Any? = null
) {
    ImageLoader.loadRoundedCorners(this, model, radius, placeholder, error)
}

/**
 * Drawable资源扩展
 */
fun ImageView.loadWithDrawableRes(
    model: Any?,
    @DrawableRes resourceId: Int,
    placeholder: Any? = null,
    error: Any? = null
) {
    ImageLoader.loadInternal(this, model, placeholder, error, transformation = MaskTransformation(resourceId))
}
