/*
 * Runs at most one cloud sync task at a time and posts a data-changed event on the event bus.
 */
package app.sync

import event.EventBus
import cloudsync.CloudSyncInitTask
import cloudsync.CloudSyncTask
import cloudsync.SyncListener
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.usual.rxevent.DataChangedEvent
import data.storage.CloudSyncSettings

object CloudSync {
  private var task: CloudSyncTask? = null

  fun notifyDataChanged() {
    EventBus.post(DataChangedEvent(0, 1))
  }

  fun startSync() {
    if (task?.isRunning() == true) {
      return
    }

    task = CloudSyncInitTask().apply {
      setListener(object : SyncListener {
        override fun onSyncStarted() {
          super.onSyncStarted()
        }

        override fun onSyncFinished(success: Boolean, message: String?) {
          // Clearing task lets the next startSync build a new one; the tip toast appears only
          // after a successful sync, then is marked triggered.
          task = null

          if (success && CloudSyncSettings.shouldShowSyncTips()) {
            ToastUtils.showToast("已将您云盘中文件同步至本机")
            CloudSyncSettings.markTipsTriggered()
          }
        }
      })
    }
    task?.execute()
  }
}
