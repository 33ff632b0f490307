/*
 * Checks the server for a newer app build, shows an upgrade dialog and installs the package,
 * downloading it first when no verified copy is cached. checkUpgrade sets checking and requests
 * upgrade info. handleUpgradeResponse records availability in UpgradeState and either shows the
 * dialog or ends. The dialog's listener calls installUpdate, which installs the cached file or
 * starts downloadApk, and a downloaded file is installed only when its MD5 matches the response.
 * onUpgradeFinished on the optional listener marks the end of most paths, and showTips decides
 * whether toasts and a loading indicator appear.
 */
package app.upgrade

import androidx.fragment.app.FragmentActivity
import app.network.DownloadTask
import app.network.HttpClient
import app.upgrade.check.UpgradeChecker
import com.dordenia.common.storage.StorageDirType
import com.dordenia.common.utils.AppUtils
import com.dordenia.common.utils.FileUtils
import com.dordenia.common.utils.Md5Utils
import com.dordenia.common.utils.ParseUtils
import com.dordenia.common.utils.SystemUtils
import com.dordenia.common.utils.ToastUtils
import com.dordenia.common.widget.LoadingToast
import com.elravia.exampaper.R
import com.elravia.exampaper.module.upgrade.objects.AppUpgradeResponse
import com.elravia.exampaper.module.upgrade.widgets.AppCheckUpgradeDialog
import download.DownloadListener
import download.DownloadRequest
import lifecycle.ActivityStackManager
import resource.ResourceManager
import storage.CacheDirs
import java.io.File

class AppUpgradeChecker(private val mFragmentActivity: FragmentActivity) {
  private var checking: Boolean = false
  /**
   * When true, progress and results are shown with toasts; when false, a check only runs if
   * UpgradeState already marks an update available.
   */
  private var showTips: Boolean = false

  private var upgradeDialog: AppCheckUpgradeDialog? = null
  private var loadingToast: LoadingToast? = null

  /**
   * Non-null while a download runs; cleared in both download callbacks, and a disposed task is
   * treated as finished.
   */
  private var downloadTask: DownloadTask? = null

  private var listener: UpgradeListener? = null

  fun setListener(listener: UpgradeListener?) {
    this.listener = listener
  }

  fun setShowTips(showTips: Boolean) {
    this.showTips = showTips
  }

  fun checkUpgrade() {
    // Parsed as inProgress || (!showTips && !available): with showTips false and no update
    // recorded it finishes at once without a request, and an active check or download also
    // finishes at once in either mode.
    if (isUpdateInProgress() || !showTips && !UpgradeState.isUpdateAvailable()) {
      // 更新中不处理
      if (showTips) ToastUtils.showToastRes(R.string.app_upgrade_checking_update_wait)
      listener?.onUpgradeFinished()

    } else {
      if (showTips) {
        dismissLoading()
        loadingToast = ToastUtils.showLoadingToast(mFragmentActivity,
          ResourceManager.getString2(R.string.app_upgrade_checking_update_tips)
        )
      }

      checking = true

      // 查询新版本信息
      UpgradeChecker.requestUpgrade(object : UpgradeChecker.UpgradeCallback {
        override fun onSuccess(response: AppUpgradeResponse) {
          dismissLoading()
          handleUpgradeResponse(response)
          // checking is cleared only after the response is handled, so isUpdateInProgress stays
          // true while the dialog is being set up.
          checking = false
        }

        override fun onError(message: String?) {
          dismissLoading()
          handleUpgradeResponse(null)
          checking = false
        }
      })
    }
  }

  private fun dismissLoading() {
    loadingToast?.dismissAllowingStateLoss()
    loadingToast = null
  }

  private fun dismissUpgradeDialog() {
    upgradeDialog?.dismissAllowingStateLoss()
    upgradeDialog = null
  }

  private fun showUpgradeDialog(response: AppUpgradeResponse, hasDownloaded: Boolean) {
    // Any previous dialog is dismissed first so only one upgrade dialog is held and shown.
    dismissUpgradeDialog()

    // 展现升级对话框
    AppCheckUpgradeDialog().apply {
      setAppCheckUpgradeResponse(response)
      setAppHasDownloaded(hasDownloaded)
      setCancelOutside(false)

      setCheckUpgradeListener(UpgradeDialogListener(hasDownloaded, response, this@AppUpgradeChecker))
    }.let {
      it.show(mFragmentActivity.supportFragmentManager, "update_tips")

      upgradeDialog = it
    }
  }

  private fun handleUpgradeResponse(response: AppUpgradeResponse?) {
    if (response == null
      || !response.isUpdateFlag || !response.hasFileUrl()) {
      // 无更新
      UpgradeState.setUpdateAvailable(false)
      if (showTips) ToastUtils.showToastRes(R.string.app_upgrade_current_is_latest_version)
      listener?.onUpgradeFinished()
      return
    }

    // A missing or unparseable versionCode becomes 0, which falls below any positive installed
    // code and ends as no update.
    val targetVersionCode = ParseUtils.parseInt(response.versionCode, 0)
    val currentVersionCode = SystemUtils.getVersionCode(mFragmentActivity)
    // An equal code counts as an update: target 120 and installed 120 still show the dialog.
    if (targetVersionCode >= currentVersionCode) {
      // 有更新
      UpgradeState.setUpdateAvailable(true)

      val hasDownloaded = isApkDownloaded(response)
      showUpgradeDialog(response, hasDownloaded)

    } else {
      UpgradeState.setUpdateAvailable(false)
      if (showTips) ToastUtils.showToastRes(R.string.app_upgrade_current_is_latest_version)
      listener?.onUpgradeFinished()
    }
  }

