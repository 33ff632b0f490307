/*
 * Shows a dialog that starts WeChat login only after the user ticks the agreement checkbox, and
 * passes every result to a caller-supplied LoginCallback. Set the extras and the callback before
 * the dialog is shown. onInitializeView wires the close button, the start button, the clickable
 * agreement text and the checkbox row. Login runs through a private WechatLoginHelper, whose
 * callback forwards each result code unchanged and closes the dialog only on code 0.
 */
package com.zalnevan.uc.login

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalnevan.uc.R
import com.zalnevan.uc.databinding.JbuserDialogWechatLoginBinding
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.ScreenUtils
import com.dordenia.common.utils.SystemUtils
import com.dordenia.common.utils.ToastUtils
import exam.ui.span.LinkClickSpan
import density.DensityUtil
import resource.ResourceManager
import user.center.callback.UserCenterCbManager
import click.DebouncedClickListener

class JBUserCenterWechatDialog : KiiBaseDialog<JbuserDialogWechatLoginBinding>() {

    /**
     * Failures reach the caller too, but they leave the dialog open so the user can try again.
     */
    private val wechatLoginCallback = object : LoginCallback {
        override fun onLoginResult(resultCode: Int, message: String?) {
            loginCallback?.onLoginResult(resultCode, message)
            if (resultCode == 0) {
                dismissAllowingStateLoss()
            }
        }
    }
    private val wechatLoginHelper = WechatLoginHelper().apply { setCallback(wechatLoginCallback) }

    private var extraBundle: Bundle? = null
    private var loginCallback: LoginCallback? = null

    fun setExtraBundle(extraBundle: Bundle?) {
        this.extraBundle = extraBundle
    }

    fun setLoginCallback(loginCallback: LoginCallback?) {
        this.loginCallback = loginCallback
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): JbuserDialogWechatLoginBinding {
        return JbuserDialogWechatLoginBinding.inflate(inflater, parent, attachToParent)
    }

    override fun getDialogWidth(): Int {
        // Example: on a 1080 px window at 3x density, 70 dp is 210 px, so the dialog is 870 px
        // wide.
        return ScreenUtils.getWindowWidth() - DensityUtil.dp(70).toInt()
    }

    override fun onInitializeView(savedInstanceState: Bundle?) {
        binding.jbusercenterDialogWechatLoginClose.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                // Reports code 2 with no message, which LoginManager turns into a failed finish
                // with its default cancel text.
                loginCallback?.onLoginResult(2)
                dismissAllowingStateLoss()
            }
        })
        binding.jbusercenterDialogWechatLoginIcon.setImageDrawable(UserCenterCbManager.getIconDrawable())
        binding.jbusercenterDialogWechatLoginStart.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                startWechatLoginAction()
            }
        })
        binding.jbusercenterDialogWechatLoginProtocol.text = getProtocolContent(ResourceManager.getString2(R.string.jbuser_login_protocol_read_agree))
        // Without LinkMovementMethod the LinkClickSpan ranges would draw but never receive taps.
        binding.jbusercenterDialogWechatLoginProtocol.movementMethod = LinkMovementMethod.getInstance()
        binding.jbusercenterDialogWechatLoginCheckLayout.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                binding.jbusercenterDialogWechatLoginCheckbox.isChecked = !binding.jbusercenterDialogWechatLoginCheckbox.isChecked
            }
        })
    }

    private fun startWechatLoginAction() {
        // Until the agreement is accepted, login is refused with a toast and nothing is reported
        // to the callback.
        if (!binding.jbusercenterDialogWechatLoginCheckbox.isChecked) {
            ToastUtils.showToast("请先阅读并同意相关协议~")
            return
        }
        // The returned flag is not used here. When no WeChat login state is pending, no listener
        // is registered and the dialog stays open.
        wechatLoginHelper.resumeWechatLogin(extraBundle)
    }

    /**
     * The default head text applies only when the argument is omitted. The caller passes a
     * resource string, so a null is handled again below. Result: head text, protocol name as link
     * 0, a joining character, privacy name as link 1, then a full stop. EXCLUSIVE_EXCLUSIVE keeps
     * later appends out of each link.
     */
    private fun getProtocolContent(headText: String? = "请先阅读并同意"): Spannable {
        val builder = SpannableStringBuilder()
        builder.append(if (headText == null) "请先阅读并同意" else headText)
        val start = builder.length
        builder.append(getProtocolName())
        val end = builder.length
        builder.setSpan(LinkClickSpan(0), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append("和")
        val start2 = builder.length
        builder.append(ResourceManager.getString2(R.string.jbuser_login_privacy_name))
        val end2 = builder.length
        builder.setSpan(LinkClickSpan(1), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append("。")
        return builder
    }

    private fun getProtocolName(): String {
        val resName = ResourceManager.getString2(R.string.jbuser_login_protocol_name)
        // A null or empty resource falls back to the app name wrapped in fixed text.
        if (TextUtils.isEmpty(resName)) {
            return "《" + SystemUtils.getAppName(context) + "用户协议》"
        }
        // The resource is a format string whose only argument is the app name. For example,
        // "《%s用户协议》" with app name "Foo" gives "《Foo用户协议》".
        return String.format(resName!!, SystemUtils.getAppName(context))
    }
}
