/*
 * Crop step of the image editor. A ViewPager2 shows each file being edited, and every corner drag,
 * reset, auto-scale or rotation is applied to the per-file editor that the shared view model
 * returns from getOrCreateEditor. The view model also drives this UI. Its mode 0 events reload the
 * pages. Events tagged for this fragment close the loading dialog and ask the parent to switch
 * fragments, with true for mode 1 and false for mode 2. Save and discard both show the loading
 * dialog first and rely on such an event to dismiss it. The page index lives in the view model, so
 * pager swipes and model changes each update the other.
 */
package com.elravia.exampaper.module.imgedit.fragment

import android.annotation.SuppressLint
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import com.dordenia.common.app.KiiBaseDialog
import com.elravia.exampaper.databinding.ExamFragmentImageEditCropBinding
import com.elravia.exampaper.module.basetool.constant.ExamGradeType
import com.elravia.exampaper.module.basetool.constant.ExamSemesterType
import com.elravia.exampaper.module.basetool.constant.ExamSubjectType
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import com.elravia.exampaper.module.imgedit.adapter.ImageEditCropAdapter
import com.elravia.exampaper.module.imgedit.objects.ImageEditFragmentType
import com.elravia.exampaper.module.imgedit.vmodel.ExamImageEditViewModel
import com.elravia.exampaper.module.imgedit.widget.ExamChooseSubtDialog
import com.elravia.exampaper.usual.widget.ExamUsualImageDialog
import app.imageedit.ImageScanFileWrapper
import app.imageedit.ImageEditParams
import convert.ExamConvertTypeResolver
import click.DebouncedClickListener

class ImageEditCropFragment : ImageEditBasicFragment<ExamFragmentImageEditCropBinding>() {

    /**
     * Scoped to the activity, so the editors and the current index outlive this fragment's view.
     */
    private val mViewModel by activityViewModels<ExamImageEditViewModel>()
    private var mCroppedAdapter : ImageEditCropAdapter? = null

    /**
     * Read from the pager on every access and never cached, so tool actions always target the page
     * on screen.
     */
    private val currentPosition : Int
        get() = binding.imageEditCropViewPager.currentItem

    override fun getFragmentShowTitle(): String {
        return "图片裁剪"
    }

    /**
     * Always consumes back. The user must confirm discarding in the dialog, and cancel leaves the
     * edits in place.
     */
    override fun onBackPressedAction(): Boolean {
        dealWithCancelTipsAction()
        return true
    }

    private fun dealWithCancelTipsAction() {
        val dialog = ExamUsualImageDialog()
        dialog.setTitleString("温馨提示")
        dialog.setContentString("返回将放弃所有修改，确定返回吗？")
        dialog.setConfirmString("确定")
        dialog.setCancelString("取消")
        dialog.setShowCancel(true)
        dialog.setOnDialogCallback(object : ExamUsualImageDialog.ImageDialogCallback {
            override fun onCancel() {
                super.onCancel()
            }

            override fun onConfirm(finish: Boolean) {
                // The loading dialog stays up until the view model posts an event for
                // TYPE_CROP_FRAGMENT, which dismisses it.
                showLoadingDialog()
                mViewModel.discard(ImageEditFragmentType.TYPE_CROP_FRAGMENT)
            }
        })
        dialog.show(childFragmentManager, "back_press")
    }

    override fun onTitleReplaceToolAction() {
        // Hands the entity on the current page to the parent when the tool is switched.
        val entity = mCroppedAdapter?.getItem(currentPosition)
        mParentControl?.onScanFileSelected(entity)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewInitialized(view: View) {
        mCroppedAdapter = ImageEditCropAdapter(requireContext())
        mCroppedAdapter?.setListener(object : ImageEditCropAdapter.CropListener {
            override fun getCropWrap(file: ExamScanFileEntity?): ImageScanFileWrapper? {
                // Uses the same lookup as onPointsChanged, so the view and the stored corners
                // refer to one editor per file.
                return mViewModel.getOrCreateEditor(file)
            }

            override fun onPointsChanged(file: ExamScanFileEntity?, points : List<Point>?) {
                val editor = mViewModel.getOrCreateEditor(file)
                // Corners dragged in the view are written straight into that file's editor.
                editor?.corners = points
            }
        })
        binding.imageEditCropViewPager.adapter = mCroppedAdapter
        // Keeps one neighbouring page bound on each side of the current page.
        binding.imageEditCropViewPager.offscreenPageLimit = 1
        binding.imageEditCropViewPager.registerOnPageChangeCallback(object
            : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Swipes update the view model. Its current-index observer then writes the same
                // index back to the pager.
                mViewModel.setCurrentIndex(position)
            }
        })
        binding.imageEditCropIndicator.setViewPager(binding.imageEditCropViewPager)

