package com.dordenia.common.verify

import android.content.Context
import com.dordenia.common.utils.SystemUtils

/**
 * 请求头 signature-sha1 的取值：本应用安装包签名的 SHA1
 */
object VerifyManager {

    @JvmStatic
    fun gfedAnddcba(context: Context?, channel: String?): String? {
        return SystemUtils.getApkSignatureSha1(context)
    }
}
