/*
 * Writes a few PDF-shaped bytes to the app's Download files directory and checks that this app's
 * manifest routes an ACTION_VIEW of that file to ExamTabPageActivity. Home is launched with that
 * intent, and the PDF-to-Word tool is tapped in the dialog that appears. The document named by the
 * started conversion screen must hold type 8 and the same bytes.
 */
package com.elravia.exampaper.home

import android.Manifest
import android.content.Intent
import android.net.Uri
import com.elravia.exampaper.Touch
import com.elravia.exampaper.home.widget.ExamImportedDialog
import com.elravia.exampaper.module.pdftools.PdfConvertDetailActivity
import exam.document.helpers.ExamDocumentHelper
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A PDF another app opens with this one becomes a PDF-to-Word document and opens its conversion screen. */
@RunWith(RobolectricTestRunner::class)
class SharedPdfImportTest {

    @Test
    fun openedPdfIsImportedAsADocument() {
        HomeStart.logIn("13800001021", vip = true)
        val pdf = File(HomeStart.app.getExternalFilesDir("Download"), "exam.pdf")
        pdf.writeBytes("%PDF-1.4\n1 0 obj<<>>endobj\ntrailer<<>>\n%%EOF\n".toByteArray())
        shadowOf(HomeStart.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val view = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(pdf), "application/pdf")
        // setPackage limits resolution to this app, so the assertion checks its own intent filter.
        view.setPackage(HomeStart.app.packageName)
        val component = HomeStart.app.packageManager.resolveActivity(view, 0)!!.activityInfo
        assertEquals(ExamTabPageActivity::class.java.name, component.name)

        // setClassName makes the intent explicit for the resolved component; launch uses it
        // instead of the launcher intent.
        val home = HomeStart.launch(view.setClassName(HomeStart.app, component.name))
        // The dialog is added asynchronously, so the test waits for it before tapping.
        app.network.StandInSupport.awaitMain { home.supportFragmentManager.findFragmentByTag("imported_selected") != null }
        Touch.tap((home.supportFragmentManager.findFragmentByTag("imported_selected") as ExamImportedDialog)
            .binding.importedToolPdftoword)

        val started = HomeStart.awaitStarted(home, PdfConvertDetailActivity::class.java)
        val document = ExamDocumentHelper.findDocumentById(started.getStringExtra(PdfConvertDetailActivity.DOCUMENT_ID_KEY))!!
        assertEquals(8, document.fileType)
        // The stored origin file must hold exactly the shared PDF's bytes.
        assertArrayEquals(pdf.readBytes(), document.originFile!!.readBytes())
    }
}
