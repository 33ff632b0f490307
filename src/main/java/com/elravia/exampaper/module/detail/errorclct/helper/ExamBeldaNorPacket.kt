/*
 * Drives a CameraX preview and still capture tied to the lifecycle of the `parentFrag` activity,
 * which also owns the camera-state observers and the posted check task. `startCameraProvider`
 * fetches the provider asynchronously on the main executor, then `onCameraProviderReady` picks a
 * lens and `bindCamera` builds the `Preview` and `ImageCapture` use cases. On each resume a check
 * is posted for 250 ms later, and it rebinds if the camera is closed or reports an error; pause
 * cancels that check. `captureImage` writes a JPEG into the cache directory and reports the result
 * through a callback. The provider, use cases, camera, lens and flash mode are shared state that
 * each rebind replaces or reuses.
 */
package com.elravia.exampaper.module.detail.errorclct.helper

import android.content.Context
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCapture.Metadata
import androidx.camera.core.ImageCapture.OnImageSavedCallback
import androidx.camera.core.ImageCapture.OutputFileOptions
import androidx.camera.core.ImageCapture.OutputFileResults
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.common.util.concurrent.ListenableFuture
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.RandomUtils
import com.elravia.exampaper.R
import app.log.AppLogger
import storage.StorageDirs
import java.io.File

