/*
 * Shows a camera preview to photograph an answer, or picks one image from the album, then crops it
 * and hands the crop rectangle to the view model. Both sources call viewModel.cropImage, and a
 * loading dialog is shown only when that call returns true. The cropDone observer then closes the
 * dialog, switches to the crop layout and gives it viewModel.imagePath. Capture mode and crop mode
 * are two containers shown one at a time, and which one is visible also decides what the back key
 * does.
 */
package com.elravia.exampaper.module.detail.errorclct

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import click.DebouncedClickListener
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.AppUtils
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.databinding.ExamActivityPickAnswerBinding
import com.elravia.exampaper.module.detail.errorclct.helper.ExamBeldaNorPacket
import com.elravia.exampaper.module.detail.errorclct.vmodel.ExamPickAnswerViewModel
import com.elravia.exampaper.module.imgpicker.ExamImagePickerActivity
import com.elravia.exampaper.usual.widget.ExamUsualImageDialog
import com.elravia.exampaper.usual.widget.ExamUsualLoadingDialog
import permission.PermissionManager
import java.io.File

/**
 * 答案图片选择并裁剪
 */
class ExamPickAnswerActivity : KiiBaseActivity<ExamActivityPickAnswerBinding>() {

    private val viewModel: ExamPickAnswerViewModel by viewModels()
    // 文档ID
    private var documentId: String? = null
    // 相机预览辅助类
    private lateinit var mCameraPreviewPacket: ExamBeldaNorPacket
    // 加载对话框
    private var loadingDialog: ExamUsualLoadingDialog? = null

