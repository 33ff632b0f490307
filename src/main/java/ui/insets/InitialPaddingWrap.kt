/*
 * Plain value snapshot; paddingTop is an alias that returns top.
 */
package ui.insets

/**
 * View设置insets监听前的内边距和高度
 */
data class InitialPaddingWrap(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
    val height: Int
) {
    val paddingTop: Int
        get() = top
}
