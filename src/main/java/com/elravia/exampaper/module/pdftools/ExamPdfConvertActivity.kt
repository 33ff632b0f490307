/*
 * Lists candidate files for one PDF conversion type and lets the user pick one to convert, gated
 * by storage permission and by premium or trial access. The conversion type comes from the launch
 * extras and is handed to the view model before the views are built. Once the activity is running,
 * the storage permission is checked, and only a granted permission starts the view model's scan.
 * The scan's results fill the adapter, whose selected file is sent to the view model when the user
 * confirms. The view model's message LiveData ends the flow: a path opens the detail page, while
 * an empty value shows a failure toast.
 */
package com.elravia.exampaper.module.pdftools

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.account2.AccountManager
import app.imagehelper.DeviceInfo
import app.util.putEnum
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.AppUtils
import com.dordenia.common.utils.SpanBuilder
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamActivityPdfConvertBinding
import com.elravia.exampaper.module.basetool.constant.ExamConvertType
import com.elravia.exampaper.module.pdftools.adapter.ExamPdfConvertAdapter
import com.elravia.exampaper.module.pdftools.vmodel.ExamPdfConvertViewModel
import com.elravia.exampaper.module.uservip.ExamVipChargeActivity
import app.util.getEnum
import com.elravia.exampaper.usual.widget.ExamUsualImageDialog
import com.elravia.exampaper.usual.widget.ExamUsualLoadingDialog
import exam.trailusage.ExamTrailCaseHelper
import click.DebouncedClickListener
import resource.ResourceManager

class ExamPdfConvertActivity : KiiBaseActivity<ExamActivityPdfConvertBinding>() {

    /**
     * A null context makes start return without launching anything; the type is stored under
     * CONVERT_TYPE_KEY and read back in onArgumentsReceived.
     */
    companion object Launcher {
        const val CONVERT_TYPE_KEY = "convert_type"

        /**
         * Shared request code for both the runtime permission request and the settings screen, so
         * both result callbacks match the same value.
         */
        private const val REQUEST_STORAGE_PERMISSION = 2296

        fun start(context: Context?, convertType: ExamConvertType) {
            context ?: return
            val extras = Bundle()
            extras.putEnum(CONVERT_TYPE_KEY, convertType)
            AppUtils.startActivityWithExtras(context, ExamPdfConvertActivity::class.java, extras)
        }
    }

    private val viewModel by viewModels<ExamPdfConvertViewModel>()
    private var adapter: ExamPdfConvertAdapter? = null

    private var loadingDialog : ExamUsualLoadingDialog? = null
    override fun createBinding(inflater: LayoutInflater): ExamActivityPdfConvertBinding {
        return ExamActivityPdfConvertBinding.inflate(inflater)
    }

    override fun isImmersive(): Boolean = true

    override fun onArgumentsReceived(arguments: Bundle?) {
        // A missing key falls back to PDF2WORD, but a null arguments bundle passes null to
        // setConvertType.
        viewModel.setConvertType(arguments?.getEnum(CONVERT_TYPE_KEY, ExamConvertType.PDF2WORD))
    }


