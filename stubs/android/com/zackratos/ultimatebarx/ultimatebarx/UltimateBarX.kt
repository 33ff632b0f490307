// Stand-in for UltimateBarX (com.gitee.zackratos:UltimateBarX, not served): the status bar config the app uses, light = dark text.
package com.zackratos.ultimatebarx.ultimatebarx

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class BarConfig {
    var light: Boolean = false
}

fun FragmentActivity.getStatusBar(block: BarConfig.() -> Unit) {
    val config = BarConfig().apply(block)
    val decorView = window.decorView
    decorView.systemUiVisibility = if (config.light) {
        decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    } else {
        decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}

fun Fragment.getStatusBar(block: BarConfig.() -> Unit) {
    activity?.getStatusBar(block)
}
