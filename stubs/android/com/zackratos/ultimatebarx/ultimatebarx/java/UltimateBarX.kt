// Stand-in for UltimateBarX's Java API (com.gitee.zackratos:UltimateBarX, not served): transparent bars, light = dark
// icons, and top padding the height of the status bar.
package com.zackratos.ultimatebarx.ultimatebarx.java

import android.graphics.Color
import android.view.View
import androidx.fragment.app.FragmentActivity

object UltimateBarX {

    @JvmStatic
    fun statusBar(activity: FragmentActivity) = BarBuilder(activity, true)

    @JvmStatic
    fun navigationBar(activity: FragmentActivity) = BarBuilder(activity, false)

    /** Pads [view] at the top by the status bar's height. */
    @JvmStatic
    fun addStatusBarTopPadding(view: View?) {
        view ?: return
        val res = view.resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) res.getDimensionPixelSize(id) else 0
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }

    class BarBuilder(private val activity: FragmentActivity, private val statusBar: Boolean) {
        private var transparent = false
        private var light = false

        fun transparent() = apply { transparent = true }

        fun light(light: Boolean) = apply { this.light = light }

        fun apply() {
            val window = activity.window
            val flag = if (statusBar) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            if (transparent) {
                if (statusBar) window.statusBarColor = Color.TRANSPARENT else window.navigationBarColor = Color.TRANSPARENT
            }
            val decor = window.decorView
            decor.systemUiVisibility = if (light) decor.systemUiVisibility or flag else decor.systemUiVisibility and flag.inv()
        }
    }
}