    @SuppressLint("SetTextI18n")
    override fun initViews() {
        binding.titleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                closePage()
            }
        })

        // Any type not listed here, including null, gets the same Word title as PDF2WORD.
        if (viewModel.convertType == ExamConvertType.PDF2EXCEL) {
            binding.titleView.setText("PDF转Excel")
        } else if (viewModel.convertType == ExamConvertType.PDF2WORD) {
            binding.titleView.setText("PDF转Word")
        } else if (viewModel.convertType == ExamConvertType.PDF2IMAGE) {
            binding.titleView.setText("PDF转图片")
        } else if (viewModel.convertType == ExamConvertType.PDF2LMAGE){
            binding.titleView.setText("PDF转长图")
        } else if (viewModel.convertType == ExamConvertType.PDF2PPTX){
            binding.titleView.setText("PDF转PPT")
        }else {
            binding.titleView.setText("PDF转Word")
        }

        binding.emptyView.apply {
            setEmptyImage(R.mipmap.exam_image_dataempty)
            setEmptyDesc("暂未找到资源")
            setEmptyButtonVisible(true)
            setEmptyButtonText("点击刷新")
            setRetryButtonListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    checkStoragePermission()
                }
            })
        }

        // first marks the scan as finished and second carries the files found. An empty list shows
        // the empty view only once the scan has finished; before that the initial loading view
        // stays. A non-empty list shows the list state even while the scan is still running.
        viewModel.results.observe(this) {
            if (it.first) {
                binding.titleLoading.visibility = View.GONE
            }

            if (it.second == null || it.second.isNullOrEmpty()) {
                // This observer is registered before the adapter is created, so the adapter is
                // reached through safe calls.
                adapter?.clearData()
                if (it.first) { showEmptyState() }
            } else {
                showListState()
                adapter?.replaceData(it.second!!.toMutableList())
            }
        }


        adapter = ExamPdfConvertAdapter(this)
        binding.resultView.layoutManager = LinearLayoutManager(this)
        binding.resultView.adapter = adapter

        // Each message closes the loading dialog first, so a failure or a success never leaves it
        // on screen.
        viewModel.message.observe(this){
            dismissLoadingDialog()
            if (it.isNullOrEmpty()) {
                ToastUtils.showToast("转换失败~")
            } else {
                // A non-empty message is passed to the detail page as its argument together with
                // the current type, and this page then finishes.
                PdfConvertDetailActivity.startWithConvertType(this, it, viewModel.convertType)
                closePage()
            }
        }

        binding.confirmView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                val file = adapter?.selectedFile
                // The file must still exist and be a regular file, because it could have been
                // deleted since the scan listed it.
                if (file != null && file.exists() && file.isFile) {
                    // Users without premium can still convert while the trail helper allows the
                    // current type code; otherwise the charge page opens and nothing is imported.
                    if (!AccountManager.hasPremium() && !ExamTrailCaseHelper.canUseTrail(viewModel.convertTypeCode)) {
                        ExamVipChargeActivity.start(this@ExamPdfConvertActivity, "pdf_cvt_detail")
                    } else {
                        viewModel.importDocument(file)
                        showLoadingDialog()
                    }
                } else {
                    ToastUtils.showToast("请选择一个文件~")
                }
            }
        })

        // Starts with the loading view until the first non-empty result or finished scan changes
        // it.
        showInitialState()
    }

    private fun loadConvertFiles() {
        // Made visible here and hidden only by a result whose first flag is true.
        binding.titleLoading.visibility = View.VISIBLE
        viewModel.startScan()
    }

    override fun getStatusBarView(): View {
        return binding.statusBar
    }

    override fun getNavigationBarColor(): Int? {
        return Color.WHITE
    }

    /**
     * The permission check, and with it the first scan, waits until this runnable callback instead
     * of running in initViews.
     */
    override fun onPostRunnable() {
        checkStoragePermission()
    }

    private fun closePage() {
        finish()
    }

    // ========== 权限检查和请求 ==========
    private fun checkStoragePermission() {
        // Also called by the empty view's refresh button, so a refresh asks for permission again
        // if it was revoked.
        if (!hasStoragePermission()) {
            showPermissionRequestDialog()
        } else {
            loadConvertFiles()
        }
    }

    private fun hasStoragePermission(): Boolean {
        // On Android 11 and later only all-files access counts. Below that, read and write must
        // both be granted; one alone returns false.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            val readPermission = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )

            val writePermission = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )

            readPermission == PackageManager.PERMISSION_GRANTED &&
                    writePermission == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun showPermissionRequestDialog() {
        val spanBuilder = SpanBuilder()
        val colorPrimary = ResourceManager.getColor2(R.color.project_color)
        spanBuilder.appendText("PDF转换功能需要")
        spanBuilder.appendColored("存储权限", colorPrimary)
        spanBuilder.appendText("才可正常使用~")

        val dialog = ExamUsualImageDialog()
        // Uses the activity's title and falls back to the fixed prompt title when it is null.
        dialog.setTitleString(title?:"温馨提示")
        dialog.setContentString(spanBuilder.getBuilder())
        dialog.setShowCancel(true)
        dialog.setConfirmString("去授权")
        // Touching outside cannot dismiss the dialog, so the user must either grant access or
        // cancel, which closes the page.
        dialog.setCancelOutside(false)
        dialog.setOnDialogCallback(object : ExamUsualImageDialog.ImageDialogCallback{
            override fun onCancel() {
                closePage()
            }

            override fun onConfirm(always: Boolean) {
                // 跳转到系统设置页面
                openStoragePermissionSettings()
            }
        })
        dialog.show(supportFragmentManager, "request_permission")
    }

    private fun showPermissionDeniedDialog() {
        val spanBuilder = SpanBuilder()
        val colorPrimary = ResourceManager.getColor2(R.color.project_color)
        spanBuilder.appendText("PDF转换功能需要")
        spanBuilder.appendColored("存储权限", colorPrimary)
        spanBuilder.appendText("才可正常使用，需要您在设置中授予对应权限~")

        DeviceInfo.showPermissionDialog(this, supportFragmentManager, "获取存储权限", spanBuilder.getBuilder())
    }

    private fun openStoragePermissionSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                // Opens the all-files access screen for this package, built from a package: URI.
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.data = Uri.parse(String.format("package:%s", applicationContext.packageName))
                startActivityForResult(intent, REQUEST_STORAGE_PERMISSION)
            } catch (e: Exception) {
                // If the package-specific screen cannot be started, the general all-files access
                // list opens with the same request code.
                val intent = Intent()
                intent.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                startActivityForResult(intent, REQUEST_STORAGE_PERMISSION)
            }
        } else {
            val permissions = arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )

            // Before Android 11, read and write are requested together, matching the check in
            // hasStoragePermission.
            ActivityCompat.requestPermissions(this, permissions, REQUEST_STORAGE_PERMISSION)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            // The permission is checked again here rather than read from grantResults, so the
            // result is decided the same way as everywhere else.
            if (hasStoragePermission()) {
                loadConvertFiles()
            } else {
                showPermissionDeniedDialog()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The settings screen returns no useful result code, so the permission is checked again
        // directly. A grant starts the scan; otherwise a dialog points the user to settings.
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            if (hasStoragePermission()) {
                loadConvertFiles()
            } else {
                showPermissionDeniedDialog()
            }
        }
    }

    private fun dismissLoadingDialog(){
        // Dismissing allowing state loss avoids a crash if the message arrives after state is
        // saved. Clearing the field makes a second call do nothing.
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }

    /**
     * The three state methods each show exactly one of the loading, content and empty views.
     */
    private fun showInitialState(){
        binding.loadingView.visibility = View.VISIBLE
        binding.contentView.visibility = View.GONE
        binding.emptyView.visibility = View.GONE
    }

    private fun showListState(){
        binding.loadingView.visibility = View.GONE
        binding.contentView.visibility = View.VISIBLE
        binding.emptyView.visibility = View.GONE
    }

    private fun showEmptyState(){
        binding.loadingView.visibility = View.GONE
        binding.contentView.visibility = View.GONE
        binding.emptyView.visibility = View.VISIBLE
    }

    private fun showLoadingDialog(){
        // Any dialog still showing is dismissed first, so repeated confirms never stack loading
        // dialogs.
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = ExamUsualLoadingDialog()
        // The dialog cannot be dismissed by touching outside; it stays until a message arrives.
        loadingDialog?.setCancelOutside(false)
        loadingDialog?.show(supportFragmentManager, "loading")
    }
}
