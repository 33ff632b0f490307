/*
 * Shows a captured image, lets the user run text recognition on it when premium or a trial allows,
 * and sends the edited text on to the translation detail screen. The image path comes in through
 * the launch intent, goes to the view model in initViews, and the result returns through a
 * LiveData handled by onTextRecognized. A loading dialog is shown before each recognize call and
 * dismissed when a result arrives; an empty result opens a retry dialog instead. The back button,
 * title back, confirm and retry-cancel paths all go through deleteImageAndFinish, which removes
 * the image file before closing.
 */
package com.elravia.exampaper.module.detail.yyytrans

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.viewModels
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.AppUtils
import com.dordenia.common.utils.FileUtils
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamActivityYyytransOcrBinding
import com.elravia.exampaper.module.detail.yyytrans.vmodel.ExamYyyTransOcrViewModel
import com.elravia.exampaper.module.uservip.ExamVipChargeActivity
import com.elravia.exampaper.usual.widget.ExamUsualImageDialog
import com.elravia.exampaper.usual.widget.ExamUsualLoadingDialog
import app.account2.AccountManager
import exam.trailusage.ExamTrailCaseHelper
import density.DensityUtil
import click.DebouncedClickListener
import java.io.File

class ExamYyyTransOcrActivity : KiiBaseActivity<ExamActivityYyytransOcrBinding>() {
    /**
     * Stays null until onArgumentsReceived runs; the preview, the view model and the file deletion
     * all read it.
     */
    private var imagePath: String? = null
    private val viewModel by viewModels<ExamYyyTransOcrViewModel>()

    override fun createBinding(inflater: LayoutInflater): ExamActivityYyytransOcrBinding {
        return ExamActivityYyytransOcrBinding.inflate(inflater)
    }

    override fun isImmersive(): Boolean = true

    override fun getStatusBarView(): View {
        return binding.statusBar
    }

    override fun onArgumentsReceived(arguments: Bundle?) {
        // initViews reads imagePath, so this must have run first for the preview and the
        // recognition to see a path.
        imagePath = arguments?.getString(IMAGE_PATH_KEY)
    }

    /**
     * Flips on each drag tap and picks both the animation target and the arrow icon shown when the
     * animation ends.
     */
    private var expanded = false
    /**
     * These are top margins of the content view, in pixels, not view heights; expanding animates
     * the margin from the 124 dp value to the 300 dp value.
     */
    private val collapsedHeight = DensityUtil.dp2px(124).toInt()
    private val expandedHeight = DensityUtil.dp2px(300).toInt()

    /**
     * Back is routed through the delete path so the image file does not outlive the screen.
     */
    override fun onBackPressed() {
        deleteImageAndFinish()
    }

