/*
 * Runs the phone-number login screen, where a number is verified, an SMS code is requested and the
 * user logs in with it, with WeChat and one-key login as other routes. Tapping the SMS button
 * checks the number and opens JBVerifyActivity. Its result supplies the random and ticket strings
 * to viewModel.requestSmsCode, and the returned code id starts a 60-second countdown. Login reads
 * that id from the view model and calls loginWithSmsCode. All routes end in viewModel.loginResult,
 * and a success there sets loginSuccess, reports it to LoginManager and finishes the activity.
 */
package com.zalnevan.uc.login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import click.DebouncedClickListener
import com.zalnevan.uc.R
import com.zalnevan.uc.databinding.JbuserActivityLoginBinding
import com.zalnevan.uc.verify.JBVerifyActivity
import com.zalnevan.uc.widget.JBUserCommonDialog
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.SystemUtils
import com.dordenia.common.utils.ToastUtils
import authui.DefaultAuthUiConfig as OneKeyLoginCallback
import resource.ResourceManager
import exam.ui.span.LinkClickSpan
import app.usercenter.PhoneUtils

/**
 * 登录Activity
 */
internal class JBUserCenterLoginActivity : KiiBaseActivity<JbuserActivityLoginBinding>() {

    private val viewModel by viewModels<JBUserCenterLoginViewModel>()

    private val accountHelper = WechatLoginHelper()

    private val loginHelper = TokenLoginHelper()

