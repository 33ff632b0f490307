/*
 * Shows a captured image, runs text recognition on it through the view model, and lets the user
 * edit the recognized text before handing it to the writing-correction detail screen. The launcher
 * passes the image path as an intent extra. onArgumentsReceived stores it, and initViews gives it
 * to the view model, loads the preview and decides whether recognition may start. Recognition
 * starts for a premium account or while trial 26 still allows use; otherwise a cover leading to
 * VIP charging is shown. Results arrive through observed LiveData, which closes the loading dialog
 * and either fills the editor or offers a retry. The title back button, the back key, a confirmed
 * result and a cancelled retry all delete the image file before finishing.
 */
package com.elravia.exampaper.module.detail.corwrite

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.AppUtils
import com.dordenia.common.utils.FileUtils
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamActivityCorwriteOcrBinding
import com.elravia.exampaper.module.detail.corwrite.vmodel.ExamCorWriteOcrViewModel
import com.elravia.exampaper.module.uservip.ExamVipChargeActivity
import com.elravia.exampaper.usual.widget.ExamUsualImageDialog
import com.elravia.exampaper.usual.widget.ExamUsualLoadingDialog
import app.account2.AccountManager
import exam.trailusage.ExamTrailCaseHelper
import density.DensityUtil
import click.DebouncedClickListener
import java.io.File

class ExamCorWriteOcrActivity : KiiBaseActivity<ExamActivityCorwriteOcrBinding>() {
    companion object {
        private const val IMAGE_PATH_KEY = "image_path"

        @JvmField
        val LAUNCHER = Launcher()
    }

    class Launcher {
        /**
         * Returns without starting anything when the context is null or the path is null or empty,
         * so this screen is only launched with an image path.
         */
        fun launch(context: Context?, imagePath: String?) {
            context ?: return
            if (imagePath.isNullOrEmpty()) {
                return
            }
            val intent = Intent(context, ExamCorWriteOcrActivity::class.java).apply {
                putExtra(IMAGE_PATH_KEY, imagePath)
            }
            AppUtils.startActivityIntent(context, intent)
        }
    }

    /**
     * Filled by onArgumentsReceived and stays null if the extra is absent, in which case
     * loadImagePreview shows nothing.
     */
    private var imagePath: String? = null
    private val viewModel by viewModels<ExamCorWriteOcrViewModel>()

    // 布局展示状态
    private var expand = false
    /**
     * Both sizes are converted to pixels once, at construction, and are used as the content view's
     * top margin rather than as its height.
     */
    private val defaultHeight = DensityUtil.dpToPx(124).toInt() //124dp
    private val expandHeight = DensityUtil.dpToPx(300).toInt() //300dp

    override fun isImmersive() = true

    override fun createBinding(inflater: LayoutInflater) =
        ExamActivityCorwriteOcrBinding.inflate(inflater)

    override fun onArgumentsReceived(bundle: Bundle?) {
        imagePath = bundle?.getString(IMAGE_PATH_KEY)
    }

