/*
 * Wraps Glide so callers can load an image source into an ImageView with an optional placeholder,
 * error image and one bitmap transformation, and lets the app drop or trim Glide's memory cache.
 * Every public load method funnels into loadInternal, which builds one RequestOptions and starts a
 * request bound to the view. It falls back to a transparent drawable when the source is null or
 * building the request throws.
 */
package image.loader

import android.annotation.SuppressLint
import android.content.ComponentCallbacks2
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.MaskTransformation
import java.io.File

object ImageLoader {
    private val emptyDrawable = ColorDrawable(Color.TRANSPARENT)
    /**
     * Transparent drawable shown when the source is null or the request cannot be built; it is
     * separate from the caller's error image, which only Glide shows on a failed load.
     */
    private val errorDrawable = ColorDrawable(Color.TRANSPARENT)
    
    /**
     * 加载图片到ImageView
     * 
     * @param imageView 目标ImageView
     * @param model 图片源（URL、文件路径、Drawable等）
     * @param placeholder 占位图
     * @param error 错误图
     */
    @JvmStatic
    fun load(
        imageView: ImageView,
        model: Any?,
        placeholder: Any? = null,
        error: Any? = null
    ) {
        loadInternal(imageView, model, placeholder, error, transformation = null)
    }
    
    /**
     * Shared path for every load here; none of the public wrappers pass crossFade, so they all
     * fade in, and each call applies at most one transformation.
     */
    @JvmStatic
    @SuppressLint("CheckResult")
    fun loadInternal(
        imageView: ImageView,
        model: Any?,
        placeholder: Any?,
        error: Any?,
        crossFade: Boolean = true,
        transformation: Transformation<Bitmap>? = null
    ) {
        // A null source returns before any Glide request is made, so the caller's placeholder and
        // error image are not shown; the view just goes transparent.
        if (model == null) {
            imageView.setImageDrawable(errorDrawable)
            return
        }
        
        try {
            val requestOptions = RequestOptions().apply {
                // 设置占位图
                placeholder?.let {
                    // Only an Int, taken as a drawable resource id, or a Drawable is used; any
                    // other type, such as a String, is silently ignored and no placeholder is set.
                    when (it) {
                        is Int -> placeholder(it)
                        is Drawable -> placeholder(it)
                        else -> { }
                    }
                }
                
                // 设置错误图
                error?.let {
                    // Same rule as the placeholder: an Int resource id or a Drawable, anything
                    // else is dropped.
                    when (it) {
                        is Int -> error(it)
                        is Drawable -> error(it)
                        else -> { }
                    }
                }
                
                if (transformation != null) {
                    transform(transformation)
                }
                
                diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                
                // 如果是文件路径，添加签名以支持缓存刷新
                if (model is String) {
                    val file = File(model)
                    // A path to an existing regular file gets a signature of path plus
                    // modification time, so a rewritten file misses the old cache entry:
                    // "/data/a.png" modified at 1000 gives key "/data/a.png_1000", and a rewrite
                    // at 2000 gives a new key. URLs and missing paths keep Glide's default key.
                    if (file.exists() && file.isFile) {
                        signature(ObjectKey(model + "_" + file.lastModified()))
                    }
                }
            }
            
            val requestBuilder = Glide.with(imageView)
                .load(model)
                .apply(requestOptions)
            
            // 需要时使用交叉淡入动画
            if (crossFade) {
                requestBuilder
                    .transition(DrawableTransitionOptions.withCrossFade())
            }
            
            // into() starts the load and replaces any earlier request aimed at this view, so quick
            // rebinds, as in list rows, end up showing only the last source.
            requestBuilder.into(imageView)
        } catch (e: Throwable) {
            imageView.setImageDrawable(errorDrawable)
        }
    }
    
    /**
     * 加载模糊图片
     * 
     * @param imageView 目标ImageView
     * @param model 图片源
     * @param placeholder 占位图
     * @param error 错误图
     */
    @JvmStatic
    fun loadBlurred(
        imageView: ImageView,
        model: Any?,
        placeholder: Any? = null,
        error: Any? = null
    ) {
        // Uses the library's no-argument blur; the Kotlin extension of the same name lets the
        // caller choose radius and sampling instead.
        loadInternal(imageView, model, placeholder, error, transformation = BlurTransformation())
    }
    
    /**
     * 加载圆形裁剪图片
     * 
     * @param imageView 目标ImageView
     * @param model 图片源
     * @param placeholder 占位图
     * @param error 错误图
     */
    @JvmStatic
    fun loadCircleCrop(
        imageView: ImageView,
        model: Any?,
        placeholder: Any? = null,
        error: Any? = null
    ) {
        loadInternal(imageView, model, placeholder, error, transformation = CircleCrop())
    }
    
    /**
     * 加载圆角图片
     * 
     * @param imageView 目标ImageView
     * @param model 图片源
     * @param radius 圆角半径
     * @param placeholder 占位图
     * @param error 错误图
     */
    @JvmStatic
    fun loadRoundedCorners(
        imageView: ImageView,
        model: Any?,
        radius: Int,
        placeholder: Any? = null,
        error: Any? = null
    ) {
        loadInternal(imageView, model, placeholder, error, transformation = RoundedCorners(radius))
    }
    
    /**
     * 使用drawable资源变换加载图片
     * 
     * @param imageView 目标ImageView
     * @param model 图片源
     * @param resourceId 变换使用的drawable资源ID
     * @param placeholder 占位图
     * @param error 错误图
     */
    @JvmStatic
    fun loadWithDrawableRes(
        imageView: ImageView,
        model: Any?,
        @DrawableRes resourceId: Int,
        placeholder: Any? = null,
        error: Any? = null
    ) {
        // MaskTransformation draws the loaded bitmap through the shape of the given drawable
        // resource, so that drawable decides which areas stay visible.
        loadInternal(imageView, model, placeholder, error, transformation = MaskTransformation(resourceId))
    }
    
    /**
     * 清除内存缓存
     * 
     * @param context Context
     */
    fun clearMemoryCache(context: Context?) {
        // A null context does nothing; exceptions are swallowed, so a call Glide rejects, such as
        // clearMemory off the main thread, fails without notice.
        context?.let {
            try {
                Glide.get(it).clearMemory()
            } catch (e: Throwable) {
                // 静默处理异常
            }
        }
    }
    
    /**
     * 裁剪内存，界面隐藏时直接清空内存缓存
     * 
     * @param context Context
     * @param level 裁剪等级
     */
    fun trimMemory(context: Context?, level: Int) {
        context?.let {
            try {
                when (level) {
                    // When the UI is hidden the whole memory cache is dropped; every other level,
                    // e.g. TRIM_MEMORY_RUNNING_LOW, goes to Glide's own trimMemory, which decides
                    // how much to release.
                    ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN -> {
                        Glide.get(it).clearMemory()
                    }
                    else -> {
                        Glide.get(it).trimMemory(level)
                    }
                }
            } catch (e: Throwable) {
                // 静默处理异常
            }
        }
    }
}
