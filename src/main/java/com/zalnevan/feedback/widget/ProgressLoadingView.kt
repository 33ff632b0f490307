/*
 * A ProgressBar that switches itself to indeterminate mode on construction, so it animates without
 * any progress value being set.
 */
package com.zalnevan.feedback.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * 图片上传中的转圈 loading（不确定进度）。
 */
class ProgressLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ProgressBar(context, attrs) {

    init {
        isIndeterminate = true
    }
}