    override fun initViews() {
        viewModel.setImagePath(imagePath)
        loadImagePreview()

        binding.titleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                deleteImageAndFinish()
            }
        })
        // Each accepted tap flips the state and animates the content margin toward the matching
        // size.
        binding.dragView.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                expand = !expand
                animateContentHeight()
            }
        })
        // OCR 结果回调
        viewModel.ocrResult.observe(this@ExamCorWriteOcrActivity, ::onOcrResult)
        binding.confirmView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // The text is trimmed first, so input that is only whitespace counts as empty and
                // shows the toast.
                val correctText = binding.editText.text?.trim()?.toString()
                if (!correctText.isNullOrEmpty()) {
                    // Opens the detail screen with the edited text, then deletes the image and
                    // closes this screen.
                    ExamCorWriteDetlActivity.start(this@ExamCorWriteOcrActivity, correctText, true)
                    deleteImageAndFinish()
                } else {
                    ToastUtils.showToast("文字不能为空")
                }
            }
        })

        binding.coverView.setCoverButtonClickListener { v ->
            openVipCharge(v)
        }
        // 会员状态变更回调
        AccountManager.getVipInfoLiveData().observe(this@ExamCorWriteOcrActivity, ::onVipStateChanged)

        // Because of the ||, canUseTrail(26) is only checked for non-premium accounts, but
        // recordTrailUse(26) runs in both cases, including for premium users.
        val isPremium = AccountManager.hasPremium()
        // OCR 额度判定
        if (isPremium || ExamTrailCaseHelper.canUseTrail(26)) {
            ExamTrailCaseHelper.recordTrailUse(26)
            binding.coverView.visibility = View.GONE
            binding.editText.visibility = View.VISIBLE
            binding.confirmView.visibility = View.VISIBLE
            showLoadingDialog()
            viewModel.startOcr(this@ExamCorWriteOcrActivity)
        } else {
            // The confirm button is INVISIBLE rather than GONE, so it keeps its layout space while
            // the editor is removed.
            binding.coverView.visibility = View.VISIBLE
            binding.editText.visibility = View.GONE
            binding.confirmView.visibility = View.INVISIBLE
        }
    }

    private fun deleteImageAndFinish() {
        FileUtils.delete(imagePath)
        finish()
    }

    private fun loadImagePreview() {
        // The last-modified time is appended as a query parameter, so a changed file at the same
        // path produces a different URI.
        val imageFile = this@ExamCorWriteOcrActivity.imagePath ?: return
        val imageFilePath = File(imageFile)
        val imageUri = Uri.fromFile(imageFilePath)
            .buildUpon()
            .apply {
                appendQueryParameter("modified",imageFilePath.lastModified().toString())
            }
            .build()
        binding.imageView.setImageURI(imageUri)
    }

    private fun openVipCharge(v: View) {
        ExamVipChargeActivity.LAUNCHER.launch(this@ExamCorWriteOcrActivity, "cor_write_detail")
    }

    /**
     * Acts only while the cover is visible, meaning recognition has not started yet. The passed
     * VIP info is ignored, and premium status is read again from AccountManager.
     */
    private fun onVipStateChanged(vipInfo: Pair<*, *>?) {
        if (binding.coverView.visibility == View.VISIBLE) {
            if (AccountManager.hasPremium()){
                ExamTrailCaseHelper.recordTrailUse(26)
                binding.coverView.visibility = View.GONE
                binding.editText.visibility = View.VISIBLE
                binding.confirmView.visibility = View.VISIBLE
                showLoadingDialog()
                viewModel.startOcr(this@ExamCorWriteOcrActivity)
            }
        }
    }

    /**
     * A null result, or null or empty text, is treated as a failure and opens the retry dialog.
     * The bitmap in the pair is not used.
     */
    private fun onOcrResult(result: Pair<String?, Bitmap?>?) {
        dismissLoadingDialog()
        if (result?.first.isNullOrEmpty()) { // 无内容
            showRetryDialog()
        } else {
            binding.editText.setText(result?.first)
        }
    }

    /**
     * Touches outside the dialog do not close it, so the user must choose retry or exit. Retry
     * restarts recognition without checking the quota again or recording another trial use.
     */
    private fun showRetryDialog() {
        val dialog = ExamUsualImageDialog()
        dialog.setShowCancel(true)
        dialog.setShowTitle(false)
        dialog.setContentString("文字识别失败，是否重试？")
        dialog.setConfirmString("重试")
        dialog.setCancelString("退出")
        dialog.setCancelOutside(false)
        dialog.setOnDialogCallback(object: ExamUsualImageDialog.ImageDialogCallback {
            override fun onCancel() {
                deleteImageAndFinish()
            }

            override fun onConfirm(dismiss: Boolean) {
                showLoadingDialog()
                viewModel.startOcr(this@ExamCorWriteOcrActivity)
            }
        })
        dialog.show(supportFragmentManager, "tips_retry")
    }

    private var loadingDialog: ExamUsualLoadingDialog? = null

    /**
     * Any earlier loading dialog is dismissed first, so repeated starts keep only one tracked
     * dialog.
     */
    private fun showLoadingDialog() {
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = ExamUsualLoadingDialog().apply {
            setWindowDimAmount(0f)
            setCancelOutside(false)
            show(this@ExamCorWriteOcrActivity.supportFragmentManager, "loading")
        }
    }

    /**
     * When no dialog is showing, this only clears the reference.
     */
    private fun dismissLoadingDialog() {
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }

    /**
     * Animates the top margin over 300 ms from its current value to the target. If the layout
     * params are not margin params, the animation starts from 0. For example, collapsing from 300
     * dp runs down to 124 dp. The arrow image changes only when the animation ends.
     */
    private fun animateContentHeight() {
        val targetHeight = if (expand) expandHeight else defaultHeight
        // 动画，调整内容区域的上边距
        val contentView = binding.contentView
        val oldMarginParams = contentView.layoutParams as? ViewGroup.MarginLayoutParams
        ValueAnimator.ofInt(oldMarginParams?.topMargin ?: 0, targetHeight).apply {
            duration = 300
            addUpdateListener {
                val newMarginValue = it.animatedValue as Int
                val newMarginParams = contentView.layoutParams as ViewGroup.MarginLayoutParams
                newMarginParams.topMargin = newMarginValue
                contentView.layoutParams = newMarginParams
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (expand) {
                        binding.dragImage.setImageResource(R.mipmap.errors_detl_arrow_up_image)
                    } else {
                        binding.dragImage.setImageResource(R.mipmap.errors_detl_arrow_image)
                    }
                }
            })
        }.start()
    }

    /**
     * Does not call the superclass. Every back press deletes the image and finishes this screen
     * instead.
     */
    override fun onBackPressed() {
        deleteImageAndFinish()
    }

    override fun getStatusBarView(): View = binding.statusBar
}
