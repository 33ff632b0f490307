package com.elravia.exampaper.home

import com.elravia.exampaper.R
import com.elravia.exampaper.Touch
import com.elravia.exampaper.module.detail.docdetail.ExamDocumentDetailActivity
import exam.capture.params.ExamCaptureParams
import exam.document.helpers.ExamDocumentHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Capture for image to PDF (16): two album images become one two-page document, cropped and saved into its result. */
@RunWith(RobolectricTestRunner::class)
class CaptureFromHomeTest {

    @Test
    fun twoAlbumImagesBecomeOneDocumentCroppedIntoTheFunctionsResult() {
        HomeStart.logIn("13800001002", vip = true)
        val home = HomeStart.launch()
        HomeStart.tapItem(home.homeFragment!!.requireView()) { it == 16 }
        val capture = HomeStart.openCapture(home)
        Touch.tap(capture.requireViewById(R.ViewIds.preview_multi_right_view))

        val edit = HomeStart.albumImport(capture, 2)
        val params = ExamCaptureParams().apply { restoreFromIntent(edit) }
        assertEquals(16, params.document!!.fileType)
        assertEquals(2, params.scanFiles.size)

        val result = HomeStart.saveCrop(edit, ExamDocumentDetailActivity::class.java)
        assertEquals(2, ExamDocumentHelper.findScanFilesByKey(params.document!!.did)!!.size)
        Robolectric.buildActivity(ExamDocumentDetailActivity::class.java, result).setup()
    }
}
