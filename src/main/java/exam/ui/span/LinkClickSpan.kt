/*
 * Clickable text span. On tap it asks UserCenterCbManager to clear user info for TYPE_FIRST or to
 * refresh it for TYPE_SECOND, and any other type does nothing.
 */
package exam.ui.span

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import user.center.callback.UserCenterCbManager

class LinkClickSpan(val type: Int) : ClickableSpan() {
    override fun onClick(widget: View) {
        if (type == TYPE_FIRST) {
            UserCenterCbManager.triggerUserInfoClear()
        } else if (type == TYPE_SECOND) {
            UserCenterCbManager.triggerUserInfoRefresh()
        }
    }

    /**
     * Draws the link in a fixed colour with no underline.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = Color.parseColor("#227CFE")
        ds.isUnderlineText = false
    }

    companion object {
        const val TYPE_FIRST = 0
        const val TYPE_SECOND = 1
    }
}
