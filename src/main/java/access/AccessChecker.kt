/*
 * Lets a feature open for a premium account, a trial-exempt feature type or a type with trial uses
 * left, checked in that order. Otherwise it opens the VIP charge page, unless the activity is
 * finishing.
 */
package access

import androidx.fragment.app.FragmentActivity
import app.account2.AccountManager
import com.elravia.exampaper.module.uservip.ExamVipChargeActivity
import exam.trailusage.ExamTrailCaseHelper

/**
 * 打开功能前的会员/试用检查：会员、不计次数的功能、或仍有试用次数时放行；否则打开会员充值页
 */
class AccessChecker(private val activity: FragmentActivity) {

    interface AccessCallback {
        fun onResult(allowed: Boolean)
    }

    fun check(funcType: Int, cb: AccessCallback) {
        val allowed = AccountManager.hasPremium() || ExamTrailCaseHelper.isTrailExempt(funcType) ||
            ExamTrailCaseHelper.canUseTrail(funcType)
        if (!allowed && !activity.isFinishing) {
            ExamVipChargeActivity.start(activity, "trail")
        }
        // The callback runs in every case, including right after the charge page has been started.
        cb.onResult(allowed)
    }
}
