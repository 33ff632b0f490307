/*
 * Hosts the image-editing fragments, of which only cropping exists, and routes the user onward
 * once editing ends. Capture parameters arrive in the launch intent, are restored into a
 * bundle-built ExamCaptureParams and loaded into the view model, which keeps the document, its
 * file list and the current index. The crop fragment calls back through ImageEditListener. It asks
 * this activity to relaunch the capture screen to replace one scan or to save, and to leave the
 * editor. Results from the capture screen go back into the view model at the current index. A
 * FinishedActEvent carrying this paper's number closes the activity, including the one it posts
 * itself.
 */
package com.elravia.exampaper.module.imgedit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.AppUtils
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamActivityImageEditBinding
import com.elravia.exampaper.module.capture.ExamCaptureActivity
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import com.elravia.exampaper.module.detail.errorclct.ExamBeldaNorActivity
import com.elravia.exampaper.module.detail.exammark.ExamMarkingDetailActivity
import com.elravia.exampaper.module.detail.puzzle.ExamPuzzleDetailActivity
import com.elravia.exampaper.module.imgedit.fragment.ImageEditBasicFragment
import com.elravia.exampaper.module.imgedit.fragment.ImageEditCropFragment
import com.elravia.exampaper.module.imgedit.objects.ImageEditFragmentType
import com.elravia.exampaper.module.imgedit.vmodel.ExamImageEditViewModel
import com.elravia.exampaper.usual.rxevent.FinishedActEvent
import exam.capture.params.ExamCaptureParams
import click.DebouncedClickListener
import event.EventBus

/**
 * 图片编辑页面，目前只有裁剪
 */
class ExamImageEditActivity : KiiBaseActivity<ExamActivityImageEditBinding>(), ImageEditListener {

    /**
     * Scoped to this activity, so the loaded document and current index survive configuration
     * changes.
     */
    private val viewModel: ExamImageEditViewModel by viewModels()

    /**
     * Created lazily in showFragment and then reused, so returning to cropping shows the same
     * instance instead of adding a new one.
     */
    private var cropFragment: ImageEditCropFragment? = null

    /**
     * The fragment last committed by changeFragment. Back presses and the replace button in the
     * title bar are handed to it.
     */
    private var currentFragment: ImageEditBasicFragment<*>? = null

    /**
     * Registered as a field because AndroidX requires registerForActivityResult to be called
     * before the activity reaches STARTED.
     */
    private val captureLauncher = registerForActivityResult(ExamCaptureActivity.ExamCaptureContract()) { params ->
        handleCaptureResult(params)
    }

    private fun handleBackPressed() {
        // The visible fragment gets the first chance to consume the back press, and only an
        // explicit true stops the activity from closing.
        if (currentFragment?.onBackPressedAction() == true) {
            return
        }
        closeActivity()
    }

    /**
     * 处理拍摄结果
     */
    private fun handleCaptureResult(params: ExamCaptureParams?) {
        if (null == params) return
        viewModel.handleResult(params, viewModel.getCurrentIndexValue())
    }

    private fun closeActivity() {
        finish()
    }