    /**
     * A cancelled or failed verification calls requestSmsCode(null, null), which only shows the
     * failure toast because both strings must be non-empty.
     */
    private val verifyLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                requestSmsCode(
                    activityResult.data?.getStringExtra("extra_random_str"),
                    activityResult.data?.getStringExtra("extra_ticket_str")
                )
            } else {
                requestSmsCode(null, null)
            }
        }

    /**
     * These are the launch arguments, handed unchanged to every login route.
     */
    private var extras: Bundle? = null

    /**
     * This becomes true only in the loginResult observer on success, and is what
     * LoginManager.finishLogin receives on back or finish.
     */
    private var loginSuccess = false

    override fun createBinding(inflater: LayoutInflater): JbuserActivityLoginBinding {
        return JbuserActivityLoginBinding.inflate(inflater)
    }

    override fun onArgumentsReceived(args: Bundle?) {
        extras = args
    }

    override fun initViews() {
        binding.backViewer.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                finishWithResult()
            }
        })

        val accountView = binding.accountEdit
        accountView.requestFocus()

        updateSmsButton(true)
        binding.smsCodeButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                checkPhoneAndVerify()
            }
        })

        // The resource string replaces the default prefix, and LinkMovementMethod is needed for
        // the LinkClickSpan links to react to taps.
        binding.protocolText.setText(buildProtocolText(ResourceManager.getString2(R.string.jbuser_login_protocol_read_agree)))
        binding.protocolText.movementMethod = LinkMovementMethod.getInstance()

        // Tapping the switch area toggles the checkbox, so the agreement state lives only in
        // protocolCheck.
        binding.protocolSwitch.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                val checked = binding.protocolCheck.isChecked
                binding.protocolCheck.isChecked = !checked
            }
        })

        binding.loginButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                onLoginClick()
            }
        })

        binding.wechatLogin.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                // Without agreement the WeChat login runs only from the dialog's positive button,
                // and the checkbox stays unchecked.
                if (!binding.protocolCheck.isChecked) {
                    showProtocolDialog { accountHelper.resumeWechatLogin(extras) }
                } else {
                    accountHelper.resumeWechatLogin(extras)
                }
            }
        })

        binding.quickLoginButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                // A false return means the one-key page could not be opened, and the only feedback
                // is the toast.
                val launch = loginHelper.startOneKeyLogin(
                    this@JBUserCenterLoginActivity,
                    extras,
                    OneKeyLoginCallback()
                )
                if (!launch) {
                    ToastUtils.showToast("暂无法使用一键登录，请稍后重试")
                }
            }
        })

        // A failed request posts null, which overwrites any earlier id, so onLoginClick then
        // refuses to log in until a new code arrives.
        viewModel.smsCodeResult.observe(this) { smsCodeId ->
            if (!smsCodeId.isNullOrEmpty()) {
                ToastUtils.showToast("验证码已发送，请查收")
                startCountdown()
                updateSmsButton(false)
            } else {
                ToastUtils.showToast("验证码获取失败，请重试")
            }
        }

        // In the pair, first is success and second is an optional message, and an empty message
        // falls back to the default texts.
        viewModel.loginResult.observe(this) { loginResult ->
            val success = loginResult.first
            val message = loginResult.second
            if (!success) {
                ToastUtils.showToast(if (message.isNullOrEmpty()) "登录失败，请稍后重试" else message)
            } else {
                ToastUtils.showSuccessToast(if (message.isNullOrEmpty()) "登录成功" else message)

                loginSuccess = true
                finishWithResult()
            }
        }
    }

    override fun isImmersive(): Boolean {
        return true
    }

    override fun getStatusBarView(): View {
        return binding.jbuserLoginStatusViewHolder
    }

    /**
     * The super call finishes the activity and LoginManager is notified afterwards, with the
     * loginSuccess value at that moment.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        LoginManager.finishLogin(loginSuccess)
    }

    private fun finishWithResult() {
        LoginManager.finishLogin(loginSuccess)
        finish()
    }

    private fun checkPhoneAndVerify() {
        val phoneNumber = binding.accountEdit.text?.toString()
        if (phoneNumber.isNullOrEmpty() || !PhoneUtils.isValidPhone(phoneNumber)) {
            ToastUtils.showToast("请输入正确的手机号码")
            return
        }
        launchVerifyActivity()
    }

    private fun launchVerifyActivity() {
        val verifyIntent = Intent(this, JBVerifyActivity::class.java)
        verifyLauncher.launch(verifyIntent)
    }

    /**
     * The timer runs 60 s with 1 s ticks, and integer division truncates, so 59,400 ms left shows
     * "59s". The isActivityAlive checks keep late ticks from touching the binding.
     */
    private var countDownTimer = object : CountDownTimer(60 * 1000L, 1000L) {
        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            if (isActivityAlive) {
                val seconds = millisUntilFinished / 1000
                binding.smsCodeButton.text = "${seconds}s"
            }
        }

        override fun onFinish() {
            if (isActivityAlive) {
                updateSmsButton(true)
            }
        }
    }

    /**
     * This stops the countdown and releases both login helpers.
     */
    override fun onDestroyCleanup() {
        countDownTimer.cancel()

        accountHelper.stop()

        loginHelper.quitAuthPage()
    }

    /**
     * Disabling does not change the label, so the countdown text set in onTick stays visible,
     * while enabling restores the original label.
     */
    private fun updateSmsButton(enable: Boolean) {
        binding.smsCodeButton.isEnabled = enable
        binding.smsCodeButton.setTextColor(ResourceManager.getColor2(if (enable) R.color.jbuser_common_white_color else R.color.jbuser_thirdly_text_color))
        binding.smsCodeButton.setBackgroundResource(if (enable) R.drawable.jbuser_smscode_button_bg_blue else R.drawable.jbuser_smscode_button_bg_grey)
        if (enable) {
            binding.smsCodeButton.setText(R.string.jbuser_login_get_smscode_string)
        }
    }

    private fun startCountdown() {
        // Cancelling first restarts a full 60 s if a new code arrives during a running countdown.
        countDownTimer.cancel()
        countDownTimer.start()
    }

    /**
     * The checks run in order: phone number, then code and code id, then agreement, and the first
     * failure shows a toast and stops.
     */
    private fun onLoginClick() {
        val phoneNumber = binding.accountEdit.text?.toString()
        if (phoneNumber.isNullOrEmpty() || !PhoneUtils.isValidPhone(phoneNumber)) {
            ToastUtils.showToast("请输入正确的手机号码")
            return
        }
        val smsCode = binding.smsCodeEdit.text?.toString()
        // This is the id from the last SMS request, which is null if none succeeded.
        val smsCodeId = viewModel.smsCodeResult.value
        if (smsCode.isNullOrEmpty() || smsCodeId.isNullOrEmpty()) {
            ToastUtils.showToast("请输入正确的短信验证码")
            return
        }

        if (!binding.protocolCheck.isChecked) {
            showProtocolDialog { viewModel.loginWithSmsCode(smsCodeId, smsCode, extras) }
            return
        }

        viewModel.loginWithSmsCode(smsCodeId, smsCode, extras)
    }

    /**
     * The WeChat and one-key helpers share this callback. Code 0 posts success, and any code other
     * than 0 or 2 posts failure with msg.
     */
    private val smsCallback = object : LoginCallback {
        override fun onLoginResult(resultCode: Int, msg: String?) {
            if (resultCode == 2) {
                // do nothing
            } else {
                viewModel.postLoginResult(Pair(resultCode == 0, msg))
            }
        }
    }

    /**
     * Init blocks and property initializers run in declaration order, so this must stay below
     * smsCallback or it would register null.
     */
    init {
        accountHelper.setCallback(smsCallback)
        loginHelper.setCallback(smsCallback)
    }

    /**
     * The dialog can't be dismissed by an outside tap, and listener runs only on "同意".
     */
    private fun showProtocolDialog(listener: View.OnClickListener) {
        val dialog = JBUserCommonDialog()
        dialog.setCancelOutside(false)
        dialog.setTitleString("用户协议")
        dialog.setContentString(buildProtocolText(), Gravity.START)
        dialog.setPositiveString("同意")
        dialog.setNegativeString("取消")
        dialog.setPositiveClickListener(listener)
        dialog.show(supportFragmentManager, "protocol_d")
    }

    /**
     * With the default prefix the result reads prefix + protocolName (link 0) + "和" + privacy name
     * (link 1) + "。".
     */
    private fun buildProtocolText(prefix: String? = "请先阅读并同意"): Spannable {
        val builder = SpannableStringBuilder()

        builder.append(prefix ?: "请选阅读并同意")

        var start = builder.length
        builder.append(protocolName)
        var end = builder.length
        builder.setSpan(LinkClickSpan(0), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        builder.append("和")

        start = builder.length
        builder.append(ResourceManager.getString2(R.string.jbuser_login_privacy_name))
        end = builder.length
        builder.setSpan(LinkClickSpan(1), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        builder.append("。")

        return builder
    }

    /**
     * The template is formatted with the app name, and an empty template falls back to a fixed
     * title wrapping that name.
     */
    private val protocolName: String
        get() {
            val template = ResourceManager.getString2(R.string.jbuser_login_protocol_name)
            return if (template.isNullOrEmpty()) {
                "《${SystemUtils.getAppName(this)}用户协议》"
            } else {
                String.format(template, SystemUtils.getAppName(this))
            }
        }

    private fun requestSmsCode(random: String?, ticket: String?) {
        // The phone number is read again when the verification result arrives, so it may differ
        // from the number checked before launch.
        val phoneNumber = binding.accountEdit.text?.toString()
        if (!phoneNumber.isNullOrEmpty() && !random.isNullOrEmpty() && !ticket.isNullOrEmpty()) {
            viewModel.requestSmsCode(phoneNumber, random, ticket)
        } else {
            ToastUtils.showToast("验证码获取失败，请稍后重试")
        }
    }
}
