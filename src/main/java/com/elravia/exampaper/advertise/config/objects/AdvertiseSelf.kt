package com.elravia.exampaper.advertise.config.objects

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dordenia.common.utils.AppUtils
import com.elravia.exampaper.module.webview.ExamWebViewActivity
import java.io.Serializable
import statistics.StatisticsTracker
import r2.c

class AdvertiseSelf : Serializable {

    @c("code")
    var code: String? = null
    @c("image_url")
    var imageUrl: String? = null
    @c("title")
    var title: String? = null
    @c("desc")
    var desc: String? = null
    @c("url")
    var url: String? = null
    @c("type")
    var type: String? = null
    @c("deep_link")
    var deepLink: String? = null

    fun open(context: Context?) {
        if (context == null) {
            return
        }
        kotlin.runCatching {
            StatisticsTracker.onEvent(code)

            // 优先使用DeepLink打开
            if (deepLink != null && deepLink?.isNotEmpty() == true && AppUtils.isNotUrl(deepLink)) {
                AppUtils.openUrl(context, deepLink)
                return
            }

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
