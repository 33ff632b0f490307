package com.elravia.exampaper.home

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import com.elravia.exampaper.R
import com.elravia.exampaper.Touch
import com.elravia.exampaper.module.capture.ExamCaptureActivity
import com.elravia.exampaper.module.imgedit.ExamImageEditActivity
import com.elravia.exampaper.module.imgedit.widget.ExamChooseSubtDialog
import com.elravia.exampaper.module.imgedit.widget.ExamChooseTypeDialog
import com.elravia.exampaper.module.imgpicker.DeviceAlbum
import com.elravia.exampaper.module.imgpicker.ExamImagePickerActivity
import com.elravia.exampaper.module.imgpicker.adapter.ImagePickerAdapter
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.account2.AccountManager
import app.network.StandInSupport
import standin.StandIn
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import app.privacy.PrivacyPolicyStore
import bb.AppStartInitializer

/** The home screen as a user reaches it: the manifest's launcher, consent already given, against the stand-in. */
object HomeStart {
    /**
     * A getter, because Robolectric makes a new Application for each test.
     */
    val app get() = RuntimeEnvironment.getApplication()

    fun launch(intent: Intent? = null): ExamTabPageActivity {
        StandInSupport.start()
        StandInSupport.forgetEarlierScreens()
        // consent given at an earlier start: the app's start runs what follows consent (remote switches, auto-login...)
        PrivacyPolicyStore.markAccepted()
        AppStartInitializer.initAfterAgreement()
        val launch = intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // setup() runs create, start and resume, as a real launch does.
        val home = Robolectric.buildActivity(ExamTabPageActivity::class.java, launch).setup().get()
        // the home screen's start steps are posted with short delays
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // a first start's guide mask over the home screen: a tap beside the card it shows skips it
        home.requireViewById<View>(R.ViewIds.tab_page_guide_mask_view).takeIf { it.isShown }?.let { Touch.tap(it) }
        return home
    }

    /** An SMS login told to the app as its login screen does; with [vip] the stand-in's hook grants VIP first. */
    fun logIn(phone: String, vip: Boolean): StandIn {
        val server = StandInSupport.start()
        // a cloud sync an earlier test's login left running would stop this login's (which fetches the zip password)
        StandInSupport.forgetCloudSyncInFlight()
        StandInSupport.signIn(server, phone, vip)
        // a VIP request of an earlier test's app start, answered to a main looper gone since, holds the debounce
        StandInSupport.forgetVipRequestInFlight()
        AccountManager.refreshVip(true)
        // Wait until the app's VIP state matches what was asked. A refresh answered later would
        // otherwise flip it mid-test.
        await { AccountManager.hasPremium() == vip }
        return server
    }

