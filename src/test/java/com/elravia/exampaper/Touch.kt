package com.elravia.exampaper

import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A user's touches: each goes to the window at a view's place on screen, so a view a user can't touch fails. */
object Touch {

    /** Whether a user sees [view]: shown, with a part of at least 8 x 8 px inside its window. */
    fun onScreen(view: View): Boolean {
        val r = Rect()
        // getGlobalVisibleRect is false when no part of the view is inside its window; 8 px per
        // side keeps a clipped sliver from counting.
        return view.isShown && view.getGlobalVisibleRect(r) && r.width() >= 8 && r.height() >= 8
    }

    /** A touch (down, up) at the middle of [view]'s visible part, sent to its window; the main looper then runs. */
    fun tap(view: View) {
        val r = Rect()
        // onScreen fills its own rect, while this call fills r, the visible part the touch aims
        // at.
        if (!onScreen(view) || !view.getGlobalVisibleRect(r)) {
            throw AssertionError("not on screen: ${name(view)} ${view.width}x${view.height}")
        }
        // Sent to the root view, so a view covering the target gets the touch, as it would get a
        // user's.
        touch(view.rootView, r.exactCenterX(), r.exactCenterY())
    }

    /** A touch at ([x], [y]) of [view] (view coordinates), where a user sees something drawn there. */
    fun tapAt(view: View, x: Float, y: Float) {
        val shown = Rect()
        check(onScreen(view) && view.getGlobalVisibleRect(shown)) { "not on screen: ${name(view)}" }
        // The location in the window, the same coordinate space as the root's touch events.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        // The point must land in the visible part; e.g. a view at (100, 200) with x = 10, y = 5 is
        // touched at (110, 205).
        check(shown.contains((at[0] + x).toInt(), (at[1] + y).toInt())) { "($x, $y) is outside the shown part $shown" }
        touch(view.rootView, at[0] + x, at[1] + y)
    }

    private fun touch(root: View, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        val down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0)
        // Up comes 80 ms after down, which makes a tap and not a long press.
        val up = MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0)
        root.dispatchTouchEvent(down)
        root.dispatchTouchEvent(up)
        // Events from obtain are pooled; dispatch is done, so they are returned.
        down.recycle()
        up.recycle()
        // 700 ms of main-looper time lets click handlers and short posted delays run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
    }

    /** Taps the view with id [id] under [root]. */
    fun tap(root: View, id: Int) = tap(root.findViewById<View>(id) ?: throw AssertionError("no view ${id.toString(16)}"))

    /** Taps the shown text [text] under [root]. */
    fun tapText(root: View, text: String) = tap(byText(root, text) ?: throw AssertionError("no text shown: $text in ${texts(root)}"))

    /** Types [text] into a text field as a keyboard does, after a tap on it. */
    fun type(field: TextView, text: String) {
        tap(field)
        // The text is set directly after the tap, because no input method runs here.
        field.text = text
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Scrolls the scrolling containers around [view] until it shows, as a user's swipe would. */
    fun scrollTo(view: View) {
        // immediate = true scrolls without animation, so one idle settles it.
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    /** The row at [position] of [list], scrolled into view as a swipe would. */
    fun row(list: RecyclerView, position: Int): View {
        // A row that is off screen has no view holder until the list scrolls to it.
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val row = list.findViewHolderForAdapterPosition(position)?.itemView
            ?: throw AssertionError("row $position not laid out")
        scrollTo(row)
        return row
    }

    /** Scrolls [list] to [position] as a swipe would, then taps that row. */
    fun tapRow(list: RecyclerView, position: Int): View = row(list, position).also { tap(it) }

    fun byText(root: View, text: String): View? =
        all(root).firstOrNull { it is TextView && it.text?.toString() == text && it.isShown }

    fun texts(root: View): List<String> =
        all(root).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }.filter { it.isNotBlank() }

    fun all(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    private fun name(v: View) = runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault(v.javaClass.simpleName)
}
