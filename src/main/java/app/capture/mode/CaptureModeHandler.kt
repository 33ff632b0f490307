/*
 * Runs the preview flow for the capture type it is given. It starts ExamPasterInActivity once
 * attached, lays out the capture controls through CaptureControl, can overlay a guide from
 * PreviewGuideManager, and sends an imported image to the cropper. onPreviewEnter and
 * onPreviewReset lay out without the guide. onReturnToPreview may show it and keep the
 * bottom-right view disabled until the guide button calls applyDefaultLayout. cropEnabled, set by
 * setMultiMode, feeds every mode-selector update.
 */
package app.capture.mode

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import click.DebouncedClickListener
import com.dordenia.common.utils.FileUtils
import com.elravia.exampaper.R
import com.elravia.exampaper.module.capture.ExamCropperActivity
import com.elravia.exampaper.module.capture.ExamPasterInActivity
import com.elravia.exampaper.module.capture.widget.CaptureFrameGuideView
import com.elravia.exampaper.module.capture.widget.CaptureFuncGuideView
import com.elravia.exampaper.module.imgpicker.ExamImagePickerActivity
import storage.StorageDirs
import orientation.OrientationGuideManager
import orientation.PreviewGuideManager
import java.io.File

class CaptureModeHandler(
    private val context: Context,
    private val captureType: Int,
    private val control: CaptureControl
) : PreviewFlowCommon(context, control) {

    /**
     * The mode id used for guide lookups and selector positioning is the capture type itself.
     */
    override val funcMode: Int get() = captureType

    private var cropEnabled = false     // 裁剪模式控制（开启/关闭）

    private var guideTriggered = false

    private fun isExampleImageShown(): Boolean{
        return false
    }

    override fun openExampleActivity() {
        // 无
    }

    /**
     * Layout once the guide is dismissed: like the no-guide branch of applyLayout but without
     * repositioning the selector, and updateFrameGuide runs again so the type 23 frame (or
     * nothing) takes the preview guide slot.
     */
    private fun applyDefaultLayout() {
        control.setMultiModeSelectorVisible(false, cropEnabled, false)
        control.setMainlyFuncModeSelectorVisible(true)
        control.setExampleImageShow(false)
        updateFrameGuide()
        control.setBottomLeftView(extShow = false, albumShow = true)
        control.setBottomMiddleView(guideShow = false)

        // Types 24 and 26 also pass shotShow = true; every type gets an enabled bottom-right view
        // here.
        when (captureType) {
            24,
            26 -> {
                control.setBottomRightView(showRight = true, disable = false, shotShow = true)
            }
            else -> {
                control.setBottomRightView(showRight = true, disable = false)
            }
        }
    }

    private fun applyLayout(showOrientationGuide: Boolean) {
        control.setSecondFuncModeSelectorVisible(false)
        control.setExampleImageShow(isExampleImageShown())
        control.directToCorrectFuncModePosition(funcMode)

        // Short-circuit: the guide is looked up, and shown as a side effect, only when
        // showOrientationGuide is true; a false result falls through to the normal layout.
        if (showOrientationGuide && showGuideIfNeeded()) {
            control.setMultiModeSelectorVisible(false, cropEnabled, false)
            control.setMainlyFuncModeSelectorVisible(true)
            control.setExampleImageShow(false)

            control.setBottomLeftView(extShow = false, albumShow = true)
            // The guide layout shows the middle guide control and disables the bottom-right view;
            // updateFrameGuide is skipped so that its own show or hide call does not follow the
            // guide view just placed.
            control.setBottomMiddleView(guideShow = true)

            when (captureType) {
                24,
                26 -> {
                    control.setBottomRightView(showRight = true, disable = true, shotShow = true)
                }
                else -> {
                    control.setBottomRightView(showRight = true, disable = true)
                }
            }
        } else {
            control.setMultiModeSelectorVisible(false, cropEnabled, false)
            control.setMainlyFuncModeSelectorVisible(true)
            control.setExampleImageShow(false)
            updateFrameGuide()
            control.setBottomLeftView(extShow = false, albumShow = true)
            control.setBottomMiddleView(guideShow = false)

            when (captureType) {
                24,
                26 -> {
                    control.setBottomRightView(showRight = true, disable = false, shotShow = true)
                }
                else -> {
                    control.setBottomRightView(showRight = true, disable = false)
                }
            }
        }

        if (isExampleImageShown()) {
            if (OrientationGuideManager.isOrientationPending(funcMode)) {
                OrientationGuideManager.markOrientationShown(funcMode)
                openExampleActivity()
            }
        }
    }
    
    /**
     * Returns true only after it has built and shown the guide view, and false when no guide
     * exists for funcMode or the info is null or not valid. The params -1, -2 are MATCH_PARENT
     * width and WRAP_CONTENT height.
     */
    private fun showGuideIfNeeded(): Boolean {
        if (!PreviewGuideManager.hasGuide(funcMode)) {
            return false
        }
        val guide = PreviewGuideManager.getGuideInfo(funcMode)
        if (guide == null || !guide.isValid) {
            return false
        }
        val guideView = CaptureFuncGuideView(context)
        guideView.showGuideImage(guide.imageRes, guide.imagePath)
        guideView.setGuideTitleText(guide.title)
        guideView.setGuideDescText(guide.description)
        guideView.setButtonClickAction(GuideClickListener(guideView, this))
        control.showPreviewGuideView(guideView, ViewGroup.LayoutParams(-1, -2))
        return true
    }

    override fun onPreviewEnter() {
        guideTriggered = false
        applyLayout(false)
    }

    /**
     * The only hook that passes true, so the guide can appear on return to preview but never on
     * first entry or on reset.
     */
    override fun onReturnToPreview() {
        applyLayout(true)
    }

    override fun onPreviewReset() {
        guideTriggered = false
        applyLayout(false)
    }

    override fun hasNewScanFile(): Boolean = guideTriggered

    override fun onAttached() {
        ExamPasterInActivity.start(context, captureType)
    }

    override fun setMultiMode(enabled: Boolean) {
        cropEnabled = enabled
    }

    /**
     * Reapplies cropEnabled to the selector without touching the rest of the layout.
     */
    override fun refreshModeSelector() {
        control.setMultiModeSelectorVisible(false, cropEnabled, false)
    }

    override fun completeFlow() {
        // 无操作
    }

    /**
     * For type 23 it shows a frame image across the preview width; for any other type it hides the
     * preview guide view.
     */
    fun updateFrameGuide() {
        if (captureType == 23) {
            val frameGuideView = CaptureFrameGuideView(context)
            frameGuideView.setFrameImageResource(R.mipmap.exam_prev_func_frame_searcherr)
            control.showPreviewGuideView(frameGuideView, ViewGroup.LayoutParams(-1, -2))
        } else {
            control.hidePreviewGuideView()
        }
    }

    /**
     * A min and max of 1 make the picker return exactly one image.
     */
    override fun createImagePickerParams(): ExamImagePickerActivity.ImagePickerParams {
        val params = ExamImagePickerActivity.ImagePickerParams()
        params.pickImageMinCount = 1
        params.pickImageMaxCount = 1
        return params
    }

    /**
     * Opens the cropper on the original file only when the path names an existing regular file;
     * false tells the caller nothing was opened.
     */
    override fun importImagePath(imagePath: String?): Boolean {
        if (!imagePath.isNullOrEmpty()) {
            val file = File(imagePath)
            if (file.exists() && file.isFile) {
                openCropper(imagePath)
                return true
            }
        }
        return false
    }

    override fun importImagePaths(imagePaths: List<String>?) {
        if (imagePaths.isNullOrEmpty()) {
            return
        }

        // Only the first path is used: it is copied into a new file from StorageDirs and the
        // cropper works on that copy, and the import stops silently if no file can be created.
        val cacheDir = StorageDirs.createImageFile() ?: return
        FileUtils.copy(imagePaths.first(), cacheDir.absolutePath)
        val desPath = cacheDir.absolutePath
        openCropper(desPath)
    }

    /**
     * 打开题干剪裁界面
     */
    fun openCropper(desPath: String) {
        // overridePendingTransition follows the start call so it applies to that launch (fade in,
        // no exit animation); it is only reachable when context is an Activity.
        ExamCropperActivity.start(context, captureType, desPath)
        if (context is Activity) {
            context.overridePendingTransition(R.anim.anim_transition_fade_in, R.anim.anim_transition_no_anim)
        }
    }

    /**
     * As a nested class it can call the handler's private applyDefaultLayout through the reference
     * it holds.
     */
    class GuideClickListener(
        private val guideView: CaptureFuncGuideView,
        private val handler: CaptureModeHandler
    ) : DebouncedClickListener() {
        override fun onDebouncedClick(view: View) {
            // The guide is marked as shown only when "no more tips" is checked; either way the
            // default layout is restored.
            if (guideView.noMoreTipsChecked) {
                PreviewGuideManager.markGuideShown(handler.funcMode)
            }
            handler.applyDefaultLayout()
        }
    }
}
