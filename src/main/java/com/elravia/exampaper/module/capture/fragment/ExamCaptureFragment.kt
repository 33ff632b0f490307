/*
 * Hosts the camera capture screen. It wires every preview button, tab bar and dialog to a
 * CaptureCameraPrevPacket, which runs the camera, and to a PreviewFlowCommon made by
 * CaptureModeFactory for the current function mode. The flow reports back through the
 * CaptureControl callbacks implemented here, which only toggle views. Mode switches pass through
 * ExamUsageManager.queryUsageStatus first. The old flow always gets onPreviewEnter before a new
 * one is created and receives onReturnToPreview. Captured files are re-saved off the main thread
 * before the flow imports them.
 */
package com.elravia.exampaper.module.capture.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.ImageCapture
import androidx.fragment.app.activityViewModels
import com.dordenia.common.utils.FileUtils
import com.dordenia.common.utils.SystemUtils
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamFragmentCaptureBinding
import com.elravia.exampaper.home.module.file.ExamFileCategoryActivity
import com.elravia.exampaper.module.capture.helper.CaptureCameraPrevPacket
import com.elravia.exampaper.module.capture.vmodel.ExamCaptureViewModel
import com.elravia.exampaper.module.capture.widget.CaptureAllToolsDialog
import com.elravia.exampaper.module.capture.widget.CaptureFuncSelectView
import com.elravia.exampaper.module.capture.widget.CaptureTabSelectView
import com.elravia.exampaper.module.capture.widget.CaptureTabTrailDialog
import com.elravia.exampaper.module.pdftools.ExamPdfConvertActivity
import com.elravia.exampaper.module.uservip.ExamVipChargeActivity
import com.elravia.exampaper.usual.widget.ExamUsualImageDialog
import app.capture.mode.CaptureControl
import app.capture.mode.CaptureModeFactory
import app.capture.mode.PreviewFlowCommon
import app.imagehelper.BitmapSaver
import app.imagehelper.ImageBitmapHelper
import app.util.runInBackgroundWithCallback
import exam.capture.params.ExamCaptureParams
import exam.trailusage.ExamTrailCaseHelper
import exam.trailusage.ExamUsageManager
import image.loader.load
import convert.ExamConvertTypeResolver
import permission.PermissionManager
import click.DebouncedClickListener
import java.io.File

