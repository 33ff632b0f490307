/*
 * gfedAnddcba returns whatever SystemUtils.getApkSignatureSha1 gives for the context, which may be
 * null.
 */
package com.dordenia.common.verify

import com.dordenia.common.utils.SystemUtils

/**
 * 请求头 signature-sha1 的值：安装包签名证书的SHA1
 */
object VerifyManager {

    @JvmStatic
    fun gfedAnddcba(context: android.content.Context?, channel: String?): String? {
        return SystemUtils.getApkSignatureSha1(context)
    }
}
