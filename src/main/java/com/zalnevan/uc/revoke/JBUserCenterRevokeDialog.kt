/*
 * Shows the confirmation step for revoking an account: the user enters an SMS code, and a confirm
 * tap passes that code to a RevokeListener before the dialog closes. The get-code button also goes
 * through the listener. The host calls setCurrentRequestedSms(true) once a code has been sent, and
 * that starts a 60-second countdown on the button. The host should set the phone number and the
 * requested flag before the view is built, because onInitializeView reads both. The flag can also
 * be set later while the dialog is active, and then the countdown starts at once.
 */
package com.zalnevan.uc.revoke

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import click.DebouncedClickListener
import com.zalnevan.uc.R
import com.zalnevan.uc.databinding.JbuserDialogRevokeConfirmBinding
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.AppUtils
import com.dordenia.common.utils.ToastUtils
import app.usercenter.PhoneUtils
import resource.ResourceManager

/**
 * 注销账号确认弹窗
 *
 */
internal class JBUserCenterRevokeDialog : KiiBaseDialog<JbuserDialogRevokeConfirmBinding>() {

    /**
     * Filled in through setCurrentPhoneNumber. It is shown in the tip text through PhoneUtils and
     * passed back to onRequestSmsCode.
     */
    private var mCurrentPhoneNumber: String? = null
    /**
     * If this is true when the view is initialised, the countdown starts there. onFinish clears
     * it, so a later initialisation does not restart the countdown.
     */
    private var mCurrentRequestedSms: Boolean = false

    private var mRevokeListener: RevokeListener? = null
    fun setRevokeListener(revokeListener: RevokeListener?) {
        mRevokeListener = revokeListener
    }

    /**
     * Runs for 60 s and ticks each second. With 42,300 ms left, integer division makes the label
     * read "42s".
     */
    private val mSmsCodeCountDownTimer = object : CountDownTimer(60_000L, 1_000L) {
        override fun onTick(millisUntilFinished: Long) {
            // Ticks can arrive while the dialog is not active, so binding access is guarded, and
            // any error it throws is swallowed.
            runCatching {
                if (isDialogActive) {
                    binding.smsCodeButton.text = "${millisUntilFinished / 1_000L}s"
                }
            }
        }

        override fun onFinish() {
            mCurrentRequestedSms = false
            runCatching {
                if (isDialogActive) {
                    setSmsCodeButtonEnable(true)
                }
            }
        }
    }

    /**
     * Returns false when the dialog is inactive, the code is empty, or the block throws. A null
     * listener still returns true, so the dialog closes.
     */
    private fun dealWithRevokeConfirmAction(): Boolean {
        if (!isDialogActive) {
            return false
        }
        return runCatching {
            val smsCode = binding.smsCodeInput.text?.toString()
            // Only a null or empty code is rejected. The toast shows, and the dialog stays open.
            if (smsCode.isNullOrEmpty()) {
                ToastUtils.showToast("请输入正确的短信验证码")
                return@runCatching false
            }
            mRevokeListener?.onConfirm(smsCode)
            true
        }.getOrDefault(false)
    }

    /**
     * Enabled makes the button blue and restores the get-code label. Disabled makes it grey and
     * leaves the text alone, so the countdown's "Ns" text stays visible.
     */
    private fun setSmsCodeButtonEnable(enable: Boolean) {
        if (!isDialogActive) {
            return
        }
        binding.smsCodeButton.run {
            isEnabled = enable
            setTextColor(
                if (enable) ResourceManager.getColor2(R.color.jbuser_common_blue_color)
                else ResourceManager.getColor2(R.color.jbuser_thirdly_text_color)
            )
            if (enable) {
                setText(R.string.jbuser_revoke_confirm_smscode_get)
            }
        }
    }

    private fun startSmsCodeCountDownTimer() {
        // Cancelling first makes each request restart the full 60 s count.
        mSmsCodeCountDownTimer.cancel()
        mSmsCodeCountDownTimer.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops further ticks and onFinish after the dialog is destroyed.
        mSmsCodeCountDownTimer.cancel()
    }

    @SuppressLint("SetTextI18n")
    override fun onInitializeView(savedInstanceState: Bundle?) {
        binding.smsCodeInput.requestFocus()

        binding.confirmButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                // Dismisses only when the confirm action was accepted. An empty code keeps the
                // dialog open.
                if (dealWithRevokeConfirmAction()) {
                    dismissAllowingStateLoss()
                }
            }
        })

        binding.cancelButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                dismissAllowingStateLoss()
            }
        })

        binding.smsCodeButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                // This only asks the listener for a code. The countdown starts later, when the
                // host calls setCurrentRequestedSms(true).
                mRevokeListener?.onRequestSmsCode(mCurrentPhoneNumber)
            }
        })

        val maskPhoneNumber = PhoneUtils.getLessPhoneNumber(mCurrentPhoneNumber)
        binding.phoneTipText.text = "我们已经向您的手机号${maskPhoneNumber}发送了验证码"

        postRunnable({ AppUtils.showSoftInput(context, binding.smsCodeInput) }, 100L)

        // Covers the case where the flag was set before the view existed.
        if (mCurrentRequestedSms) {
            startSmsCodeCountDownTimer()
            setSmsCodeButtonEnable(false)
        }
    }

    fun setCurrentPhoneNumber(phone: String?) {
        mCurrentPhoneNumber = phone
    }

    /**
     * While inactive, only the flag is stored, and onInitializeView acts on it. Passing false does
     * not stop a countdown that is already running.
     */
    fun setCurrentRequestedSms(requestedSms: Boolean) {
        mCurrentRequestedSms = requestedSms
        if (isDialogActive && requestedSms) {
            startSmsCodeCountDownTimer()
            setSmsCodeButtonEnable(false)
        }
    }

    /**
     * onRequestSmsCode fires on a get-code tap. onConfirm receives a code already checked to be
     * non-empty.
     */
    interface RevokeListener {

        fun onRequestSmsCode(currentPhone: String?)

        fun onConfirm(inputSmsCode: String)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): JbuserDialogRevokeConfirmBinding {
        return JbuserDialogRevokeConfirmBinding.inflate(inflater, container, attachToParent)
    }
}
