/*
 * Vertical loading layout that either fully centers its content or centers it horizontally below a
 * top offset. The mode is chosen once from XML attributes at construction, and afterward
 * setLoadingText changes only the text.
 */
package com.elravia.exampaper.usual.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamViewDataLoadingBinding
import density.DensityUtil

class ExamUsualLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val binding = ExamViewDataLoadingBinding.inflate(LayoutInflater.from(context), this)

    private var centerEnabled: Boolean = false
    /**
     * Default top offset of 120 dp, used when the XML attribute is absent.
     */
    private var marginTop: Float = DensityUtil.dpToPxValue(120f)

    init {
        orientation = VERTICAL
        context.obtainStyledAttributes(attrs, R.styleable.ExamUsualLoadingView, 0, 0).let { a ->
            centerEnabled = a.getBoolean(R.styleable.ExamUsualLoadingView_sul_center_enable, centerEnabled)
            marginTop = a.getDimension(R.styleable.ExamUsualLoadingView_sul_margin_top, marginTop)
            // Recycling hands the typed array back to the framework, so every value must be read
            // before this call.
            a.recycle()
        }

        if (centerEnabled) {
            binding.progressBar.layoutParams.let {
                // The margin is changed only when the params are LinearLayout params. Any other
                // type is left untouched.
                if (it is LayoutParams) {
                    it.topMargin = 0
                }
            }
            gravity = Gravity.CENTER
        } else {
            binding.progressBar.layoutParams.let {
                if (it is LayoutParams) {
                    // Truncates the pixel offset, so 120 dp at density 2.75 gives 330 px.
                    it.topMargin = marginTop.toInt()
                }
            }
            gravity = Gravity.CENTER_HORIZONTAL
        }
    }

    fun setLoadingText(text: String?) {
        binding.text.text = text
    }
}