        mViewModel.getUiEvents().observe(this) { uiInfo: ImageEditParams ->
            if (uiInfo.mode == 0) {
                // Mode 0 reloads the pages from a fresh mutable copy of the editing files, then
                // restores the stored index.
                mCroppedAdapter?.replaceData(mViewModel.getEditingFiles().toMutableList())
                refreshCurrentShowPosition()
            }
            // Only events tagged for this fragment close the loading dialog and may hand control
            // back to the parent.
            if (uiInfo.fragmentType == ImageEditFragmentType.TYPE_CROP_FRAGMENT) {
                dismissLoadingDialog()
                if(uiInfo.mode == 1) {
                    mParentControl?.switchFragment(ImageEditFragmentType.TYPE_CROP_FRAGMENT, true)
                } else if (uiInfo.mode == 2) {
                    mParentControl?.switchFragment(ImageEditFragmentType.TYPE_CROP_FRAGMENT, false)
                }
            }
        }
        mViewModel.getCurrentIndex().observe(this) { refreshCurrentShowPosition() }

        // Each tool button edits the current page's editor in place and then rebinds that page.
        // The crop view only reads the editor when it is bound.
        binding.imgEditToolSelectAll.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                val file = mCroppedAdapter?.getItem(currentPosition)
                val editor = mViewModel.getOrCreateEditor(file)
                editor?.clearCorners()
                mCroppedAdapter?.notifyItemChanged(currentPosition)
            }
        })
        binding.imgEditToolSelectAuto.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                val file = mCroppedAdapter?.getItem(currentPosition)
                val editor = mViewModel.getOrCreateEditor(file)
                editor?.scaleCorners()
                mCroppedAdapter?.notifyItemChanged(currentPosition)
            }
        })
        binding.imgEditToolTurnLeft.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                val file = mCroppedAdapter?.getItem(currentPosition)
                val editor = mViewModel.getOrCreateEditor(file)
                editor?.rotateLeft()
                mCroppedAdapter?.notifyItemChanged(currentPosition)
            }
        })
        binding.imgEditToolTurnRight.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                val file = mCroppedAdapter?.getItem(currentPosition)
                val editor = mViewModel.getOrCreateEditor(file)
                editor?.rotateRight()
                mCroppedAdapter?.notifyItemChanged(currentPosition)
            }
        })
        binding.imgEditConfirmButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                onConfirmButtonClickedAction()
            }
        })

        // 打开fragment时滚动到指定position
        postRunnable({ refreshImageCroppedFragment() }, 100)
    }

    private fun onConfirmButtonClickedAction() {
        // The subject dialog appears only when the view model has no subject and the document kind
        // requires one. Cancelling it still saves, just without subject, grade and semester.
        if (!mViewModel.hasSubject() && ExamConvertTypeResolver.isSubjectRequired(mViewModel.getDocumentKind())) {
            val dialog = ExamChooseSubtDialog()
            dialog.setCallback(object : ExamChooseSubtDialog.Callback {
                override fun onCancel() {
                    showLoadingDialog()
                    mViewModel.save(ImageEditFragmentType.TYPE_CROP_FRAGMENT)
                }
                override fun onConfirm(st: ExamSubjectType, gt: ExamGradeType, et: ExamSemesterType) {
                    showLoadingDialog()
                    mViewModel.save(ImageEditFragmentType.TYPE_CROP_FRAGMENT, st, gt, et)
                }
                // The choose dialog can hand back another dialog, which is shown on this
                // fragment's child manager.
                override fun onChooseDialogReady(dialog: KiiBaseDialog<*>) {
                    dialog.show(childFragmentManager, "show_dialog")
                }
            })
            dialog.show(childFragmentManager, "choose_st")
        } else {
            showLoadingDialog()
            mViewModel.save(ImageEditFragmentType.TYPE_CROP_FRAGMENT)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onVisibleToUser() {
        // On becoming visible, the parent is set to loading and every page is rebound, so each
        // crop view reads its editor again.
        mParentControl?.setLoading(true)
        mCroppedAdapter?.notifyDataSetChanged()
    }

    private fun refreshCurrentShowPosition() {
        // Moves the pager to the view model's index. Runs after each mode 0 reload and on every
        // index change.
        binding.imageEditCropViewPager.currentItem = mViewModel.getCurrentIndexValue()
    }

    private fun refreshImageCroppedFragment() {
        // Runs after the delayed post at init. It loads the pages, then jumps to the stored index
        // only if one has been set. A null index leaves the pager where it is.
        mCroppedAdapter?.replaceData(mViewModel.getEditingFiles().toMutableList())
        mViewModel.getCurrentIndex().value?.let { binding.imageEditCropViewPager.currentItem = it}
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): ExamFragmentImageEditCropBinding {
        return ExamFragmentImageEditCropBinding.inflate(
            inflater,
            container,
            attachToRoot
        )
    }

}
