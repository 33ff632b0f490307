/*
 * Shows the answer search for one photographed question, from recognition to saving it as an
 * error-book entry. initViews hands the image path to the view model, starts recognition and
 * observes two LiveData streams. onSearchResult switches among three exclusive screens: loading,
 * content and empty/error. Content shows either the best match or an identity-auth prompt whose
 * launcher result reveals the match. The add button opens a subject chooser that triggers saving,
 * and onSaveResult opens the saved screen. Every exit path deletes the photo file before
 * finishing.
 */
package com.elravia.exampaper.module.detail.fanswer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.AppUtils
import com.dordenia.common.utils.FileUtils
import com.dordenia.common.utils.SystemUtils
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamActivityErrSearchDetlBinding
import com.elravia.exampaper.module.basetool.constant.ExamGradeType
import com.elravia.exampaper.module.basetool.constant.ExamSemesterType
import com.elravia.exampaper.module.basetool.constant.ExamSubjectType
import com.elravia.exampaper.module.detail.errorclct.ExamErrorSavedActivity
import com.elravia.exampaper.module.detail.fanswer.vmodel.ExamErrSearchDetlViewModel
import com.elravia.exampaper.module.idauth.ExamIdentifyAuthActivity
import com.elravia.exampaper.module.imgedit.widget.ExamChooseSubtDialog
import com.elravia.exampaper.module.remote.objects.ExamQuestionData
import com.elravia.exampaper.module.remote.objects.ExamQuestionSearchResult
import com.elravia.exampaper.usual.widget.ExamUsualLoadingDialog
import density.DensityUtil
import app.account2.AccountManager
import click.DebouncedClickListener
import java.io.File

class ExamErrSearchDetlActivity : KiiBaseActivity<ExamActivityErrSearchDetlBinding>() {

    companion object {

        const val IMAGE_PATH_KEY = "image_path"

        /**
         * Returns without starting anything when the context is null or the path is null or empty,
         * so the activity is only opened with a usable path.
         */
        fun start(context: Context?, path: String?) {
            context ?: return
            path ?: return
            if(path.isEmpty()) return
            val intent = Intent(context, ExamErrSearchDetlActivity::class.java)
            intent.putExtra(IMAGE_PATH_KEY, path)
            AppUtils.startActivityIntent(context, intent)
        }

    }

    private val viewModel: ExamErrSearchDetlViewModel by viewModels()

    /**
     * Height of the top image area when collapsed. It matches the initial isCollapsed value of
     * true.
     */
    private val collapsedHeight = DensityUtil.dpToPx(136).toInt()
    /**
     * Expanded height is a 3:4 box across the screen width, in integer pixels: a 1080 px wide
     * screen gives 1080 * 4 / 3 = 1440.
     */
    private val expandedHeight = SystemUtils.getScreenWidth() * 4 / 3

    /**
     * On a successful auth result, hides the prompt and shows the best question from the last
     * search result. It shows nothing new if no result has arrived yet.
     */
    private val identifyAuthLauncher = registerForActivityResult(ExamIdentifyAuthActivity.IdentifyAuthContract()) { isSuccess ->
        if(isSuccess == true) {
            showSearchState(false)
            showQuestionData(viewModel.searchResult.value?.second?.getBestQuestion())
        }
    }

    private var imagePath: String? = null
    /**
     * Set only by showErrorState. It decides whether the empty view's button retries recognition
     * or discards the photo.
     */
    private var isNetworkError: Boolean = false
    private var isCollapsed: Boolean = true
    /**
     * Kept so the add button can refuse to save before a question has been shown.
     */
    private var questionData: ExamQuestionData? = null
    /**
     * At most one dialog is held at a time; see showLoadingDialog and dismissLoadingDialog.
     */
    private var loadingDialog: ExamUsualLoadingDialog? = null

    override fun createBinding(inflater: LayoutInflater): ExamActivityErrSearchDetlBinding {
        return ExamActivityErrSearchDetlBinding.inflate(inflater)
    }

