/*
 * Clickable span that opens the service, privacy or members agreement page for its kind, drawn in
 * a fixed blue with no underline.
 */
package app.agreement

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * 协议文本点击跳转的 ClickableSpan。
 */
class AgreementLinkSpan(
    private val kind: Int, // 0: agreement, 1: privacy policy, 2: sdk list
) : ClickableSpan() {

    companion object {
        const val AGREEMENT: Int = 0
        const val PRIVACY: Int = 1
        const val SDK_LIST: Int = 2
    }

    override fun onClick(widget: View) {
        // A kind outside the three constants makes a click do nothing.
        when (kind) {
            AGREEMENT -> AgreementUrls.INSTANCE.openServiceAgreement()
            PRIVACY -> AgreementUrls.INSTANCE.openPrivacyAgreement()
            SDK_LIST -> AgreementUrls.INSTANCE.openMembersAgreement()
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = Color.parseColor("#198CFF")
        ds.isUnderlineText = false
    }
}