class ExamBeldaNorPacket(
    private val mContext: Context,
    private val parentFrag: KiiBaseActivity<*>,
    private val mPreviewView: PreviewView
) : LifecycleObserver {
    /**
     * The hash code is part of the tag, so log lines from separate instances can be told apart.
     */
    private val tag = "CameraPreviewPacket-${this.hashCode()}"

    /**
     * Set only by the pause and resume callbacks; `checkCameraClosed` does nothing unless this is
     * true.
     */
    private var resumed: Boolean = false
    private var cameraProvider: ProcessCameraProvider? = null
    private var preview: Preview? = null
    private var imageCapture: ImageCapture? = null
    private var camera: Camera? = null


    /**
     * Chosen in `onCameraProviderReady`; `captureImage` also reads it to decide whether to mirror
     * the saved photo.
     */
    private var lensFacing: Int = CameraSelector.LENS_FACING_BACK
    /**
     * Stored here so that each rebind builds the new `ImageCapture` with the mode last set through
     * `setFlashMode2`.
     */
    private var flashMode: Int = ImageCapture.FLASH_MODE_OFF
    /**
     * Kept in a field so that the same instance can be both posted and cancelled.
     */
    private val cameraCheckTask = Runnable {
        checkCameraClosed()
    }

    private fun observeCameraState(cameraInfo: CameraInfo?) {
        // Observers are registered against `parentFrag` and removed by `unobserveCameraState`
        // before every rebind, so they do not pile up across binds.
        cameraInfo?.cameraState?.observe(parentFrag) {
            onCameraStateChanged(it)
        }
    }

    private fun onCameraStateChanged(state: CameraState) {
        AppLogger.errorTagged(tag, "CameraState: $state, error: ${state.error?.code}")
    }

    private fun cancelCheck() {
        parentFrag.cancelPostedRunnable(cameraCheckTask)
    }

    private fun scheduleCheck() {
        // Runs `checkCameraClosed` once, 250 ms after each resume; the task does not repost
        // itself.
        parentFrag.postRunnable(cameraCheckTask, 250L)
    }

    private fun createImageFile(suffix: String = ".jpg"): File? {
        // A null cache directory yields null, which `captureImage` reports as a failed capture.
        val rootPath = StorageDirs.getCacheDir() ?: return null
        // The name is milliseconds, an underscore, two random characters and the suffix, e.g.
        // "123456_xy.jpg"; the random part keeps two captures in the same millisecond from sharing
        // a file.
        val fileName = System.currentTimeMillis().toString() + "_" + RandomUtils.randomString(2) + suffix
        return File(rootPath, fileName)
    }

    private fun hasBackCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false
    }

    private fun hasFrontCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false
    }

    private fun onCameraProviderReady(cameraProviderFuture: ListenableFuture<ProcessCameraProvider>) {
        // Called from the future's listener, so the future has already completed; `get()` throws
        // if obtaining the provider failed.
        cameraProvider = cameraProviderFuture.get()
        // Select lensFacing depending on the available cameras
        lensFacing = if (hasBackCamera()) {
            CameraSelector.LENS_FACING_BACK
        } else if (hasFrontCamera()) {
            CameraSelector.LENS_FACING_FRONT
        } else {
            CameraSelector.LENS_FACING_BACK
        }
        bindCamera()
    }

    // Rebinds the camera when it was closed or failed while the owner is resumed
    private fun checkCameraClosed() {
        // Nothing can be rebound before the provider has arrived.
        @Suppress("NAME_SHADOWING") val cameraProvider = this.cameraProvider ?: return
        val cameraState = camera?.cameraInfo?.cameraState?.value
        // The state is null when no camera has been bound yet or no state has been published.
        if (!resumed || cameraState == null) {
            return
        }
        // Both a CLOSED state and any error state lead to a full rebind, which builds a new
        // preview and capture use case.
        if (cameraState.type == CameraState.Type.CLOSED || cameraState.error != null) {
            bindCamera()
        }
    }

    private fun releaseCamera() {
        val cameraProvider = this.cameraProvider
        if (cameraProvider == null) {
            return
        }
        cameraProvider.unbindAll()
        unobserveCameraState(camera?.cameraInfo)
    }

    private fun unobserveCameraState(cameraInfo: CameraInfo?) {
        cameraInfo?.cameraState?.removeObservers(parentFrag)
    }

    private fun bindCamera() {
        @Suppress("NAME_SHADOWING") val cameraProvider = this.cameraProvider ?: return
        // Preview and capture both use this display rotation, so their output is oriented the same
        // way.
        val rotation = mPreviewView.display.rotation

        // CameraSelector
        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(lensFacing)
            .build()

        // Preview
        val preview = Preview.Builder()
            .setTargetAspectRatio(AspectRatio.RATIO_4_3)
            .setTargetRotation(rotation)
            .build()
        this.preview = preview

        // ImageCapture
        val imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .setTargetAspectRatio(AspectRatio.RATIO_4_3)
            .setTargetRotation(rotation)
            .setFlashMode(flashMode)
            .build()
        this.imageCapture = imageCapture

        // Unbinding first leaves only the two new use cases on the provider; the old camera's
        // observers are detached before `camera` is replaced.
        cameraProvider.unbindAll()
        unobserveCameraState(camera?.cameraInfo)

        try {
            // Binding to `parentFrag` lets CameraX open and close the camera as that lifecycle
            // starts and stops.
            camera = cameraProvider.bindToLifecycle(parentFrag, cameraSelector, preview, imageCapture)
            preview.setSurfaceProvider(mPreviewView.surfaceProvider)
            observeCameraState(camera?.cameraInfo)
        } catch (e: Throwable) {
            // Binding failures are ignored
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onLifecyclePause() {
        AppLogger.errorTagged(tag, "onPause")
        resumed = false
        cancelCheck()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onLifecycleResume() {
        AppLogger.errorTagged(tag, "onResume")
        resumed = true
        scheduleCheck()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onLifecycleDestroy() {
    }

    /**
     * Start CameraProvider
     */
    fun startCameraProvider() {
        // Only returns early once the provider has been stored, which happens on the main thread
        // when the future completes.
        if (cameraProvider != null) {
            return
        }
        val cameraProviderFuture = ProcessCameraProvider.getInstance(mContext)
        cameraProviderFuture
            .addListener({
                onCameraProviderReady(cameraProviderFuture)
            }, ContextCompat.getMainExecutor(mContext))
    }

    fun isFlashEnabled(): Boolean {
        return flashMode != ImageCapture.FLASH_MODE_OFF
    }

    /**
     * Maps the current mode to an icon and a label; AUTO and ON share the open icon, and unknown
     * modes are shown like OFF.
     */
    fun getFlashModeInfo(): Pair<Int, String> {
        return when(flashMode) {
            ImageCapture.FLASH_MODE_OFF -> Pair(R.mipmap.camera_preview_flash_close, "关闭")
            ImageCapture.FLASH_MODE_AUTO -> Pair(R.mipmap.camera_preview_flash_open,"自动")
            ImageCapture.FLASH_MODE_ON -> Pair(R.mipmap.camera_preview_flash_open, "开启")
            else -> Pair(R.mipmap.camera_preview_flash_close, "关闭")
        }
    }

    /**
     * Also updates the bound `ImageCapture` so the change applies without a rebind; before
     * binding, the mode is only stored and is used by the next `bindCamera`.
     */
    fun setFlashMode2(flashMode: Int) {
        this.flashMode = flashMode
        imageCapture?.flashMode = flashMode
    }

    fun captureImage(callback: (Boolean, File?) -> Unit) {
        AppLogger.errorTagged(tag, "startToCaptureImage")

        val captureFile = createImageFile()
        val imageCapture = imageCapture
        // Fails at once, without capturing, when the camera is not bound yet or no file could be
        // created.
        if (imageCapture == null || captureFile == null) {
            callback(false, null)
            return
        }
        val metadata = Metadata()
        // Front-lens shots are saved mirrored horizontally.
        metadata.isReversedHorizontal = (lensFacing == CameraSelector.LENS_FACING_FRONT)
        val outputFileOptions = OutputFileOptions.Builder(captureFile)
            .setMetadata(metadata)
            .build()

        // Setup image capture listener which is triggered after photo has
        // been taken
        val executor = ContextCompat.getMainExecutor(mContext)
        imageCapture.takePicture(outputFileOptions, executor, object : OnImageSavedCallback {
            override fun onError(exc: ImageCaptureException) {
                AppLogger.errorTagged(tag, "image capture error: " + exc.message)
                callback(false, null)
            }

            override fun onImageSaved(output: OutputFileResults) {
                // Passes back the file created before capture rather than anything read from
                // `output`.
                callback(true, captureFile)
            }
        })
    }

}
