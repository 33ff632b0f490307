/*
 * Shows the answer for a photographed question, using the image file whose path arrives in the
 * launch intent. initViews hands the path to the view model, then starts a search or asks for
 * identity auth when the user is VIP or has a trial left; otherwise it shows a paywall cover. The
 * view model reports back through searchState, which switches the screen between loading, question
 * result, AI answer, empty and cover panels. Saving to the error book goes through a subject
 * chooser and recognizeResult. Every exit path deletes the image file, so this screen owns that
 * file.
 */
package com.elravia.exampaper.module.detail.fanswer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.AppUtils
import com.dordenia.common.utils.FileUtils
import com.dordenia.common.utils.SystemUtils
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamActivityFindAnswerDetlBinding
import com.elravia.exampaper.module.basetool.constant.ExamGradeType
import com.elravia.exampaper.module.basetool.constant.ExamSemesterType
import com.elravia.exampaper.module.basetool.constant.ExamSubjectType
import com.elravia.exampaper.module.detail.errorclct.ExamErrorSavedActivity
import com.elravia.exampaper.module.detail.fanswer.vmodel.ExamFindAnswerDetlViewModel
import com.elravia.exampaper.module.idauth.ExamIdentifyAuthActivity
import com.elravia.exampaper.module.imgedit.widget.ExamChooseSubtDialog
import com.elravia.exampaper.module.remote.objects.ExamQuestionData
import com.elravia.exampaper.module.uservip.ExamVipChargeActivity
import com.elravia.exampaper.usual.widget.ExamUsualLoadingDialog
import exam.trailusage.ExamTrailCaseHelper
import app.account2.AccountManager
import density.DensityUtil
import click.DebouncedClickListener
import java.io.File

class ExamFindAnswerDetlActivity : KiiBaseActivity<ExamActivityFindAnswerDetlBinding>() {

    companion object {
        private const val IMAGE_PATH_KEY = "image_path"

        /**
         * Returns silently when there is no context or the path is null or empty, so the screen
         * never opens without an image to search.
         */
        fun start(context: Context?, imagePath: String?) {
            if (context == null || imagePath.isNullOrEmpty()) {
                return
            }

            val intent = Intent(context, ExamFindAnswerDetlActivity::class.java)
            intent.putExtra(IMAGE_PATH_KEY, imagePath)
            AppUtils.startActivityIntent(context, intent)
        }
    }

    override fun createBinding(inflater: LayoutInflater): ExamActivityFindAnswerDetlBinding {
        return ExamActivityFindAnswerDetlBinding.inflate(inflater)
    }

    private val viewModel: ExamFindAnswerDetlViewModel by viewModels()
    private var imagePath: String? = null
    /**
     * The base class calls this with the intent extras; imagePath must be set here before
     * initViews reads it.
     */
    override fun onArgumentsReceived(arguments: Bundle?) {
        imagePath = arguments?.getString(IMAGE_PATH_KEY)
    }

    /**
     * Back is overridden so the image file is deleted before the screen closes, the same as every
     * other exit.
     */
    override fun onBackPressed() {
        FileUtils.delete(imagePath)
        finish()
    }

    /**
     * Both heights are computed once when the activity is constructed. With a 1080 px wide screen,
     * the expanded height is 1080 * 4 / 3 = 1440 px, using integer division.
     */
    private val collapsedHeight = DensityUtil.dp2px(136).toInt()
    private val expandedHeight: Int = (SystemUtils.getScreenWidth() * 4 / 3)

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity reaches STARTED. A true result clears the auth panels and starts the
     * recognise-and-search that the trial path in initViews held back.
     */
    private val identifyAuthLauncher: ActivityResultLauncher<Int> =
        registerForActivityResult(ExamIdentifyAuthActivity.IdentifyAuthContract()) {
            if (it) {
                setLoadingMode(false)
                showSearchingState()
                viewModel.recognizeAndSearchImage(this, computeAnswerWidth())
            }
        }

    /**
     * Flipped before each animation; toggleTopContainer reads the new value to pick the target
     * height and the arrow image.
     */
    private var expanded = true
    /**
     * The best question from the last search result. showSubjectChooser passes it to saveWebView.
     */
    private var question: ExamQuestionData? = null
    private var loadingDialog: ExamUsualLoadingDialog? = null

