/*
 * Holds one self-served ad entry that Gson fills from snake_case JSON keys, and opens it when the
 * user taps it. open first logs the ad's code as a statistics event. It then prefers the deep link
 * when that link is non-empty and AppUtils.isNotUrl accepts it. Otherwise it routes by type: the
 * in-app web view for "web", an ACTION_VIEW intent for "download", or AppUtils.openUrl for
 * "native".
 */
package com.elravia.exampaper.advertise.config.objects

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dordenia.common.utils.AppUtils
import com.elravia.exampaper.module.webview.ExamWebViewActivity
import java.io.Serializable
import statistics.StatisticsTracker
import com.google.gson.annotations.SerializedName

class AdvertiseSelf : Serializable {

    @SerializedName("code")
    var code: String? = null
    @SerializedName("image_url")
    var imageUrl: String? = null
    @SerializedName("title")
    var title: String? = null
    @SerializedName("desc")
    var desc: String? = null
    @SerializedName("url")
    var url: String? = null
    @SerializedName("type")
    var type: String? = null
    @SerializedName("deep_link")
    var deepLink: String? = null

    fun open(context: Context?) {
        if (context == null) {
            return
        }
        // runCatching swallows any exception from tracking or launching, so a bad url or a missing
        // handler ends silently. Because runCatching is inline, the return inside it leaves open
        // itself.
        kotlin.runCatching {
            StatisticsTracker.onEvent(code)

            // 优先使用DeepLink打开
            if (deepLink != null && deepLink?.isNotEmpty() == true && AppUtils.isNotUrl(deepLink)) {
                AppUtils.openUrl(context, deepLink)
                return
            }

            // Types other than web, download and native open nothing, yet the event above is still
            // recorded.
            if (type == "web") {
                ExamWebViewActivity.start(context, url)
            } else if (type == "download") {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse(url)
                AppUtils.startActivityIntent(context, intent)
            } else if (type == "native") {
                AppUtils.openUrl(context, url)
            }
        }
    }

    fun isDownload(): Boolean {
        return type == "download"
    }
}
