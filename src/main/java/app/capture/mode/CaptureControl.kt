/*
 * Lets capture modes drive the capture screen without touching its views. Through it they toggle
 * the loading dialog, the bottom-bar views, the mode selectors, the guide overlay and the preview
 * thumbnail. They also share the screen's view model and hand finished capture params back through
 * onPreviewFlowActionComplete.
 */
package app.capture.mode

import android.view.View
import android.view.ViewGroup
import com.elravia.exampaper.module.capture.vmodel.ExamCaptureViewModel
import exam.capture.params.ExamCaptureParams

/**
 * 拍照界面交给各拍照模式（PreviewFlow* / CaptureModeHandler）的界面控制，由 ExamCaptureFragment 实现
 */
interface CaptureControl {
    val viewModel: ExamCaptureViewModel
    fun onPreviewFlowActionComplete(params: ExamCaptureParams)
    fun startShowLoadingDialog()
    fun startHideLoadingDialog()
    fun setBottomLeftView(extShow: Boolean, albumShow: Boolean)
    fun setBottomMiddleView(guideShow: Boolean)
    /**
     * shotShow defaults to false, so calls with two arguments pass false for it.
     */
    fun setBottomRightView(showRight: Boolean, disable: Boolean, shotShow: Boolean = false)
    fun setMainlyFuncModeSelectorVisible(show: Boolean)
    fun setSecondFuncModeSelectorVisible(show: Boolean)
    fun setMultiModeSelectorVisible(show: Boolean, check: Boolean, showDot: Boolean)
    fun setIndicatorFuncModeShowView(show: Boolean, text: String?)
    fun setExampleImageShow(show: Boolean)
    fun refreshCapturePreview(path: String?, selectCount: Int)
    fun showPreviewGuideView(guideView: View, layoutParams: ViewGroup.LayoutParams)
    fun hidePreviewGuideView()
    fun directToCorrectFuncModePosition(funcMode: Int)
}
