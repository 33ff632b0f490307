/*
 * Views that set their alpha for each state: normal, pressed and disabled.
 */
package app.ui.alpha

/**
 * 按压、禁用时改变透明度的View
 */
interface AlphaView {

    fun setAlphaLevels(normal: Float, pressed: Float, disable: Float)

    fun setChangeAlphaWhenDisable(isChange: Boolean)

    fun setChangeAlphaWhenPress(isChange: Boolean)
}
