/*
 * Pairs a button with one ViewAlphaHelper: the three AlphaView setters forward configuration to
 * it, and the setEnabled and setPressed overrides call the superclass first, then hand the new
 * flag to it.
 */
package com.zalnevan.jbui.alpha

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import app.ui.alpha.AlphaView
import app.ui.alpha.ViewAlphaHelper

open class JBUIAlphaButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatButton(context, attrs, defStyle), AlphaView {

    @JvmField
    val alphaHelper = ViewAlphaHelper(this).apply {
        loadAttributes(context, attrs, defStyle)
        // Run after loadAttributes so the helper starts from the button's current enabled flag.
        applyEnabledState(this@JBUIAlphaButton, isEnabled)
    }

    override fun setAlphaLevels(normal: Float, pressed: Float, disable: Float) = alphaHelper.setAlphas(normal, pressed, disable)

    override fun setChangeAlphaWhenDisable(isChange: Boolean) = alphaHelper.setDisabledEnabled(isChange)

    override fun setChangeAlphaWhenPress(isChange: Boolean) = alphaHelper.setPressedEnabled(isChange)

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The ?. covers setEnabled calls made from the superclass constructor, which run before
        // this field is assigned.
        alphaHelper?.applyEnabledState(this, enabled)
    }

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        alphaHelper.applyAlpha(this, pressed)
    }
}