    // 相册选择图片
    private val imagePickerLauncher = registerForActivityResult(ExamImagePickerActivity.ImagePickerContract()) {
        // The result is a pair: the first value is passed on as the request id and the second is
        // the list of picked paths.
        onImagesPicked(it.first, it.second)
    }
    // 相机权限申请
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        // The callback receives true when the user granted the permission.
        onCameraPermissionResult(it)
    }

    private fun onCameraPermissionResult(result: Boolean) {
        if (result) {
            mCameraPreviewPacket.startCameraProvider()
        } else {
            ToastUtils.showToast("未能获取相机权限~")
            // Denial closes the screen, because the capture layout cannot work without the camera.
            closeActivity()
        }
    }

    private fun onImagesPicked(requestId: String?, images: List<String>?) {
        // Only the first path is used, and a null or empty list does nothing. The false flag marks
        // an album image, while photos taken with the camera pass true.
        if (!images.isNullOrEmpty() && viewModel.cropImage(this, images.first(), false))
            showLoadingDialog()
    }

    override fun onArgumentsReceived(bundle: Bundle?) {
        // With a null bundle documentId stays null, and that null is passed on to loadDocument as
        // it is.
        documentId = bundle?.getString(DOCUMENT_ID_KEY)
    }

    override fun onBackPressed() {
        // 当前在拍照页面,则弹出是否确定返回的提示框
        if (binding.captureContainer.isVisible)
            showLossDialog()
        else
            super.onBackPressed()
    }

    override fun isImmersive(): Boolean = true

    override fun getStatusBarView(): View? = binding.statusBar

    override fun createBinding(inflater: LayoutInflater): ExamActivityPickAnswerBinding {
        return ExamActivityPickAnswerBinding.inflate(inflater)
    }

    override fun initViews() {
        // This needs documentId to have been read in onArgumentsReceived beforehand.
        viewModel.loadDocument(documentId)
        // 创建相机预览辅助类
        mCameraPreviewPacket = ExamBeldaNorPacket(this, this, binding.capturePreviewView)
        // The helper is registered as an observer so that it receives this activity's lifecycle
        // events.
        lifecycle.addObserver(mCameraPreviewPacket)
        // 开启图像预览
        if (PermissionManager.isCameraGranted(this)) {
            // 已授权，相机预览
            postRunnable({
                mCameraPreviewPacket.startCameraProvider()
            })
        } else {
            // 未授权，显示权限申请
            postRunnable({
                showPermissionDialog()
            })
        }

        // 关闭按钮
        binding.captureClose.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                closeActivity()
            }
        })
        // 相册按钮
        binding.captureAlbum.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                val params = ExamImagePickerActivity.ImagePickerParams()
                // Setting both the minimum and maximum to 1 makes the picker return exactly one
                // image.
                params.pickImageMaxCount = 1
                params.pickImageMinCount = 1
                imagePickerLauncher.launch(params)
            }
        })
        // 放弃按钮
        binding.cropTitleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                viewModel.deleteImageFile()
                showLossDialog()
            }
        })
        // 重拍按钮
        binding.cropRecapture.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                viewModel.deleteImageFile()
                showCameraPreview()
            }
        })
        // 拍照按钮
        binding.captureCapture.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                // The capture result goes asynchronously to onPhotoCaptured, which can start
                // cropping.
                mCameraPreviewPacket.captureImage { success, imageFile ->
                    onPhotoCaptured(success, imageFile)
                }
                // View.foreground exists only from API 23 (M), so the flash is skipped on older
                // devices. The white overlay is applied 100 ms after the tap and removed 50 ms
                // later, so it is visible for about 50 ms.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    binding.root.postDelayed({
                        // 拍照时短暂白屏闪烁
                        binding.root.foreground = ColorDrawable(Color.WHITE)
                        binding.root.postDelayed({
                            binding.root.foreground = null // 恢复原状
                        }, 50)
                    }, 100)
                }
            }
        })
        // 完成按钮
        binding.cropConfirmButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                // The rectangle is read before the image file is deleted and the screen is closed.
                val cropRect = binding.cropImageView.getScaledCropRect()
                viewModel.saveAnswerRect(cropRect)
                viewModel.deleteImageFile()
                closeActivity()
            }
        })
        // Dismiss the loading dialog first, then swap the visible container, and only then load
        // the cropped image path into the crop view.
        viewModel.cropDone.observe(this) {
            dismissLoading()
            showResultView()
            binding.cropImageView.imagePath = viewModel.imagePath
        }
        // The screen always opens in capture mode, whether or not the camera has started yet.
        showCameraPreview()
    }

    // 权限申请弹窗
    private fun showPermissionDialog() {
        val dialog = ExamUsualImageDialog()
        dialog.setShowTitle(true)
        dialog.setTitleString("获取权限")
        // The user cannot dismiss this dialog by tapping outside it, so they must either agree or
        // refuse.
        dialog.setCancelOutside(false)
        dialog.setContentString("该功能需要使用您的相机权限，拒绝则无法使用该功能。")
        dialog.setCancelString("拒绝")
        dialog.setConfirmString("同意")
        dialog.setOnDialogCallback(object : ExamUsualImageDialog.ImageDialogCallback {
            override fun onConfirm(isExit: Boolean) {
                // Only the first entry of cameraPermissions is requested.
                permissionLauncher.launch(PermissionManager.cameraPermissions.first())
            }
            override fun onCancel() {
                closeActivity()
            }
        })
        dialog.show(supportFragmentManager, "permission_tips")
    }

    private fun onPhotoCaptured(success: Boolean, imageFile: File?) {
        if (success) {
            // Cropping runs only when capture succeeded, the file is non-null and exists on disk,
            // and cropImage accepts it. The true flag marks a camera photo.
            if (imageFile != null && imageFile.exists() && viewModel.cropImage(this, imageFile.absolutePath, true))
                showLoadingDialog()
        }
    }

    // 显示拍照界面
    private fun showCameraPreview() {
        binding.statusBar.setBackgroundColor(Color.BLACK)
        binding.captureContainer.isVisible = true
        binding.cropContainer.isVisible = false
    }

    private fun showResultView() {
        binding.statusBar.setBackgroundColor(Color.WHITE)
        binding.captureContainer.isVisible = false
        binding.cropContainer.isVisible = true
    }

    private fun showLossDialog() {
        val dialog = createBackConfirmDialog()
        dialog.setOnDialogCallback(object : ExamUsualImageDialog.ImageDialogCallback {
            // Only the confirm button closes the screen; the other callbacks fall back to the
            // interface's own behaviour.
            override fun onConfirm(isExit: Boolean) = closeActivity()
        })
        dialog.show(supportFragmentManager, "loss_tips")
    }

    private fun createBackConfirmDialog(): ExamUsualImageDialog {
        return ExamUsualImageDialog().apply {
            setTitleString("温馨提示")
            setContentString("返回将丢失所有数据，确认返回吗？")
            setConfirmString("确定")
            setCancelString("取消")
            setShowCancel(true)
        }
    }

    // 显示加载对话框
    private fun showLoadingDialog(force: Boolean = true) {
        // force defaults to true, so every current call replaces the dialog. With force set to
        // false, a dialog that is already active is kept as it is.
        if (!force && loadingDialog?.isDialogActive == true)
            return
        dismissLoading()
        loadingDialog = ExamUsualLoadingDialog().also {
            // A dim amount of 0 keeps the screen behind the dialog from darkening.
            it.setWindowDimAmount(0f)
        }
        loadingDialog?.setCancelOutside(false)
        loadingDialog?.show(supportFragmentManager, "loading")
    }

    private fun dismissLoading() {
        // Dismissing while allowing state loss still works after the activity's state has been
        // saved, for example when cropDone arrives while the screen is in the background.
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }

    private fun closeActivity() = finish()

    companion object {
        const val DOCUMENT_ID_KEY = "document_id"

        // The classificationId argument is stored under DOCUMENT_ID_KEY. A null context, or a null
        // or empty id, returns without starting anything.
        fun launch2(context: Context?, classificationId: String?) {
            if (context == null || classificationId.isNullOrEmpty())
                return
            val bundle = Bundle()
            bundle.putString(DOCUMENT_ID_KEY, classificationId)
            AppUtils.startActivityWithExtras(context, ExamPickAnswerActivity::class.java, bundle)
        }
    }

}