    /**
     * Remembers the question for later saving and renders its problem, answer and explanation
     * HTML.
     */
    fun showQuestionData(questionData: ExamQuestionData?) {
        this.questionData = questionData
        binding.problemView.setHtmlText(questionData?.problemHtml)
        binding.answerView.setMoreHtml(questionData?.answerHtml, questionData?.explainHtml)
    }

    override fun onArgumentsReceived(bundle: Bundle?) {
        imagePath = bundle?.getString(IMAGE_PATH_KEY)
    }

    override fun onBackPressed() {
        deleteImageAndFinish()
    }

    /**
     * Relies on imagePath having been filled by onArgumentsReceived, since it is copied into the
     * view model here.
     */
    override fun initViews() {
        viewModel.imagePath = imagePath
        loadImagePreview()
        binding.titleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                deleteImageAndFinish()
            }
        })
        // The 300 ms debounce equals the animation duration. Each accepted tap flips the state and
        // animates toward the new target.
        binding.dragView.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(view: View?) {
                isCollapsed = isCollapsed.not()
                animateTopContainer()
            }
        })
        // After a network failure the button re-runs recognition on the same image. After an empty
        // result it discards the photo so the user can shoot again.
        binding.emptyView.setRetryButtonListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                if(isNetworkError) {
                    showLoadingView()
                    viewModel.recognizeImage(this@ExamErrSearchDetlActivity)
                } else {
                    deleteImageAndFinish()
                }
            }
        })
        binding.continueText.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                deleteImageAndFinish()
            }
        })
        binding.addButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                questionData ?: return
                showSubjectChooser()
            }
        })
        binding.idauthBtn.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                identifyAuthLauncher.launch(0)
            }
        })
        // Observers are registered before recognition starts so the first result reaches
        // onSearchResult.
        viewModel.searchResult.observe(this, ::onSearchResult)
        viewModel.saveState.observe(this, ::onSaveResult)
        showLoadingView()
        viewModel.recognizeImage(this)
    }

    private fun animateTopContainer() {
        val targetHeight = if(isCollapsed) collapsedHeight else expandedHeight
        val topContainer = binding.topContainer
        // Starts from the measured height rather than a stored one, so a tap mid-animation
        // continues from wherever the container currently is.
        ValueAnimator.ofInt(topContainer.measuredHeight, targetHeight)
            .setDuration(300)
            .apply {
                addUpdateListener { animator ->
                    updateContainerHeight(topContainer, animator)
                }
                addListener(object : AnimatorListenerAdapter() {
                    // The arrow icon is swapped only after the animation ends, matching the final
                    // state.
                    override fun onAnimationEnd(animation: Animator) {
                        if(isCollapsed) {
                            binding.dragImage.setImageResource(R.mipmap.errors_detl_arrow_image)
                        } else {
                            binding.dragImage.setImageResource(R.mipmap.errors_detl_arrow_up_image)
                        }
                    }
                })
            }
            .start()
    }

    private fun updateContainerHeight(container: ConstraintLayout, animator: ValueAnimator) {
        val params = container.layoutParams
        // Reassigning layoutParams below is what requests a new layout; changing the height field
        // alone would not redraw.
        params?.height = animator.animatedValue as Int
        container.layoutParams = params
    }

    private fun dismissLoadingDialog() {
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }

    /**
     * Every exit from this screen goes through here, so the photo file does not outlive the
     * screen.
     */
    private fun deleteImageAndFinish() {
        FileUtils.delete(imagePath)
        finish()
    }

    private fun loadImagePreview() {
        imagePath?.let {
            val file = File(it)
            // Appends the file's modification time so a file rewritten at the same path yields a
            // different URI.
            val uri = Uri.fromFile(file).buildUpon().run {
                appendQueryParameter("modified", file.lastModified().toString())
            }.build()
            binding.imageView.setImageURI(uri)
        }
    }

    /**
     * In auth mode the bottom container is INVISIBLE, not GONE, so it keeps its space in the
     * layout.
     */
    private fun showSearchState(showIdAuth: Boolean = false) {
        if(showIdAuth) {
            binding.idauthView.visibility = View.VISIBLE
            binding.answerView.visibility = View.GONE
            binding.bottomContainer.visibility = View.INVISIBLE
        } else {
            binding.idauthView.visibility = View.GONE
            binding.answerView.visibility = View.VISIBLE
            binding.bottomContainer.visibility = View.VISIBLE
        }
    }

    private fun showSearchingState() {
        binding.loadingView.visibility = View.GONE
        binding.contentView.visibility = View.VISIBLE
        binding.emptyView.visibility = View.GONE
    }

    /**
     * An empty result means the network call succeeded but found nothing, so the user is asked to
     * retake. Otherwise a retry is offered.
     */
    private fun showErrorState(empty: Boolean) {
        binding.loadingView.visibility = View.GONE
        binding.contentView.visibility = View.GONE
        binding.emptyView.visibility = View.VISIBLE
        if(empty) {
            binding.emptyView.setEmptyImage(R.mipmap.exam_image_dataempty)
            binding.emptyView.setEmptyDesc("未识别到题目")
            binding.emptyView.setEmptyButtonText("再拍一次")
            binding.emptyView.setEmptyButtonVisible(true)
            isNetworkError = false
        } else {
            binding.emptyView.setEmptyImage(R.mipmap.exam_image_nonnetwork)
            binding.emptyView.setEmptyDesc("好像出问题了，请重试~")
            binding.emptyView.setEmptyButtonText("重试一次")
            binding.emptyView.setEmptyButtonVisible(true)
            isNetworkError = true
        }
    }

    private fun showLoadingDialog() {
        // Dismisses any earlier dialog first so a repeated save never leaves an orphaned dialog
        // behind.
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = ExamUsualLoadingDialog().apply {
            setWindowDimAmount(0f)
            setCancelOutside(false)
        }
        loadingDialog?.show(supportFragmentManager, "loading")
    }

    private fun showLoadingView() {
        binding.loadingView.visibility = View.VISIBLE
        binding.contentView.visibility = View.GONE
        binding.emptyView.visibility = View.GONE
    }

    private fun showSubjectChooser() {
        val dialog = ExamChooseSubtDialog()
        dialog.setCallback(object : ExamChooseSubtDialog.Callback {
            override fun onConfirm(
                st: ExamSubjectType,
                gt: ExamGradeType,
                et: ExamSemesterType
            ) {
                showLoadingDialog()
                viewModel.saveQuestionImage(binding.problemView, questionData, st, gt, et)
            }

            // Cancelling still saves the question, only without subject, grade or semester.
            override fun onCancel() {
                showLoadingDialog()
                viewModel.saveQuestionImage(binding.problemView, questionData, null, null, null)
            }

            override fun onChooseDialogReady(dialog: KiiBaseDialog<*>) {
                dialog.show(supportFragmentManager, "show_dialog")
            }
        })
        dialog.show(supportFragmentManager, "choose_st")
    }

    private fun onSearchResult(pair: Pair<Boolean, ExamQuestionSearchResult?>?) {
        val isNetworkSuccess = pair?.first ?: false
        val searchResponse = pair?.second
        // Any non-empty problem list counts as found, whatever the network flag says.
        if(searchResponse?.problemList?.isNotEmpty() == true) {
            showSearchingState()
            // Without a trial the answer stays hidden behind the identity-auth prompt until the
            // launcher reports success.
            if(AccountManager.hasTrial()) {
                showSearchState()
                showQuestionData(pair?.second?.getBestQuestion())
            } else {
                showSearchState(true)
            }
        } else {
            // Passes the network flag as the empty flag: success with no problems shows the retake
            // message, failure shows the retry message.
            showErrorState(isNetworkSuccess)
        }
    }

    private fun onSaveResult(pair: Pair<Boolean, ExamSubjectType?>?) {
        // The dialog is dismissed first so it never stays up after either outcome.
        dismissLoadingDialog()
        if(pair?.first == true) {
            // On success, opens the saved screen with the chosen subject, which is null if the
            // chooser was cancelled, then discards the photo and closes.
            ExamErrorSavedActivity.start(this, 23, pair.second)
            deleteImageAndFinish()
        } else {
            ToastUtils.showToast("出错了~")
        }
    }

}
