/*
 * Gives WebView a per-process data directory suffix on Android P and later when the current
 * process name differs from the package name, using the process name or, when it is null, "fix"
 * plus the pid.
 */
package handler

import android.content.Context
import android.os.Build
import android.os.Process
import android.webkit.WebView
import com.dordenia.common.utils.SystemUtils

internal object WebViewSuffixFixer {

    fun fixDataDirectorySuffix(context: Context?) {
        context ?: return
        runCatching {
            // Android P 解决多进程中WebView需要指定目录问题
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val systemUtils = SystemUtils
                val processName = systemUtils.getCurrentProcessName(context)
                val packageName = systemUtils.getPackageName(context)
                if (packageName != processName) {
                    val finalResultName = processName ?: ("fix" + Process.myPid())
                    // WebView requires this before its first use in the process and throws
                    // otherwise; runCatching absorbs that and any other exception.
                    WebView.setDataDirectorySuffix(finalResultName)
                }
            }
        }
    }

}
