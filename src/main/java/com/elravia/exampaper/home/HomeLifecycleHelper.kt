/*
 * Both checks do nothing before privacy consent or while the activity is finishing. checkState
 * checks the device ID and refreshes VIP status normally, while refreshState passes true to force
 * the VIP refresh.
 */
package com.elravia.exampaper.home

import androidx.fragment.app.FragmentActivity
import app.account2.AccountManager
import app.privacy.PrivacyPolicyStore

/**
 * 首页创建/回到前台时的状态检查：设备号与会员信息
 */
class HomeLifecycleHelper(private val activity: FragmentActivity) {

    /** 未同意隐私协议前不发请求 */
    fun checkState() {
        if (!PrivacyPolicyStore.isAccepted || activity.isFinishing) return
        AccountManager.checkDeviceId()
        AccountManager.refreshVip()
    }

    /** 首页启动任务完成后强制刷新会员状态（功能的可用状态随之更新） */
    fun refreshState() {
        if (!PrivacyPolicyStore.isAccepted || activity.isFinishing) return
        AccountManager.refreshVip(true)
    }
}
