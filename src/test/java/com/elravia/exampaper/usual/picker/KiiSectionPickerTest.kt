/*
 * Robolectric tests for KiiSectionPicker, covering selection by name and by touch. Each test
 * builds a picker over three NamedValue grades with indices 0 to 2 and lays it out at a fixed 300
 * by 300. It then changes the selection in two ways: through the `value` setter, and through the
 * `drag` helper, which sends a DOWN, MOVE and UP sequence of touch events. The checks cover an
 * unknown name, which leaves the selection as it was. They also show that dragging past the first
 * item stays put unless `wrapSelectorWheel` is set, in which case it wraps to the other end.
 */
package com.elravia.exampaper.usual.picker

import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View.MeasureSpec
import androidx.appcompat.view.ContextThemeWrapper
import com.elravia.exampaper.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import value.holder.NamedValue

/** The wheel picker of the choose-type dialogs: selection by name, dragging by rows, ends clamped or wrapped. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KiiSectionPickerTest {

    private fun picker(wrap: Boolean) = KiiSectionPicker(
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_XSExamPaper)
    ).apply {
        wrapSelectorWheel = wrap
        displayedValues = listOf("一年级", "二年级", "三年级").mapIndexed { i, name -> NamedValue(name, i) }
        minValue = 0
        maxValue = 2
        // Measuring and laying out at exactly 300 px makes 150 the vertical centre used by `drag`.
        // It also gives the first child the measured height that `drag` reads.
        measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY))
        layout(0, 0, 300, 300)
    }

    /** Drags the finger by [rows] rows (positive: down, showing earlier items). */
    private fun KiiSectionPicker.drag(rows: Int) {
        // One row is the first child's measured height, so this only works after `measure` and
        // `layout` have run in `picker`.
        val row = getChildAt(0).measuredHeight
        val t = SystemClock.uptimeMillis()
        // The drag goes one pixel past a whole number of rows. With a 50 px row, `rows = 1` gives
        // endY 150 + 50 + 1 = 201, and `rows = -1` gives 150 - 50 - 1 = 99.
        val endY = 150f + rows * row + (if (rows > 0) 1 else -1)
        // All three events share the down time `t` and are stamped `t`, `t + 10` and `t + 20`, so
        // they form a single gesture.
        onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150f, 150f, 0))
        onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150f, endY, 0))
        onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 150f, endY, 0))
    }

    @Test
    fun selectsByNameAndDragsRowByRow() {
        val picker = picker(wrap = false)
        // With no value set, the selection starts at `minValue` 0, whose name is 一年级.
        assertEquals("一年级", picker.value)
        picker.value = "三年级"
        assertEquals(NamedValue("三年级", 2), picker.currentValue)
        picker.value = "六年级" // unknown name keeps the selection
        assertEquals("三年级", picker.value)
        // A one-row downward drag from index 2 (三年级) moves to index 1 (二年级).
        picker.drag(1)
        assertEquals("二年级", picker.value)
    }

    @Test
    fun endsClampUnlessTheWheelWraps() {
        val clamped = picker(wrap = false)
        // At index 0 with wrapping off, a downward drag has no earlier item, so the selection
        // stays on 一年级.
        clamped.drag(1)
        assertEquals("一年级", clamped.value)

        val wrapped = picker(wrap = true)
        // With wrapping on, a downward drag from index 0 goes round to index 2. The upward drag
        // below then goes from index 2 back to index 0.
        wrapped.drag(1)
        assertEquals("三年级", wrapped.value)
        wrapped.drag(-1)
        assertEquals("一年级", wrapped.value)
    }
}