  private fun isUpdateInProgress(): Boolean {
    // Parsed as checking || (task exists && not disposed), so a disposed task left in the field
    // does not block a new check.
    return checking || downloadTask != null && downloadTask?.isDisposed() != true
  }

  private fun isApkDownloaded(appCheckUpgradeResponse: AppUpgradeResponse): Boolean {
    val file = getApkFile(appCheckUpgradeResponse)
    // A cached file counts as downloaded only if it exists, is a regular file and its MD5 matches
    // the response, ignoring case.
    return (file.exists() && file.isFile
      && Md5Utils.md5OfFile(file.absolutePath).equals(appCheckUpgradeResponse.fileMd5, ignoreCase = true))
  }

  private fun getApkFile(appCheckUpgradeResponse: AppUpgradeResponse): File {
    return File(CacheDirs.getUpdateDir(mFragmentActivity), getApkFileName(appCheckUpgradeResponse))
  }

  private fun getApkFileName(appCheckUpgradeResponse: AppUpgradeResponse): String {
    // Naming the file after the expected MD5 lets a later check find the same download; a fixed
    // name is used when the MD5 is null.
    return "${appCheckUpgradeResponse.fileMd5 ?: "aspire"}.apk"
  }

  private fun downloadApk(appCheckUpgradeResponse: AppUpgradeResponse) {
    // Ignores the request while an earlier download is still live.
    if (downloadTask != null && !downloadTask!!.isDisposed()) return

    downloadTask = HttpClient.download(DownloadRequest(
      appCheckUpgradeResponse.fileUrl,
      getApkFileName(appCheckUpgradeResponse),
      object : DownloadListener {
        override fun onStart() {
          super.onStart()
        }

        override fun onProgress(read: Long, total: Long) {
          if (upgradeDialog != null && upgradeDialog?.isDialogActive == true) {
            // Fraction of the file read: 512 of 1024 bytes gives 0.5.
            val progress = read.toFloat() / total
            upgradeDialog?.refreshProgressViewStatus(progress)
          }
        }

        override fun onComplete(downloadFile: File) {
          downloadTask = null

          if (upgradeDialog != null && upgradeDialog?.isDialogActive == true) {
            upgradeDialog?.refreshViewStatusWithDownloadComplete()
          }

          val downloadMd5 = Md5Utils.md5OfFile(downloadFile.absolutePath)
          // On a mismatch the file is deleted so isApkDownloaded cannot accept it later, and the
          // flow ends with a failure toast; on a match installation starts and the dialog stays
          // open.
          if (downloadMd5.equals(appCheckUpgradeResponse.fileMd5, ignoreCase = true)) {
            AppUtils.installApk(mFragmentActivity, downloadFile)
          } else {
            dismissUpgradeDialog()
            listener?.onUpgradeFinished()

            FileUtils.delete(downloadFile)
            ToastUtils.showToastRes(R.string.app_upgrade_failed_tips)
          }
        }

        override fun onError(message: String?) {
          downloadTask = null

          dismissUpgradeDialog()
          listener?.onUpgradeFinished()
          ToastUtils.showToastRes(R.string.app_upgrade_failed_tips)
        }
      },
      StorageDirType.UPDATE)
    )
  }

  private fun installUpdate(response: AppUpgradeResponse, downloaded: Boolean) {
    if (downloaded) {
      AppUtils.installApk(mFragmentActivity, getApkFile(response))
    } else {
      downloadApk(response)
    }
  }

  private class UpgradeDialogListener(
    private val hasDownloaded: Boolean,
    private val response: AppUpgradeResponse,
    private val checker: AppUpgradeChecker
  ) : AppCheckUpgradeDialog.UpgradeActionListener {
    /**
     * Uses the hasDownloaded captured when the dialog was built, not the click's argument.
     */
    override fun onConfirmClick(hasDownloaded: Boolean) {
      // Only a cached, optional update finishes before installing; otherwise onUpgradeFinished
      // comes later from a failed download, or not at all when installation starts.
      if (this.hasDownloaded && !this.response.isForceUpdate) {
        // 完成本次更新动作
        checker.listener?.onUpgradeFinished()
      }

      // 开始安装/更新
      checker.installUpdate(response, this.hasDownloaded)
    }

    override fun onLaterClick() {
      if (!this.response.isForceUpdate) {
        // 仅展现因可选更新展现的更新弹窗
        checker.listener?.onUpgradeFinished()
        UpgradeState.postponeUpdate()
      } else {
        // Declining a forced update closes every activity on the stack.
        ActivityStackManager.finishAll()
      }
    }
  }
}
