/*
 * Shows the stitched puzzle image and lets the user save or share it. It shares the host
 * activity's ExamPuzzleDetailViewModel: observing resultFile loads the image, and observing
 * resultMessage closes the loading dialog and shows any text as a toast. Saving opens the loading
 * dialog first and relies on saveImage posting a resultMessage on every path to close it. Sharing
 * opens no dialog.
 */
package com.elravia.exampaper.module.detail.puzzle.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.databinding.ExamFragmentPuzzleResultBinding
import com.elravia.exampaper.module.detail.puzzle.vmodel.ExamPuzzleDetailViewModel
import image.loader.load
import click.DebouncedClickListener

class ExamPuzzleResultFragment : ExamPuzzleBaseFragment<ExamFragmentPuzzleResultBinding>() {

    /**
     * Scoped to the host activity, so the document, scan files and export result set on this
     * ViewModel elsewhere in the activity are the same instance read here.
     */
    private val mViewModel: ExamPuzzleDetailViewModel by activityViewModels()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): ExamFragmentPuzzleResultBinding {
        return ExamFragmentPuzzleResultBinding.inflate(inflater, container, attachToRoot)
    }

    override fun provideStatusBarView(): View? {
        return binding.puzzleResultStatusBar
    }

    override fun onBackPressedAction(): Boolean {
        return false
    }

    override fun isStatusBarDarkMode(): Boolean {
        return true
    }

    override fun onViewInitialized(view: View) {
        binding.puzzleResultTitleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                mDetailControl?.hideLoading()
            }
        })

        // The fragment itself is the lifecycle owner. A null value, posted when export fails, is
        // passed to load as well.
        mViewModel.resultFile.observe(this) {
            binding.puzzleResultPhotoView.load(it)
        }

        mViewModel.resultMessage.observe(this) {
            // Dismissal happens for every message, even one with empty text, because this is the
            // only place that closes the dialog opened by the save button.
            dismissLoadingDialog()
            if (!it.second.isNullOrEmpty()) {
                ToastUtils.showToast(it.second)
            }
        }

        binding.puzzleResultSaveView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                // The dialog stays up until saveImage posts to resultMessage, which it does
                // whether the result file is missing, the save succeeds or the save fails.
                showLoadingDialog()
            mViewModel.saveImage(requireContext())
            }
        })

        binding.puzzleResultShareView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                // No loading dialog is opened here. A message arrives only when there is no result
                // file yet.
                mViewModel.shareImage(requireContext())
            }
        })

    }
}
