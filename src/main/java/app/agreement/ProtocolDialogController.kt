/*
 * Runs the agreement consent flow and reports the outcome through listener. showIfNeeded goes
 * straight to onAccept when consent is already stored. Otherwise a first dialog offers accept or
 * decline, and declining opens a second dialog where a second decline calls onReject. Both accept
 * buttons store consent before notifying, so listener must be set before showIfNeeded is called.
 */
package app.agreement

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.privacy.PrivacyPolicyStore
import com.elravia.exampaper.splash.protocol.ProtocolKindlyDialog
import com.elravia.exampaper.splash.protocol.ProtocolStayDialog

/**
 * 用户协议与隐私政策弹窗控制器。
 */
class ProtocolDialogController {
    interface ProtocolListener {
        fun onAccept()
        fun onReject()
    }

    var listener: ProtocolListener? = null

    /**
     * 检查是否需要显示协议弹窗，必要时显示；已接受时直接通知监听器。
     */
    fun showIfNeeded(activity: FragmentActivity) {
        if (PrivacyPolicyStore.isAccepted) {
            listener?.onAccept()
            return
        }

        val fm = activity.getSupportFragmentManager()
        showFirstDialog(fm)
    }

    private fun showFirstDialog(fm: FragmentManager) {
        val dialog = ProtocolKindlyDialog()
        dialog.setCancelOutside(false)
        // Declining the first dialog does not reject yet; it only moves on to the second dialog.
        dialog.setNegativeClickListener(View.OnClickListener {
            dialog.dismissAllowingStateLoss()
            showStayDialog(fm)
        })
        dialog.setPositiveClickListener(View.OnClickListener {
            dialog.dismissAllowingStateLoss()
            // Consent is stored before notifying, so a later showIfNeeded takes the early-return
            // path.
            PrivacyPolicyStore.markAccepted()
            listener?.onAccept()
        })
        dialog.show(fm, "protocol_first")
    }

    private fun showStayDialog(fm: FragmentManager) {
        val dialog = ProtocolStayDialog()
        dialog.setCancelOutside(false)
        dialog.setNegativeClickListener(View.OnClickListener {
            dialog.dismissAllowingStateLoss()
            listener?.onReject()
        })
        dialog.setPositiveClickListener(View.OnClickListener {
            dialog.dismissAllowingStateLoss()
            PrivacyPolicyStore.markAccepted()
            listener?.onAccept()
        })
        dialog.show(fm, "protocol_stay")
    }
}
