/*
 * Lets an activity get a profile picture from the gallery or the camera, optionally crop it to a
 * square, then save it and pass the saved file to callback. Both sources meet in one temp file: a
 * picked image is copied into it, the camera writes into it through its uri, and then the crop
 * contract or deliverResult takes over. deliverResult saves through AvatarBitmapHelper, reports
 * the file and deletes the temp file. The launchers are registered while the helper is
 * constructed, so it has to be created before the activity is started.
 */
package com.zalnevan.uc.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import app.bootstrap.AppBootstrap
import app.usercenter.AvatarBitmapHelper
import com.dordenia.common.utils.FileUtils
import photo.PhotoFileHelper
import java.io.File
import java.util.Locale

class JBUserCenterPLHelper(mActivity: FragmentActivity) {
    private val activity: FragmentActivity = mActivity

    /**
     * Shared by the gallery and camera paths; its uri is where the camera writes and what the crop
     * intent reads and overwrites.
     */
    private val tempPhotoFile: File?
    private val tempPhotoUri: Uri?

    var callback: PictureCallback? = null
    var cropEnabled: Boolean = true
    var compressOutput: Boolean = true

    private val pickImageLauncher: ActivityResultLauncher<String> =
        activity.registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            onPickResult(uri)
        }

    private val takePictureLauncher: ActivityResultLauncher<Uri?> =
        activity.registerForActivityResult(ActivityResultContracts.TakePicture()) { success: Boolean ->
            onTakePictureResult(success)
        }

    private val cropLauncher: ActivityResultLauncher<Uri?> =
        activity.registerForActivityResult(JBUserCropPictureContract()) { uri: Uri? ->
            onCropResult(uri)
        }

    /**
     * The temp file is deleted before its uri is derived, so each capture starts with no file
     * present.
     */
    init {
        tempPhotoFile = PhotoFileHelper.createTempFile("jb_temp_photo_pic")
        FileUtils.delete(tempPhotoFile)

        tempPhotoUri = PhotoFileHelper.toUri(tempPhotoFile)
    }

    private fun onCropResult(uri: Uri?) {
        deliverResult(uri)
    }

    /**
     * A null uri from the picker or a failed copy both end in onResult(null); otherwise the copy,
     * not the original uri, is cropped or saved.
     */
    private fun onPickResult(uri: Uri?) {
        var tempUri: Uri? = null
        if (uri != null) {
            val tempFile: File? = AvatarBitmapHelper.copyUriToFile(uri, tempPhotoFile)
            tempUri = PhotoFileHelper.toUri(tempFile)
        }
        if (tempUri != null) {
            if (cropEnabled) {
                launchCrop(tempUri)
            } else {
                deliverResult(tempUri)
            }
        } else {
            callback?.onResult(null)
        }
    }

    /**
     * success is false when the camera is cancelled or fails; in that case, or with no temp uri,
     * the callback gets null.
     */
    private fun onTakePictureResult(success: Boolean) {
        if (success && tempPhotoUri != null) {
            if (cropEnabled) {
                launchCrop(tempPhotoUri)
            } else {
                deliverResult(tempPhotoUri)
            }
        } else {
            callback?.onResult(null)
        }
    }

    /**
     * Also reached with the crop result, which is null for a cancelled crop; whatever
     * saveImageFromUri returns is passed on, and the temp file is deleted only after the callback
     * runs.
     */
    private fun deliverResult(uri: Uri?) {
        val destFile: File? =
            AvatarBitmapHelper.saveImageFromUri(AppBootstrap.appContext, uri, compressOutput)
        callback?.onResult(destFile)
        FileUtils.delete(tempPhotoFile)
    }

    private fun launchCrop(uri: Uri) {
        cropLauncher.launch(uri)
    }

    fun pickImage() {
        pickImageLauncher.launch("image/*")
    }

    fun takePicture() {
        takePictureLauncher.launch(tempPhotoUri)
    }

    interface PictureCallback {
        fun onResult(file: File?)
    }

    /**
     * 裁剪头像
     */
    class JBUserCropPictureContract : ActivityResultContract<Uri?, Uri?>() {
        /**
         * Kept from createIntent so parseResult can return it, because the crop output is written
         * back to that same uri.
         */
        private var inputUri: Uri? = null

        val isLenovoDevice: Boolean
            get() {
                val manufacturer: String? = Build.MANUFACTURER
                val manufacturerLower = manufacturer?.lowercase(Locale.ROOT)
                return !manufacturerLower.isNullOrEmpty() && manufacturerLower.contains("lenovo")
            }

        override fun createIntent(context: Context, input: Uri?): Intent {
            this.inputUri = input

            // From API 24 onward, read and write grants are added so the crop app can read the
            // source and write its output through the content uri.
            val intent = Intent("com.android.camera.action.CROP")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }
            intent.setDataAndType(input, "image/*")
            intent.putExtra(MediaStore.EXTRA_OUTPUT, input)
            // 裁剪框的比例，1：1
            intent.putExtra("crop", "true")
            intent.putExtra("aspectX", 1)
            intent.putExtra("aspectY", 1)
            // 裁剪后输出图片的尺寸大小
            intent.putExtra("outputX", 200)
            intent.putExtra("outputY", 200)
            intent.putExtra("scale", true)
            // Only on Lenovo devices is the cropped bitmap requested inline in the result's data
            // extra; on other devices the result is read from the output uri.
            intent.putExtra("return-data", isLenovoDevice)
            intent.putExtra(
                "outputFormat",
                Bitmap.CompressFormat.JPEG.toString()
            ) // 输出格式
            intent.putExtra("noFaceDetection", true)
            return intent
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
            if (resultCode == Activity.RESULT_OK) {
                // On Lenovo, a bitmap from the data extra is saved as a fresh crop_temp JPEG and
                // that uri is returned; a missing bitmap or a failed save falls back to inputUri.
                if (isLenovoDevice) {
                    // 联想设备从data取裁剪结果
                    var bitmap: Bitmap? = null
                    if (intent != null) {
                        val extras = intent.extras
                        if (extras != null) {
                            bitmap = extras.getParcelable<Bitmap>("data")
                        }
                    }
                    if (bitmap != null) {
                        val tempFile: File? = PhotoFileHelper.createTempFile("crop_temp")
                        if (tempFile != null && tempFile.exists()) {
                            FileUtils.delete(tempFile)
                        }
                        val saveFile: File? =
                            AvatarBitmapHelper.saveBitmapAsJpeg(bitmap, tempFile)
                        if (saveFile != null) {
                            return PhotoFileHelper.toUri(saveFile)
                        }
                    }
                }
                return inputUri
            }
            // Any other result code, such as a cancelled crop, gives null.
            return null
        }
    }


}
