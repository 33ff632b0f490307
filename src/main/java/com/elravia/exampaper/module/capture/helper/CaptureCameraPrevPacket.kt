/*
 * Wraps CameraX for the capture screen. It fetches the process camera provider, binds a
 * back-camera Preview (into the given PreviewView) and an ImageCapture to the owner's lifecycle,
 * and writes photos to temporary files. startCamera must come first; after that, stopCamera and
 * resumeCamera unbind and rebind with the cached provider, and ON_DESTROY clears everything. The
 * started flag lets a provider that arrives after destruction be kept without binding. The flash
 * mode is held locally so each rebind applies it.
 */
package com.elravia.exampaper.module.capture.helper

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.elravia.exampaper.R
import storage.StorageDirs
import java.io.File

/**
 * 拍照界面的 CameraX 预览与拍照：随 Fragment 生命周期绑定后置摄像头的 Preview + ImageCapture
 */
class CaptureCameraPrevPacket(
    private val context: Context,
    private val owner: LifecycleOwner,
    private val previewView: PreviewView
) : LifecycleEventObserver {

    private var cameraProvider: ProcessCameraProvider? = null
    private var imageCapture: ImageCapture? = null
    private var flashMode = ImageCapture.FLASH_MODE_OFF
    private var started = false

    /**打开相机预览*/
    fun startCamera() {
        started = true
        val future = ProcessCameraProvider.getInstance(context)
        future.addListener({
            // The provider arrives asynchronously on the main thread; if fetching it fails,
            // nothing is stored and the camera stays unbound.
            val provider = runCatching { future.get() }.getOrNull() ?: return@addListener
            cameraProvider = provider
            if (started) {
                bindCamera(provider)
            }
        }, ContextCompat.getMainExecutor(context))
    }

    /**暂停预览（界面不可见时）*/
    fun stopCamera() {
        // Keeps the provider and the started flag, so resumeCamera can rebind later.
        cameraProvider?.unbindAll()
    }

    /**界面重新可见时恢复预览*/
    fun resumeCamera() {
        val provider = cameraProvider
        if (started && provider != null) {
            bindCamera(provider)
        }
    }

    fun isFlashOn(): Boolean {
        return flashMode == ImageCapture.FLASH_MODE_ON
    }

    fun setFlashMode(mode: Int) {
        flashMode = mode
        // Applies to the current capture use case now and, through flashMode, to every later bind.
        imageCapture?.flashMode = mode
    }

    /**闪光灯按钮的图标与文字（文字资源不在提交的 R 里，按名字查找）*/
    fun flashStatus(): Pair<Int, Int> {
        val on = isFlashOn()
        val textName = if (on) "camera_preview_flash_open_string" else "camera_preview_flash_close_string"
        // getIdentifier returns 0 when no string of that name exists, so the text resource in the
        // pair can be 0.
        val textRes = context.resources.getIdentifier(textName, "string", context.packageName)
        return Pair(if (on) R.mipmap.camera_preview_flash_open else R.mipmap.camera_preview_flash_close, textRes)
    }

    /**拍照并保存到临时图片文件，回调在主线程*/
    fun takePhoto(callback: (Boolean, File?) -> Unit) {
        val capture = imageCapture
        val file = StorageDirs.createImageFile()
        // Before the first successful bind, after destruction, or when no file could be created,
        // the callback fires immediately with failure.
        if (capture == null || file == null) {
            callback(false, null)
            return
        }
        val options = ImageCapture.OutputFileOptions.Builder(file).build()
        capture.takePicture(options, ContextCompat.getMainExecutor(context),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    callback(true, file)
                }

                override fun onError(exception: ImageCaptureException) {
                    // A failed capture removes the target file so no partial image is left behind.
                    file.delete()
                    callback(false, null)
                }
            })
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event != Lifecycle.Event.ON_DESTROY) return
        started = false
        cameraProvider?.unbindAll()
        cameraProvider = null
        imageCapture = null
    }

    private fun bindCamera(provider: ProcessCameraProvider) {
        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(previewView.surfaceProvider)
        val capture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .setFlashMode(flashMode)
            .build()
        // Each bind replaces all previous use cases with new ones. imageCapture is updated only if
        // binding succeeds; a failure is swallowed and the previous capture reference stays in
        // place.
        runCatching {
            provider.unbindAll()
            provider.bindToLifecycle(owner, CameraSelector.DEFAULT_BACK_CAMERA, preview, capture)
            imageCapture = capture
        }
    }
}
