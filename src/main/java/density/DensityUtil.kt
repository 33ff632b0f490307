/*
 * Reads Resources.getSystem() metrics on every call, so results follow the system density rather
 * than any app context; every dp helper delegates to dpToPx.
 */
package density

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * dp/sp与px的换算（按系统显示密度）
 */
object DensityUtil {

    private val density: Float
        get() = Resources.getSystem().displayMetrics.density

    private val scaledDensity: Float
        get() = Resources.getSystem().displayMetrics.scaledDensity

    @JvmStatic
    fun dpToPx(dp: Number): Float = dp.toFloat() * density

    @JvmStatic
    fun dp2px(dp: Number): Float = dpToPx(dp)

    @JvmStatic
    fun dpToPxValue(dp: Number): Float = dpToPx(dp)

    @JvmStatic
    fun dpValueToPx(dp: Number): Float = dpToPx(dp)

    @JvmStatic
    fun doubleDpToPx(dp: Double): Float = dpToPx(dp)

    @JvmStatic
    fun dp(dp: Number): Float = dpToPx(dp)

    /**
     * Rounds to the nearest pixel: at density 2.75, 3 dp is 8.25 px, giving 8.
     */
    @JvmStatic
    fun dpIntToPx(dp: Int): Int = dpToPx(dp).roundToInt()

    /**
     * scaledDensity includes the user's font scale, so sp values grow with the system text size.
     */
    @JvmStatic
    fun sp(sp: Number): Float = sp.toFloat() * scaledDensity
}

/** dp -> px */
val Number.dp: Float
    get() = DensityUtil.dpToPx(this)

/** dp -> px (整数) */
val Int.px: Int
    get() = DensityUtil.dpIntToPx(this)
