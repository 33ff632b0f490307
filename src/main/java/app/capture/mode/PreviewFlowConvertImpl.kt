/*
 * Preview flow for conversion modes. It imports no images and finishes no capture, so most hooks
 * do nothing. Returning to preview lays out the screen and, when the guide manager has an enabled
 * guide for the mode, shows that guide. The guide's button opens the PDF conversion screen instead
 * of dismissing the guide.
 */
package app.capture.mode

import android.content.Context
import android.view.View
import android.view.ViewGroup
import click.DebouncedClickListener
import com.elravia.exampaper.module.capture.widget.CaptureFuncGuideView
import com.elravia.exampaper.module.imgpicker.ExamImagePickerActivity
import com.elravia.exampaper.module.pdftools.ExamPdfConvertActivity
import convert.ExamConvertTypeResolver
import orientation.PreviewGuideManager

class PreviewFlowConvertImpl(
    context: Context,
    override val funcMode: Int,
    control: CaptureControl,
) : PreviewFlowCommon(context, control) {
    private var ready = false
    private var multiMode = false

    override fun onPreviewEnter() {
    }

    override fun createImagePickerParams(): ExamImagePickerActivity.ImagePickerParams {
        return ExamImagePickerActivity.ImagePickerParams().apply {
            pickImageMinCount = 1
            pickImageMaxCount = 1
        }
    }

    override fun onReturnToPreview() {
        updateConvertView()
    }

    override fun hasNewScanFile(): Boolean {
        return ready
    }

    override fun importImagePath(path: String?): Boolean {
        return false
    }

    override fun importImagePaths(paths: List<String>?) {
    }

    override fun setMultiMode(enabled: Boolean) {
    }

    override fun completeFlow() {
    }

    override fun refreshModeSelector() {
        mControl.setMultiModeSelectorVisible(false, multiMode, isCameraOnly())
    }

    override fun openExampleActivity() {
    }

    override fun onPreviewReset() {
    }

    /**
     * The layout set after the guide matches the common flow's guide-showing layout: multi
     * selector hidden and all three bottom views in their guide state. It is applied whether or
     * not a guide was shown.
     */
    private fun updateConvertView() {
        mControl.setSecondFuncModeSelectorVisible(false)
        mControl.setExampleImageShow(false)
        mControl.directToCorrectFuncModePosition(funcMode)
        showConvertGuideIfNeeded()
        mControl.setMultiModeSelectorVisible(false, multiMode, isCameraOnly())
        mControl.setMainlyFuncModeSelectorVisible(true)
        mControl.setSecondFuncModeSelectorVisible(false)
        mControl.setBottomLeftView(false, true)
        mControl.setBottomMiddleView(true)
        mControl.setBottomRightView(true, true)
    }

    /**
     * Unlike the common flow, this hides the no-more-tips option and records nothing, so the
     * enabled guide appears on every return. Returns true once the guide is attached.
     */
    private fun showConvertGuideIfNeeded(): Boolean {
        val guideInfo = PreviewGuideManager.getGuideInfo(funcMode)
        if (guideInfo == null || !guideInfo.enabled) {
            return false
        }
        val guideView = CaptureFuncGuideView(mContext)
        guideView.showGuideImage(guideInfo.imageRes, guideInfo.imageUrl)
        guideView.setGuideTitleText(guideInfo.title)
        guideView.setGuideDescText(guideInfo.desc)
        guideView.setNoMoreTipsShow(false)
        guideView.setButtonClickAction(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                openConvertActivity()
            }
        })
        mControl.showPreviewGuideView(guideView, ViewGroup.LayoutParams(-1, -2))
        return true
    }

    /**
     * Only modes 8 to 12 open the converter, and only when the resolver yields a convert type. For
     * any other mode the button does nothing.
     */
    private fun openConvertActivity() {
        when (funcMode) {
            8, 9, 10, 11, 12 -> ExamConvertTypeResolver.getConvertType(funcMode)?.let {
                ExamPdfConvertActivity.start(mContext, it)
            }
        }
    }
}
