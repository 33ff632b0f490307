/*
 * Hosts the capture flow by showing ExamCaptureFragment in a container and handing this activity
 * to it through setCaptureControl. Launch params live in ExamCaptureViewModel. switchFragment
 * keeps currentFragment as the one visible fragment. Image picker and camera permission results
 * come back through activity result launchers and reach the capture fragment only while it is
 * current. takePhoto finishes the page and is reached on back press, refusal, a matching
 * FinishedActEvent or a delivered result.
 */
package com.elravia.exampaper.module.capture

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import com.dordenia.common.app.KiiBaseActivity
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamActivityCaptureBinding
import com.elravia.exampaper.module.capture.fragment.ExamCaptureFragment
import com.elravia.exampaper.module.capture.fragment.ExamCpBasicFragment
import com.elravia.exampaper.module.capture.vmodel.ExamCaptureViewModel
import com.elravia.exampaper.module.imgedit.ExamImageEditActivity
import com.elravia.exampaper.module.imgpicker.ExamImagePickerActivity
import com.elravia.exampaper.module.imgpicker.ExamImagePickerActivity.ImagePickerContract
import com.elravia.exampaper.module.imgpicker.ExamImagePickerActivity.ImagePickerParams
import com.elravia.exampaper.usual.rxevent.FinishedActEvent
import com.elravia.exampaper.usual.widget.ExamUsualImageDialog
import exam.capture.params.ExamCaptureParams
import permission.PermissionManager
import event.EventBus

/**
 * 拍摄页面，管理拍摄相关Fragment的切换
 */
class ExamCaptureActivity: KiiBaseActivity<ExamActivityCaptureBinding>(), ExamCaptureView {

    /**
     * Created lazily by startCamera and reused afterwards. It is compared with currentFragment to
     * decide whether launcher results are forwarded.
     */
    private var captureFragment: ExamCaptureFragment? = null
    private var currentFragment: ExamCpBasicFragment<*>? = null
    private val viewModelDelegate = viewModels<ExamCaptureViewModel>()
    private val viewModel get() = viewModelDelegate.value

    override fun createBinding(inflater: LayoutInflater): ExamActivityCaptureBinding {
        return ExamActivityCaptureBinding.inflate(inflater)
    }

    /**
     * Params are rebuilt from the saved-state bundle via restoreFromBundle and kept in the view
     * model, which outlives configuration changes.
     */
    override fun onArgumentsReceived(savedInstanceState: Bundle?) {
        viewModel.params = ExamCaptureParams().apply {
            restoreFromBundle(savedInstanceState)
        }
    }
    override fun onInitData() {
        // 添加事件监听，监听finish此页面所有界面的事件
        EventBus.subscribe(this, FinishedActEvent::class.java) {
            // A null event gives a null groupFlag, which matches only when sourcePath is null too;
            // a match closes this page.
            if(it?.groupFlag == viewModel.sourcePath) {
                takePhoto()
            }
        }
    }

    override fun initViews() {
        startCamera()
    }

    override fun startCamera() {
        if(null == captureFragment) {
            captureFragment = ExamCaptureFragment()
            captureFragment?.setCaptureControl(this)
        }
        switchFragment(captureFragment)
    }

    override fun startDefaultImagePicker() {
        // Allows picking between 0 and 500 images; the paths return through imagePickerLauncher.
        imagePickerLauncher.launch(ImagePickerParams().apply {
            pickImageMinCount = 0
            pickImageMaxCount = 500
            from = "16"
        })
    }

    override fun startImagePicker(params: ImagePickerParams) {
        imagePickerLauncher.launch(params)
    }

    override fun takePhoto() {
        finish()
    }

    @Synchronized
    private fun switchFragment(fragment: ExamCpBasicFragment<*>?) {
        // runCatching is inline, so the return below leaves switchFragment itself when the target
        // is null or already current. An exception is swallowed and leaves currentFragment
        // unchanged.
        kotlin.runCatching {
            if(null == fragment || fragment == currentFragment){
                return
            }
            supportFragmentManager.beginTransaction().apply {
                if(fragment is ExamCaptureFragment) {
                    // 回到拍摄页时，上一个页面向右滑出
                    if(currentFragment != null && currentFragment !is ExamCaptureFragment) {
                        setCustomAnimations(0, R.anim.anim_slide_out_right)
                    } else {
                        setTransition(FragmentTransaction.TRANSIT_NONE)
                    }
                } else { // 其他情况不使用切换动画
                    setTransition(FragmentTransaction.TRANSIT_NONE)
                }
                // 隐藏并设置状态
                currentFragment?.let {
                    if(it.isAdded) {
                        hide(it)
                        // The hidden fragment is capped at STARTED, so it pauses but stays added
                        // and can be shown again.
                        setMaxLifecycle(it, Lifecycle.State.STARTED)
                    }
                }
                // Earlier pending transactions run first so the isAdded check below reflects them
                // and the same fragment is not added twice.
                supportFragmentManager.executePendingTransactions()
                if(fragment.isAdded) {
                    // 显示并设置状态
                    show(fragment)
                    setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
                } else {
                    add(R.ViewIds.capture_fragment_container, fragment, fragment.javaClass.simpleName)
                    setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
                }
                addToBackStack(null)
                // The switch still goes through after state has been saved, but then it is not
                // part of that saved state.
                commitAllowingStateLoss()
                // 重新赋值
                currentFragment = fragment
            }
        }
    }

