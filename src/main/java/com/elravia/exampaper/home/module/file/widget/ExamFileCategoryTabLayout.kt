/*
 * A TabLayout whose touch handling can be switched off: while the flag set by setDisableTouch is
 * on, it consumes every touch, and otherwise TabLayout handles touches as usual.
 */
package com.elravia.exampaper.home.module.file.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import com.google.android.material.tabs.TabLayout

class ExamFileCategoryTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : TabLayout(context, attrs) {

    private var disableTouch = false

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true here takes the gesture away from the child tab views, so taps never reach
        // them.
        if (disableTouch) return true
        return super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (disableTouch) return true
        return super.onTouchEvent(ev)
    }

    fun setDisableTouch(disable: Boolean) {
        disableTouch = disable
    }

}
