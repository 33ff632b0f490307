/*
 * Gson mapping of a banner: its display fields, plus a type and value pair that openLink
 * dispatches on to open a screen or URL.
 */
package com.elravia.exampaper.module.remote.objects

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.dordenia.common.utils.AppUtils
import com.elravia.exampaper.module.uservip.ExamVipChargeActivity
import com.elravia.exampaper.module.webview.ExamWebViewActivity
import java.io.Serializable

internal class ExamBannerEntity : Serializable {

    @SerializedName(value = "title")
    internal var title: String? = null

    @SerializedName(value = "desc")
    internal var desc: String? = null

    @SerializedName(value = "image")
    internal var image: String? = null

    @SerializedName(value = "type")
    internal var type: String? = null

    @SerializedName(value = "value")
    internal var value: String? = null

    /**
     * With type "native", the charge screen opens only when value is "charge". With "web", value
     * opens in ExamWebViewActivity under the title, and with "deeplink", value is passed to
     * AppUtils.openUrl. Any other type, null included, does nothing, and context and sourceTag are
     * passed on unchecked.
     */
    internal fun openLink(context: Context?, sourceTag: String?) {
        when (type) {
            "native" -> {
                // inner page
                if (value == "charge") {
                    ExamVipChargeActivity.LAUNCHER.start(context, sourceTag)
                }
            }
            "web" -> {
                ExamWebViewActivity.start(context, value, title)
            }
            "deeplink" -> {
                AppUtils.openUrl(context, value)
            }

        }
    }

}
