/*
 * Main-process setup points feedback at the same host as the API, loads OpenCV, and runs the
 * post-consent initialisation at once when consent was given earlier. Other processes do nothing.
 * For request signing, the base URL's host is mapped to the secret.
 */
package com.elravia.exampaper

import android.net.Uri
import app.network.AppConfig
import com.zalnevan.feedback.FeedbackConfig
import com.dordenia.common.app.KiiBaseApplication
import app.privacy.PrivacyPolicyStore
import bb.AppStartInitializer
import org.opencv.android.OpenCVLoader

class ExamApplication : KiiBaseApplication() {

    override fun initMainProcess() {
        // 反馈服务与其他接口同一 host
        FeedbackConfig.INSTANCE.setServerUrl(getAppId())
        OpenCVLoader.initLocal()
        // 已同意过隐私协议时启动即初始化（首次由启动页在同意后调用）
        if (PrivacyPolicyStore.isAccepted) AppStartInitializer.initAfterAgreement()
    }

    override fun initSubProcess() {}

    override fun isDebugMode(): Boolean = false

    /** 请求签名用的 host -> secret */
    override fun getExtraParams(): Map<String, String>? {
        // A base URL with no parsable host gives null, so no signing entry is supplied.
        val host = Uri.parse(getAppId()).host ?: return null
        return mapOf(host to SIGN_SECRET)
    }

    /** 即 AppConfig.baseUrl */
    override fun getAppId(): String = AppConfig.DEFAULT_BASE_URL

    companion object {
        private const val SIGN_SECRET = "YOUR_API_SIGN_SECRET"
    }
}