    override fun isCameraActive(): Boolean {
        return null != currentFragment && currentFragment == captureFragment
    }

    private fun dispatchImagePickerResult(requestCode: String?, paths: List<String>?) {
        // Picked paths reach the capture fragment only while it is current; otherwise they are
        // dropped.
        if(null != currentFragment && currentFragment == captureFragment) {
            captureFragment?.onImagePickerCompleted(paths)
        }
    }

    /**
     * As a property initializer it registers during construction, before the activity starts, as
     * registerForActivityResult requires.
     */
    private val imagePickerLauncher = registerForActivityResult(
        ImagePickerContract()
    ) { result -> dispatchImagePickerResult(result.first, result.second) }

    override fun setResultListener(params: ExamCaptureParams?) {
        // Null params close the page without setting a result.
        if(null == params) {
            takePhoto()
            return
        }
        // 来源为1时直接返回结果，否则进入图片编辑
        if(params.from == 1) {
            // The params written by saveToIntent are what ExamCaptureContract.parseResult reads
            // back. The edit branch leaves this page open.
            val intent = Intent()
            params.saveToIntent(intent)
            setResult(Activity.RESULT_OK, intent)
            takePhoto()
        } else {
            ExamImageEditActivity.start(this, params)
        }
    }

    override fun releaseCamera() {
        // 显示权限说明弹窗
        val dialog = ExamUsualImageDialog().apply {
            setShowTitle(true)
            setTitleString("获取权限")
            setCancelOutside(false)
            setContentString("该功能需要使用您的相机权限，拒绝则无法使用该功能。")
            setCancelString("拒绝")
            setConfirmString("同意")
            setOnDialogCallback(object: ExamUsualImageDialog.ImageDialogCallback {

                override fun onConfirm(isExtra: Boolean) {
                    // 请求权限
                    permissionLauncher.launch(PermissionManager.cameraPermissions[0])
                }

                override fun onCancel() {
                    takePhoto()
                }
            })
        }
        dialog.show(supportFragmentManager, "permission_tips")
    }
    // 权限请求结果的回调
    private fun dispatchPermissionResult(isSuccess: Boolean) {
        // The grant result reaches the capture fragment only while it is current.
        if(null != currentFragment && currentFragment == captureFragment) {
            captureFragment?.onRequestPermissionCompleted(isSuccess)
        }
    }

    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isSuccess -> dispatchPermissionResult(isSuccess) }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // 先交给当前Fragment处理返回，未消费时关闭页面
        if(null == currentFragment || !currentFragment!!.onBackPressedAction()) {
            takePhoto()
        }
    }

    companion object Starter {
        /**
         * A null context does nothing; type is stored as the params' function field.
         */
        fun startCapture(context: Context?, type: Int = 19) {
            context?.let {
                startCaptureWithParams(it, ExamCaptureParams().apply { this.function = type })
            }
        }

        fun startCaptureWithParams(context: Context?, params: ExamCaptureParams? = null) {
            if(null != context && null != params) {
                // Both arguments must be non-null. The explicit class targets only this activity,
                // and a failing startActivity is silently ignored.
                val intent = Intent(Intent.ACTION_VIEW)
                params.saveToIntent(intent)
                intent.setClass(context, ExamCaptureActivity::class.java)
                kotlin.runCatching {
                    context.startActivity(intent)
                }
            }
        }
    }

    /**
     * Launches this page with the input params and reads back the params it returns as its result.
     */
    class ExamCaptureContract: ActivityResultContract<ExamCaptureParams, ExamCaptureParams?>() {
        override fun createIntent(context: Context, input: ExamCaptureParams): Intent {
            return Intent(context, ExamCaptureActivity::class.java).apply {
                input.saveToIntent(this)
            }
        }

        override fun parseResult(resultCode: Int, intent: Intent?): ExamCaptureParams? {
            // Only RESULT_OK with a non-null intent yields params; any other result code or a
            // missing intent gives null.
            return if(resultCode == Activity.RESULT_OK) intent?.run { ExamCaptureParams().apply { restoreFromIntent(this@run) } } else null
        }
    }
}