    /** Runs the main looper, its clock moving on (delayed posts, frames), until [done] holds. */
    fun await(timeoutMs: Long = 10_000, done: () -> Boolean) {
        // The deadline is wall-clock time; the looper's clock only moves through idleFor. Each
        // round moves the looper 50 ms and sleeps 10 ms real for background threads. So the
        // default 10 000 ms allows at most about 1 000 rounds, about 50 s of looper time.
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for a callback" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** The next activity [from] started, waited for (callbacks arrive on the main thread); must be [type]. */
    fun awaitStarted(from: Activity, type: Class<out Activity>): Intent {
        var started: Intent? = null
        // nextStartedActivity removes the intent it returns. The also keeps it, since the lambda
        // must yield a Boolean, and each call sees the next start.
        await { shadowOf(from).nextStartedActivity?.also { started = it } != null }
        // A wrong screen fails here, by class name, rather than later on a missing view.
        assertEquals(type.name, started!!.component!!.className)
        return started!!
    }

    /** The screen [from] started next, of type [T], created from its intent as the system creates it. */
    inline fun <reified T : Activity> opened(from: Activity): T =
        Robolectric.buildActivity(T::class.java, awaitStarted(from, T::class.java)).setup().get()

    /**
     * Opens the capture screen [from] started, the camera allowed (CameraX gives no frames here); the function guide
     * a first visit shows is closed by its button unless [closeGuide] is false.
     */
    fun openCapture(from: Activity, closeGuide: Boolean = true): ExamCaptureActivity {
        val intent = awaitStarted(from, ExamCaptureActivity::class.java)
        // Camera permission is granted before the screen is built, so its start finds it granted.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val capture = Robolectric.buildActivity(ExamCaptureActivity::class.java, intent).setup().get()
        // This runs the start's posted work, so the guide exists before it is looked for.
        shadowOf(Looper.getMainLooper()).idle()
        if (closeGuide) capture.findViewById<View>(R.ViewIds.prev_func_guide_button)?.let { Touch.tap(it) }
        return capture
    }

    /**
     * Taps the album button (a function guide still showing is closed by its button first, as the album waits for it),
     * picks [count] photos of a sheet (see [pickPhotos]); returns the intent of the screen it started, [next].
     */
    fun albumImport(capture: ExamCaptureActivity, count: Int, next: Class<out Activity> = ExamImageEditActivity::class.java) =
        albumImport(capture, (1..count).map { photo("page$it") }, next)

    /** [albumImport] with the album holding [photos] (files on the device). */
    fun albumImport(capture: ExamCaptureActivity, photos: List<String>, next: Class<out Activity> = ExamImageEditActivity::class.java): Intent {
        capture.findViewById<View>(R.ViewIds.prev_func_guide_button)?.takeIf { it.isShown }?.let { Touch.tap(it) }
        // Earlier starts are dropped, so pickPhotos reads the picker that this album tap starts.
        shadowOf(capture).clearNextStartedActivities()
        Touch.tap(capture.requireViewById(R.ViewIds.camera_preview_album))
        pickPhotos(capture, photos)
        return awaitStarted(capture, next)
    }

    /**
     * Answers the image picker [from] just started: the device's album holds [photos], they are picked by touch and
     * 下一步 tapped; the picker's result goes back to [from] as the system hands it.
     */
    fun pickPhotos(from: Activity, photos: List<String>) {
        DeviceAlbum.install(photos.mapIndexed { i, path -> DeviceAlbum.Photo(path, "image/jpeg", "1", "Camera", 100 - i) })
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val pick = shadowOf(from).nextStartedActivityForResult
        // The picker's start is dropped as well, so awaitStarted below sees only the screen
        // started after it.
        shadowOf(from).clearNextStartedActivities()
        assertEquals(ExamImagePickerActivity::class.java.name, pick.intent.component!!.className)
        val picker = Robolectric.buildActivity(ExamImagePickerActivity::class.java, pick.intent).setup().get()
        val grid = picker.requireViewById<RecyclerView>(R.ViewIds.image_picker_recycler_view)
        // Wait until the grid shows and holds exactly the installed photos; the album loads in the
        // background.
        await { grid.isShown && (grid.adapter as ImagePickerAdapter).getDataCount() == photos.size }
        photos.indices.forEach { Touch.tapRow(grid, it) }
        Touch.tap(picker.requireViewById(R.ViewIds.image_picker_titlebar_next_view))
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // The picker's own intent and result go back to [from]'s onActivityResult.
        shadowOf(from).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    /**
     * Taps 完成 on the crop screen as it opened; the subject choice some functions offer is skipped by its close
     * button, or with [subject] chosen (the grade, semester and subject its pickers show). Returns the result's intent.
     */
    fun saveCrop(editIntent: Intent, result: Class<out Activity>, subject: Boolean = false): Intent {
        val edit = Robolectric.buildActivity(ExamImageEditActivity::class.java, editIntent).setup().get()
        // 300 ms of looper time lets the crop screen's delayed start steps land before 完成 is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        Touch.tap(edit.requireViewById(R.ViewIds.img_edit_confirm_button))
        // The crop screen must hold exactly one fragment; single() fails otherwise. Its child
        // manager holds the subject dialogs.
        val crop = edit.supportFragmentManager.fragments.single().childFragmentManager
        (crop.findFragmentByTag("choose_st") as? ExamChooseSubtDialog)?.binding?.let { choice ->
            if (subject) {
                Touch.tap(choice.selectContainer)
                Touch.tap((crop.findFragmentByTag("show_dialog") as ExamChooseTypeDialog).binding.confirmView)
                Touch.tap(choice.confirmView)
            } else {
                Touch.tap(choice.cancelView)
            }
        }
        return awaitStarted(edit, result)
    }

    /** A photographed sheet saved as JPEG where an album keeps it. */
    fun photo(name: String): String {
        // A white sheet inset 80 px on a dark ground: 440 by 640 px of page inside a 600 by 800
        // frame.
        val bmp = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        canvas.drawColor(Color.rgb(60, 50, 40))
        canvas.drawRect(80f, 80f, 520f, 720f, Paint().apply { color = Color.WHITE })
        // The app's own external DCIM folder, which needs no storage permission to write.
        val file = File(app.getExternalFilesDir("DCIM"), "$name.jpg")
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file.absolutePath
    }

    /** Taps the item of a list showing [match] (a RecyclerView under [root]) where it shows on screen. */
    fun tapItem(root: View, match: (Any?) -> Boolean) {
        Touch.tap(itemView(root, match))
    }

    /** The row of a list under [root] showing [match], waited for (lists load in the background), scrolled into view. */
    fun itemView(root: View, match: (Any?) -> Boolean): View {
        // Every RecyclerView under root is searched, across every adapter position and not only
        // bound rows. The first list with a match wins.
        var found: Pair<RecyclerView, Int>? = null
        await {
            found = lists(root).firstNotNullOfOrNull { l ->
                (0 until l.adapter!!.itemCount).firstOrNull { match(item(l, it)) }?.let { l to it }
            }
            found != null
        }
        val (list, position) = found!!
        return Touch.row(list, position)
    }

    /**
     * The item comes through a public getItem(int) found by reflection. Adapters without one, or
     * whose call throws, give null and so never match.
     */
    private fun item(list: RecyclerView, position: Int): Any? =
        runCatching { list.adapter!!.javaClass.getMethod("getItem", Int::class.java).invoke(list.adapter, position) }
            .getOrNull()

    /**
     * Depth-first, with a list counted before its children.
     */
    private fun lists(view: View): List<RecyclerView> =
        listOfNotNull(view as? RecyclerView) +
            ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { lists(g.getChildAt(it)) } } ?: emptyList())
}
