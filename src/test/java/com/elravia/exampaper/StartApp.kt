/*
 * Boots the app under Robolectric with native graphics and launches the manifest's launcher
 * activity. It saves the window, the newest showing dialog, and the window again after tapping
 * that dialog's agree text, each as a PNG under target/, and prints the visible texts each time.
 * Each later step returns early when there is nothing to act on: no launcher class, no showing
 * dialog, or no agree text. views and texts both walk the view tree depth first. texts skips any
 * subtree that is not visible, while views lists every view.
 */
package com.elravia.exampaper

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The README's start command (not part of the test suite): creates the Application named in the manifest,
 * launches the manifest's launcher activity, saves its window (and a dialog on top of it) as PNG under
 * target/ and prints the texts they show.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("Application ${app.javaClass.name} created, onCreate done")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        // The launcher is checked by loading its class. A manifest entry whose class is not
        // compiled into the build therefore ends the run after onCreate instead of throwing.
        if (launch == null || runCatching { Class.forName(launch.component!!.className) }.isFailure) {
            println("No launcher activity is in the build yet: stopped after the Application's onCreate.")
            return
        }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        println("Launched ${type.name}")
        save(activity.window.decorView, "start-screen")
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } ?: return
        save(dialog.window!!.decorView, "start-dialog")
        // agree, as a user would, and show what opens next
        val agree = views(dialog.window!!.decorView).lastOrNull { it is TextView && it.text.toString() == "同意" } ?: return
        // views lists the tree depth first, and lastOrNull takes the last matching text in that
        // order, so with several "同意" texts only the last one is clicked.
        agree.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        println("Agreed")
        save(activity.window.decorView, "start-home")
    }

    private fun save(root: View, name: String) {
        // A view that has not been laid out has width or height 0, and createBitmap rejects sizes
        // below 1, so each side is at least 1 px.
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${file.path}; texts shown:")
        texts(root).forEach { println("  $it") }
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
