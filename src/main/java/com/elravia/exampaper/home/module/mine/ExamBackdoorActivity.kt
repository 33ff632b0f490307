/*
 * A diagnostic screen that shows the app's version name and code, channel, Android ID, stored OAID
 * and device ID, lets the user copy each identifier to the clipboard, toggles debug settings, and
 * exports log files. Log export runs in two stages. The first successful tap shows a
 * non-cancellable progress dialog, runs AppLogger.exportLogFiles into the cache directory through
 * runInRxJavaWithCallback, then records the resulting file. Later taps reuse that file and share
 * it through WeChat or the system chooser. The fields exported and exportedFile link the export
 * and share paths, and tipsDialog is shared by showExportDialog, the completion callback and
 * onDestroyCleanup.
 */
package com.elravia.exampaper.home.module.mine

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXFileObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.DebugSwitch
import com.dordenia.common.utils.SystemUtils
import com.dordenia.common.utils.ToastUtils
import com.dordenia.common.utils.runInRxJavaWithCallback
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamActivityBackdoorViewBinding
import com.elravia.exampaper.usual.widget.ExamUsualTipsDialog
import java.io.File
import click.DebouncedClickListener
import app.log.AppLogger
import resource.ResourceManager
import session.UserSession
import storage.CacheDirs
import storage.FileUriProvider
import exam.trailusage.ExamUsageManager

class ExamBackdoorActivity : KiiBaseActivity<ExamActivityBackdoorViewBinding>() {

    override fun createBinding(inflater: LayoutInflater): ExamActivityBackdoorViewBinding {
        return ExamActivityBackdoorViewBinding.inflate(inflater)
    }

    override fun getNavigationBarColor(): Int? {
        return ResourceManager.getColor2(R.color.project_content_area_color)
    }

    override fun getStatusBarView(): View {
        return binding.statusBar
    }

    /**
     * The export progress dialog currently on screen, or null when none is shown; it is kept so
     * the completion callback or onDestroyCleanup can dismiss it.
     */
    private var tipsDialog: ExamUsualTipsDialog? = null

