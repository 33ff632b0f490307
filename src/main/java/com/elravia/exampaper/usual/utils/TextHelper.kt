/*
 * Formats text for display: masks phone numbers, substitutes a placeholder for non-positive ints
 * or empty strings, and strips or parses HTML. parseHtml turns HTML into a Spanned, optionally
 * loading images through ActivityImageGetter, which blocks on Glide via loadDrawable. It then
 * swaps each URLSpan for OwnerURLSpan so that tapping a link passes its url to
 * ExamWebViewActivity.start.
 */
package com.elravia.exampaper.usual.utils

import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.bootstrap.AppBootstrap
import com.bumptech.glide.Glide
import com.elravia.exampaper.module.webview.ExamWebViewActivity

object TextHelper {
    /**
     * 脱敏手机号
     */
    fun maskPhoneNumber(value: String?): String? {
        // Only strings of exactly 11 characters are masked; "13812345678" becomes "138****5678".
        // Null or any other length is returned unchanged.
        if (value == null || value.length != 11) {
            return value
        }
        val start = value.substring(0, 3)
        val end = value.substring(7, 11)
        return start + "****" + end
    }

    fun intOrDefault(value: Int, validate: Int = 0, default: String = "--"): String {
        // With the defaults, 5 gives "5", while 0 and negatives give "--".
        return if (value > validate) {
            value.toString()
        } else {
            default
        }
    }

    fun stringOrDefault(value: String?, default: String = "--"): String {
        return if (value.isNullOrEmpty()) {
            default
        } else {
            value
        }
    }

    fun loadDrawable(activity: FragmentActivity, src: String): Drawable? {
        return try {
            // submit().get() blocks the calling thread until the load finishes; any Throwable
            // yields null.
            Glide.with(activity)
                .asDrawable()
                .load(src).submit().get()
        } catch (e: Throwable) {
            null
        }
    }

    fun stripHtml(string: String?): String? {
        if (string.isNullOrEmpty()) {
            return null
        }
        // The non-greedy match removes each tag on its own, so "<b>hi</b>" becomes "hi". Of the
        // entities, only &nbsp; is decoded.
        val regex = Regex("</?.+?>")
        return string.replace(regex, "")
            .replace("&nbsp;", " ")
            .trim()
    }

    fun parseHtml(string: String?, activityImageGetter: ActivityImageGetter? = null, enableNewLineWrapCharacter: Boolean = false): Spanned? {
        if (string.isNullOrEmpty()) {
            return null
        }
        var formattedString = string
        // HTML parsing collapses raw newlines, so they become <br /> unless the caller asks to
        // keep them.
        if (!enableNewLineWrapCharacter) {
            formattedString = string.replace("\r", "")
                .replace("\n", "<br />")
        }
        // Below API 24 the image getter is not passed, so images are not loaded.
        val spanned = if (Build.VERSION.SDK_INT >= 24) {
            Html.fromHtml(formattedString, Html.FROM_HTML_MODE_LEGACY, activityImageGetter, null)
        } else {
            Html.fromHtml(formattedString)
        }
        // Only a SpannableStringBuilder result is rewritten; any other Spanned keeps its default
        // URLSpans.
        if (spanned is SpannableStringBuilder) {
            val urlSpans = spanned.getSpans(0, spanned.length, URLSpan::class.java)
            if (!urlSpans.isNullOrEmpty()) {
                for (urlSpan in urlSpans) {
                    val start = spanned.getSpanStart(urlSpan)
                    val end = spanned.getSpanEnd(urlSpan)
                    spanned.removeSpan(urlSpan)
                    // The new span covers the same start and end, so the linked text range stays
                    // unchanged.
                    spanned.setSpan(OwnerURLSpan(urlSpan), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        }
        return spanned
    }

    class OwnerURLSpan(originalSpan: URLSpan) : URLSpan(originalSpan.url) {
        override fun onClick(widget: View) {
            ExamWebViewActivity.start(AppBootstrap.appContext, url)
        }
    }

    class ActivityImageGetter(val activity: FragmentActivity) : Html.ImageGetter {
        override fun getDrawable(src: String?): Drawable? {
            return if (src.isNullOrEmpty()) {
                null
            } else {
                // Html needs bounds set to size the image; the drawable's intrinsic size is used.
                loadDrawable(activity, src)?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
            }
        }
    }
}
