/*
 * Sets a view's alpha for pressed and disabled states. The target is held by a weak reference, so
 * calls do nothing once the view is gone. The owning view forwards its enable and press changes
 * through applyEnabledState and applyAlpha. The pressed and disabled switches start off until
 * loadAttributes or the setters turn them on, and while both are off these calls either set
 * normalAlpha or leave alpha unchanged.
 */
package app.ui.alpha

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.zalnevan.jbui.R
import java.lang.ref.WeakReference

/**
 * 依赖目标View，统一维护View enable/disable及按压状态下alpha的变化
 */
class ViewAlphaHelper(
    target: View,
    private var pressedAlpha: Float = 0.6F,
    private var disabledAlpha: Float = 0.6F,
) {

    private var viewRef = WeakReference(target)

    private var pressedEnabled = false
    private var disabledEnabled = false

    private var normalAlpha = 1.0F

    /**
     * A null context or a failure while reading is swallowed by runCatching. Even when an
     * attribute is absent, the alpha values are reset to the 0.6 defaults, replacing any values
     * given to the constructor.
     */
    fun loadAttributes(context: Context?, set: AttributeSet? = null, defStyle: Int = 0) {
        context?.runCatching {
            val typedArray = obtainStyledAttributes(set, R.styleable.JBUIAlphaBaseView, defStyle, 0)
            pressedEnabled = typedArray.getBoolean(R.styleable.JBUIAlphaBaseView_jbui_alpha_pressed_enable, false)
            pressedAlpha = typedArray.getFloat(R.styleable.JBUIAlphaBaseView_jbui_alpha_pressed_value, 0.6F)
            disabledEnabled = typedArray.getBoolean(R.styleable.JBUIAlphaBaseView_jbui_alpha_disabled_enable, false)
            disabledAlpha = typedArray.getFloat(R.styleable.JBUIAlphaBaseView_jbui_alpha_disabled_value, 0.6F)
            typedArray.recycle()
        }
    }

    private fun isValidAlpha(alpha: Float): Boolean {
        return alpha in 0.0F..1.0F
    }

    fun applyEnabledState(current: View, lastSetEnable: Boolean) {
        val view = viewRef.get() ?: return
        // With disabledEnabled on, enabled gives normalAlpha and disabled gives disabledAlpha.
        // With it off, this value is ignored and normalAlpha is applied below.
        val alpha = if (disabledEnabled && lastSetEnable) normalAlpha else disabledAlpha
        // The enabled state is copied to the target only when the caller is a different view and
        // the state actually differs.
        if (current != view && view.isEnabled != lastSetEnable) {
            view.isEnabled = lastSetEnable
        }
        view.alpha = if (disabledEnabled) alpha else normalAlpha
    }

    fun applyAlpha(current: View, pressed: Boolean) {
        val view = viewRef.get() ?: return
        // Pressed alpha needs the switch, the press and a clickable view. A disabled view with
        // disabledEnabled off keeps whatever alpha it already has.
        if (current.isEnabled) {
            view.alpha = if (pressedEnabled && pressed && current.isClickable) pressedAlpha else normalAlpha
        } else if (disabledEnabled) {
            view.alpha = disabledAlpha
        }
    }

    /**
     * 设置false后，不可用状态下不再改变透明度
     */
    fun setDisabledEnabled(enable: Boolean) {
        disabledEnabled = enable
        viewRef.get()?.let {
            // Reapplied at once, so turning the switch off restores normalAlpha without waiting
            // for the next state change.
            applyEnabledState(it, it.isEnabled)
        }
    }

    /**
     * 设置false后，点击时不再改变透明度
     */
    fun setPressedEnabled(enable: Boolean) {
        pressedEnabled = enable
    }

    /**
     * 设置有效的alpha值，无效值(如-1)表示不变更
     */
    fun setAlphas(normal: Float, pressed: Float, disabled: Float) {
        // The range 0 to 1 is inclusive, so -1 or 1.5 leaves a field unchanged. New values reach
        // the view only on the next applyEnabledState or applyAlpha call.
        if (isValidAlpha(normal))
            normalAlpha = normal
        if (isValidAlpha(pressed))
            pressedAlpha = pressed
        if (isValidAlpha(disabled))
            disabledAlpha = disabled
    }
}
