package com.elravia.exampaper.module

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.view.View
import app.account2.AccountManager
import com.elravia.exampaper.R
import com.elravia.exampaper.Touch
import com.elravia.exampaper.home.HomeStart
import com.elravia.exampaper.module.trailcase.ExamTrailCaseDialog
import exam.capture.params.ExamCaptureParams
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** What the image/document tool tests share: the way from the launcher to a result, the photo, the next screen, the clock. */
object ToolJobSupport {

    /** A white page with black print bars, and [ink] marks (handwriting or a light watermark) beside them. */
    fun page(ink: Int? = null, width: Int = 300, height: Int = 400): Bitmap {
        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        canvas.drawColor(Color.WHITE)
        val paint = Paint()
        for (i in 0 until 4) {
            paint.color = Color.BLACK
            // There are four bars, 20 px tall, at y 40, 120, 200 and 280, and black from x 20 to
            // 140. The ink marks sit at x 170 to 280 on the same rows.
            canvas.drawRect(20f, 40f + 80 * i, 140f, 60f + 80 * i, paint)
            if (ink != null) {
                paint.color = ink
                canvas.drawRect(170f, 40f + 80 * i, 280f, 60f + 80 * i, paint)
            }
        }
        return bmp
    }

    /**
     * A function run from the launcher as a user runs it: the Tools tab, the function's tile (its free trial, without
     * VIP), the capture screen,
     * [pages] album photos (each showing [photo] when given: the sheet the user photographed), the crop saved.
     * Returns the intent of the result screen [result] the crop screen started.
     */
    fun fromLauncher(function: Int, result: Class<out Activity>, pages: Int = 1, photo: Bitmap? = null): Intent {
        val home = HomeStart.launch()
        Touch.tap(home.requireViewById<View>(R.ViewIds.home_tab_tool_view))
        HomeStart.tapItem(home.toolFragment!!.requireView()) { it == function }
        // The free trial is offered only without premium. With VIP the capture screen opens
        // directly.
        if (!AccountManager.hasPremium()) {
            // without VIP the free trial is offered first: the user goes on with it
            HomeStart.await { home.supportFragmentManager.findFragmentByTag("trail_dialog") != null }
            Touch.tap((home.supportFragmentManager.findFragmentByTag("trail_dialog") as ExamTrailCaseDialog).binding.cancelView)
        }
        val capture = HomeStart.openCapture(home)
        // several pages are picked in 多张 (the puzzle always takes several and shows no such switch)
        val multi = capture.requireViewById<View>(R.ViewIds.preview_multi_right_view)
        // The multi switch is tapped only when it is visible. A single page never switches.
        if (pages > 1 && multi.isShown) Touch.tap(multi)
        // the album holds [pages] photos: of [photo] when given (the sheet the user photographed)
        val photos = (1..pages).map { i ->
            if (photo == null) HomeStart.photo("page$i") else File(RuntimeEnvironment.getApplication().getExternalFilesDir("DCIM"),
                "sheet$i.jpg").also { f -> f.outputStream().use { photo.compress(Bitmap.CompressFormat.JPEG, 95, it) } }.absolutePath
        }
        val edit = HomeStart.albumImport(capture, photos)
        // The editor must have received exactly [pages] scans.
        assertEquals(pages, ExamCaptureParams().apply { restoreFromIntent(edit) }.scanFiles.size)
        return HomeStart.saveCrop(edit, result)
    }

    /** A photographed sheet: a dark table around a [page] (white paper with print and [ink] beside it). */
    fun photo(ink: Int? = null): Bitmap {
        val bmp = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        canvas.drawColor(Color.rgb(60, 50, 40))
        // The page is scaled to 440×640 and drawn at (80, 80), leaving an 80 px margin of the dark
        // table on every side of the 600×800 photo.
        canvas.drawBitmap(Bitmap.createScaledBitmap(page(ink), 440, 640, true), 80f, 80f, null)
        return bmp
    }

    /** The activity the app last started, created from its intent. */
    fun <T : Activity> next(type: Class<T>): T {
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // This fails if the last start was for another activity. The intent is also consumed from
        // the queue.
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Runs the main looper, letting its clock advance (polls are posted with a delay), until [done] holds. */
    fun awaitClock(timeoutMs: Long = 30_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            // The timeout counts wall time, not the looper's advanced clock.
            check(System.currentTimeMillis() < end) { "timed out waiting for the job" }
            // Each round moves the looper clock 500 ms, so delayed polls run. The short real sleep
            // lets background threads make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
        }
    }
}
