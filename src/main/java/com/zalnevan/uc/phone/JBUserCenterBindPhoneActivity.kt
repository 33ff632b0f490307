/*
 * Screen for binding a phone number to the current account, driven by observers on the view
 * model's LiveData. Requesting a code checks the typed number and launches a verification screen.
 * Its random and ticket results go to sendSmsCode, and the returned code id starts a 60 s
 * countdown that locks the code button. Confirm either opens the change-phone screen when a number
 * is already bound, or sends the number, the stored code id and the typed code to bindPhone. A
 * true bind result closes the page. Each onResume reloads the profile, which sets boundPhone and
 * switches the layout.
 */
package com.zalnevan.uc.phone

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.zalnevan.uc.R
import com.zalnevan.uc.databinding.JbuserActivityBindPhoneBinding
import com.zalnevan.uc.verify.JBVerifyActivity
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.profile.objects.AccountProfile
import com.dordenia.common.utils.AppUtils
import com.dordenia.common.utils.ToastUtils
import app.usercenter.PhoneUtils
import click.DebouncedClickListener
import resource.ResourceManager

class JBUserCenterBindPhoneActivity : KiiBaseActivity<JbuserActivityBindPhoneBinding>() {

    private val viewModel by viewModels<JBUserCenterBindPhoneViewModel>()

