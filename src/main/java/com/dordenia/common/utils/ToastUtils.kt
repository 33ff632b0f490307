/*
 * Shows short and long messages as toasts, plus a loading indicator shown through a fragment
 * manager. Each toast function uses the application context of the given Context, or
 * AppBootstrap.appContext when none is passed. Each toast function also wraps its work in
 * runCatching, so any exception while building or showing the toast is dropped. The string
 * variants skip null messages, and the resource variants get their text through
 * ResourceManager.getString2. The error, success and hint forms all delegate to the plain short
 * toast.
 */
package com.dordenia.common.utils

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import app.bootstrap.AppBootstrap
import com.dordenia.common.R
import com.dordenia.common.widget.LoadingToast
import resource.ResourceManager

/**
 * Toast工具
 */
object ToastUtils {

    /**
     * 显示短Toast(中间位置)
     * @param message
     */
    @JvmStatic
    @SuppressLint("InflateParams")
    fun showCenterToast(message: String? = "", context: Context? = null) {
        // The default message "" means a call with no arguments shows an empty centered toast;
        // only null shows nothing.
        runCatching c@ {
            if(message != null) {
                // Taking applicationContext means the toast keeps no reference to the caller's
                // Activity.
                val toastContext = context?.applicationContext ?: AppBootstrap.appContext
                val toast = Toast(toastContext)
                // Inflating with a null parent drops the layout's root layout params, which is the
                // lint case InflateParams reports. The inflated view then replaces the default
                // toast content.
                val view = LayoutInflater.from(toastContext).inflate(R.layout.common_layout_toast_tip_center, null)
                // If the text view id is not found, the toast still shows the layout without the
                // message.
                view?.let {
                    val contentView = it.findViewById<TextView>(R.id.toast_tip_center_content_view)
                    contentView?.text = message
                }
                toast.view = view
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
            }
        }
    }

    @JvmStatic
    fun showLoadingToast(fragmentActivity: FragmentActivity, text: String?): LoadingToast {
        // This function is not wrapped in runCatching, so anything thrown by show reaches the
        // caller. The returned object gives the caller a reference to the shown instance.
        val toast = LoadingToast()
        toast.setToastTips(text)
        toast.setCancelOutside(true)
        // Every call uses the same tag, so all loading toasts in one activity share
        // "loading_toast" in its fragment manager.
        toast.show(fragmentActivity.supportFragmentManager, "loading_toast")
        return toast
    }

    /**
     * 显示长Toast
     * @param msgId
     */
    @JvmStatic
    fun showLongToastRes(@StringRes msgId: Int, context: Context? = null) {
        runCatching c@ {
            val toastContext = context?.applicationContext ?: AppBootstrap.appContext
            // There is no null check here; failures from the string lookup or from show are
            // dropped by runCatching.
            Toast.makeText(toastContext, ResourceManager.getString2(msgId), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * 显示长Toast
     * @param message
     */
    @JvmStatic
    fun showLongToast(message: String?, context: Context? = null) {
        runCatching c@ {
            // A null message shows nothing, but an empty string still shows an empty toast.
            if(message != null) {
                val toastContext = context?.applicationContext ?: AppBootstrap.appContext
                Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * 显示短Toast
     * @param msgId
     */
    @JvmStatic
    fun showShortToastRes(@StringRes msgId: Int, context: Context? = null) {
        runCatching c@ {
            val toastContext = context?.applicationContext ?: AppBootstrap.appContext
            Toast.makeText(toastContext, ResourceManager.getString2(msgId), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 显示短Toast
     * @param message
     */
    @JvmStatic
    fun showShortToast(message: String?, context: Context? = null) {
        runCatching c@ {
            if(message != null) {
                val toastContext = context?.applicationContext ?: AppBootstrap.appContext
                Toast.makeText(toastContext, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** Short toast; the error, success and hint forms look the same here. */
    @JvmStatic
    fun showToast(message: String?, context: Context? = null) = showShortToast(message, context)

    @JvmStatic
    fun showErrorToast(message: String?, context: Context? = null) = showShortToast(message, context)

    @JvmStatic
    fun showSuccessToast(message: String?, context: Context? = null) = showShortToast(message, context)

    @JvmStatic
    fun showHintToast(message: String?, context: Context? = null) = showShortToast(message, context)

    /**
     * The resource form delegates to the short resource toast.
     */
    @JvmStatic
    fun showToastRes(@StringRes msgId: Int, context: Context? = null) = showShortToastRes(msgId, context)
}
