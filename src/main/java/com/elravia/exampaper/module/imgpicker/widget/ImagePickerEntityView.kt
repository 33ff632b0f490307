/*
 * A square grid tile that shows one image with a round badge holding its selection number. Its
 * size does not come from the parent: onMeasure subtracts the gaps between lineCount columns from
 * the screen width, divides the rest by lineCount, and uses that width for both sides. Callers set
 * normalBackgroundColor and the line count, then call updateSelection with the number to show.
 */
package com.elravia.exampaper.module.imgpicker.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.zalnevan.jbui.round.JBUIRoundConstraintLayout
import com.dordenia.common.utils.ScreenUtils
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamViewImagePickerEntityBinding
import density.DensityUtil
import resource.ResourceManager

class ImagePickerEntityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : JBUIRoundConstraintLayout(context, attrs) {

    private var lineCount: Int = 4 // 每行展示的数量
    /**
     * Read once when the view is created, so later changes to the window width do not affect this
     * instance.
     */
    private val screenWidth: Int = ScreenUtils.getWindowWidth() // 屏幕宽度
    private val gapPx: Float = DensityUtil.dpToPx(2.5)

    /**
     * Fill for the unselected badge; the default 0 is a fully transparent colour.
     */
    var normalBackgroundColor: Int = 0
    private val selectedColor = ResourceManager.getColor2(R.color.project_color) // 圈的背景色：选中
    private val selectedStrokeColor = Color.WHITE // 圈的描边色：选中
    private val unselectedStrokeColor = Color.parseColor("#DEDEDE") // 圈的描边色：未选中

    private val binding = ExamViewImagePickerEntityBinding.inflate(LayoutInflater.from(context), this)

    fun updateSelection(selected: Boolean, index: Int) {
        if (selected) {
            binding.selectView.setRoundBackgroundColor(selectedColor)
            binding.selectView.setStrokeWidthAndColor(DensityUtil.dpToPxValue(1).toInt(), selectedStrokeColor)
            binding.selectView.text = index.toString()
        } else {
            // When unselected, the text is cleared and the index argument is not used.
            binding.selectView.setRoundBackgroundColor(normalBackgroundColor)
            binding.selectView.setStrokeWidthAndColor(DensityUtil.dpToPxValue(1).toInt(), unselectedStrokeColor)
            binding.selectView.text = ""
        }
    }

    fun getImageView(): ImageView = binding.imagePickerEntityImageView

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Example: a 1080 px screen, 4 columns and gapPx of 7.5 give (1080 − 22.5) / 4 = 264.375,
        // which is truncated to 264 px.
        val totalWidthRemoved = screenWidth - gapPx * (lineCount - 1)
        val itemWidth = (totalWidthRemoved / lineCount).toInt() // 每个item宽度
        val newWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY)
        // The width spec is also passed as the height, so the tile is always square.
        super.onMeasure(newWidthMeasureSpec, newWidthMeasureSpec)
    }

    /**
     * 设置每行显示的数量
     */
    fun setLineShowCount(lineCount: Int) {
        // Zero or negative counts are ignored, which keeps the divisor in onMeasure above zero;
        // the new count takes effect at the next measure pass.
        if (lineCount > 0) {
            this.lineCount = lineCount
        }
    }
}