    override fun initViews() {
        viewModel.setImagePath(imagePath)
        loadImagePreview()
        binding.fanswerDetlTitleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View) {
                FileUtils.delete(imagePath)
                finish()
            }
        })

        // The 300 ms debounce matches the animation length, which keeps a second toggle from
        // starting while one is still running.
        binding.fanswerDetlDragView.setOnClickListener(object : DebouncedClickListener(300) {
            override fun onSingleClick(view: View) {
                expanded = !expanded
                toggleTopContainer()
            }
        })

        // retryEnabled was set by showEmptyState. When it is true the search runs again; when it
        // is false nothing was recognised, so the screen closes and drops the image.
        binding.fanswerDetlEmptyView.setRetryButtonListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View) {
                if (retryEnabled) {
                    showSearchingState()
                    viewModel.recognizeAndSearchImage(
                        this@ExamFindAnswerDetlActivity,
                        computeAnswerWidth()
                    )
                } else {
                    FileUtils.delete(imagePath)
                    finish()
                }
            }
        })

        binding.fanswerDetlCoverButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View) {
                ExamVipChargeActivity.start(
                    this@ExamFindAnswerDetlActivity,
                    "search_error"
                )
            }
        })

        binding.fanswerDetlContinue.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View) {
                FileUtils.delete(imagePath)
                finish()
            }
        })

        // Saving is refused while the view model reports loading, so a half-written answer is
        // never saved.
        binding.fanswerDetlAddButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View) {
                if (viewModel.isLoading()) {
                    ToastUtils.showToast("正在答题，请稍后~")
                    return
                }

                showSubjectChooser()
            }
        })

        binding.errorQuestionIdauthBtn.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View) {
                identifyAuthLauncher.launch(0)
            }
        })
        binding.aiDetlIdauthBtn.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View) {
                identifyAuthLauncher.launch(0)
            }
        })

        // first: 2 = question search result, other non-negative values = AI answer text, negative = failure
        viewModel.searchState.observe(this) {
            // A null state, or any negative code other than -2, shows the retryable network-error
            // panel. A -2 only shows a toast and leaves the current panels as they are.
            if (it == null || it.first < 0) {
                when {
                    (it?.first == -2) -> ToastUtils.showToast("检测到敏感词，已中断输出。")
                    else -> showEmptyState(false)
                }
                return@observe
            }

            if (it.first == 2) {
                // A search result with no problems counts as "no question recognised", which shows
                // the non-retrying empty panel.
                if (it.second?.problemList.isNullOrEmpty()) {
                    showEmptyState(true)
                } else {
                    showResultState(false)
                    showQuestion(it.second?.getBestQuestion())
                }
            } else {
                showResultState(true)
                // Code 1 hides the in-progress indicator, while other non-negative codes leave it
                // showing. Either way, the text shown so far is replaced with third.
                if (it.first == 1) {
                    binding.aiDetlReqingView.setVisibility(View.GONE)
                }
                showAnswerText(it.third)
            }
        }

        // Fired after saveTextView or saveWebView. It always closes the loading dialog first. On
        // success it opens the saved screen with the returned data and closes this one.
        viewModel.recognizeResult.observe(this) {
            dismissLoadingDialog()
            if (it == null || !it.first) {
                ToastUtils.showToast("出错了~")
                return@observe
            }

            ExamErrorSavedActivity.start(this, 23, it.second)
            FileUtils.delete(imagePath)
            finish()
        }

        AccountManager.getVipInfoLiveData().observe(this) {
            // Acts only when the cover is showing and the user has become VIP, so a VIP purchase
            // made from the cover's charge screen restarts the search.
            if (binding.fanswerDetlCoverView.visibility != View.VISIBLE
                || !AccountManager.isVip()
            ) {
                return@observe
            }
            ExamTrailCaseHelper.recordTrailUse(23)
            if (AccountManager.isVip()) {
                showSearchingState()
                binding.aiDetlReqingView.setVisibility(View.VISIBLE)
                viewModel.recognizeAndSearchImage(this, computeAnswerWidth())
            } else {
                showResultState(true)
                setLoadingMode(true)
            }
        }

        // A VIP searches at once. A non-VIP with a trial left uses one trial and is shown the AI
        // panel in identity-auth mode, and the search waits for identifyAuthLauncher. Anyone else
        // gets the cover.
        if (AccountManager.isVip() || ExamTrailCaseHelper.canUseTrail(23)) {
            ExamTrailCaseHelper.recordTrailUse(23)
            if (AccountManager.isVip()) {
                showSearchingState()
                binding.aiDetlReqingView.setVisibility(View.VISIBLE)
                viewModel.recognizeAndSearchImage(this, computeAnswerWidth())
            } else {
                showResultState(true)
                setLoadingMode(true)
            }
        } else {
            showCoverState()
        }
    }

    /**
     * Animates the top container from its current measured height to the target by rewriting
     * layout height on each frame. Setting expanded to false animates to expandedHeight, and
     * setting it to true animates to collapsedHeight.
     */
    private fun toggleTopContainer() {
        val targetHeight = if (expanded) collapsedHeight else expandedHeight
        val containerView = binding.fanswerDetlTopContainer
        ValueAnimator.ofInt(containerView.measuredHeight, targetHeight).setDuration(300)
            .apply {
                addUpdateListener {
                    val height: Int = it.animatedValue as Int
                    val params = containerView.getLayoutParams()
                    // The layout params are written back each frame, because changing the height
                    // field alone does not trigger a new layout.
                    params?.height = height
                    containerView.layoutParams = params
                }

                addListener(object : AnimatorListenerAdapter() {
                    // The arrow is swapped only when the animation ends, so it shows the state
                    // that was reached.
                    override fun onAnimationEnd(animation: Animator) {
                        if (expanded) {
                            binding.fanswerDetlDragImage.setImageResource(R.mipmap.errors_detl_arrow_image)
                        } else {
                            binding.fanswerDetlDragImage.setImageResource(R.mipmap.errors_detl_arrow_up_image)
                        }
                    }
                })
            }.start()
    }

    /**
     * dismissAllowingStateLoss avoids the exception a plain dismiss throws after the activity has
     * saved its state. The field is cleared even when no dialog exists.
     */
    private fun dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog!!.dismissAllowingStateLoss()
        }
        loadingDialog = null
    }

    /**
     * The width the view model lays out answer text for: view width minus compound padding minus
     * 24 dp. For example, 1080 - 30 - 30 - 72 (24 dp at density 3) gives 948. Before layout the
     * width is 0, so the result is not positive and the fallback is screen width minus 72 dp: 1080
     * - 144 - 72 = 864.
     */
    private fun computeAnswerWidth(): Int {
        val answerView = binding.aiDetlAnswerView
        val textWidth = answerView.getWidth() - answerView.getCompoundPaddingStart() -
                answerView.getCompoundPaddingEnd() - DensityUtil.dp2px(24).toInt()
        return if ((textWidth > 0)) {
            textWidth
        } else {
            (SystemUtils.getScreenWidth() - DensityUtil.dp2px(48) -
                    DensityUtil.dp2px(24)).toInt()
        }
    }

    private fun loadImagePreview() {
        if (imagePath == null) {
            return
        }

        val file = File(imagePath!!)
        val imageUri = Uri.fromFile(file).buildUpon()
        // The file's last-modified time is added to the URI, so a rewritten file at the same path
        // gives a different URI. Without it, ImageView.setImageURI would skip reloading an equal
        // URI.
        imageUri.appendQueryParameter("modified", file.lastModified().toString())
        binding.fanswerDetlImageView.setImageURI(imageUri.build())
    }

    private fun showAnswerText(answerText: SpannableStringBuilder?) {
        // Null or empty text clears the view. Non-empty text replaces the whole content and
        // scrolls to the bottom so the newest streamed output stays in sight.
        if (answerText == null || answerText.isEmpty()) {
            binding.aiDetlAnswerView.setText("")
            return
        }

        binding.aiDetlAnswerView.setText(answerText)
        binding.aiDetlScrollView.fullScroll(View.FOCUS_DOWN)
    }

    /**
     * Stores the question for a later save, then renders the problem, answer and explanation as
     * HTML. Null parts are passed through unchanged.
     */
    private fun showQuestion(question: ExamQuestionData?) {
        this.question = question
        binding.errorQuestionProblemView.setHtmlText(question?.problemHtml)
        binding.errorQuestionAnswerView.setMoreHtml(question?.answerHtml, question?.explainHtml)
    }

    /**
     * true hides both answer views and the bottom buttons behind identity-auth prompts. false
     * restores them once auth has succeeded.
     */
    private fun setLoadingMode(idauth: Boolean = false) {
        if (idauth) {
            binding.errorQuestionIdauthView.setVisibility(View.VISIBLE)
            binding.errorQuestionAnswerView.setVisibility(View.GONE)
            binding.aiDetlIdauthView.setVisibility(View.VISIBLE)
            binding.aiDetlAnswerView.setVisibility(View.GONE)
            binding.fanswerDetlBottomContainer.setVisibility(View.INVISIBLE)
        } else {
            binding.errorQuestionIdauthView.setVisibility(View.GONE)
            binding.errorQuestionAnswerView.setVisibility(View.VISIBLE)
            binding.aiDetlIdauthView.setVisibility(View.GONE)
            binding.aiDetlAnswerView.setVisibility(View.VISIBLE)
            binding.fanswerDetlBottomContainer.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Read by the empty view's button, as set in showEmptyState.
     */
    private var retryEnabled = false
    private fun showEmptyState(notOcr: Boolean) {
        binding.fanswerDetlLoadingView.setVisibility(View.GONE)
        binding.fanswerDetlContentView.setVisibility(View.GONE)
        binding.fanswerDetlEmptyView.setVisibility(View.VISIBLE)
        binding.fanswerDetlCoverView.setVisibility(View.GONE)
        // notOcr means the search ran but found no question. The button then closes the screen so
        // the user can shoot again. Otherwise it is a failure, and the button repeats the search.
        if (notOcr) {
            binding.fanswerDetlEmptyView.setEmptyImage(R.mipmap.exam_image_dataempty)
            binding.fanswerDetlEmptyView.setEmptyDesc("未识别到题目")
            binding.fanswerDetlEmptyView.setEmptyButtonText("再拍一次")
            binding.fanswerDetlEmptyView.setEmptyButtonVisible(true)
            retryEnabled = false
        } else {
            binding.fanswerDetlEmptyView.setEmptyImage(R.mipmap.exam_image_nonnetwork)
            binding.fanswerDetlEmptyView.setEmptyDesc("好像出问题了，请重试~")
            binding.fanswerDetlEmptyView.setEmptyButtonText("重试一次")
            binding.fanswerDetlEmptyView.setEmptyButtonVisible(true)
            retryEnabled = true
        }
    }

    /**
     * Closes any dialog still open before making a new one, so at most one loading dialog is
     * tracked. It cannot be cancelled by tapping outside, so it stays until recognizeResult
     * dismisses it.
     */
    private fun showLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog!!.dismissAllowingStateLoss()
        }
        loadingDialog = ExamUsualLoadingDialog()
        loadingDialog?.setWindowDimAmount(0f)
        loadingDialog?.setCancelOutside(false)
        if (loadingDialog != null) {
            loadingDialog!!.show(getSupportFragmentManager(), "loading")
        }
    }

    /**
     * Like showResultState, showEmptyState and showCoverState, this makes exactly one of the
     * loading, content, empty and cover panels visible.
     */
    private fun showSearchingState() {
        binding.fanswerDetlLoadingView.setVisibility(View.VISIBLE)
        binding.fanswerDetlContentView.setVisibility(View.GONE)
        binding.fanswerDetlEmptyView.setVisibility(View.GONE)
        binding.fanswerDetlCoverView.setVisibility(View.GONE)
    }

    /**
     * Both callbacks start a save and show the loading dialog. Cancel saves without subject, grade
     * or semester. Which save runs depends on whether the AI panel or the question panel is
     * visible.
     */
    private fun showSubjectChooser() {
        val dialog = ExamChooseSubtDialog()
        dialog.setCallback(object : ExamChooseSubtDialog.Callback {
            override fun onCancel() {
                showLoadingDialog()
                if (isAiSearchContentVisible) {
                    viewModel.saveTextView(binding.aiDetlAnswerView, null, null, null)
                } else {
                    viewModel.saveWebView(
                        binding.errorQuestionProblemView,
                        question,
                        null,
                        null,
                        null
                    )
                }
            }

            override fun onConfirm(
                st: ExamSubjectType,
                gt: ExamGradeType,
                et: ExamSemesterType
            ) {
                showLoadingDialog()
                if (isAiSearchContentVisible) {
                    viewModel.saveTextView(binding.aiDetlAnswerView, st, gt, et)
                } else {
                    viewModel.saveWebView(binding.errorQuestionProblemView, question, st, gt, et)
                }
            }

            override fun onChooseDialogReady(dialog: KiiBaseDialog<*>) {
                dialog.show(
                    this@ExamFindAnswerDetlActivity.getSupportFragmentManager(),
                    "show_dialog"
                )
            }
        })
        dialog.show(getSupportFragmentManager(), "choose_st")
    }

    /**
     * Decides what the save takes its content from. It is true after showResultState(true) and
     * false after showResultState(false).
     */
    private val isAiSearchContentVisible: Boolean
        get() = (binding.fanswerDetlAiSearchContentView.visibility == View.VISIBLE)

    /**
     * aisearch selects the AI answer panel over the question search panel inside the content view.
     */
    fun showResultState(aisearch: Boolean) {
        binding.fanswerDetlLoadingView.setVisibility(View.GONE)
        binding.fanswerDetlContentView.setVisibility(View.VISIBLE)
        if (aisearch) {
            binding.fanswerDetlAiSearchContentView.setVisibility(View.VISIBLE)
            binding.fanswerDetlErSearchContentView.setVisibility(View.GONE)
        } else {
            binding.fanswerDetlAiSearchContentView.setVisibility(View.GONE)
            binding.fanswerDetlErSearchContentView.setVisibility(View.VISIBLE)
        }
        binding.fanswerDetlEmptyView.setVisibility(View.GONE)
        binding.fanswerDetlCoverView.setVisibility(View.GONE)
    }

    /**
     * Showing the cover is also what allows the VIP observer in initViews to restart the search.
     */
    fun showCoverState() {
        binding.fanswerDetlLoadingView.setVisibility(View.GONE)
        binding.fanswerDetlContentView.setVisibility(View.GONE)
        binding.fanswerDetlEmptyView.setVisibility(View.GONE)
        binding.fanswerDetlCoverView.setVisibility(View.VISIBLE)
    }
}