    override fun setLoading(isLoading: Boolean) {
        binding.titleReplace.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun createBinding(inflater: LayoutInflater): ExamActivityImageEditBinding {
        return ExamActivityImageEditBinding.inflate(inflater)
    }

    /**
     * Differs from onSave only in the operator value and in naming the chosen entity's scanId as
     * the file to replace.
     */
    override fun onScanFileSelected(entity: ExamScanFileEntity?) {
        if (null == entity) return
        val params = ExamCaptureParams()
        params.function = viewModel.getDocumentKind()
        params.from = 1
        params.operator = 2
        params.document = viewModel.getDocument()
        params.replaced = entity.scanId
        captureLauncher.launch(params)
    }

    override fun onSave() {
        val params = ExamCaptureParams()
        params.function = viewModel.getDocumentKind()
        params.from = 1
        params.operator = 1
        params.document = viewModel.getDocument()
        captureLauncher.launch(params)
    }

    private fun changeFragment(fragment: ImageEditBasicFragment<*>?) {
        try {
            if (fragment == null) return
            // Re-selecting the visible fragment would otherwise add a duplicate back-stack entry.
            if (fragment == currentFragment) return

            val tran = supportFragmentManager.beginTransaction()
            val oldFragment = currentFragment

            tran.setCustomAnimations(R.anim.anim_transition_no_anim, R.anim.anim_slide_out_right)

            if (oldFragment != null && oldFragment.isAdded) {
                tran.hide(oldFragment)
                // A hidden fragment is capped at STARTED, so it pauses while the shown one is
                // RESUMED.
                tran.setMaxLifecycle(oldFragment, Lifecycle.State.STARTED)
            }

            // Flushes earlier queued transactions, so isAdded below reflects them when choosing
            // between show and add.
            supportFragmentManager.executePendingTransactions()

            if (fragment.isAdded) {
                tran.show(fragment)
                tran.setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
            } else {
                tran.add(R.ViewIds.image_edit_frag_container, fragment, fragment.javaClass.simpleName)
                tran.setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
            }

            tran.addToBackStack(null)
            // Allows the commit after state has been saved, where commit would throw.
            tran.commitAllowingStateLoss()

            // Only updated once the commit is queued. If anything above throws, the catch leaves
            // currentFragment and the title unchanged.
            currentFragment = fragment
            binding.titleView.text = fragment.getFragmentShowTitle()
        } catch (e: Throwable) {
            // 切换失败时忽略
        }
    }

    override fun isImmersive(): Boolean = true

    override fun onArgumentsReceived(bundle: Bundle?) {
        val paperParams = ExamCaptureParams()
        paperParams.restoreFromBundle(bundle)
        viewModel.load(paperParams)

        // Bundle.getInt returns 0 for a missing key, so direct is null only when the bundle itself
        // is null. For example, start called with its default position 0 sets index 0.
        val direct = bundle?.getInt(EXTRA_DIRECT_POSITION)
        if (null != direct && direct >= 0) {
            viewModel.setCurrentIndex(direct)
        }
    }

    override fun onInitData() {
        // Any screen posting a FinishedActEvent for the same paper number closes this editor.
        EventBus.subscribe(this, FinishedActEvent::class.java) {
            if (it?.groupFlag == viewModel.getPaperNo()) {
                closeActivity()
            }
        }
    }

    override fun onBackPressed() {
        handleBackPressed()
    }

    override fun initViews() {
        binding.titleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                handleBackPressed()
            }
        })

        binding.titleReplace.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                currentFragment?.onTitleReplaceToolAction()
            }
        })

        showFragment(ImageEditFragmentType.TYPE_CROP_FRAGMENT)
    }

    override fun switchFragment(type: ImageEditFragmentType, save: Boolean) {
        when(type) {
            ImageEditFragmentType.TYPE_CROP_FRAGMENT -> {
                if (save) {
                    // Document kinds 21, 30 and 25 each open their own detail screen with the
                    // current file list. Any other kind falls through to the generic path.
                    if (viewModel.getDocumentKind() == 21) {
                        ExamBeldaNorActivity.start(this, viewModel.getDocument(), viewModel.getFileList())
                    } else if (viewModel.getDocumentKind() == 30) {
                        ExamMarkingDetailActivity.start(this, viewModel.getDocument(), viewModel.getFileList())
                    } else if (viewModel.getDocumentKind() == 25) {
                        ExamPuzzleDetailActivity.start(this, viewModel.getDocument(), viewModel.getFileList())
                    } else {
                        if (!viewModel.isScanMode()) {
                            // Outside scan mode, the document opens its own detail page before the
                            // finish event is broadcast.
                            viewModel.getDocument()?.openDetailPage(this, true)
                        }
                        // Closes every screen subscribed for this paper number, this one included
                        // through onInitData.
                        EventBus.post(FinishedActEvent(viewModel.getPaperNo()))
                    }
                }
                // The editor closes whether or not save was requested.
                closeActivity()
            }
        }
    }

    override fun getNavigationBarColor(): Int? = -1

    override fun getStatusBarView(): View = binding.statusBar

    override fun showFragment(type: ImageEditFragmentType) {
        when(type) {
            ImageEditFragmentType.TYPE_CROP_FRAGMENT -> {
                if (null == cropFragment) {
                    cropFragment = ImageEditCropFragment()
                    cropFragment?.setParentControl(this)
                }
                changeFragment(cropFragment)
            }
        }
    }

    companion object {

        const val EXTRA_DIRECT_POSITION = "args_direct_position"

        /**
         * 打开图片编辑页面，position 为初始显示的位置
         */
        fun start(context: Context?, params: ExamCaptureParams?, position:Int = 0) {
            // Returns silently when either argument is null. The params are written into the
            // intent so that onArgumentsReceived can restore them from the bundle.
            if (null == context) return
            if (null == params) return
            val intent = Intent(Intent.ACTION_VIEW)
            params.saveToIntent(intent)
            intent.putExtra(EXTRA_DIRECT_POSITION, position)
            intent.setClass(context, ExamImageEditActivity::class.java)
            AppUtils.startActivityIntent(context, intent)
        }

    }

}
