/*
 * Edit text that shows a clear icon at its right end only while it is focused and holds text, and
 * empties itself when that icon is tapped. The text watcher and the focus listener both route
 * through setClearDrawableVisible, which swaps only the right compound drawable and keeps the
 * other three.
 */
package com.zalnevan.uc.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.zalnevan.uc.R
import resource.ResourceManager

class JBUserClearEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs), View.OnFocusChangeListener {

    /**
     * Bounds are set in init because setCompoundDrawables draws each drawable with the bounds it
     * already has.
     */
    private val clearIcon: Drawable? =
        ResourceManager.getDrawable(R.mipmap.jbuser_icon_clear)

    private val textWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (hasFocus()) {
                setClearDrawableVisible(!s.isNullOrEmpty())
            }
        }

        override fun afterTextChanged(s: Editable?) = Unit

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    }

    init {
        clearIcon?.let {
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
        }
        onFocusChangeListener = this
        addTextChangedListener(textWatcher)
        // Starts with no compound drawables, including any set in XML, so the icon stays hidden
        // until the field has both focus and text.
        this.setCompoundDrawables(null,null,null,null)
    }

    private fun setClearDrawableVisible(visible: Boolean) {
        // Index 2 is the right drawable; the early returns skip the drawable reset when the icon
        // already matches, as happens on most keystrokes.
        if (visible && compoundDrawables[2] != null) {
            return
        } else if (!visible && compoundDrawables[2] == null) {
            return
        }
        val rightDrawable = if (visible) clearIcon else null
        setCompoundDrawables(
            compoundDrawables[0],
            compoundDrawables[1],
            rightDrawable,
            compoundDrawables[3]
        )
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        val isVisible = hasFocus && !text.isNullOrEmpty()
        setClearDrawableVisible(isVisible)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            // A tap counts as hitting the icon when x falls inside the right compound area.
            // Example: width 600, totalPaddingRight 80 and paddingRight 16 accept 520 < x < 584.
            if (it.action == MotionEvent.ACTION_UP &&
                compoundDrawables[2] != null &&
                it.x > width - totalPaddingRight &&
                it.x < width - paddingRight
            ) {
                // Clearing the text fires the watcher, which hides the icon because the field is
                // now empty.
                setText("")
            }
        }
        // The event is still passed on, so normal focus and cursor handling happen even after a
        // clear.
        return super.onTouchEvent(event)
    }


}
