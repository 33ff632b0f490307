/*
 * Holds static screen and size helpers. They convert dp, sp and px using a density taken from
 * SystemUtils or from the system resources, read system bar heights from the platform "dimen"
 * resources, measure views, and build a pressed-state color list. Most functions keep no state and
 * are marked @JvmStatic, so Java can call them without an instance. The conversions round up with
 * ceil, so a round trip can grow: at density 1.5, 1dp becomes 2px, and 2px converts back to 2dp.
 * scaledToPx chooses between the font scale and the plain density by AppBootstrap.fontAutoMode.
 */
package com.dordenia.common.utils

import android.app.Activity
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View
import androidx.annotation.ColorInt
import app.bootstrap.AppBootstrap
import kotlin.math.ceil

object ScreenUtils {

    /**
     * These resource entry names are looked up in the "android" package by getStatusBarHeight and
     * getNavigationBarHeight.
     */
    const val statusBarHeightName = "status_bar_height"
    const val navigationBarHeightName = "navigation_bar_height"

    /**
     *  创建一个状态感知(ColorStateList)颜色值
     *  即视图: pressed=true, 使用传入的pressedColor; 其他情况使用defaultColor
     *
     *  xml:
     *      <selector>
     *          <item android:state_pressed="true" android:color="#0A00FF00" />
     *          <item android:color="#00000000"/>
     *      </selector>
     *
     *  code:
     *      createColorStateList(Color.TRANSPARENT, Color.parseColor("#0A00FF00"));
     */
    @JvmStatic
    fun createColorStateList(@ColorInt defaultColor: Int, @ColorInt pressedColor: Int): ColorStateList {
        // ColorStateList picks the first state set that matches, so the pressed entry must come
        // before the empty set, which matches every state and serves as the fallback. Index i of
        // color pairs with index i of states.
        val color = intArrayOf(pressedColor, defaultColor)
        val states = arrayOf(
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf()
        )
        return ColorStateList(states, color)
    }

    @JvmStatic
    fun dpToPx(dp: Float): Float {
        // Rounds up to the next whole pixel: at density 2.75, 1dp gives 2.75 and returns 3.0.
        return ceil(getDensity() * dp)
    }

    @JvmStatic
    fun dpToPxValue(dp: Float) = dpToPx(dp)

    /**
     * 创建一个ColorStateList, 轻微点击反馈
     */
    @JvmStatic
    fun createDefaultColorStateList() :ColorStateList {
        return createColorStateList(Color.TRANSPARENT, Color.parseColor("#0A00FF00"))
    }

    /**
     * 获取navigation bar高度
     */
    @JvmStatic
    fun getNavigationBarHeight(): Int {
        // getIdentifier returns 0 when the name is not found, and getDimensionPixelSize with id 0
        // throws Resources.NotFoundException instead of returning a height.
        val resourceIdNav = Resources.getSystem().getIdentifier(navigationBarHeightName, "dimen", "android")
        return Resources.getSystem().getDimensionPixelSize(resourceIdNav)
    }

    /**
     * 桌面分辨率高度
     */
    @JvmStatic
    fun getRealScreenHeight(activity: Activity?): Int {
        // Stays 0 when activity is null or when reading the metrics throws. If defaultDisplay is
        // null, the result comes from an unfilled DisplayMetrics, whose heightPixels is 0.
        var heightPixels = 0
        if (activity != null) {
            runCatching {
                val outMetrics = DisplayMetrics()
                // getRealMetrics reports the full display size, including areas taken by system
                // decorations.
                activity.windowManager?.defaultDisplay?.getRealMetrics(outMetrics)
                outMetrics.heightPixels
            }.getOrNull()?.let { heightPixels = it }
        }
        return heightPixels
    }

    @JvmStatic
    fun getScaledDensity(): Float = Resources.getSystem().displayMetrics.scaledDensity

