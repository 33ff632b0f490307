/*
 * Runs the preview for ordinary scan modes by turning each imported image into a scan file on the
 * view-model's capture params. The flow then either stays in preview for more pages or hands a
 * copy of the params to the control and resets. Session data lives in those params (the document
 * and the scan files), while local flags track multi mode, new files and guide visibility. Every
 * view-update method reads these before toggling the control's selectors and bottom views. Imports
 * run through runInRxJavaWithCallback: the loading dialog is shown before the work starts and
 * hidden in the callback.
 */
package app.capture.mode

import app.account2.AccountManager
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import click.DebouncedClickListener
import com.dordenia.common.utils.AppUtils
import com.dordenia.common.utils.FileUtils
import com.dordenia.common.utils.runInRxJavaWithCallback
import com.elravia.exampaper.R
import com.elravia.exampaper.module.capture.ExamExampleActivity
import com.elravia.exampaper.module.capture.widget.CaptureFuncGuideView
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import com.elravia.exampaper.module.imgpicker.ExamImagePickerActivity
import convert.ExamConvertTypeResolver
import orientation.PreviewGuideManager
import app.imagehelper.BitmapSaver
import app.imagehelper.ExamAutoCropHelper
import app.imagehelper.ImageBitmapHelper
import app.imagehelper.ImageCoordsHelper
import java.io.File
import exam.capture.params.ExamCaptureParams

