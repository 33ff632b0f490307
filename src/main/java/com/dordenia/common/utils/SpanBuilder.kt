/*
 * Builds styled text by appending pieces to one SpannableStringBuilder, each piece with its own
 * spans for size, color, bold and click handling. Every append method returns the same instance,
 * so calls can be chained, and all the append* shortcuts funnel into append.
 */
package com.dordenia.common.utils

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import androidx.annotation.ColorInt

class SpanBuilder {

    private val builder = SpannableStringBuilder()

    fun getLength() : Int {
        return builder.length
    }

    /**
     * Returns the live builder rather than a copy, so text changed through it shifts where later
     * appends start.
     */
    fun getBuilder() : SpannableStringBuilder {
        return builder
    }

    /**
     * Spans cover only the range just appended: after "ab", appending "cd" styles indices 2 to 4.
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps later appends from growing an earlier span. Size is in dp
     * because AbsoluteSizeSpan gets dip = true, and a null argument leaves that style off.
     */
    fun append(str: String?, size: Int?, @ColorInt color: Int?, isBold: Boolean?, span: ClickableSpan?) : SpanBuilder {
        str ?: return this
        // Null or empty text is skipped along with all its spans.
        if (str.isEmpty()) return this

        val baseFlag = 0
        val fromIndex = builder.length
        builder.append(str)
        if (size != null) {
            builder.setSpan(AbsoluteSizeSpan(size, true), fromIndex, builder.length, baseFlag or Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (color != null) {
            builder.setSpan(ForegroundColorSpan(color), fromIndex, builder.length, baseFlag or Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (isBold == true) {
            builder.setSpan(StyleSpan(Typeface.BOLD), fromIndex, builder.length, baseFlag or Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (span != null) {
            builder.setSpan(span, fromIndex, builder.length, baseFlag or Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return this
    }

    fun appendText(str: String?) : SpanBuilder {
        return this.append(str, null, null, null, null)
    }

    fun appendSized(str: String?, size: Int) : SpanBuilder {
        return this.append(str, size, null, null, null)
    }

    fun appendColored(str: String?, @ColorInt color: Int) : SpanBuilder {
        return this.append(str, null, color, null, null)
    }

    fun appendSizedColored(str: String?, size: Int, @ColorInt color: Int) : SpanBuilder {
        return this.append(str, size, color, null, null)
    }

    fun appendBold(str: String?, isBold: Boolean) : SpanBuilder {
        return this.append(str, null, null, isBold, null)
    }

    fun appendClickable(str: String?, span: ClickableSpan?) : SpanBuilder {
        return this.append(str, null, null, null, span)
    }
}