    // 存储读写权限申请
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        val readGranted = permissions[Manifest.permission.READ_EXTERNAL_STORAGE] == true
        // Both permissions must come back granted. The callback only reports the result and never
        // restarts the export, so the user has to tap export again.
        val writeGranted = permissions[Manifest.permission.WRITE_EXTERNAL_STORAGE] == true
        if (readGranted && writeGranted) {
            ToastUtils.showToast("权限获取成功，请再次导出日志看看")
        } else {
            ToastUtils.showToast("权限获取失败~~")
        }
    }

    override fun isImmersive(): Boolean {
        return true
    }

    override fun initViews() {

        binding.titleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                this@ExamBackdoorActivity.finish()
            }
        })

        // A null version name is shown as "未知" instead of leaving the field blank.
        binding.versionName.text = SystemUtils.getVersionName(this) ?: "未知"
        binding.versionCode.text = SystemUtils.getVersionCode(this).toString()
        binding.channelValue.text = SystemUtils.getChannel(this)
        binding.debugSwitch.setOnClickListener { v ->
            DebugSwitch.clickToggleDebug()
        }
        binding.debugToastSwitch.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                // Taps are ignored unless the channel is one of the two test channels checked by
                // isTestChannel.
                if (isTestChannel()) {
                    ExamUsageManager.toggleToast()
                }
            }
        })
        binding.androidId.text = SystemUtils.getAid(this)
        binding.androidIdContainer.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                // The ID is read again at click time instead of taken from the displayed text. A
                // null or empty value copies nothing and shows no toast.
                val aid = SystemUtils.getAid(this@ExamBackdoorActivity)
                if (aid.isNullOrEmpty()) {
                    return
                }
                SystemUtils.copyToClipboard(this@ExamBackdoorActivity, aid)
                ToastUtils.showToast("已复制到剪切板")
            }
        })
        binding.oaidCode.text = SystemUtils.getStoredOaid()
        binding.oaidCodeContainer.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                val oaid = SystemUtils.getStoredOaid()
                if (oaid.isNullOrEmpty()) {
                    return
                }
                SystemUtils.copyToClipboard(this@ExamBackdoorActivity, oaid)
                ToastUtils.showToast("已复制到剪切板")
            }
        })
        binding.deviceId.text = UserSession.getDeviceId()
        binding.deviceIdContainer.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                val deviceId = UserSession.getDeviceId()
                if (deviceId.isNullOrEmpty()) {
                    return
                }
                SystemUtils.copyToClipboard(this@ExamBackdoorActivity, deviceId)
                ToastUtils.showToast("已复制到剪切板")
            }
        })

        binding.exportLogger.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                // The storage permission check applies only below API 30 (R). From R onward the
                // export goes ahead without requesting anything.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && !isStoragePermissionGranted()) {
                    requestStoragePermissions()
                    return
                }
                exportOrShareLog()
            }
        })
    }

    /**
     * These are set only after a successful export and are not reset here. Every later tap
     * therefore shares the first exported file instead of exporting again.
     */
    private var exported = false
    private var exportedFile: File? = null

    private fun isStoragePermissionGranted(): Boolean {
        val hasRead = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
        val hasWrite = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
        return hasRead && hasWrite
    }

    private fun isTestChannel(): Boolean {
        val ch = SystemUtils.getChannel(this)
        // The comparison ignores case, so a channel such as "GFTEST" also counts as a test
        // channel.
        return ch.equals("gftest", true) || ch.equals("UMENG_CHANNEL_VALUE", true)
    }

    private fun shareLogToWeChat(file: File?) {
        // A file deleted from the cache after export reaches this branch and shows a failure
        // toast.
        if (file == null || !file.exists()) {
            ToastUtils.showToast("分享失败")
            return
        }

        val wxAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        // 微信未安装，或者是Android10以上直接弹出系统分享
        if (!wxAPI.isWXAppInstalled || Build.VERSION.SDK_INT > 29) {
            shareLogBySystem(file)
            return
        }

        try {
            val fileObj = WXFileObject()
            fileObj.setFilePath(file.getAbsolutePath())

            val msg = WXMediaMessage(fileObj)
            msg.title = file.getName()
            msg.mediaTagName = "日志信息"
            msg.messageExt = "${SystemUtils.getAppName(this)}收集的专用于排查调试问题的信息。"

            val req = SendMessageToWX.Req()
            // The current time in milliseconds serves as the transaction string that identifies
            // this request.
            req.transaction = System.currentTimeMillis().toString()
            req.message = msg
            // 分享到微信对话：SendMessageToWX.Req.WXSceneSession 分享到微信朋友圈：SendMessageToWX.Req.WXSceneTimeline
            req.scene = SendMessageToWX.Req.WXSceneSession
            // The app is registered with the API just before sendReq, so the request goes out
            // under that registration.
            wxAPI.registerApp("YOUR_WECHAT_APP_ID")
            wxAPI.sendReq(req)
        } catch (e: Throwable) {
        }
    }

    private fun shareLogBySystem(file: File) {
        try {
            // The file is shared as a content URI from FileUriProvider, not as a raw path.
            val contentUri = FileUriProvider.getUri(this, file)
            val intent = Intent().apply {
                setAction(Intent.ACTION_SEND)
                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                setType("application/zip")
                setDataAndType(contentUri, "application/zip")
                putExtra(Intent.EXTRA_STREAM, contentUri)
            }
            val pm: PackageManager = packageManager
            // Read access is granted to every package that can handle the intent, so whichever
            // target the user picks in the chooser can open the URI.
            pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).forEach {
                this.grantUriPermission(it.activityInfo.packageName, contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivity(Intent.createChooser(intent, "导出日志文件"))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun showExportDialog() {
        // Any earlier dialog is dismissed first, so only one progress dialog exists and tipsDialog
        // always refers to it.
        tipsDialog?.dismissAllowingStateLoss()
        tipsDialog = null

        val dialog = ExamUsualTipsDialog()
        // Taps outside the dialog do not close it, which keeps it on screen until the export
        // callback dismisses it.
        dialog.setCancelOutside(false)
        dialog.setContentString("正在导出日志，请稍后~~")
        dialog.setContentGravity(Gravity.CENTER)
        tipsDialog = dialog
        dialog.show(supportFragmentManager, "export_dialog")
    }

    @SuppressLint("SetTextI18n")
    private fun exportOrShareLog() {
        // When exported is true but exportedFile is null, the let block is skipped and a new
        // export starts. Otherwise, the return inside let leaves exportOrShareLog.
        if (exported) {
            exportedFile?.let {
                shareLogToWeChat(it)
                return
            }
        }

        // 弹窗提示导出中
        showExportDialog()

        val bindActivity = this
        // The block's File result, which may be null, is passed to complete. There it dismisses
        // the dialog and updates loggerDetail.
        runInRxJavaWithCallback(block = {
            AppLogger.exportLogFiles(CacheDirs.getCacheDir(bindActivity))
        }, complete = { file: File? ->
            // 导出完成，更新UI
            tipsDialog?.dismissAllowingStateLoss()
            tipsDialog = null

            binding.loggerDetail.visibility = View.VISIBLE
            if (file == null) {
                // exported stays false on failure, so the next tap runs the export again.
                binding.loggerDetail.text = "导出失败，请重试~~"
            } else {
                // 导出成功，更新UI
                exported = true
                exportedFile = file
                val filePath = file.absolutePath

                // Once exported is true, later taps on the export button share this same file.
                binding.loggerDetail.text = "---------------------------------\n导出成功>>>>>点击我可以发送给好友^V^\n日志路径：${filePath}\n---------------------------------"
                ToastUtils.showToast("导出成功")
            }
        })
    }


    private fun requestStoragePermissions() {
        permissionLauncher.launch(
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        )
    }

    /**
     * The dialog is dismissed with state loss allowed, because the activity may already have saved
     * its state by this point.
     */
    override fun onDestroyCleanup() {
        super.onDestroyCleanup()
        tipsDialog?.dismissAllowingStateLoss()
        tipsDialog = null
    }

}
