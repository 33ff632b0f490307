/*
 * Lets the user replace the account's phone number in two stages: get an SMS code, then submit it.
 * Tapping the code button checks the typed number, opens JBVerifyActivity through verifyLauncher,
 * and on return passes the random and ticket extras with the number to the view model's
 * requestSmsCode. The view model's SMS LiveData drives a toast and a 60-second countdown on the
 * button. Its latest value is later read back and sent, together with the typed code, to
 * changePhone, and the change LiveData closes the screen once it reports true.
 */
package com.zalnevan.uc.phone

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.zalnevan.uc.R
import com.zalnevan.uc.databinding.JbuserActivityChangePhoneBinding
import com.zalnevan.uc.verify.JBVerifyActivity
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.ToastUtils
import app.usercenter.PhoneUtils
import resource.ResourceManager
import click.DebouncedClickListener

/**
 * 更改手机号
 */
class JBUserCenterChangePhoneActivity : KiiBaseActivity<JbuserActivityChangePhoneBinding>() {

    /*---------------------------------------- 字段 ----------------------------------------*/
    private val viewModelLazy = viewModels<JBUserCenterChangePhoneViewModel>()
    /**
     * Registered as a field, at construction, because the result API must be registered before the
     * activity starts; every result, including a cancel, goes to onVerifyResult.
     */
    private val verifyLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onVerifyResult(it) }

    /**
     * Counts 60 seconds in 1-second ticks while the code button is disabled; it is started only
     * through restartSmsTimer, after a code has been sent.
     */
    private val smsTimer = object : CountDownTimer(60 * 1000, 1000) {
        override fun onFinish() {
            // Ticks can still arrive after the screen is gone, so the views are left alone then.
            if (!isActivityAlive) return
            updateSmsButton(true)
        }

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            if (!isActivityAlive) return
            // Shows whole seconds left, rounded down: 42,300 ms shows as "42s".
            binding.jbuserChangePhoneGetSmsCode.text = "${millisUntilFinished / 1000}s"
        }
    }

    /*---------------------------------------- 生命周期 ----------------------------------------*/
    override fun createBinding(inflater: LayoutInflater): JbuserActivityChangePhoneBinding {
        return JbuserActivityChangePhoneBinding.inflate(inflater)
    }

    override fun isImmersive(): Boolean = true

    override fun getStatusBarView(): View = binding.jbuserChangePhoneStatusViewHolder

    override fun initViews() {
        binding.jbuserChangePhoneBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View?) {
                finishActivity()
            }
        })
        binding.jbuserChangePhoneGetSmsCode.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View?) {
                // 校验手机号是否有效
                validatePhoneAndVerify()
            }
        })
        binding.jbuserChangePhoneSubmit.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View?) {
                // 更改手机号
                submitPhoneChange()
            }
        })

        // Both observers follow this activity's lifecycle, so values posted from network callbacks
        // reach these handlers only while the screen is active.
        getViewModel().getSmsCodeData().observe(this) { onSmsSentResult(it) }
        getViewModel().getChangeSuccessData().observe(this) { onPhoneChanged(it) }
    }

    /*---------------------------------------- 回调处理 ----------------------------------------*/
    private fun onSmsSentResult(smsCode: String?) {
        // An empty or null id means the send failed, because the view model posts null on an HTTP
        // error.
        if (!TextUtils.isEmpty(smsCode)) {
            ToastUtils.showErrorToast("验证码已发送，请查收")
            restartSmsTimer()
            // Disabling only greys the button; its label is replaced by the timer's ticks.
            updateSmsButton(false)
        } else {
            ToastUtils.showErrorToast("验证码获取失败，请重试")
        }
    }

    private fun onPhoneChanged(isSuccess: Boolean?) {
        // A false result is ignored here because the view model has already shown the error toast,
        // so the user stays on the screen and can retry.
        if (isSuccess == true) {
            finishActivity()
        }
    }

    private fun onVerifyResult(result: ActivityResult) {
        // Cancelling or closing the verify screen lands in the else branch, where the null
        // arguments make requestSmsWithTicket show its failure toast instead of sending.
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            // 验证成功之后，发送验证码
            val random = result.data!!.getStringExtra("extra_random_str")
            val ticket = result.data!!.getStringExtra("extra_ticket_str")
            requestSmsWithTicket(random, ticket)
        } else {
            // 手动取消验证，则不进行下一步
            requestSmsWithTicket(null, null)
        }
    }

    /*---------------------------------------- 自定义方法 ---------------------------------------*/
    private fun updateSmsButton(enabled: Boolean) {
        binding.jbuserChangePhoneGetSmsCode.isEnabled = enabled
        binding.jbuserChangePhoneGetSmsCode.setTextColor(ResourceManager.getColor2(
            if (enabled) R.color.jbuser_common_blue_color else R.color.jbuser_thirdly_text_color
        ))
        if (enabled) {
            // The label is restored only when the button is re-enabled, replacing the last
            // countdown text.
            binding.jbuserChangePhoneGetSmsCode.setText(R.string.jbuser_login_get_smscode_string)
        }
    }

    private fun validatePhoneAndVerify() {
        val phoneNumber = binding.jbuserChangePhoneInputPhone.text?.toString()
        // The same check runs again in submitPhoneChange, since the number can be edited after a
        // code was sent.
        if (phoneNumber.isNullOrEmpty() || !PhoneUtils.isValidPhone(phoneNumber)) {
            ToastUtils.showErrorToast("请输入正确的手机号码")
            return
        }
        launchVerify()
    }

    private fun launchVerify() {
        verifyLauncher.launch(Intent(this, JBVerifyActivity::class.java))
    }

    private fun requestSmsWithTicket(ticketRandom: String?, ticket: String?) {
        val phoneNumber = binding.jbuserChangePhoneInputPhone.text?.toString()
        // The number is read again after verification returns, so any edit made in the meantime is
        // the one that gets sent.
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(ticketRandom) || TextUtils.isEmpty(ticket)) {
            ToastUtils.showErrorToast("验证码获取失败，请稍后重试")
            return
        }
        getViewModel().requestSmsCode(phoneNumber!!, ticketRandom!!, ticket!!)
    }

    private fun restartSmsTimer() {
        // Cancelling first makes a repeat send begin a fresh 60-second count.
        smsTimer.cancel()
        smsTimer.start()
    }

    fun submitPhoneChange() {
        val phoneNumber = binding.jbuserChangePhoneInputPhone.text?.toString()
        // The last id from the SMS LiveData; it stays null until a send has succeeded, and that
        // blocks submission below.
        val smsCodeSource = getViewModel().getSmsCodeData().value
        if (phoneNumber.isNullOrEmpty() || !PhoneUtils.isValidPhone(phoneNumber)) {
            ToastUtils.showErrorToast("请输入正确的手机号码")
            return
        }

        val smsCodeInput = binding.jbuserChangePhoneInputSmsCode.text?.toString()
        if (TextUtils.isEmpty(smsCodeInput) || TextUtils.isEmpty(smsCodeSource)) {
            ToastUtils.showErrorToast("请输入正确的短信验证码")
            return
        }
        // Both the server-issued id and the typed code are passed on to changePhone.
        getViewModel().changePhone(phoneNumber, smsCodeSource!!, smsCodeInput!!)
    }

    fun finishActivity() {
        finish()
    }

    fun getViewModel(): JBUserCenterChangePhoneViewModel = viewModelLazy.value
}
