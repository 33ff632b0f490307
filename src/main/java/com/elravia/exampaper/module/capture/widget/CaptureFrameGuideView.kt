/*
 * Overlays a replaceable guide image for framing the capture, inflated from its own layout into
 * this FrameLayout.
 */
package com.elravia.exampaper.module.capture.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.elravia.exampaper.databinding.ExamViewCaptureFrameGuideBinding

class CaptureFrameGuideView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val binding = ExamViewCaptureFrameGuideBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Replaces the guide image with the given drawable resource.
     */
    fun setFrameImageResource(@DrawableRes id:Int){
        binding.prevFrameGuideImage.setImageResource(id)
    }
}
