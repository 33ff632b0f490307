/*
 * Shows the image at a path passed in the Intent, has the ViewModel recognise it, and renders the
 * answer it streams back. The user can then save that answer to an error collection under a chosen
 * subject, grade and semester. The path goes from the Intent to onArgumentsReceived, then to
 * initViews, which hands it to the ViewModel and wires the listeners and LiveData observers.
 * answerText drives three panels, and exactly one of loading, content or empty is visible at a
 * time. With a trial, recognition starts at once; otherwise an identity-auth prompt is shown, and
 * a successful auth result starts recognition.
 */
package com.elravia.exampaper.module.detail.fanswer

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import app.account2.AccountManager
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.AppUtils
import com.dordenia.common.utils.FileUtils
import com.dordenia.common.utils.SystemUtils
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamActivityAiRequestDetlBinding
import com.elravia.exampaper.module.basetool.constant.ExamGradeType
import com.elravia.exampaper.module.basetool.constant.ExamSemesterType
import com.elravia.exampaper.module.basetool.constant.ExamSubjectType
import com.elravia.exampaper.module.detail.errorclct.ExamErrorSavedActivity
import com.elravia.exampaper.module.detail.fanswer.vmodel.ExamAiRequestDetlViewModel
import com.elravia.exampaper.module.idauth.ExamIdentifyAuthActivity
import com.elravia.exampaper.module.imgedit.widget.ExamChooseSubtDialog
import com.elravia.exampaper.usual.widget.ExamUsualLoadingDialog
import click.DebouncedClickListener
import density.DensityUtil
import java.io.File

class ExamAiRequestDetlActivity : KiiBaseActivity<ExamActivityAiRequestDetlBinding>() {

    companion object Launcher {
        const val EXTRA_IMAGE_PATH = "image_path"

        /**
         * 打开 AI 请求详情页面
         *
         * @param context 上下文
         * @param path 图片路径
         */
        fun start(context: Context?, path: String?) {
            // Does nothing if the context is null or the path is null or empty, so the page is
            // never opened without an image path.
            if (context != null && !path.isNullOrEmpty()) {
                val intent = Intent(context, ExamAiRequestDetlActivity::class.java)
                intent.putExtra(EXTRA_IMAGE_PATH, path)
                AppUtils.startActivityIntent(context, intent)
            }
        }
    }

    /******************************************** 基础属性 ********************************************/

    /** 图片路径 */
    private var imagePath: String? = null

    /** ViewModel */
    private val viewModel: ExamAiRequestDetlViewModel by viewModels()

    /** loading 弹窗 */
    private var loadingDialog: ExamUsualLoadingDialog? = null

    /** 收起高度 */
    private val collapsedHeight = DensityUtil.dpToPx(136).toInt()

    /** 展开高度 */
    private val expandedHeight = SystemUtils.getScreenWidth() * 4 / 3

    /** 是否处于收起状态 */
    private var collapsed = true

    /** 错误时的重试或关闭动作（true 为重试） */
    private var retryable = false

    /** 注册身份认证回调 */
    private val authLauncher = registerForActivityResult(ExamIdentifyAuthActivity.IdentifyAuthContract()) { ok ->
        if (ok == true) {
            // Only a true result starts recognition; a false or null result leaves the auth prompt
            // on screen.
            showAnswerState()
            viewModel.recognizeImage(this, computeAnswerWidth())
        }
    }

    /******************************************** 基础方法 ********************************************/

    override fun createBinding(inflater: LayoutInflater): ExamActivityAiRequestDetlBinding {
        return ExamActivityAiRequestDetlBinding.inflate(inflater)
    }

    override fun onArgumentsReceived(bundle: Bundle?) {
        // imagePath stays null if the extra is missing; loadImagePreview then returns early.
        imagePath = bundle?.getString(EXTRA_IMAGE_PATH)
    }