    @JvmStatic
    fun getDensity(): Float {
        // This density feeds dpToPx, pxToDp and one branch of scaledToPx.
        return SystemUtils.getDensity()
    }

    @JvmStatic
    fun getWindowHeight(): Int {
        return SystemUtils.getScreenHeight()
    }

    @JvmStatic
    fun getWindowWidth(): Int {
        return SystemUtils.getScreenWidth()
    }

    /**
     * 获取status bar高度
     */
    @JvmStatic
    fun getStatusBarHeight(): Int {
        val resIdHeight = Resources.getSystem().getIdentifier(statusBarHeightName, "dimen", "android")
        return Resources.getSystem().getDimensionPixelSize(resIdHeight)
    }

    @JvmStatic
    fun measureViewHeight(view: View): Int {
        // (1 shl 30) - 1 is the largest size a MeasureSpec can hold, because the top two bits
        // carry the mode. AT_MOST with this size lets the view report its wrap size almost without
        // bound, outside any real parent.
        val widthMeasure = View.MeasureSpec.makeMeasureSpec((1 shl 30) - 1, View.MeasureSpec.AT_MOST)
        val heightMeasure = View.MeasureSpec.makeMeasureSpec((1 shl 30) - 1, View.MeasureSpec.AT_MOST)
        // measure() overwrites the view's measured size, so this changes what the view reports
        // until its next layout pass.
        view.measure(widthMeasure, heightMeasure)
        return view.measuredHeight
    }

    @JvmStatic
    fun measureViewWidth(view: View): Int {
        // Works like measureViewHeight and differs only in the dimension it returns, so getting
        // both sizes costs two measure passes.
        val widthMeasure = View.MeasureSpec.makeMeasureSpec((1 shl 30) - 1, View.MeasureSpec.AT_MOST)
        val heightMeasure = View.MeasureSpec.makeMeasureSpec((1 shl 30) - 1, View.MeasureSpec.AT_MOST)
        view.measure(widthMeasure, heightMeasure)
        return view.measuredWidth
    }

    /**
     * 是否有navigation bar
     */
    @JvmStatic
    fun hasNavigationBar(activity: Activity?): Boolean {
        // A null activity, window manager, display, window or decor view each make the answer
        // false.
        if(activity == null) return false
        val wm = activity.windowManager ?: return false
        val display = wm.defaultDisplay ?: return false
        val realDisplayMetrics = Point()
        display.getRealSize(realDisplayMetrics)
        val window = activity.window ?: return false
        val decorView = window.decorView ?: return false
        val resources = activity.resources
        // In landscape, the real display width is compared with the content view width. Otherwise,
        // the bottom of the visible frame is compared with the real height: a real height of 2400
        // and a frame bottom of 2274 return true.
        if(Configuration.ORIENTATION_LANDSCAPE == resources?.configuration?.orientation) {
            val contentView = decorView.findViewById<View>(android.R.id.content)
            return realDisplayMetrics.x != contentView!!.width
        } else {
            val rect = Rect()
            decorView.getWindowVisibleDisplayFrame(rect)
            return rect.bottom != realDisplayMetrics.y
        }
    }

    @JvmStatic
    fun pxToDp(px: Int): Float {
        // Int divided by Float gives a Float, which is then rounded up: at density 3.0, 100px
        // gives 33.33 and returns 34.0.
        return ceil(px / getDensity())
    }

    @JvmStatic
    fun pxToDpValue(px: Int) = pxToDp(px)

    @JvmStatic
    fun spToPx(sp: Float): Float {
        return scaledToPx(sp)
    }

    @JvmStatic
    fun scaledToPx(scaledPx: Float): Float {
        // With fontAutoMode on, the system scaledDensity applies; otherwise sp is treated like dp.
        // At density 2.0 and scaledDensity 2.6, 10sp returns 26.0 or 20.0 respectively.
        return if(AppBootstrap.fontAutoMode) ceil(getScaledDensity() * scaledPx)
        else ceil(getDensity() * scaledPx)
    }
}