    override fun initViews() {
        viewModel.setImagePath(imagePath)
        loadImagePreview()
        binding.titleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                deleteImageAndFinish()
            }
        })
        binding.dragView.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                expanded = !expanded
                animateContentHeight()
            }
        })
        // Registered before any recognize call below, so the first result is received.
        viewModel.getRecognitionResult().observe(this, ::onTextRecognized)
        binding.confirmView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Surrounding whitespace is trimmed, so text made only of spaces counts as empty
                // and shows the toast.
                val text = binding.editText.text?.trim()?.toString()
                if (!text.isNullOrEmpty()) {
                    ExamYyyTransDetlActivity.start(this@ExamYyyTransOcrActivity, text, true)
                    // Only the text is passed on, so the image can be deleted right after starting
                    // the detail screen.
                    deleteImageAndFinish()
                } else {
                    ToastUtils.showToast("文字不能为空")
                }
            }
        })
        binding.coverView.setCoverButtonClickListener { openVipCharge(it) }
        AccountManager.getVipInfoLiveData().observe(this) { onUnlockStateChanged(it) }
        // A premium user or an unused trial for id 24 unlocks the screen; recordTrailUse runs
        // whenever this branch is taken, premium included.
        if (AccountManager.hasPremium() || ExamTrailCaseHelper.canUseTrail(24)) {
            ExamTrailCaseHelper.recordTrailUse(24)
            binding.coverView.visibility = View.GONE
            binding.editText.visibility = View.VISIBLE
            binding.confirmView.visibility = View.VISIBLE
            showLoadingDialog()
            viewModel.recognize(this)
        } else {
            // The confirm view is INVISIBLE rather than GONE, so it keeps its layout space while
            // locked.
            binding.coverView.visibility = View.VISIBLE
            binding.editText.visibility = View.GONE
            binding.confirmView.visibility = View.INVISIBLE
        }
    }

    private fun animateContentHeight() {
        val targetHeight = if (expanded) expandedHeight else collapsedHeight
        val contentView = binding.contentView
        // Starting from the current margin lets a tap during a running animation continue from
        // where the view is now; 0 is used if the params carry no margins.
        val startHeight = (contentView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        ValueAnimator.ofInt(startHeight, targetHeight).setDuration(300).apply {
            addUpdateListener {
                applyAnimatedTopMargin(contentView, it)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The icon is chosen from expanded as it stands when the animation finishes.
                    if (expanded) {
                        binding.dragImage.setImageResource(R.mipmap.errors_detl_arrow_up_image)
                    } else {
                        binding.dragImage.setImageResource(R.mipmap.errors_detl_arrow_image)
                    }
                }
            })
            start()
        }
    }

    private fun applyAnimatedTopMargin(layout: LinearLayout, value: ValueAnimator) {
        val h = value.animatedValue as Int
        val layoutParams = layout.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = h
        // The params are assigned back so the margin change is applied to the layout.
        layout.layoutParams = layoutParams
    }

    private var loadingDialog: ExamUsualLoadingDialog? = null
    private fun dismissLoadingDialog() {
        // dismissAllowingStateLoss avoids an exception when the result arrives after the activity
        // state was saved.
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }

    private fun loadImagePreview() {
        val imagePath = this.imagePath ?: return
        val file = File(imagePath)
        // The modification time in the URI keeps a changed file from showing a stale image
        val uri = Uri.fromFile(file).buildUpon().apply {
            appendQueryParameter("modified", file.lastModified().toString())
        }.build()
        binding.imageView.setImageURI(uri)
    }

    private fun onTextRecognized(result: Pair<*, CharSequence?>?) {
        dismissLoadingDialog()
        // A null result and a result with empty text are handled the same way, by offering a
        // retry.
        if (result == null || result.second.isNullOrEmpty()) {
            showRetryDialog()
        } else {
            binding.editText.setText(result.second)
        }
    }

    private fun openVipCharge(view: View) {
        ExamVipChargeActivity.launch(this, "yyy_trans_detail")
    }

    private fun onUnlockStateChanged(vipInfo: Pair<*, *>?) {
        // Only acts while the cover is still shown, so later VIP updates after unlocking do not
        // start recognition again.
        if (binding.coverView.visibility == View.VISIBLE && AccountManager.hasPremium()) {
            ExamTrailCaseHelper.recordTrailUse(24)
            binding.coverView.visibility = View.GONE
            binding.editText.visibility = View.VISIBLE
            binding.confirmView.visibility = View.VISIBLE
            showLoadingDialog()
            viewModel.recognize(this)
        }
    }

    private fun showRetryDialog() {
        ExamUsualImageDialog().apply {
            setShowCancel(true)
            setShowTitle(false)
            setContentString("文字识别失败，是否重试？")
            setConfirmString("重试")
            setCancelString("退出")
            // The dialog cannot be closed by tapping outside, so the user must choose retry or
            // exit.
            setCancelOutside(false)
            setOnDialogCallback(object : ExamUsualImageDialog.ImageDialogCallback {
                override fun onConfirm(isDoNotRemind: Boolean) {
                    showLoadingDialog()
                    viewModel.recognize(this@ExamYyyTransOcrActivity)
                }

                override fun onCancel() {
                    deleteImageAndFinish()
                }
            })
        }.show(supportFragmentManager, "tips_retry")
    }

    private fun showLoadingDialog() {
        // Any earlier dialog is dismissed first so the field tracks a single loading dialog.
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = ExamUsualLoadingDialog().apply {
            setWindowDimAmount(0F)
            setCancelOutside(false)
        }.also {
            it.show(supportFragmentManager, "loading")
        }
    }

    fun deleteImageAndFinish() {
        FileUtils.delete(imagePath)
        finish()
    }

    companion object {
        const val IMAGE_PATH_KEY = "image_path"

        fun launch(context: Context?, imagePath: String?) {
            // A null context or an empty path means the screen is never started.
            if (context == null || imagePath.isNullOrEmpty()) {
                return
            }

            val intent = Intent(context, ExamYyyTransOcrActivity::class.java)
            intent.putExtra(IMAGE_PATH_KEY, imagePath)
            AppUtils.startActivityIntent(context, intent)
        }
    }

}
