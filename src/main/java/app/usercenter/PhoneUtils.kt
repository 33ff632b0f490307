/*
 * Small phone-number and text helpers: mobile number validation and masking, a width-weighted
 * length check, and a one-shot delayed callback.
 */
package app.usercenter

import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

object PhoneUtils {

    /**
     * Covers U+4E00 to U+9FA5, the basic CJK ideograph block.
     */
    private fun isChineseChar(ch: Char): Boolean = ch.code in 0x4E00..0x9FA5

    fun isValidPhone(phone: String?): Boolean {
        if (phone.isNullOrEmpty()) {
            return false
        }
        return Pattern.compile(PHONE_REGEX).matcher(phone.trim()).matches()
    }

    /**
     * Counts each CJK character as 2 and anything else as 1, against maxLength * 2, so maxLength
     * is in CJK-character units: "ab中" counts 4 and passes for maxLength 2. Null or empty text
     * passes only when maxLength is 0 or less.
     */
    fun isWithinLength(text: String?, maxLength: Int): Boolean {
        if (text.isNullOrEmpty()) {
            return maxLength <= 0
        }
        val len = text.toCharArray().sumOf { (if (isChineseChar(it)) 2 else 1).toInt() }
        return len <= maxLength * 2
    }

    /**
     * Emits a single true after the delay, delivered on the main thread. Dispose the returned
     * Disposable to cancel it before it fires.
     */
    fun startCountdown(time: Long, timeUnit: TimeUnit, consumer: Consumer<Boolean>): Disposable? {
        return Observable.just(true)
            .delay(time, timeUnit)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(consumer)
    }

    /**
     * A valid number keeps its first 3 and last 4 digits, so 13812345678 becomes 138****5678;
     * invalid input gives null.
     */
    fun getLessPhoneNumber(phone: String?): String? {
        if (isValidPhone(phone) && phone != null) {
            return phone.replaceRange(3, 7, "****")
        }
        return null
    }

    /**
     * Eleven digits: a 1, then a digit from 3 to 9, then nine more digits.
     */
    const val PHONE_REGEX = "^1[3456789]\\d{9}$"

}
