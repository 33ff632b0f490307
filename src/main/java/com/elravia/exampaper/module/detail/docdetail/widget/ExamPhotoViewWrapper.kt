/*
 * Frame wrapper that never intercepts touches itself but, on each intercept check, blocks its
 * parent while a child has asked for that or more than one pointer is down, as in a pinch.
 */
package com.elravia.exampaper.module.detail.docdetail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * @package:        com.elravia.exampaper.module.detail.docdetail.widget
 */
class ExamPhotoViewWrapper @JvmOverloads constructor(
        context: Context,
        attr: AttributeSet? = null
) : FrameLayout(context, attr) {

    private var disallowIntercept = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val isMultiTouch = ev.pointerCount > 1
        parent.requestDisallowInterceptTouchEvent(disallowIntercept || isMultiTouch)
        return false
    }

    /**
     * The flag is kept for later checks; a false request is not forwarded now but reaches the
     * parent at the next intercept check.
     */
    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        this.disallowIntercept = disallowIntercept
        if (disallowIntercept) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept)
        }
    }

}
