/*
 * Runs TextScanListAdapter on a Robolectric application and checks selection, drag moves and data
 * replacement through the adapter's getters and the (count, allSelected) pairs its selection
 * listener reports. Every report is appended to events, so each test reads events.last() after the
 * step that should have reported. JUnit builds a new instance for each test, so the list starts
 * empty every time.
 */
package com.elravia.exampaper.module.detail.textscan.adapter

import android.app.Application
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Page selection and drag reordering on the text-recognition page grid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TextScanListAdapterTest {

    private val events = ArrayList<Pair<Int, Boolean>>()

    private fun adapter(vararg ids: String) = TextScanListAdapter(RuntimeEnvironment.getApplication()).apply {
        replaceData(ids.map { ExamScanFileEntity(it) }.toMutableList())
        setOnItemSelectionListener(object : TextScanListAdapter.ItemSelectionListener {
            override fun onSelectionChanged(count: Int, allSelected: Boolean) {
                events.add(count to allSelected)
            }

            override fun onItemClick(position: Int) {}
        })
    }

    @Test
    fun selectionIsReportedAndKeptInPageOrder() {
        val adapter = adapter("a", "b", "c")
        adapter.setSelectionMode(true)
        adapter.selectAll()
        assertTrue(adapter.isAllSelected())
        assertEquals(3 to true, events.last())
        // setSelectedId leaves c as the only selected page instead of adding it to the others, so
        // the report drops to 1 and false.
        adapter.setSelectedId("c")
        assertEquals(listOf("c"), adapter.getSelectedIds())
        assertEquals(1 to false, events.last())
        adapter.unselectAll()
        assertEquals(emptyList<String>(), adapter.getSelectedIds())
        assertFalse(adapter.isAllSelected())
    }

    @Test
    fun dragMovesPagesAndSelectionFollowsThem() {
        val adapter = adapter("a", "b", "c", "d")
        adapter.setSelectionMode(true)
        adapter.selectAll()
        // Moving 0 to 2 gives b, c, a, d. Then moving 3 to 0 puts d first, and the selected ids
        // follow that page order. Index 4 is past the end of a four-item list, so that move
        // returns false.
        assertTrue(adapter.moveItem(0, 2))
        assertEquals(listOf("b", "c", "a", "d"), adapter.getData()!!.map { it.scanId })
        assertTrue(adapter.moveItem(3, 0))
        assertEquals(listOf("d", "b", "c", "a"), adapter.getSelectedIds())
        assertFalse(adapter.moveItem(0, 4))
    }

    @Test
    fun pagesRemovedElsewhereLeaveTheSelection() {
        val adapter = adapter("a", "b", "c")
        adapter.setSelectionMode(true)
        adapter.selectAll()
        // Only b survives the replacement, and refreshData drops the vanished ids, leaving 1
        // selected out of 1.
        adapter.replaceData(mutableListOf(ExamScanFileEntity("b")))
        adapter.refreshData()
        assertEquals(listOf("b"), adapter.getSelectedIds())
        assertEquals(1 to true, events.last())
    }
}
