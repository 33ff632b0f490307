/*
 * Routes a tap on a home function to exactly one of three callbacks, based on premium status and
 * the trial count.
 */
package com.elravia.exampaper.home

import androidx.fragment.app.FragmentActivity
import app.account2.AccountManager
import exam.trailusage.ExamTrailCaseHelper

/**
 * 打开首页功能前的会员/试用判断：
 * 会员或不计试用次数的功能直接打开；还有试用次数时提示剩余次数；试用用完时提示看广告或开通会员
 */
class FunctionAccessHelper(private val activity: FragmentActivity) {

    interface Callback {
        fun onAccessGranted()
        fun onShowTrailAdver()
        fun onShowTrailCase()
    }

    fun checkAccess(function: Int, cb: Callback) {
        if (activity.isFinishing) return
        when {
            // Order matters: premium or an exempt function wins first, then any remaining trial,
            // and otherwise the ad prompt. A finishing activity gets no callback at all.
            AccountManager.hasPremium() || ExamTrailCaseHelper.isTrailExempt(function) -> cb.onAccessGranted()
            ExamTrailCaseHelper.canUseTrail(function) -> cb.onShowTrailCase()
            else -> cb.onShowTrailAdver()
        }
    }
}