class PreviewFlowCommonImpl(
    context: Context,
    private val captureMode: Int,
    control: CaptureControl,
) : PreviewFlowCommon(context, control) {
    /**
     * Mode 25 starts in multi mode, and this class never shows the multi selector for that mode.
     */
    private var multiMode = captureMode == 25
    private val captureParams = control.viewModel.params
    private var hasNewScanFile = false
    private var guideShowing = false

    override val funcMode: Int
        get() = captureMode

    /**
     * Entering preview discards the earlier session. release deletes the scan files' data, and the
     * document root when no operator is set, before the layout is built with no guide.
     */
    override fun onPreviewEnter() {
        captureParams.release()
        hasNewScanFile = false
        updateFuncModeView(false)
    }

    /**
     * Worked cases: mode 3 is not multi-enabled, so it gets 1..1. Mode 13 with multiMode on gets
     * 0..10. Mode 25 (multiMode starts true) gets 0..500. Any multi-enabled mode with multiMode
     * off gets 1..1.
     */
    override fun createImagePickerParams(): ExamImagePickerActivity.ImagePickerParams {
        return if (!isMultiModeEnabled()) {
            ExamImagePickerActivity.ImagePickerParams().apply {
                pickImageMinCount = 1
                pickImageMaxCount = 1
            }
        } else {
            ExamImagePickerActivity.ImagePickerParams().apply {
                if (!multiMode) {
                    pickImageMinCount = 1
                    pickImageMaxCount = 1
                } else if (captureMode == 13 ||
                    captureMode == 14 ||
                    captureMode == 7 ||
                    captureMode == 6
                ) {
                    pickImageMinCount = 0
                    pickImageMaxCount = 10
                } else {
                    pickImageMinCount = 0
                    pickImageMaxCount = 500
                }
            }
        }
    }

    override fun onReturnToPreview() {
        updateFuncModeView(true)
    }

    override fun hasNewScanFile(): Boolean {
        return hasNewScanFile
    }

    /**
     * Returns true once the background work starts, not once a scan file exists. The outcome
     * arrives in onScanFileCreated, which also hides the loading dialog.
     */
    override fun importImagePath(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val file = File(path)
        if (!file.exists() || !file.isFile) return false

        mControl.startShowLoadingDialog()
        runInRxJavaWithCallback(
            { createScanFile(path) },
            { scanFile -> onScanFileCreated(path, scanFile) },
        )
        return true
    }

    /**
     * A null or empty list does nothing and shows no dialog. Otherwise all paths run in one
     * background task, and the flow then completes even if no image could be loaded.
     */
    override fun importImagePaths(paths: List<String>?) {
        if (paths.isNullOrEmpty()) return
        mControl.startShowLoadingDialog()
        runInRxJavaWithCallback(
            { copyImagesToScanFiles(paths) },
            { onImagesCopied() },
        )
    }

    override fun setMultiMode(enabled: Boolean) {
        multiMode = enabled
    }

    /**
     * The copy must come before onPreviewReset, because reset clears captureParams.scanFiles.
     * copyFrom adds the entities to the new instance's own list, so the handed-off params keep
     * them.
     */
    override fun completeFlow() {
        val params = ExamCaptureParams()
        params.copyFrom(captureParams)
        params.function = funcMode
        mControl.onPreviewFlowActionComplete(params)
        onPreviewReset()
    }

    /**
     * Operator modes and a visible guide hide the multi selector. Otherwise it shows only for
     * multi-enabled modes other than 25.
     */
    override fun refreshModeSelector() {
        if (captureParams.isOperatorOne() ||
            captureParams.isOperatorTwo() ||
            guideShowing
        ) {
            mControl.setMultiModeSelectorVisible(false, multiMode, isCameraOnly())
        } else {
            mControl.setMultiModeSelectorVisible(isMultiModeEnabled() && captureMode != 25, multiMode, isCameraOnly())
        }
    }

    override fun openExampleActivity() {
        AppUtils.startActivityWithExtras(mContext, ExamExampleActivity::class.java)
        if (mContext is Activity) {
            mContext.overridePendingTransition(R.anim.anim_transition_fade_in, R.anim.anim_transition_no_anim)
        }
    }

    /**
     * Unlike onPreviewEnter, this only forgets the scan files and does not delete their files.
     */
    override fun onPreviewReset() {
        captureParams.clearScanFiles()
        hasNewScanFile = false
        updateFuncModeView(false)
    }

    override fun isCameraOnly(): Boolean {
        return !AccountManager.hasPremium()
    }

    /**
     * The source path is deleted whether or not a scan file was made. In multi mode under the
     * limit, preview stays open and shows the newest original and the count. For example, in mode
     * 7 the 31st file keeps preview open and the 32nd completes the flow.
     */
    private fun onScanFileCreated(path: String, scanFile: ExamScanFileEntity?) {
        FileUtils.delete(path)
        if (scanFile != null) {
            hasNewScanFile = true
            if (isMultiModeEnabled() && multiMode && !isScanFileLimitReached()) {
                val realMultiMode = isMultiModeEnabled() && captureMode != 25
                mControl.setMultiModeSelectorVisible(realMultiMode, multiMode, isCameraOnly())
                mControl.setMainlyFuncModeSelectorVisible(false)
                mControl.setIndicatorFuncModeShowView(true, ExamConvertTypeResolver.getFuncModeTitle(funcMode))
                mControl.setBottomLeftView(true, false)
                mControl.setBottomMiddleView(false)
                mControl.setBottomRightView(false, false)
                mControl.refreshCapturePreview(scanFile.getOriginFile()?.absolutePath, captureParams.scanFileCount)
            } else {
                completeFlow()
            }
        }
        mControl.startHideLoadingDialog()
    }

    private fun onImagesCopied() {
        mControl.startHideLoadingDialog()
        completeFlow()
    }

    /**
     * Each image is decoded, re-encoded into a temp file and registered as a scan file, after
     * which the temp file is deleted. A path is skipped when there is no temp dir, and a failed
     * decode skips registration.
     */
    private fun copyImagesToScanFiles(paths: List<String>) {
        for (path in paths) {
            val sourceUri = Uri.fromFile(File(path))
            val targetFile = createTempImageFile() ?: continue
            val bitmap = ImageBitmapHelper.loadBitmapFromUri(mContext, sourceUri)
            if (bitmap != null) {
                BitmapSaver.saveBitmap(bitmap, targetFile)
                createScanFile(targetFile.absolutePath)
                bitmap.recycle()
            }
            FileUtils.delete(targetFile)
        }
    }

    /**
     * The guide button also calls this, so it clears guideShowing before the selectors are
     * refreshed.
     */
    private fun showNormalModeView() {
        val realMultiMode = isMultiModeEnabled() && captureMode != 25
        mControl.hidePreviewGuideView()
        guideShowing = false
        mControl.setMultiModeSelectorVisible(realMultiMode, multiMode, isCameraOnly())
        mControl.setMainlyFuncModeSelectorVisible(true)
        mControl.setSecondFuncModeSelectorVisible(false)
        mControl.setBottomLeftView(false, true)
        mControl.setBottomMiddleView(false)
        mControl.setBottomRightView(true, false)
    }

    /**
     * canShowGuide is false on enter and reset, and true on return. Operator one or two locks the
     * screen to this mode, leaving only the title indicator and the right bottom view. Otherwise a
     * shown guide replaces the normal layout and turns on the middle bottom view.
     */
    private fun updateFuncModeView(canShowGuide: Boolean) {
        mControl.setSecondFuncModeSelectorVisible(false)
        mControl.setExampleImageShow(isExampleMode())
        if (captureParams.isOperatorOne() || captureParams.isOperatorTwo()) {
            mControl.hidePreviewGuideView()
            guideShowing = false
            mControl.setMultiModeSelectorVisible(false, multiMode, isCameraOnly())
            mControl.setMainlyFuncModeSelectorVisible(false)
            mControl.setIndicatorFuncModeShowView(true, ExamConvertTypeResolver.getFuncModeTitle(funcMode))
            mControl.setBottomLeftView(false, false)
            mControl.setBottomMiddleView(false)
            mControl.setBottomRightView(true, false)
        } else {
            mControl.directToCorrectFuncModePosition(funcMode)
            if (!canShowGuide || !showFuncGuideIfNeeded()) {
                showNormalModeView()
            } else {
                mControl.setMultiModeSelectorVisible(false, multiMode, isCameraOnly())
                mControl.setMainlyFuncModeSelectorVisible(true)
                mControl.setSecondFuncModeSelectorVisible(false)
                mControl.setBottomLeftView(false, true)
                mControl.setBottomMiddleView(true)
                mControl.setBottomRightView(true, true)
            }
        }
    }

    /**
     * Needs a guide that the manager has and that is enabled. Returns true once the view is
     * attached, at MATCH_PARENT width and WRAP_CONTENT height.
     */
    private fun showFuncGuideIfNeeded(): Boolean {
        if (!PreviewGuideManager.hasGuide(funcMode)) {
            return false
        }
        val guideInfo = PreviewGuideManager.getGuideInfo(funcMode)
        if (guideInfo == null || !guideInfo.enabled) {
            return false
        }
        val view = CaptureFuncGuideView(mContext)
        view.showGuideImage(guideInfo.imageRes, guideInfo.imageUrl)
        view.setGuideTitleText(guideInfo.title)
        view.setGuideDescText(guideInfo.desc)
        view.setButtonClickAction(GuideButtonClickListener(view, this))
        mControl.showPreviewGuideView(view, ViewGroup.LayoutParams(-1, -2))
        guideShowing = true
        return true
    }

    /**
     * The document is created on the first image and stored on the params, so later images join
     * it. A null scan file is returned but not added.
     */
    private fun createScanFile(imagePath: String): ExamScanFileEntity? {
        var document = captureParams.document
        if (document == null) {
            document = mControl.viewModel.createDocument(funcMode)
            captureParams.document = document
        }
        val scanFile = mControl.viewModel.attachScanFile(document, imagePath)
        if (scanFile != null) {
            if (isPointDetectEnabled()) {
                val corners = ExamAutoCropHelper.detectCornersFromPath(imagePath)
                scanFile.cropData = ImageCoordsHelper.toCornersJson(corners)
            }
            captureParams.addScanFile(scanFile)
        }
        return scanFile
    }

    /**
     * Modes 13, 14, 7 and 6 stop at 32 files and all others at 500. The check runs after the new
     * file has been added.
     */
    private fun isScanFileLimitReached(): Boolean {
        return if (captureMode != 13 &&
            captureMode != 14 &&
            captureMode != 7 &&
            captureMode != 6
        ) {
            captureParams.scanFileCount >= 500
        } else {
            captureParams.scanFileCount >= 32
        }
    }

    private fun isExampleMode(): Boolean {
        return captureMode == 4
    }

    /**
     * Operator two disables multi mode in every mode. Otherwise modes 3, 5, 30, 14 and 6 are
     * single-image.
     */
    private fun isMultiModeEnabled(): Boolean {
        if (captureParams.isOperatorTwo()) return false
        return (
            captureMode != 3 &&
                captureMode != 5 &&
                captureMode != 30 &&
                captureMode != 14 &&
                captureMode != 6
        )
    }

    private fun isPointDetectEnabled(): Boolean {
        return false
    }

    /**
     * Records the guide as shown only when 'no more tips' is checked, then switches to the normal
     * layout.
     */
    protected class GuideButtonClickListener(
        private val view: CaptureFuncGuideView,
        private val flow: PreviewFlowCommonImpl,
    ) : DebouncedClickListener() {
        override fun onDebouncedClick(v: View) {
            if (view.noMoreTipsChecked) {
                PreviewGuideManager.markGuideShown(flow.funcMode)
            }
            flow.showNormalModeView()
        }
    }
}