class ExamCaptureFragment : ExamCpBasicFragment<ExamFragmentCaptureBinding>(),
    CaptureControl {

    private val mViewModel : ExamCaptureViewModel by activityViewModels()
    private lateinit var mCameraPreviewPacket: CaptureCameraPrevPacket
    private var mCurrentPreviewFlow: PreviewFlowCommon? = null

    override fun onViewInitialized(view: View) {
        // The camera packet is created and registered as a lifecycle observer first, because the
        // flash handlers and refreshPreviewFlashViewState below read this lateinit field.
        mCameraPreviewPacket = CaptureCameraPrevPacket(requireContext(), this, binding.previewPreviewView)
        lifecycle.addObserver(mCameraPreviewPacket)
        // 启动相机
        val permissionGranted = PermissionManager.isCameraGranted(requireContext())
        if (permissionGranted) {
            // Starting the camera is posted rather than called directly, so it runs after the
            // current view setup pass has finished.
            postRunnable({ mCameraPreviewPacket.startCamera() })
        } else {
            postRunnable({ mCaptureControl?.releaseCamera() })
        }
        // 底部适配View
        binding.previewAdapterView.visibility = if (isShortScreen()) View.GONE else View.VISIBLE
        // 关闭按钮
        binding.previewClose.setOnClickListener(object : DebouncedClickListener(){
            override fun onSingleClick(v: View) {
                dealWithExitThisViewAction()
            }
        })
        // 示例图按钮
        binding.previewExampleImage.setOnClickListener(object : DebouncedClickListener(){
            override fun onSingleClick(v: View) {
                mCurrentPreviewFlow?.openExampleActivity()
            }
        })
        // 闪光灯按钮
        binding.previewFlashImage.setOnClickListener(object : DebouncedClickListener(){
            override fun onSingleClick(v: View) {
                // Flash is a two-state toggle driven by the packet's own state. The icon and label
                // are then refreshed from flashStatus, so the view never keeps its own copy.
                if(mCameraPreviewPacket.isFlashOn()) {
                    mCameraPreviewPacket.setFlashMode(ImageCapture.FLASH_MODE_OFF)
                } else {
                    mCameraPreviewPacket.setFlashMode(ImageCapture.FLASH_MODE_ON)
                }
                refreshPreviewFlashViewState()
            }
        })
        // 功能选择条
        binding.previewSelectView.setCurrentTab(mViewModel.sourceType)
        binding.previewSelectView.setOnTabSelectListener(object : CaptureFuncSelectView.TabSelectListener{
            override fun onTabSelected(index: Int) {
                // The tab is not applied directly. previousCheckUsageStatus applies it only if
                // usage is allowed, and otherwise snaps the selector back to
                // mViewModel.sourceType.
                previousCheckUsageStatus(index)
            }
        })
        // 多页模式选择条
        binding.previewMultiTabView.setListener(object : CaptureTabSelectView.TabSelectListener{
            override fun onTabSelected(index: Int) {
                val funcMode = mCurrentPreviewFlow?.funcMode
                // Choosing multi-page (index 1) while the flow reports isCameraOnly is gated. It
                // either shows the trial dialog or resets to tab 0 and opens the VIP page. The
                // early return means setMultiMode is not called on this path.
                if(index == 1 && mCurrentPreviewFlow?.isCameraOnly() == true) {
                    if (ExamTrailCaseHelper.canUseTrail(funcMode)) {
                        // 显示多页模式提示弹窗
                        showTrailTipsDialog()
                    } else {
                        // 重置回单页模式，跳转VIP页面
                        binding.previewMultiTabView.setCurrentTab(0)
                        ExamVipChargeActivity.launch(context, "multi_trail")
                    }
                    return
                }
                // 切换多页模式
                mCurrentPreviewFlow?.setMultiMode(index == 1)
            }
        })
        // 相册按钮
        binding.previewAlbum.setOnClickListener(object : DebouncedClickListener(){
            override fun onSingleClick(v: View) {
                val params = mCurrentPreviewFlow?.createImagePickerParams()
                // A null from createImagePickerParams means the current flow offers no picker, so
                // nothing is started.
                if(params != null) mCaptureControl?.startImagePicker(params)
            }
        })
        // 导入按钮
        binding.previewPaste.setOnClickListener(object : DebouncedClickListener(){
            override fun onSingleClick(v: View) {
                mCurrentPreviewFlow?.onAttached()
            }
        })
        // 更多按钮
        binding.previewMore.setOnClickListener(object : DebouncedClickListener(){
            override fun onSingleClick(v: View) {
                showAllToolsDialogAction()
            }
        })
        // 返回按钮
        binding.previewBack.setOnClickListener(object : DebouncedClickListener(){
            override fun onSingleClick(v: View) {
                showDataLossTipsWhenBackAction()
            }
        })
        // 拍摄按钮
        binding.previewCapture.setOnClickListener(object : DebouncedClickListener(){
            override fun onSingleClick(v: View) {
                // 启动拍照
                mCameraPreviewPacket.takePhoto { isSuccess, file->
                    dealWithCaptureImageCallback(isSuccess, file)
                }
                // 拍照屏幕闪烁效果处理
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The white flash is delayed 100 ms after the shot and lasts 50 ms. The
                    // foreground setter on a plain View needs API 23, which is why older versions
                    // skip the effect.
                    binding.root.postDelayed({
                        binding.root.foreground = ColorDrawable(Color.WHITE)
                        binding.root.postDelayed({
                            binding.root.foreground = null
                        }, 50)
                    }, 100)
                }
            }
        })
        binding.capprevContainer.setOnClickListener(object : DebouncedClickListener(){
            override fun onSingleClick(v: View) {
                mCurrentPreviewFlow?.completeFlow()
            }
        })
        // 闪光灯
        refreshPreviewFlashViewState()
        // 功能初始化
        initializedWhenFuncChanged(mViewModel.sourceType)
    }

    private fun isShortScreen() : Boolean {
        // Width divided by height, compared to 0.5625. For 1080x1920 the ratio is 0.5625, so the
        // screen counts as short: the bottom adapter view is hidden and previewTopBar becomes the
        // status-bar view. For 1080x2340 the ratio is about 0.46, so it does not count as short.
        return (SystemUtils.getScreenWidth() / SystemUtils.getScreenHeight().toFloat()) >= 0.5625f
    }

    private fun dealWithCaptureImageCallback(isSuccess : Boolean, file : File?) {
        val currentPreviewFlow = mCurrentPreviewFlow
        // The flow is copied to a local before the check, so a later mode switch cannot change
        // which flow imports this file.
        if(!isSuccess || file == null || currentPreviewFlow == null) {
            ToastUtils.showShortToast("拍摄出错，请重试~")
            FileUtils.delete(file)
            return
        }
        showLoadingDialog(false)
        // The background step decodes the captured file and writes the bitmap back over the same
        // file. If decoding gives null, the file is left as captured and is still handed to the
        // flow in the callback.
        runInBackgroundWithCallback({
            val dstUri = Uri.fromFile(file)
            val bitmap = ImageBitmapHelper.loadBitmapFromUri(context, dstUri)
            if(bitmap != null) BitmapSaver.saveBitmap(bitmap, file)
        }, {
            val importSuccess = currentPreviewFlow.importImagePath(file.absolutePath)
            // Only a rejected import deletes the file. On success the flow takes over the path.
            if(!importSuccess) FileUtils.delete(file)
            dismissLoadingDialog()
        })
    }

    fun onRequestPermissionCompleted(isGranted: Boolean) {
        if(isGranted) {
            mCameraPreviewPacket.startCamera()
        } else {
            ToastUtils.showShortToast("未能获取相机权限~")
            // When permission is refused, the user is told and takePhoto is called on
            // mCaptureControl, the same call the exit paths use.
            mCaptureControl?.takePhoto()
        }
    }

    fun onImagePickerCompleted(pickerResult: List<String>?) {
        mCurrentPreviewFlow?.importImagePaths(pickerResult)
    }

    override fun onBackPressedAction(): Boolean {
        val currentPreviewFlow = mCurrentPreviewFlow
        // With new scan files, confirming the dialog only returns the flow to preview and the
        // screen stays. Without them the screen is left at once. Returning true consumes every
        // back press.
        if(currentPreviewFlow != null && currentPreviewFlow.hasNewScanFile()) {
            getDataLossTipsDialog().apply {
                setOnDialogCallback(object : ExamUsualImageDialog.ImageDialogCallback{
                    override fun onConfirm(notNotify: Boolean) {
                        mCurrentPreviewFlow?.onPreviewEnter()
                    }
                })
            }.show(childFragmentManager, "exit_this")
        } else {
            mCaptureControl?.takePhoto()
        }
        return true
    }

    private fun dealWithExitThisViewAction() {
        val currentPreviewFlow = mCurrentPreviewFlow
        // This close button is the one exit path that, after the user confirms data loss, both
        // resets the flow and calls takePhoto.
        if(currentPreviewFlow == null || !currentPreviewFlow.hasNewScanFile()) {
            mCaptureControl?.takePhoto()
            return
        }
        getDataLossTipsDialog().apply {
            setOnDialogCallback(object : ExamUsualImageDialog.ImageDialogCallback{
                override fun onConfirm(notNotify: Boolean) {
                    mCurrentPreviewFlow?.onPreviewEnter()
                    mCaptureControl?.takePhoto()
                }
            })
        }.show(childFragmentManager, "exit_this")
    }

    override fun onHiddenToUser() {
        mCameraPreviewPacket.stopCamera()
    }

    override fun onVisibleToUser() {
        mCameraPreviewPacket.resumeCamera()
        // The current mode's usage is re-checked every time the screen becomes visible. A refused
        // check shows the limit toast and leaves through takePhoto.
        ExamUsageManager.queryUsageStatus(mViewModel.sourceType) { useEnable ->
            if(!useEnable) {
                ToastUtils.showShortToastRes(R.string.usage_touch_limit_tips_string)
                mCaptureControl?.takePhoto()
            }
        }
    }

    override fun isStatusBarDarkMode(): Boolean {
        return false
    }

    override fun provideStatusBarView(): View {
        // On a short screen the top bar itself takes the status bar role. Otherwise a separate
        // holder view does.
        return if(isShortScreen()) binding.previewTopBar!! else binding.previewStatusHolder
    }

    override fun provideNavigationBarColor(): Int {
        return Color.BLACK
    }

    override val viewModel: ExamCaptureViewModel
        get() = mViewModel

    override fun onPreviewFlowActionComplete(params: ExamCaptureParams) {
        // The finished flow's params are passed straight to setResultListener on mCaptureControl.
        // No state is kept here.
        mCaptureControl?.setResultListener(params)
    }

    override fun startShowLoadingDialog() {
        showLoadingDialog(false)
    }

    override fun startHideLoadingDialog() {
        dismissLoadingDialog()
    }

    fun setEdgeDetectResult(allCornerPoint: FloatArray?) {
        // Null points, or a hidden edge view, drop the result before posting. The visibility is
        // read on the caller's thread, while setPointArray runs later on the view's thread.
        if(allCornerPoint == null || binding.previewEdgeDetectView.visibility != View.VISIBLE) return
        postRunnable({
            binding.previewEdgeDetectView.setPointArray(allCornerPoint)
        })
    }

    override fun setBottomLeftView(showBack: Boolean, groupShow: Boolean) {
        binding.previewBack.visibility = if(showBack) View.VISIBLE else View.GONE
        binding.previewMore.visibility = if(groupShow) View.VISIBLE else View.GONE
    }

    override fun setBottomMiddleView(guideShow: Boolean) {
        binding.previewCapture.isEnabled = !guideShow
    }

    override fun setBottomRightView(clear: Boolean, disable: Boolean, import: Boolean) {
        // clear switches between two bottom-right layouts. When true, the album button shows and
        // the capture-preview container hides; when false, the reverse. disable greys out album
        // and paste either way.
        binding.previewAlbum.visibility = if(clear) View.VISIBLE else View.GONE
        binding.previewPaste.visibility = if(import) View.VISIBLE else View.GONE
        binding.capprevContainer.visibility = if(clear) View.GONE else View.VISIBLE
        binding.previewPaste.isEnabled = !disable
        binding.previewAlbum.isEnabled = !disable
    }

    override fun setMainlyFuncModeSelectorVisible(show: Boolean) {
        binding.previewSelectView.visibility = if(show) View.VISIBLE else View.GONE
    }

    override fun setSecondFuncModeSelectorVisible(show: Boolean) {
        // DO NOTHING
    }

    override fun setMultiModeSelectorVisible(show: Boolean, check: Boolean, showDot: Boolean) {
        binding.previewMultiTabView.visibility = if(show) View.VISIBLE else View.GONE
        if(show) {
            // check maps to the tab index, where true is 1 (multi-page) and false is 0. The VIP
            // tag is only updated while the selector is shown.
            binding.previewMultiTabView.setCurrentTab(if(check) 1 else 0)
            binding.previewMultiTabView.setVipTagShow(showDot)
        }
    }

    override fun setIndicatorFuncModeShowView(show: Boolean, text: String?) {
        binding.previewTabShowView.visibility = if(show) View.VISIBLE else View.GONE
        binding.previewTabShowView.text = text
    }

    override fun setExampleImageShow(show: Boolean) {
        binding.previewExampleImage.visibility = if(show) View.VISIBLE else View.GONE
    }

    override fun refreshCapturePreview(path: String?, selectCount: Int) {
        binding.capprevPrevImage.load(path)
        // The counter always shows the raw count, while the next button appears only when it is
        // positive. For example, 0 shows "0" with no next button, and 3 shows "3" with the button.
        binding.capprevCounter.text = selectCount.toString()
        if(selectCount > 0) {
            binding.capprevNext.visibility = View.VISIBLE
        } else {
            binding.capprevNext.visibility = View.GONE
        }
    }

    override fun showPreviewGuideView(guideView: View, layoutParams: ViewGroup.LayoutParams) {
        // Old guide views are cleared first, so at most one guide view sits in the container.
        binding.previewGuideContainer.removeAllViews()
        binding.previewGuideContainer.addView(guideView, layoutParams)
        binding.previewGuideContainer.visibility = View.VISIBLE
    }

    override fun hidePreviewGuideView() {
        binding.previewGuideContainer.removeAllViews()
        binding.previewGuideContainer.visibility = View.GONE
    }

    private fun refreshPreviewFlashViewState() {
        val (drawableRes, textRes) = mCameraPreviewPacket.flashStatus()
        binding.previewFlashImage.setImageResource(drawableRes)
        binding.previewFlashText.setText(textRes)
    }

    private fun getDataLossTipsDialog() : ExamUsualImageDialog {
        return ExamUsualImageDialog().also {
            it.setTitleString("温馨提示")
            it.setContentString("返回将放弃已拍摄页面，确认返回吗？")
            it.setConfirmString("确定")
            it.setCancelString("取消")
            it.setShowCancel(true)
        }
    }

    /**
     * revertCurrent skips moving the selector back on refusal. The tools dialog passes true
     * because picking a tool there never moved the selector.
     */
    private fun previousCheckUsageStatus(sourceType: Int, revertCurrent : Boolean = false) {
        ExamUsageManager.queryUsageStatus(sourceType) { enable->
            if(enable) {
                onMainlyFuncModeChangedAction(sourceType)
            } else {
                // 尝试返回正常选择功能位置
                if(!revertCurrent) directToCorrectFuncModePosition(mViewModel.sourceType)
                ToastUtils.showShortToastRes(R.string.usage_touch_limit_tips_string)
            }
        }
    }

    private fun showTrailTipsDialog() {
        val dialog = CaptureTabTrailDialog()
        dialog.setCancelOutside(false)
        dialog.setOnDialogCallback(object : CaptureTabTrailDialog.TrailCallback{
            override fun onClose() {
                // Every way out of the trial dialog returns the tab bar to single-page mode.
                // Multi-page is only reached again through the listener's own checks.
                binding.previewMultiTabView.setCurrentTab(0)
            }
            override fun onConfirm() {
                binding.previewMultiTabView.setCurrentTab(0)
                ExamVipChargeActivity.launch(context, "multi_trail")
            }
            override fun onCancel() {
                binding.previewMultiTabView.setCurrentTab(0)
            }
        })
        dialog.show(childFragmentManager,"tips_trail")
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun directToCorrectFuncModePosition(funcMode: Int) {
        // Only moves the selector's highlight. The current flow is not changed here.
        binding.previewSelectView.setCurrentTab(funcMode)
    }

    private fun onFunctionModeChangedAction(sourceType: Int) {
        // Choosing the mode already in mViewModel.sourceType does nothing. Otherwise the old flow
        // is returned to preview first, mViewModel.params is replaced with a fresh
        // ExamCaptureParams holding only the new function, and then the new flow is built and
        // entered.
        if(sourceType != mViewModel.sourceType) {
            mCurrentPreviewFlow?.onPreviewEnter()
            mViewModel.params = ExamCaptureParams().also {
                it.function = sourceType
            }
            mCurrentPreviewFlow = CaptureModeFactory.createMode(requireContext(), sourceType, this)
            mCurrentPreviewFlow?.onReturnToPreview()
        }
    }

    // 主要功能模式切换
    private fun onMainlyFuncModeChangedAction(sourceType: Int) {
        // Some source types open another screen instead of changing the preview flow. Type 22
        // opens the file category screen. Types 8 to 12 open the PDF convert screen, but only when
        // the resolver returns a non-null value, so a null result does nothing. Every other type
        // goes through onFunctionModeChangedAction.
        when(sourceType) {
            22 -> {
                ExamFileCategoryActivity.start(context, sourceType)
            }
            8, 9, 10, 11, 12 ->{
                ExamConvertTypeResolver.resolve(sourceType)?.also {
                    ExamPdfConvertActivity.start(context, it)
                }
            }
            else -> { // 其他类型选择
                onFunctionModeChangedAction(sourceType)
            }
        }
    }

    // 初始化功能状态
    @SuppressLint("NotifyDataSetChanged")
    private fun initializedWhenFuncChanged(funcMode : Int) {
        // 生成新功能实例并输入新预览流程
        mCurrentPreviewFlow?.onPreviewEnter()
        // Unlike onFunctionModeChangedAction, this builds the flow without comparing modes or
        // resetting params, so the mode already in the view model gets a flow at startup.
        mCurrentPreviewFlow = CaptureModeFactory.createMode(requireContext(), funcMode, this)
        mCurrentPreviewFlow?.onReturnToPreview()
    }

    private fun showAllToolsDialogAction() {
        val dialog = CaptureAllToolsDialog()
        dialog.setListener(object : CaptureAllToolsDialog.OnToolSelectedListener{
            override fun onToolSelected(type: Int) {
                // Tool picks use the same usage gate as the tab bar, with revertCurrent set to
                // true.
                previousCheckUsageStatus(type, true)
            }
        })
        dialog.show(childFragmentManager, "all_tools")
    }

    private fun showDataLossTipsWhenBackAction() {
        val currentPreviewFlow = mCurrentPreviewFlow
        // With no flow there is nothing to reset, so the back button is ignored. Unlike the close
        // button and hardware back, this path never leaves the screen.
        if(currentPreviewFlow == null) return
        if(currentPreviewFlow.hasNewScanFile()) {
            getDataLossTipsDialog().apply {
                setOnDialogCallback(object : ExamUsualImageDialog.ImageDialogCallback{
                    override fun onConfirm(notNotify: Boolean) {
                        mCurrentPreviewFlow?.onPreviewEnter()
                    }
                })
            }.show(childFragmentManager, "loss_tips")
        } else {
            currentPreviewFlow.onPreviewEnter()
        }
    }

    /**
     * Part of the base fragment's binding contract. The base class supplies the arguments, and
     * this method only selects which layout binding to inflate.
     */
    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ExamFragmentCaptureBinding {
        return ExamFragmentCaptureBinding.inflate(inflater, parent, attachToParent)
    }
}
