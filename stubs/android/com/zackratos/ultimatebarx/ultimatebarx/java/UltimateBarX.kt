// Stand-in for UltimateBarX's builder API (com.gitee.zackratos:UltimateBarX, not served): status/navigation bar colour, light mode, top padding.
package com.zackratos.ultimatebarx.ultimatebarx.java

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

object UltimateBarX {

    class Bar internal constructor(private val window: Window?, private val statusBar: Boolean) {
        private var color = Color.TRANSPARENT
        private var light = false

        fun transparent(): Bar = color(Color.TRANSPARENT)

        fun color(color: Int): Bar = apply { this.color = color }

        fun light(light: Boolean): Bar = apply { this.light = light }

        fun apply() {
            val window = window ?: return
            val decorView = window.decorView
            val lightFlag = if (statusBar) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            var flags = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            if (statusBar) {
                flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                window.statusBarColor = color
            } else {
                window.navigationBarColor = color
            }
            decorView.systemUiVisibility = if (light) flags or lightFlag else flags and lightFlag.inv()
        }
    }

    @JvmStatic
    fun statusBar(activity: FragmentActivity): Bar = Bar(activity.window, true)

    @JvmStatic
    fun statusBar(fragment: Fragment): Bar = Bar(fragment.activity?.window, true)

    @JvmStatic
    fun navigationBar(activity: FragmentActivity): Bar = Bar(activity.window, false)

    @JvmStatic
    fun navigationBar(fragment: Fragment): Bar = Bar(fragment.activity?.window, false)

    /** Adds the status bar height to the view's top padding (and to its height when fixed). */
    @JvmStatic
    fun addStatusBarTopPadding(view: View?) {
        view ?: return
        val res = view.resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id != 0) res.getDimensionPixelSize(id) else 0
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
        val params = view.layoutParams ?: return
        if (params.height > 0) {
            params.height += height
            view.layoutParams = params
        }
    }
}
