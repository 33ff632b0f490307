/*
 * Null-tolerant helpers for launching activities, checking links, reading package info and showing
 * or hiding the soft keyboard. Every launch goes through startActivityIntent, which returns
 * silently on a null context, adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity and
 * swallows any exception thrown by startActivity.
 */
package com.dordenia.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import storage.FileUriProvider
import java.io.File

/**
 * 页面跳转、外部链接、安装、软键盘等常用方法
 */
object AppUtils {

    @JvmStatic
    @JvmOverloads
    fun startActivityWithExtras(context: Context?, clazz: Class<*>, extras: Bundle? = null) {
        context ?: return
        val intent = Intent(context, clazz)
        if (extras != null) {
            intent.putExtras(extras)
        }
        startActivityIntent(context, intent)
    }

    @JvmStatic
    fun startActivityIntent(context: Context?, intent: Intent) {
        context ?: return
        // runCatching discards failures such as ActivityNotFoundException, so callers get no sign
        // that nothing opened.
        runCatching {
            if (context !is Activity) {
                // A non-Activity context needs a new task to start an activity; the flag is added
                // to the caller's own Intent object.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    @JvmStatic
    fun openUrl(context: Context?, url: String?) {
        if (context == null || url.isNullOrEmpty()) return
        startActivityIntent(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** 非http(s)链接（如deeplink） */
    @JvmStatic
    fun isNotUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return true
        return !url.startsWith("http://", true) && !url.startsWith("https://", true)
    }

    @JvmStatic
    fun isIntentAvailable(context: Context?, intent: Intent): Boolean {
        context ?: return false
        return context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()
    }

    @JvmStatic
    fun installApk(activity: Activity, file: File?) {
        if (file == null || !file.exists()) return
        val intent = Intent(Intent.ACTION_VIEW)
        // The file is handed over as the Uri that FileUriProvider returns, and the read grant lets
        // the installer open it; a null or missing file returns without launching.
        intent.setDataAndType(FileUriProvider.getUri(activity, file), "application/vnd.android.package-archive")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivityIntent(activity, intent)
    }

    @JvmStatic
    @JvmOverloads
    fun getPackageInfo(context: Context, flags: Int = 0): PackageInfo? {
        // Any lookup failure gives null instead of an exception.
        return runCatching { context.packageManager.getPackageInfo(context.packageName, flags) }.getOrNull()
    }

    @JvmStatic
    fun hideSoftInput(context: Context?, view: View) {
        // The as? cast with ?: return exits quietly when the context is null or the service is not
        // an InputMethodManager.
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun showSoftInput(context: Context?, view: View) {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        // Focus is requested first because the keyboard is shown for the focused view.
        view.requestFocus()
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
