/*
 * Runs the account-cancellation screen. The user picks a reason, passes a verification screen,
 * receives an SMS code, then confirms cancellation in a dialog. Control goes through
 * requestRevoke, launchVerifyActivity, onVerifyResult and submitRevoke, which asks the ViewModel
 * for a code. The smsCode LiveData then drives onSmsSent, and the revoke-status LiveData drives
 * onRevokeStatusChanged. pendingSmsSend tells onSmsSent whether a code answers the first request,
 * which opens the confirm dialog, or a resend from that dialog, which only shows a toast.
 */
package com.zalnevan.uc.revoke

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.usercenter.AccountManager
import com.zalnevan.uc.databinding.JbuserActivityRevokeBinding
import com.zalnevan.uc.helper.JBUCBaseRecyclerAdapter
import com.zalnevan.uc.verify.JBVerifyActivity
import com.zalnevan.uc.widget.JBUserCommonDialog
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.ToastUtils
import click.DebouncedClickListener

class JBUserCenterRevokeActivity : KiiBaseActivity<JbuserActivityRevokeBinding>() {

    private val viewModel: JBUserCenterRevokeViewModel by viewModels()
    private var adapter: JBUserCenterRevokeAdapter? = null

    private var revokeDialog: JBUserCenterRevokeDialog? = null
    // 验证码发送成功后是否弹出确认注销弹窗
    private var pendingSmsSend: Boolean = false

    override fun isImmersive(): Boolean = true

    override fun createBinding(inflater: LayoutInflater): JbuserActivityRevokeBinding {
        return JbuserActivityRevokeBinding.inflate(inflater)
    }

    override fun getStatusBarView(): View {
        return binding.jbuserRevokeStatusViewHolder
    }

    override fun initViews() {
        // 返回
        binding.jbuserRevokeBackView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                finishActivity()
            }
        })
        // 注销
        binding.jbuserRevokeSubmitView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                requestRevoke()
            }
        })
        // 列表
        adapter = JBUserCenterRevokeAdapter(this)
        binding.jbuserRevokeRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.jbuserRevokeRecyclerView.adapter = adapter
        adapter?.setOnItemClickListener(object : JBUCBaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                adapter?.setSelectedIndex(position)
            }
        })

        // Both observers are bound to this activity's lifecycle, so values posted while it is
        // stopped arrive when it becomes active again.
        viewModel.getSmsCode().observe(this, ::onSmsSent)
        viewModel.getRevokeSuccess().observe(this, ::onRevokeStatusChanged)
    }

    private fun onSmsSent(smsCode: String?) {
        // A null or empty code counts as a failed request and leaves pendingSmsSend unchanged.
        if (smsCode.isNullOrEmpty()) {
            ToastUtils.showCenterToast("验证码获取失败，请重试")
        } else {
            // The first code after requestRevoke clears the flag, so later codes requested from
            // the dialog take the resend branch.
            if (pendingSmsSend) {
                pendingSmsSend = false
                showConfirmRevokeDialog()
            } else {
                ToastUtils.showCenterToast("验证码已发送，请查收")
                revokeDialog?.setCurrentRequestedSms(true)
            }
        }
    }

    private fun onRevokeStatusChanged(result: Boolean) {
        if (!result) {
            showRevokeFailedDialog()
        } else {
            finishActivity()
        }
    }

    private fun showRevokeFailedDialog() {
        val dialog = JBUserCommonDialog()
        dialog.setTitleString("注销失败")
        dialog.setContentString("注销失败，请稍后再试")
        dialog.setPositiveString("知道了")
        dialog.show(supportFragmentManager, "not_revoke")
    }

    /**
     * 申请注销
     */
    private fun requestRevoke() {
        // Cancellation needs a bound phone number, because the SMS code is requested for it;
        // without one only an explanatory dialog is shown.
        val profile = AccountManager.getCurrentProfile()
        val userPhone = profile?.userPhone
        if (userPhone.isNullOrEmpty()) {
            showCannotRevokeDialog()
        } else {
            pendingSmsSend = true
            launchVerifyActivity()
        }
    }

    private fun showCannotRevokeDialog() {
        val dialog = JBUserCommonDialog()
        dialog.setTitleString("不能注销")
        dialog.setContentString("您的帐号未绑定手机号，不能注销")
        dialog.setPositiveString("知道了")
        dialog.show(supportFragmentManager, "not_revoke")
    }

    private fun showConfirmRevokeDialog() {
        // Returns early while the existing dialog reports itself active, so a repeated code cannot
        // open a second one.
        if (revokeDialog?.isDialogActive == true) return
        val profile = AccountManager.getCurrentProfile()
        val currentPhone = profile?.userPhone

        revokeDialog = JBUserCenterRevokeDialog()
        revokeDialog?.setCurrentPhoneNumber(currentPhone)
        // The first code was already requested before the dialog opens, so the dialog starts in
        // the requested state.
        revokeDialog?.setCurrentRequestedSms(true)
        revokeDialog?.setRevokeListener(object : JBUserCenterRevokeDialog.RevokeListener {
            override fun onRequestSmsCode(currentPhoneNumber: String?) {
                // A resend goes through verification again; pendingSmsSend is false by now, so the
                // new code lands in the toast branch of onSmsSent.
                launchVerifyActivity()
            }

            override fun onConfirm(inputSmsCode: String) {
                val accountId = AccountManager.currentAccountId
                // The code last delivered by the ViewModel is passed to it together with the
                // user's input.
                val smsCode = viewModel.getSmsCode().value
                viewModel.submitRevoke(accountId, smsCode, inputSmsCode)
            }
        })
        revokeDialog?.show(supportFragmentManager, "confirm_revoke")
    }

    /**
     * Registered as a property initializer, so the launcher exists before the activity is started,
     * as the Activity Result API requires.
     */
    private val verifyLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        onVerifyResult(result)
    }

    private fun launchVerifyActivity() {
        val intent = Intent(this, JBVerifyActivity::class.java)
        verifyLauncher.launch(intent)
    }

    private fun onVerifyResult(result: ActivityResult) {
        val resultCode = result.resultCode
        // Any other result code, for example when the user backs out, is forwarded with nulls and
        // ends in the failure toast.
        if (resultCode == RESULT_OK) {
            val randomStr = result.data?.getStringExtra("extra_random_str")
            val ticketStr = result.data?.getStringExtra("extra_ticket_str")
            submitRevoke(randomStr, ticketStr)
        } else {
            submitRevoke(null, null)
        }
    }

    /**
     * Requests an SMS code, not the cancellation itself, which is sent from the dialog's
     * onConfirm. All three values must be non-empty; a verified result with an empty ticket still
     * only shows the toast.
     */
    private fun submitRevoke(randomStr: String?, ticketStr: String?) {
        val profile = AccountManager.getCurrentProfile()
        val currentPhone = profile?.userPhone
        if (currentPhone.isNullOrEmpty() || randomStr.isNullOrEmpty() || ticketStr.isNullOrEmpty()) {
            ToastUtils.showCenterToast("验证码获取失败，请稍后重试")
        } else {
            viewModel.requestSmsCode(currentPhone, randomStr, ticketStr)
        }
    }

    private fun finishActivity() {
        finish()
    }

}
