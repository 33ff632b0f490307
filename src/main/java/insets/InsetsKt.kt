/*
 * Adds an insets listener that passes the block the view's starting padding and height.
 */
package insets

import android.view.View
import android.view.WindowInsets
import ui.insets.InitialPaddingWrap

/**
 * 监听WindowInsets，回调时带上View最初的内边距和高度
 */
fun View.setupInsetsListener(block: (view: View, insets: WindowInsets, initial: InitialPaddingWrap) -> Unit) {
    // Captured once, so each dispatch works from the first values and not from padding changed by
    // earlier calls. A view without layout params records height 0.
    val initial = InitialPaddingWrap(paddingLeft, paddingTop, paddingRight, paddingBottom, layoutParams?.height ?: 0)
    setOnApplyWindowInsetsListener { view, windowInsets ->
        block(view, windowInsets, initial)
        // The insets are handed back unchanged.
        windowInsets
    }
    if (isAttachedToWindow) {
        requestApplyInsets()
    }
}
