/*
 * Base class for capture-preview flows. Each subclass handles one function mode and drives the
 * screen through the shared CaptureControl, while the capture screen calls the abstract hooks as
 * the user enters preview, imports images, returns to preview or finishes.
 */
package app.capture.mode

import android.content.Context
import com.dordenia.common.utils.RandomUtils
import com.elravia.exampaper.module.imgpicker.ExamImagePickerActivity
import java.io.File
import storage.StorageDirs

abstract class PreviewFlowCommon(
    protected val mContext: Context,
    protected val mControl: CaptureControl,
) {
    /**
     * Builds a name from the current millis, a two-character random suffix and the extension.
     * Returns null when StorageDirs has no temp dir, and does not create the file itself.
     */
    protected fun createTempImageFile(extension: String = ".jpg"): File? {
        val parentDir = StorageDirs.getTempDir() ?: return null
        val fileName = "${System.currentTimeMillis()}_${RandomUtils.randomString(2)}$extension"
        return File(parentDir, fileName)
    }

    abstract val funcMode: Int
    open fun isCameraOnly(): Boolean = false
    open fun onAttached() {}
    abstract fun onPreviewEnter()
    abstract fun createImagePickerParams(): ExamImagePickerActivity.ImagePickerParams
    abstract fun onReturnToPreview()
    abstract fun hasNewScanFile(): Boolean
    abstract fun importImagePath(path: String?): Boolean
    abstract fun importImagePaths(paths: List<String>?)
    abstract fun setMultiMode(enabled: Boolean)
    abstract fun completeFlow()
    abstract fun refreshModeSelector()
    abstract fun openExampleActivity()
    abstract fun onPreviewReset()
}