    override fun initViews() {
        // 初始化界面和数据
        viewModel.imagePath = imagePath
        // The ViewModel gets the path just above, before any recognizeImage call in this method.
        loadImagePreview()

        // 关闭
        binding.titleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                deleteImageAndFinish()
            }
        })

        // 展开/收起按钮
        binding.dragView.setOnClickListener(object : DebouncedClickListener(300) {
            override fun onDebouncedClick(v: View?) {
                // Flip the flag before animating, because runTopContainerAnimation reads collapsed
                // to pick both the target height and the arrow icon.
                collapsed = !collapsed
                runTopContainerAnimation()
            }
        })

        // 重试按钮
        binding.emptyView.setRetryButtonListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // retryable starts false and becomes true only in showErrorState; while it is
                // false, this button closes the page instead.
                if (retryable) {
                    showAnswerState()
                    viewModel.recognizeImage(this@ExamAiRequestDetlActivity, computeAnswerWidth())
                } else {
                    deleteImageAndFinish()
                }
            }
        })

        // 关闭按钮
        binding.continueButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                deleteImageAndFinish()
            }
        })

        // 加入错题库
        binding.addButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Saving is refused while viewModel.requesting is true, so the answer view is not
                // saved mid-request.
                if (viewModel.requesting) {
                    ToastUtils.showShortToast("正在答题，请稍后~")
                } else {
                    showChooseSubjectDialog()
                }
            }
        })

        // 跳转身份认证
        binding.idauthBtn.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // The result arrives in the authLauncher callback, which restarts recognition on
                // success.
                authLauncher.launch(0)
            }
        })

        // 绑定答案结果
        viewModel.answerText.observe(this) {
            // Each value pairs a status code with answer text; onAnswerUpdate interprets the code.
            onAnswerUpdate(it)
        }

        // 绑定保存结果
        viewModel.saveState.observe(this) {
            onSaveResult(it)
        }

        // 满足条件则直接发起识别，否则展示内容区
        if (AccountManager.hasTrial()) {
            showAnswerState()
            binding.reqingView.setVisibility(View.VISIBLE)
            viewModel.recognizeImage(this, computeAnswerWidth())
        } else {
            showContentState()
            setStreamingState(true)
        }
    }

    /**
     * Back goes through the same path as the close buttons, so the image file is deleted before
     * the page finishes.
     */
    override fun onBackPressed() {
        deleteImageAndFinish()
    }

    /******************************************** 公开方法 ********************************************/

    /** 设置答案展示文本 */
    fun setAnswerText(spannable: SpannableStringBuilder?) {
        // Null or empty text clears the view without scrolling; otherwise the scroll view jumps to
        // the bottom so the newest streamed text is visible.
        if (spannable.isNullOrEmpty()) {
            binding.answerView.text = ""
        } else {
            binding.answerView.setText(spannable)
            binding.scrollView.fullScroll(View.FOCUS_DOWN)
        }
    }

    /** 设置流式输出状态 */
    fun setStreamingState(streaming: Boolean = false) {
        // true shows the auth prompt and hides the answer and buttons; false, the default, shows
        // the answer and buttons.
        if (streaming) {
            binding.idauthView.visibility = View.VISIBLE
            binding.answerView.visibility = View.GONE
            binding.bottomContainer.visibility = View.INVISIBLE
        } else {
            binding.idauthView.visibility = View.GONE
            binding.answerView.visibility = View.VISIBLE
            binding.bottomContainer.visibility = View.VISIBLE
        }
    }

    /** 计算答案内容宽度 */
    fun computeAnswerWidth(): Int {
        // Subtracts the compound paddings and a further 24 dp; before layout the view width is 0,
        // so the result is negative and the fallback is used.
        val width = binding.answerView.width -
            binding.answerView.compoundPaddingStart -
            binding.answerView.compoundPaddingEnd -
            DensityUtil.dpToPx(24).toInt()
        return if (width > 0) {
            width
        } else {
            (SystemUtils.getScreenWidth() - DensityUtil.dpToPx(48) - DensityUtil.dpToPx(24)).toInt()
        }
    }

    /** 删除图片并结束页面 */
    fun deleteImageAndFinish() {
        // The delete runs before finish on every exit path here: back, title, continue, non-retry
        // button and a successful save.
        FileUtils.delete(imagePath)
        finish()
    }

    /** 应用收起/展开高度动画 */
    private fun runTopContainerAnimation() {
        // The animation starts from the current measured height; collapsed is 136 dp and expanded
        // is screen width × 4/3, so a 1080 px screen gives 1440 px.
        val targetHeight = if (collapsed) collapsedHeight else expandedHeight
        val animator = ValueAnimator.ofInt(binding.topContainer.measuredHeight, targetHeight).setDuration(300)
        val container = binding.topContainer
        animator.addUpdateListener {
            val value = it.animatedValue as Int
            val params = container.layoutParams
            // If layoutParams is null the height is left unset, but the params are still
            // reassigned to trigger a relayout.
            params?.height = value
            container.layoutParams = params
        }
        animator.addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) {
                // The arrow icon changes only when the animation ends, using whatever collapsed
                // holds at that moment.
                if (collapsed) {
                    binding.dragImage.setImageResource(R.mipmap.errors_detl_arrow_image)
                } else {
                    binding.dragImage.setImageResource(R.mipmap.errors_detl_arrow_up_image)
                }
            }
        })
        animator.start()
    }

    /** 处理答案内容刷新逻辑 */
    private fun onAnswerUpdate(data: Pair<Int, SpannableStringBuilder?>?) {
        // Negative codes are errors: -2 only shows a toast and leaves the current panels as they
        // are, and any other negative code shows the error panel with isEmpty false.
        if (data == null || data.first < 0) {
            if (data!!.first == -2) {
                ToastUtils.showShortToast("检测到敏感词，已中断输出。")
            } else {
                // 其他错误时展示错误页
                showErrorState(false)
            }
        } else {
            // Status 1 with empty text shows the retryable empty error. Any other non-negative
            // status shows the content and replaces the text, and only status 1 hides reqingView,
            // so status 0 with partial text keeps it visible.
            if (data.first == 1 && data.second.isNullOrEmpty()) {
                showErrorState(true)
            } else {
                showContentState()
                setStreamingState(false)
                if (data.first == 1) {
                    binding.reqingView.visibility = View.GONE
                }
                setAnswerText(data?.second)
            }
        }
    }

    /** 处理保存错题库结果 */
    private fun onSaveResult(data: Pair<Boolean, ExamSubjectType?>?) {
        // The loading dialog is closed first, on both success and failure.
        dismissLoadingDialog()
        if (data?.first == true) {
            // Passes 23 and the chosen subject, which is null when the dialog was cancelled, then
            // deletes the image and closes this page.
            ExamErrorSavedActivity.start(this, 23, data.second)
            deleteImageAndFinish()
        } else {
            ToastUtils.showShortToast("出错了~")
        }
    }

    /** 加载图片预览 */
    private fun loadImagePreview() {
        val path = imagePath ?: return
        val imgFile = File(path)
        val uriBuilder = Uri.fromFile(imgFile).buildUpon()
        // The lastModified query makes the URI change whenever the file is rewritten at the same
        // path, so ImageView does not treat it as the same image.
        uriBuilder.appendQueryParameter("modified", imgFile.lastModified().toString())
        binding.imageView.setImageURI(uriBuilder.build())
    }

    /** 切换到答案展示状态 */
    private fun showAnswerState() {
        // The loading panel is shown and content and empty are hidden; the answer appears only
        // when onAnswerUpdate calls showContentState.
        binding.loadingView.visibility = View.VISIBLE
        binding.contentView.visibility = View.GONE
        binding.emptyView.visibility = View.GONE
    }

    /** 切换到内容展示状态 */
    private fun showContentState() {
        binding.loadingView.visibility = View.GONE
        binding.contentView.visibility = View.VISIBLE
        binding.emptyView.visibility = View.GONE
    }

    /** 展示错误状态 */
    private fun showErrorState(isEmpty: Boolean) {
        binding.loadingView.visibility = View.GONE
        binding.contentView.visibility = View.GONE
        binding.emptyView.visibility = View.VISIBLE

        // Both branches set the same text and button and make retry possible; only the image
        // differs, empty-data for isEmpty and no-network otherwise.
        if (isEmpty) {
            binding.emptyView.setEmptyImage(R.mipmap.exam_image_dataempty)
            binding.emptyView.setEmptyDesc("好像出问题了，请重试~")
            binding.emptyView.setEmptyButtonText("重试一次")
            binding.emptyView.setEmptyButtonVisible(true)
            retryable = true
        } else {
            binding.emptyView.setEmptyImage(R.mipmap.exam_image_nonnetwork)
            binding.emptyView.setEmptyDesc("好像出问题了，请重试~")
            binding.emptyView.setEmptyButtonText("重试一次")
            binding.emptyView.setEmptyButtonVisible(true)
            retryable = true
        }
    }

    /** 显示选择科目弹窗 */
    private fun showChooseSubjectDialog() {
        val dialog = ExamChooseSubtDialog()
        dialog.setCallback(object : ExamChooseSubtDialog.Callback {
            // Cancelling still saves the answer, just with a null subject, grade and semester.
            override fun onCancel() {
                showLoadingDialog()
                viewModel.saveAnswer(binding.answerView, null, null, null)
            }

            override fun onConfirm(subtype: ExamSubjectType, grade: ExamGradeType, semester: ExamSemesterType) {
                showLoadingDialog()
                viewModel.saveAnswer(binding.answerView, subtype, grade, semester)
            }

            override fun onChooseDialogReady(dialog: KiiBaseDialog<*>) {
                // The dialog handed back by the chooser is shown under its own tag, separate from
                // "choose_st".
                dialog.show(supportFragmentManager, "show_dialog")
            }
        })
        dialog.show(supportFragmentManager, "choose_st")
    }

    /** 显示保存中的 loading */
    private fun showLoadingDialog() {
        // Any previous loading dialog is dismissed first, so at most one is tracked; the new one
        // has no dim and ignores outside taps.
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = ExamUsualLoadingDialog().apply { setWindowDimAmount(0f) }
        loadingDialog?.setCancelOutside(false)
        loadingDialog?.show(supportFragmentManager, "loading")
    }

    /** 关闭保存中的 loading */
    private fun dismissLoadingDialog() {
        loadingDialog?.dismissAllowingStateLoss()
        // The reference is cleared so the next showLoadingDialog starts fresh and a second dismiss
        // is a no-op.
        loadingDialog = null
    }
}
