/*
 * Drops clicks that arrive within interval milliseconds of the last accepted click and forwards
 * the rest to onDebouncedClick. clickOf wraps a lambda with the default 600 ms window.
 */
package click

import android.view.View
import kotlin.math.abs

/**
 * 防止连续点击监听
 */
abstract class DebouncedClickListener(
    private val interval: Long = DEFAULT_INTERVAL,
) : DebouncedClickCallbacks(), View.OnClickListener {

    companion object {
        const val DEFAULT_INTERVAL = 600L
    }

    /**
     * Starts at 0, so the first click passes with the default interval. Dropped clicks do not
     * update it, so the window counts from the last accepted click.
     */
    private var lastClickTime: Long = 0L

    final override fun onClick(v: View?) {
        val currentClickTime = System.currentTimeMillis()
        // Example with 600: after a click accepted at 1000, a click at 1500 is dropped and one at
        // 1700 is accepted.
        if (abs(currentClickTime - lastClickTime) < interval) {
            return
        }
        this.lastClickTime = currentClickTime

        onDebouncedClick(v)
    }

}

/**
 * 以 lambda 构造防连点监听
 */
fun clickOf(action: () -> Unit): DebouncedClickListener = object : DebouncedClickListener() {
    override fun onDebouncedClick(v: View?) = action()
}
