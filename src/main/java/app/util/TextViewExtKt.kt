/*
 * Sets a single compound drawable on a TextView from a resource id.
 */
package app.util

import android.widget.TextView
import androidx.annotation.DrawableRes

/**
 * Each setter replaces all four compound drawables, so calls don't combine, and resId 0 clears
 * every side.
 */
fun TextView.setDrawableTop(@DrawableRes resId: Int = 0) {
    setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0)
}

fun TextView.setDrawableBottom(@DrawableRes resId: Int = 0) {
    setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, resId)
}

fun TextView.setDrawableLeft(@DrawableRes resId: Int = 0) {
    setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0)
}

fun TextView.setDrawableRight(@DrawableRes resId: Int = 0) {
    setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0)
}
