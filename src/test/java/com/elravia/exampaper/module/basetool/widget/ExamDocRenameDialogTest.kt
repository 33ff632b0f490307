/*
 * Shows ExamDocRenameDialog on a bare FragmentActivity, records every name its callback reports,
 * and presses confirm or cancel through Touch. One test checks that the current name is offered
 * and that confirming trims the typed name; the other checks that whitespace-only input reports
 * nothing and shows a toast, and that cancel reports nothing either.
 */
package com.elravia.exampaper.module.basetool.widget

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.elravia.exampaper.R
import com.elravia.exampaper.Touch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Renaming a document: the dialog offers the current name and hands back the trimmed new one. */
@RunWith(RobolectricTestRunner::class)
class ExamDocRenameDialogTest {

    private fun show(current: String?, names: MutableList<String?>): ExamDocRenameDialog {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_XSExamPaper)
        val dialog = ExamDocRenameDialog().apply {
            setCurrentName(current)
            setRenameCallback(object : ExamDocRenameDialog.RenameCallback {
                override fun onRenameConfirmed(newName: String?) {
                    names.add(newName)
                }
            })
        }
        // The main looper is idled after show so that the dialog's view and binding exist before
        // the test reads them.
        dialog.show(activity.supportFragmentManager, "rename_op")
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    private fun click(dialog: ExamDocRenameDialog, confirm: Boolean) =
        Touch.tap(if (confirm) dialog.binding.confirmView else dialog.binding.cancelView)

    @Test
    fun confirmHandsBackTheTrimmedName() {
        val names = ArrayList<String?>()
        val dialog = show("试卷20250101", names)
        assertEquals("试卷20250101", dialog.binding.editView.text.toString())
        // Surrounding spaces are typed so the test shows they are stripped on confirm.
        Touch.type(dialog.binding.editView, "  期中数学  ")
        click(dialog, true)
        assertEquals(listOf<String?>("期中数学"), names)
    }

    @Test
    fun blankNameIsRefusedAndCancelChangesNothing() {
        val names = ArrayList<String?>()
        val dialog = show("旧名", names)
        // Spaces alone count as blank and are refused like an empty field.
        Touch.type(dialog.binding.editView, "   ")
        click(dialog, true)
        assertTrue(names.isEmpty())
        assertEquals("请输入文件名称", ShadowToast.getTextOfLatestToast())
        click(dialog, false)
        assertTrue(names.isEmpty())
    }
}
