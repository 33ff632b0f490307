// Stand-in for UltimateBarX's Java API (com.gitee.zackratos:UltimateBarX, not served): transparent system bars,
// light = dark icons, and the status bar height as top padding.
package com.zackratos.ultimatebarx.ultimatebarx.java

import android.graphics.Color
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

object UltimateBarX {

    class Bar internal constructor(private val activity: FragmentActivity, private val status: Boolean) {
        private var transparent = false
        private var light = false
        private var color: Int? = null

        fun transparent(): Bar = apply { transparent = true }

        fun light(light: Boolean): Bar = apply { this.light = light }

        fun color(color: Int?): Bar = apply { this.color = color }

        fun apply() {
            val window = activity.window
            val flag = if (status) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            val decorView = window.decorView
            decorView.systemUiVisibility = if (light) decorView.systemUiVisibility or flag
            else decorView.systemUiVisibility and flag.inv()
            color?.let { if (status) window.statusBarColor = it else window.navigationBarColor = it }
            if (transparent) {
                if (status) window.statusBarColor = Color.TRANSPARENT else window.navigationBarColor = Color.TRANSPARENT
            }
        }
    }

    @JvmStatic
    fun statusBar(activity: FragmentActivity): Bar = Bar(activity, true)

    @JvmStatic
    fun navigationBar(activity: FragmentActivity): Bar = Bar(activity, false)

    @JvmStatic
    fun statusBar(fragment: Fragment): Bar = Bar(fragment.requireActivity(), true)

    @JvmStatic
    fun navigationBar(fragment: Fragment): Bar = Bar(fragment.requireActivity(), false)

    @JvmStatic
    fun addStatusBarTopPadding(view: View?) {
        view ?: return
        val resources = view.resources
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) resources.getDimensionPixelSize(id) else 0
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }
}
