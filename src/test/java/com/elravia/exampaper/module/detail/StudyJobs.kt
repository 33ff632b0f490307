package com.elravia.exampaper.module.detail

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import app.exampaper.scan.ErrorBookHelper
import com.elravia.exampaper.R
import com.elravia.exampaper.Touch
import app.account2.AccountManager
import com.elravia.exampaper.home.ExamTabPageActivity
import com.elravia.exampaper.home.HomeStart
import com.elravia.exampaper.module.basetool.constant.ExamSubjectType
import com.elravia.exampaper.module.capture.ExamCropperActivity
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.trailcase.ExamTrailCaseDialog
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import com.elravia.exampaper.module.detail.errorclct.widget.ExamErrorGuideDialog
import com.elravia.exampaper.module.detail.errorclct.widget.ExamPickerCropView
import com.elravia.exampaper.module.imgedit.widget.ExamChooseSubtDialog
import com.elravia.exampaper.module.imgedit.widget.ExamChooseTypeDialog
import exam.document.helpers.ExamDocumentHelper
import org.junit.Assert.assertEquals
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Test helpers for the study jobs: photographed pages and questions, the cropper, the trial offer, the subject choice. */
object StudyJobs {

    /**
     * This loads OpenCV's native library into this JVM; image code that uses OpenCV needs it
     * first.
     */
    fun loadOpenCv() = nu.pattern.OpenCV.loadLocally()

    /**
     * A page of [fileType] as capture and crop leave it: a document and its scan file, the cropped image on disk.
     * Each answer is a line of ink; [leftHeavy] picks on which side of the line the ink lies.
     */
    fun photographedPage(fileType: Int, vararg leftHeavy: Boolean): Pair<ExamDocumentEntity, ExamScanFileEntity> {
        val document = ExamDocumentHelper.createDocument().apply {
            this.fileType = fileType
            name = ExamDocumentHelper.buildFileName(fileType)
        }
        val scanFile = ExamDocumentHelper.createScanFile().apply {
            // The scan file belongs to the document through its did.
            paperId = document.did
            colorType = fileType
        }
        // One bitmap is saved as both the origin and the cut file, so a tool starts from a page
        // that is already cropped.
        val page = page(*leftHeavy)
        listOf(scanFile.getOriginFile()!!, scanFile.getCutFile()!!).forEach { save(page, it) }
        return document to scanFile
    }

    /**
     * A question in the error book as saving leaves it: its image and subject, and the question text when it came
     * from a question search ([text], kept as the found question).
     */
    fun errorQuestion(subject: ExamSubjectType, text: String? = null): ExamDocumentEntity {
        val document = ExamDocumentHelper.createDocument().apply {
            fileType = 21
            this.subject = subject.value
            name = ErrorBookHelper.buildTitle(subject, null, null)
            // One page. Only the origin and process images are written below.
            pageSize = 1
            originExt = ".jpg"
            processExt = ".jpg"
            extraExt = ".jpg"
            // printMode holds the found question's text, or null when the question did not come
            // from a search.
            printMode = text
        }
        val image = page(false)
        listOf(document.originFile!!, document.processFile!!).forEach { save(image, it) }
        // The document is inserted so that the error book finds it.
        ExamDocumentHelper.insertDocuments(listOf(document))
        return document
    }