    /**
     * Registered as a field initializer because AndroidX requires launchers to be registered
     * before the activity reaches STARTED.
     */
    private val verifyLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onVerifyResult(result)
    }

    /**
     * Any result other than RESULT_OK, such as the user backing out, reaches onCaptchaVerified
     * with nulls, which shows the failure toast and sends no request.
     */
    fun onVerifyResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val randomStr = result.data?.getStringExtra("extra_random_str")
            val ticketStr = result.data?.getStringExtra("extra_ticket_str")
            onCaptchaVerified(randomStr, ticketStr)
        } else {
            onCaptchaVerified(null, null)
        }
    }

    // 60 s countdown before another SMS code may be requested
    private val dialCountDownTimer = object: CountDownTimer(60000L, 1000L) {

        // The label shows whole seconds left, so 42 500 ms becomes "42s"; the alive check stops
        // ticks that arrive after the activity is gone from touching the binding.
        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            if (!isActivityAlive) return
            val tickString = "${millisUntilFinished/1000L}s"
            binding.jbuserBindPhoneGetSmsCodeButton.text = tickString
        }

        // Re-enabling through setCodeButtonState also restores the label that onTick replaced.
        override fun onFinish() {
            if (isActivityAlive) {
                setCodeButtonState(true)
            }
        }
    }

    /**
     * Observer for the view model's code id. Null means the HTTP request failed, because
     * sendSmsCode posts null on error. On success the button stays disabled until the countdown's
     * onFinish.
     */
    fun onSmsCodeResult(random: String?) {
        if (random.isNullOrEmpty()) {
            ToastUtils.showToast("\u9a8c\u8bc1\u7801\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5")
            return
        }

        ToastUtils.showToast("\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001\uff0c\u8bf7\u67e5\u6536")
        startCountDownTimer()
        setCodeButtonState(false)
    }

    /**
     * A false result is ignored here because the view model has already shown the failure toast.
     */
    fun onBindSuccess(success: Boolean) {
        if (!success) return
        closePage()
    }

    /**
     * A null profile leaves boundPhone null, so the empty-number input layout is shown.
     */
    fun onProfileLoaded(profile: AccountProfile?) {
        boundPhone = profile?.userPhone
        refreshBindView()
    }

    private fun startVerifyActivity() {
        verifyLauncher.launch(Intent(this, JBVerifyActivity::class.java))
    }

    /**
     * The phone is read from the input again when verification returns, so the number sent is
     * whatever the field holds now. All three values must be non-empty before a code is requested.
     */
    private fun onCaptchaVerified(random: String?, ticket: String?) {
        val phone = binding.jbuserBindPhoneNumberInput.text?.toString()
        if (phone.isNullOrEmpty() || random.isNullOrEmpty() || ticket.isNullOrEmpty()) {
            ToastUtils.showToast("\u9a8c\u8bc1\u7801\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5")
            return
        }

        viewModel.sendSmsCode(phone, random, ticket)
    }

    /**
     * Set only by onProfileLoaded; it decides both the visible layout and what the confirm button
     * does.
     */
    private var boundPhone: String? = null

    public fun closePage() {
        finish()
    }

    override fun createBinding(inflater: LayoutInflater): JbuserActivityBindPhoneBinding {
        return JbuserActivityBindPhoneBinding.inflate(inflater)
    }

    /**
     * The label is restored only when enabling, because while the button is disabled onTick owns
     * its text.
     */
    public fun setCodeButtonState(isSendEnable: Boolean) {
        binding.jbuserBindPhoneGetSmsCodeButton.isEnabled = isSendEnable
        binding.jbuserBindPhoneGetSmsCodeButton.setTextColor(ResourceManager.getColor2(if (isSendEnable) R.color.jbuser_common_blue_color else R.color.jbuser_thirdly_text_color))
        if (isSendEnable) {
            binding.jbuserBindPhoneGetSmsCodeButton.setText(R.string.jbuser_login_get_smscode_string)
        }
    }

    override fun isImmersive(): Boolean {
        return true
    }

    /**
     * Reloading on every resume lets a number changed on the change-phone screen show when the
     * user returns.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refreshProfile()
    }

    public fun refreshBindView() {
        if (boundPhone.isNullOrEmpty()) {
            binding.jbuserBindPhoneCurrentContainer.visibility = View.GONE
            binding.jbuserBindPhoneInputContainer.visibility = View.VISIBLE

            binding.jbuserBindPhoneConfirmButton.text = ResourceManager.getString2(R.string.jbuser_bind_phone_confirm_string)
        } else {
            binding.jbuserBindPhoneCurrentContainer.visibility = View.VISIBLE
            binding.jbuserBindPhoneInputContainer.visibility = View.GONE
            binding.jbuserBindPhoneCurrentNumberView.text = boundPhone

            binding.jbuserBindPhoneConfirmButton.text = ResourceManager.getString2(R.string.jbuser_phone_change_confirm_string)
        }
    }

    /**
     * An empty boundPhone means a fresh bind, which needs a valid number, a code id from an
     * earlier sendSmsCode, and a typed code. Otherwise this only navigates.
     */
    public fun submitPhoneChange() {
        if (!boundPhone.isNullOrEmpty()) {
            // 存在绑定手机号：跳转更换手机号页面
            AppUtils.startActivityWithExtras(this, JBUserCenterChangePhoneActivity::class.java)
            return
        }

        val phoneNumber = binding.jbuserBindPhoneNumberInput.text?.toString()
        if (phoneNumber.isNullOrEmpty() || !PhoneUtils.isValidPhone(phoneNumber)) {
            ToastUtils.showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801")
            return
        }

        // This is the code id posted by sendSmsCode. It is null if no code was requested or the
        // request failed.
        val random = viewModel.smsCode.value
        val smsCode = binding.jbuserBindPhoneSmsCodeInput.text?.toString()
        if (smsCode.isNullOrEmpty() || random.isNullOrEmpty()) {
            ToastUtils.showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u77ed\u4fe1\u9a8c\u8bc1\u7801")
            return
        }

        viewModel.bindPhone(phoneNumber, random, smsCode)
    }

    override fun initViews() {
        binding.jbuserBindPhoneBackButton.setOnClickListener(object: DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                closePage()
            }
        })

        binding.jbuserBindPhoneGetSmsCodeButton.setOnClickListener(object: DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                requestSmsCode()
            }
        })

        binding.jbuserBindPhoneConfirmButton.setOnClickListener(object: DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                submitPhoneChange()
            }
        })

        // Observers use the activity as lifecycle owner, so values are delivered only while it is
        // at least started.
        viewModel.smsCode.observe(this) {
            onSmsCodeResult(it)
        }
        viewModel.bindResult.observe(this) {
            onBindSuccess(it)
        }
        viewModel.profile.observe(this) {
            onProfileLoaded(it)
        }
    }

    override fun getStatusBarView(): View = binding.jbuserBindPhoneStatusViewHolder

    /**
     * Only a non-empty number that PhoneUtils accepts opens verification, so no captcha is shown
     * for input that could not be used.
     */
    private fun requestSmsCode() {
        val phoneNumber = binding.jbuserBindPhoneNumberInput.text?.toString()
        if (!phoneNumber.isNullOrEmpty() && PhoneUtils.isValidPhone(phoneNumber)) {
            startVerifyActivity()
        } else {
            ToastUtils.showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801")
        }
    }

    private fun startCountDownTimer() {
        // Cancelling first restarts from the full 60 s and leaves only one countdown running.
        dialCountDownTimer.cancel()
        dialCountDownTimer.start()
    }

}