    private fun page(vararg leftHeavy: Boolean): Bitmap {
        // The page is 400 px wide and 120 + 80 px per answer tall. Two answers give 280 px, with
        // their lines at y 60 and 140.
        val page = Bitmap.createBitmap(400, 120 + 80 * leftHeavy.size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(page)
        canvas.drawColor(Color.WHITE)
        val ink = Paint().apply { color = Color.BLACK }
        leftHeavy.forEachIndexed { i, left ->
            val top = 60f + 80 * i
            // Each answer has a 4 px line from x 40 to 360. A 30 px block then fills its left half
            // (40..200) or its right half (200..360).
            canvas.drawRect(40f, top, 360f, top + 4, ink)
            if (left) canvas.drawRect(40f, top, 200f, top + 30, ink) else canvas.drawRect(200f, top, 360f, top + 30, ink)
        }
        return page
    }

    /** The launcher's home, its tools grid's [function] tapped, past the trial offer a user without VIP meets first. */
    fun toolFromHome(function: Int): ExamTabPageActivity {
        val home = HomeStart.launch()
        HomeStart.tapItem(home.homeFragment!!.requireView()) { it == function }
        // Only a user without premium meets the trial offer, so only then is it passed.
        if (!AccountManager.hasPremium()) passTrialOffer(home)
        return home
    }

    /** The trial offer the home screen shows a user without VIP before a function with tries left: its 继续 tapped. */
    fun passTrialOffer(home: FragmentActivity) {
        // This waits until the dialog fragment is added; its binding exists only then.
        HomeStart.await { home.supportFragmentManager.findFragmentByTag("trail_dialog") != null }
        Touch.tap((home.supportFragmentManager.findFragmentByTag("trail_dialog") as ExamTrailCaseDialog).binding.cancelView)
    }

    /**
     * The capture screen [home] opened for a function that crops one photo (question search, classical Chinese,
     * essay): [photo] picked from the album (see [HomeStart.albumImport]), the cropper's confirm (tick) tapped once the photo
     * shows; returns the intent of the next screen, [next].
     */
    fun cropOnePhoto(home: Activity, photo: String, next: Class<out Activity>): Intent {
        val capture = HomeStart.openCapture(home)
        // albumImport yields the intent that starts the cropper, and a real activity is built from
        // it.
        val cropper = Robolectric.buildActivity(ExamCropperActivity::class.java,
            HomeStart.albumImport(capture, listOf(photo), ExamCropperActivity::class.java)).setup().get()
        // the photo and its crop frame show once loaded and laid out (in the background)
        val frame = cropper.requireViewById<ExamPickerCropView>(R.ViewIds.errors_crop_crop_view)
        HomeStart.await { frame.getScaledCropRect().width() > 0 }
        Touch.tap(cropper.requireViewById(R.ViewIds.errors_crop_confirm))
        // Waits until the cropper starts [next], then returns that intent.
        return HomeStart.awaitStarted(cropper, next)
    }

    /** A photographed text as the stand-in's OCR reads it: [lines] (1 or 2) lines of ink on white, saved as [name]. */
    fun textPhoto(name: String, lines: Int): File {
        val bitmap = Bitmap.createBitmap(240, 20 + 40 * lines, Bitmap.Config.ARGB_8888)
        val ink = Paint().apply { color = Color.BLACK }
        Canvas(bitmap).apply {
            drawColor(Color.WHITE)
            drawRect(20f, 20f, 200f, 32f, ink)
            if (lines > 1) drawRect(20f, 60f, 150f, 72f, ink)
        }
        val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
        // The file is written as PNG whatever [name]'s extension.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    private fun save(bitmap: Bitmap, file: File) {
        // The scan file's and the album's folders may not exist yet.
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
    }

    /**
     * A photographed answer sheet as an album keeps it, the page filling the photo: one line of ink an answer,
     * [leftHeavy] picks the side its ink leans to (as [photographedPage]).
     */
    fun answerSheetPhoto(name: String, vararg leftHeavy: Boolean): String {
        // The file goes to the app's external DCIM folder. Its path is what the album import is
        // given.
        val file = File(RuntimeEnvironment.getApplication().getExternalFilesDir("DCIM"), "$name.jpg")
        save(page(*leftHeavy), file)
        return file.absolutePath
    }

    /** Skips the error book's guide where [page] shows it (once: whether it was seen is kept across tests). */
    fun skipErrorGuide(page: FragmentActivity) {
        (page.supportFragmentManager.findFragmentByTag("errc_guide") as? ExamErrorGuideDialog)?.let {
            Touch.tap(it.binding.skipView)
        }
    }

    /**
     * In the subject choice [page] shows after its save button: opens the grade/semester/subject pickers, moves the
     * subject picker down to [subject] by taps below its middle, and confirms both dialogs.
     */
    fun chooseSubject(page: FragmentActivity, subject: ExamSubjectType) {
        val choose = page.supportFragmentManager.findFragmentByTag("choose_st") as ExamChooseSubtDialog
        Touch.tap(choose.binding.selectContainer)
        val type = page.supportFragmentManager.findFragmentByTag("show_dialog") as ExamChooseTypeDialog
        val subjects = type.binding.subjectPicker
        // At most one tap per subject, enough to reach any of them. Taps stop once [subject] is
        // current, and the assert below checks it was reached.
        repeat(ExamSubjectType.entries.size) {
            if (subjects.currentValue?.name != subject.typeName) Touch.tapAt(subjects, subjects.width / 2f, subjects.height * 5 / 6f)
        }
        assertEquals(subject.typeName, subjects.currentValue?.name)
        // The inner picker dialog is confirmed before the outer subject choice.
        Touch.tap(type.binding.confirmView)
        Touch.tap(choose.binding.confirmView)
    }
}
